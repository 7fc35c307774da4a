/*
 * Screen state for an image preview, held in an AndroidViewModel. previewList and payload are
 * plain fields, while loading and error state use MutableLiveData and save, delete, selection and
 * finish results use TimedLiveData.
 */
package app.template.common;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.bridge.TimedLiveData;
import com.pridelor.template.http.entity.ImagePreviewEntity;

import java.io.Serializable;
import java.util.List;

public class ImagePreviewViewModel extends AndroidViewModel {
    /**
     * Not observable: no observer is told when this list is replaced or changed.
     */
    public List<ImagePreviewEntity> previewList;
    public Serializable payload;
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public final TimedLiveData<Boolean> saveResult = new TimedLiveData<>();

    public final TimedLiveData<Boolean> deleteResult = new TimedLiveData<>();

    public final TimedLiveData<Integer> selectedIndex = new TimedLiveData<>();
    public final TimedLiveData<Boolean> finished = new TimedLiveData<>();

    public ImagePreviewViewModel(@NonNull Application application) {
        super(application);
    }
}
