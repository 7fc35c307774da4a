/*
 * Holds the state of an image preview screen: a list of ImagePreviewEntity items with a selected
 * index and page count, plus LiveData flags and a formatted modified time that views can observe.
 */
package app.photo.ui.navigation.album.preview.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.utils.DurationFormatter;
import com.pridelor.template.http.entity.ImagePreviewEntity;

import java.io.File;
import java.util.ArrayList;

public class ImagePreviewViewModel extends ViewModel {
    // Index into imagePreviewList; -1 means no entry is selected.
    public int currentIndex;
    public int pageCount;
    public MutableLiveData<String> modifiedTime = new MutableLiveData<String>();
    public MutableLiveData<Boolean> originalChecked;
    public MutableLiveData<Boolean> originalEnabled;
    public MutableLiveData<Boolean> secondaryToggle;
    public ArrayList<ImagePreviewEntity> imagePreviewList;

    public ImagePreviewViewModel() {
        this.originalChecked = new MutableLiveData<Boolean>(true);
        this.originalEnabled = new MutableLiveData<Boolean>(true);
        this.secondaryToggle = new MutableLiveData<Boolean>();
        this.imagePreviewList = new ArrayList<ImagePreviewEntity>();
    }

    public String getCurrentDownloadPath() {
        final ImagePreviewEntity currentEntity = this.getCurrentEntity();
        if (currentEntity != null) {
            return currentEntity.getDownLoadPath();
        }
        // Returns an empty string, not null, when no entry is selected.
        return "";
    }

    public void toggleOriginal() {
        final Boolean value = this.originalChecked.getValue();
        // originalChecked starts true, so the first call sets it false.
        this.originalChecked.setValue(!value);
    }

    public ImagePreviewEntity getCurrentEntity() {
        // Because currentIndex is an int field defaulting to 0, the first list entry is current
        // until the index is changed; -1, or an index at or past the list size, yields null.
        if (this.currentIndex != -1 && this.imagePreviewList.size() > this.currentIndex) {
            return this.imagePreviewList.get(this.currentIndex);
        }
        return null;
    }

    public void loadModifiedTime(final String videoPath) {
        // File.lastModified returns 0 when the file is missing, so DurationFormatter then receives
        // 0.
        this.modifiedTime.setValue(DurationFormatter.formatTime(new File(videoPath).lastModified()));
    }

    public void toggleSecondary() {
        final Boolean value = this.secondaryToggle.getValue();
        this.secondaryToggle.setValue(value == null || !value);
    }
}
