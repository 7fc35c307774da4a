/*
 * Holds a screen's header title and selected index, plus nine boolean LiveData flags that model
 * one UI state at a time. Each show method writes all nine flags, leaving exactly one true, so
 * after any call returns only the chosen state is active. LiveData.setValue must run on the main
 * thread, and it notifies observers synchronously. An observer reacting to one flag can therefore
 * see another flag still holding its old value partway through a call.
 */
package app.base.facebeauty;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BeautyViewModel extends ViewModel {
    public String headerTitle;
    /**
     * -1 means nothing is selected; no method shown here changes it.
     */
    public int selectedIndex = -1;

    /**
     * Path of the last saved picture, handed to the save-complete screen.
     */
    public String downloadFile;

    /**
     * Every flag starts false, so until a show method runs no state is active, not even idle.
     */
    public MutableLiveData<Boolean> detecting = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> processing = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> done = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> failed = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> cancelled = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> downloading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> empty = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> idle = new MutableLiveData<>(false);

    /**
     * idle is set last, so an observer of idle sees every other flag already cleared.
     */
    public void showIdle() {
        detecting.setValue(false);
        processing.setValue(false);
        done.setValue(false);
        failed.setValue(false);
        cancelled.setValue(false);
        downloading.setValue(false);
        loading.setValue(false);
        empty.setValue(false);
        idle.setValue(true);

    }

    /**
     * detecting turns true before idle is cleared, so coming from idle both are briefly true while
     * observers run.
     */
    public void showDetecting() {
        detecting.setValue(true);
        processing.setValue(false);
        done.setValue(false);
        failed.setValue(false);
        cancelled.setValue(false);
        downloading.setValue(false);
        loading.setValue(false);
        empty.setValue(false);
        idle.setValue(false);
    }

    /**
     * processing turns true only after detecting is cleared, so going from detecting to processing
     * never shows both at once.
     */
    public void showProcessing() {
        detecting.setValue(false);
        processing.setValue(true);
        done.setValue(false);
        failed.setValue(false);
        cancelled.setValue(false);
        downloading.setValue(false);
        loading.setValue(false);
        empty.setValue(false);
        idle.setValue(false);
    }

    /**
     * done is set after processing and detecting are cleared but before failed and the later flags
     * are.
     */
    public void showDone() {
        detecting.setValue(false);
        processing.setValue(false);
        done.setValue(true);
        failed.setValue(false);
        cancelled.setValue(false);
        downloading.setValue(false);
        loading.setValue(false);
        empty.setValue(false);
        idle.setValue(false);
    }

    /**
     * Like the other show methods, this writes all nine flags even when they already hold these
     * values, and each write notifies observers again.
     */
    public void showFailed() {
        detecting.setValue(false);
        processing.setValue(false);
        done.setValue(false);
        failed.setValue(true);
        cancelled.setValue(false);
        downloading.setValue(false);
        loading.setValue(false);
        empty.setValue(false);
        idle.setValue(false);
    }

    /**
     * cancelled is independent of failed; a cancelled run shows failed as false.
     */
    public void showCancelled() {
        detecting.setValue(false);
        processing.setValue(false);
        done.setValue(false);
        failed.setValue(false);
        cancelled.setValue(true);
        downloading.setValue(false);
        loading.setValue(false);
        empty.setValue(false);
        idle.setValue(false);
    }

    /**
     * downloading is set true here and cleared by every other show method.
     */
    public void showDownloading() {
        detecting.setValue(false);
        processing.setValue(false);
        done.setValue(false);
        failed.setValue(false);
        cancelled.setValue(false);
        downloading.setValue(true);
        loading.setValue(false);
        empty.setValue(false);
        idle.setValue(false);
    }

    /**
     * loading is one of the nine exclusive states, not an overlay; calling this hides done, failed
     * and the rest.
     */
    public void showLoading() {
        detecting.setValue(false);
        processing.setValue(false);
        done.setValue(false);
        failed.setValue(false);
        cancelled.setValue(false);
        downloading.setValue(false);
        loading.setValue(true);
        empty.setValue(false);
        idle.setValue(false);
    }

    /**
     * empty turns true while idle stays false, so the two states never overlap after the call.
     */
    public void showEmpty() {
        detecting.setValue(false);
        processing.setValue(false);
        done.setValue(false);
        failed.setValue(false);
        cancelled.setValue(false);
        downloading.setValue(false);
        loading.setValue(false);
        empty.setValue(true);
        idle.setValue(false);
    }
}
