/*
 * Holds the path of the saved file and a media type flag that the save-complete fragment sets to 1
 * for video or 2 for image.
 */
package app.ui.savecomplete;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * 保存完成界面的ViewModel
 */
public class SaveCompleteViewModel extends AndroidViewModel {

    public MutableLiveData<Integer> mediaType = new MutableLiveData<>();
    public String filePath;

    public SaveCompleteViewModel(@NonNull Application application) {
        super(application);
    }

}
