/*
 * Holds the save screen's video URL, a saved flag that starts false, and a hint text that starts
 * as the save-video string; markSaved switches the flag and the hint together.
 */
package galberio.save.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.galriza.R;

/**
 * View model of SaveFaceFragment.
 */
public class SaveFaceViewModel extends AndroidViewModel {

    /**
     * Field initializers run after super(application) in the constructor, so getApplication() is
     * already usable here.
     */
    private final MutableLiveData<String> saveHint = new MutableLiveData<>(
            getApplication().getString(R.string.text_save_video)
    );

    public MutableLiveData<String> getSaveHint() {
        return saveHint;
    }

    private String videoUrl;

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public SaveFaceViewModel(@NonNull Application application) {
        super(application);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    private final MutableLiveData<Boolean> savedFlag = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> getSavedFlag() {
        return savedFlag;
    }

    public void markSaved() {
        // setValue must run on the main thread; the flag and the hint are changed in the same
        // call.
        savedFlag.setValue(true);
        saveHint.setValue(getApplication().getString(R.string.text_has_save_video));
    }
}
