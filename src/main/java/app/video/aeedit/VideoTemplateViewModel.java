/*
 * Holds the edit screen's state: the template entity and photo paths copied from fragment
 * arguments, plus savedPath, which carries the exported file path to the navigation observer.
 */
package app.video.aeedit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import java.util.ArrayList;

public class VideoTemplateViewModel extends AndroidViewModel {
    public ArrayList<String> photoPaths;
    public MutableLiveData<String> savedPath = new MutableLiveData<>();
    public VideoTemplateEntity videoTemplate;

    public VideoTemplateViewModel(@NonNull Application application) {
        super(application);
    }
}
