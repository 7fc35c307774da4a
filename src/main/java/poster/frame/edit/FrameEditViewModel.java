/*
 * Holds the state of one frame-editing session: the chosen frame template, the input photo paths,
 * whether the caller wants the bitmap itself, and the saved file path, which is also published
 * through LiveData.
 */
package poster.frame.edit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.entity.FrameTemplateEntity;

import java.util.List;

public class FrameEditViewModel extends AndroidViewModel {
    public FrameTemplateEntity  template;
    public boolean              obtainBitmap;
    public List<String>         photoPaths;
    public String               savedPath;
    /**
     * Set from a worker thread after a save and reset to an empty string once used, so empty means
     * no pending result.
     */
    public final MutableLiveData<String> savedPathLive = new MutableLiveData<>();

    public FrameEditViewModel(@NonNull Application application) {
        super(application);
    }
}
