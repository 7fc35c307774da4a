/*
 * Holds album screen state as LiveData fields that views observe and update directly. Only
 * scanningLiveData is private, and its setter can swap it for a shared instance.
 */
package app.album;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class AlbumViewModel extends AndroidViewModel {
    public MutableLiveData<String> pathLiveData = new MutableLiveData<>();
    public MutableLiveData<List<String>> imagesLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> scanningLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkedLiveData = new MutableLiveData<>(false);
    public MutableLiveData<Integer> countLiveData = new MutableLiveData<>(0);
    public MutableLiveData<Integer> positionLiveData = new MutableLiveData<>(0);
    public MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> actionLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>(false);
    public final MutableLiveData<String[]> permissionsLiveData = new MutableLiveData<>();

    public String emptyMessage = "";
    public AlbumViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * showLoading posts to whichever instance is current, so set any shared instance before
     * calling it.
     */
    public void setScanningLiveData(MutableLiveData<Boolean> scanningLiveData) {
        this.scanningLiveData = scanningLiveData;
    }

    public MutableLiveData<Boolean> getScanningLiveData() {
        return scanningLiveData;
    }

    /**
     * postValue can be called from a background thread. Both values reach observers later on the
     * main thread, and of rapid repeated posts only the last is delivered.
     */
    public void showLoading() {
        scanningLiveData.postValue(true);
        enabledLiveData.postValue(true);
    }
}
