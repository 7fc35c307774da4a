/*
 * Shared observable state for several screens. It holds loading, progress and total values; start,
 * stop, index and refresh events held in TimedLiveData; title, path, name, text and message
 * strings; an item list; and success and error values. Observers subscribe to the public fields
 * directly. The two methods post values, so they may be called from any thread.
 */
package app.photo.navigation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.bridge.TimedLiveData;

import java.util.ArrayList;

public class SharedStateViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();
    public final MutableLiveData<Integer> total = new MutableLiveData<>();
    public final MutableLiveData<Boolean> finishedLiveData = new MutableLiveData<>();
    public final TimedLiveData<Boolean> startEvent = new TimedLiveData<>();
    public final TimedLiveData<Boolean> stopEvent = new TimedLiveData<>();
    public final TimedLiveData<Integer> indexEvent = new TimedLiveData<>();
    public final TimedLiveData<Boolean> refreshEvent = new TimedLiveData<>();
    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> pathLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> nameLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> textLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<String>> itemsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    /**
     * What the image picker hands back to the editor and the collages, one value each; the
     * background and the sticker are read under two names, which are the same LiveData.
     */
    public final MutableLiveData<String> selectedImageData = new MutableLiveData<>();
    public final MutableLiveData<String> backgroundPathData = new MutableLiveData<>();
    public final MutableLiveData<String> backgroundImagePath = backgroundPathData;
    public final MutableLiveData<String> stickerPathData = new MutableLiveData<>();
    public final MutableLiveData<String> stickerImagePath = stickerPathData;
    public final MutableLiveData<String> replaceImagePath = new MutableLiveData<>();
    public final MutableLiveData<String> mattingPath = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<String>> puzzleImagePaths = new MutableLiveData<>();

    /**
     * Kept private so that only requestPermission sets it, while the getter still hands out the
     * mutable object.
     */
    private final MutableLiveData<Boolean> permissionLiveData = new MutableLiveData<>();

    /**
     * Plain field, not observable, so changing it notifies no observer.
     */
    public boolean hasShown = false;

    /** A save has started (the video makers signal it before they export). */
    public void onSaveStarted() {
        startEvent.postValue(true);
    }

    public void markFinished() {
        // postValue delivers on the main thread later. If several posts arrive before that,
        // observers see only the last one.
        finishedLiveData.postValue(true);
    }

    public void requestPermission() {
        permissionLiveData.postValue(true);
    }

    public MutableLiveData<Boolean> getPermissionLiveData() {
        return permissionLiveData;
    }
}
