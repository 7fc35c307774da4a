/*
 * Loads the device's media folders for the image selector. It builds a PictureSelectionConfig from
 * PictureSelectorManager's default mode and passes it to LocalMediaFolderLoader. Any exception
 * during loading is caught. The current write and read storage permission states are logged, the
 * failure is reported as an ImageSelectPermissionException, and an empty list is returned instead.
 * permissionGranted starts as true, while mediaLiveData and folderLiveData start with no value.
 */
package com.pridelor.libbase.ui.selector;

import android.Manifest;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.error.ImageSelectPermissionException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.ui.LocalMediaFolderLoader;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.ui.PictureSelectionConfig;
import com.pridelor.libbase.ui.PictureSelectorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取手机存储中的照片
 */
public class ImageSelectorViewModel extends AndroidViewModel {
    private final static String TAG = "C3RppR3";

    public MutableLiveData<List<LocalMedia>> mediaLiveData = new MutableLiveData<>();
    public MutableLiveData<List<LocalMediaFolder>> folderLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> permissionGranted;
    // true while folders load; the page hides its loading state when false is posted
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    public ImageSelectorViewModel(@NonNull Application application) {
        super(application);
        permissionGranted = new MutableLiveData<>();
        permissionGranted.setValue(true);
    }

    /**
     * Runs synchronously on the caller's thread and returns the folders directly rather than
     * posting them to folderLiveData. On failure it returns the empty list created at the start.
     */
    public List<LocalMediaFolder> loadFolders() {
        List<LocalMediaFolder> folders = new ArrayList<>();
        try {
            //图片选择器
            PictureSelectionConfig config=PictureSelectionConfig.getCleanInstance();
            config.chooseMode = PictureSelectorManager.getDefaultMode();
            LocalMediaFolderLoader imageLoader=new LocalMediaFolderLoader(getApplication(),config);
            folders = imageLoader.loadAllFolders();
        } catch (Exception e) {
            // Each value is PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the log shows
            // which storage permission was missing when loading failed.
            int checkSelfPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkSelfPermission1 = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE);
            QLog.d(TAG,"write : "+checkSelfPermission);
            QLog.d(TAG,"read : "+checkSelfPermission1);
            // Only the exception's message is carried into the report, not the original exception
            // or its stack trace.
            CrashReportUtil.reportException(new ImageSelectPermissionException(e.getMessage()));
        }
        return folders;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
