/*
 * Exposes the state of an effect load to the UI as seven Boolean LiveData flags. Each setter turns
 * exactly one flag on and the rest off, so an observer can watch only the flag it cares about. All
 * flags start false, so none is on until a setter runs.
 */
package app.photo.navigation.core.edit.beauty.reshape;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class EffectViewModel extends ViewModel {
    public MutableLiveData<Boolean> idleState;
    public MutableLiveData<Boolean> loadingState;
    public MutableLiveData<Boolean> readyState;
    public MutableLiveData<Boolean> errorState;
    public MutableLiveData<Boolean> expiredState;
    public MutableLiveData<Boolean> cancelledState;
    public MutableLiveData<Boolean> doneState;
    /**
     * Starts at -1 and is left for callers to set; no setter, setError included, changes it or
     * message.
     */
    public int errorCode = -1;
    public String message;
    public String imagePath;
    public EffectViewModel() {

        idleState = new MutableLiveData<>(false);
        loadingState = new MutableLiveData<>(false);
        readyState = new MutableLiveData<>(false);
        errorState = new MutableLiveData<>(false);
        expiredState = new MutableLiveData<>(false);
        cancelledState = new MutableLiveData<>(false);
        doneState=new MutableLiveData<>(false);


    }

    /**
     * setValue notifies observers synchronously and is meant for the main thread, so every setter
     * must be called there. Because the flags change one at a time, an observer may briefly see
     * two flags true, for example loading turned on here while error is still true from an earlier
     * setError.
     */
    public void setLoading() {
        idleState.setValue(false);
        loadingState.setValue(true);
        readyState.setValue(false);
        errorState.setValue(false);
        expiredState.setValue(false);
        cancelledState.setValue(false);
        doneState.setValue(false);
    }
    public void setExpired() {
        idleState.setValue(false);
        loadingState.setValue(false);
        readyState.setValue(false);
        errorState.setValue(false);
        expiredState.setValue(true);
        cancelledState.setValue(false);
        doneState.setValue(false);
    }

    public void setCancelled() {
        idleState.setValue(false);
        loadingState.setValue(false);
        readyState.setValue(false);
        errorState.setValue(false);
        expiredState.setValue(false);
        cancelledState.setValue(true);
        doneState.setValue(false);
    }

    public void setIdle(){
        idleState.setValue(true);
        loadingState.setValue(false);
        readyState.setValue(false);
        errorState.setValue(false);
        expiredState.setValue(false);
        cancelledState.setValue(false);
        doneState.setValue(false);
    }

    public void setError() {
        idleState.setValue(false);
        loadingState.setValue(false);
        readyState.setValue(false);
        errorState.setValue(true);
        expiredState.setValue(false);
        cancelledState.setValue(false);
        doneState.setValue(false);

    }

    /**
     * Each setter also re-sends false to flags that were already false, so their observers fire
     * again.
     */
    public void setDone() {
        idleState.setValue(false);
        loadingState.setValue(false);
        readyState.setValue(false);
        errorState.setValue(false);
        expiredState.setValue(false);
        cancelledState.setValue(false);
        doneState.setValue(true);
    }

    public void setReady() {
        idleState.setValue(false);
        loadingState.setValue(false);
        readyState.setValue(true);
        errorState.setValue(false);
        expiredState.setValue(false);
        cancelledState.setValue(false);
        doneState.setValue(false);
    }

}
