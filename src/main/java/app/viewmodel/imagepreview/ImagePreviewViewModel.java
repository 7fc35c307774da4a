/*
 * Holds the image preview screen's UI state as LiveData: check, select and edit flags, a formatted
 * last-modified time, and whether legacy storage permission handling applies. Alongside these sit
 * the list of preview entries and an index into it. getCurrentImage resolves selectedIndex against
 * images, and getDownloadPath builds on it, so the caller must fill images and set selectedIndex
 * before either returns an entry.
 */
package app.viewmodel.imagepreview;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.utils.DurationFormatter;
import com.pridelor.template.http.entity.ImagePreviewEntity;

import java.io.File;
import java.util.ArrayList;

public class ImagePreviewViewModel extends AndroidViewModel {
    public MutableLiveData<String> modifiedTime = new MutableLiveData<>();
    public MutableLiveData<Boolean> isChecked = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> isSelected = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> isEditing = new MutableLiveData<>();
    public MutableLiveData<Boolean> needsLegacyPermission = new MutableLiveData<>();
    public ArrayList<ImagePreviewEntity> images = new ArrayList<>();
    public int selectedIndex;
    public int position;

    public ImagePreviewViewModel(@NonNull Application application) {
        super(application);
        // postValue delivers the flag later on the main thread. Both checks compare against R (API
        // 30), so an app targeting 30 running on an API 29 device gets true.
        boolean targetSdkVersion = getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R;
        boolean sysSdkVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

        // Legacy storage handling applies unless both target and device are on Android 11 or newer
        needsLegacyPermission.postValue(!targetSdkVersion || !sysSdkVersion);
    }

    public String getDownloadPath() {
        ImagePreviewEntity currentImage = getCurrentImage();
        // Returns an empty string rather than null when there is no current image.
        return currentImage != null ? currentImage.getDownLoadPath() : "";
    }

    public void toggleChecked() {
        Boolean checked = isChecked.getValue();
        isChecked.setValue(!checked);
    }

    public ImagePreviewEntity getCurrentImage() {
        // -1 marks no selection, and an index at or past the list end also yields null, so an
        // empty list always gives null.
        return selectedIndex != -1 && images.size() > selectedIndex ? images.get(selectedIndex) : null;
    }

    public void loadModifiedTime(String path) {
        // File.lastModified returns 0 for a missing or unreadable file, and that 0 is passed to
        // the formatter unchanged.
        File file = new File(path);
        String time = DurationFormatter.formatTime(file.lastModified());
        modifiedTime.setValue(time);
    }

    public void toggleEditing() {
        Boolean editing = isEditing.getValue();
        isEditing.setValue(!Boolean.TRUE.equals(editing));
    }
}
