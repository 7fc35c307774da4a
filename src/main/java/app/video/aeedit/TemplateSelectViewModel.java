/*
 * Same shape as VideoTemplateViewModel, with a template entity, a photo path list and a savedPath
 * LiveData, all public and mutable, and no logic of its own.
 */
package app.video.aeedit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import java.util.ArrayList;

public class TemplateSelectViewModel extends AndroidViewModel {
    public ArrayList<String> photoPaths;
    public MutableLiveData<String> savedPath = new MutableLiveData<>();
    public VideoTemplateEntity videoTemplate;

    public TemplateSelectViewModel(@NonNull Application application) {
        super(application);
    }
}
