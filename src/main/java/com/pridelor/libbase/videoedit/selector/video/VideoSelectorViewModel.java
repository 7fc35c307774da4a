/*
 * Holds the video picker's screen state as LiveData: the media of the current folder, the folder
 * list, a loading flag and a merge-mode flag. It also builds the folder list from device storage
 * on request. loadFolders runs synchronously and returns its result directly, so the fragment
 * calls it on a background executor and posts the list into folders.
 */
package com.pridelor.libbase.videoedit.selector.video;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.ui.LocalMediaFolderLoader;
import com.pridelor.libbase.ui.PictureSelectionConfig;
import com.pridelor.libbase.ui.PictureSelectorManager;

import java.util.List;

/**
 * 功能描述: BeautyViewModel视图模型类
 */
public class VideoSelectorViewModel extends AndroidViewModel {
    public MutableLiveData<List<LocalMedia>> mediaList = new MutableLiveData<>();
    public MutableLiveData<List<LocalMediaFolder>> folders = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public VideoSelectorViewModel(@NonNull Application application) {
        super(application);
        // setValue is used here, so construction must happen on the main thread. Loading starts as
        // true and is only cleared once a first folder with media arrives.
        loading.setValue(true);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public List<LocalMediaFolder> loadFolders() {
        PictureSelectionConfig config = PictureSelectionConfig.getCleanInstance();
        // Overwrites chooseMode on the fresh config with PictureSelectorManager.videoMode() before
        // the config is handed to the loader.
        config.chooseMode = PictureSelectorManager.videoMode();
        return new LocalMediaFolderLoader(getApplication(), config).loadAllFolders();
    }

    public MutableLiveData<Boolean> mergeMode = new MutableLiveData<>();
    /**
     * Whether any video is picked; the layout enables its merge button by it.
     */
    public MutableLiveData<Boolean> hasSelection = new MutableLiveData<>();
}
