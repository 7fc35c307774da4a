/*
 * Shares failures through a single LiveData. postError uses postValue, so it can be called from
 * any thread, and the LiveData keeps only the most recent error for new observers.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ErrorViewModel extends AndroidViewModel {
    private MutableLiveData<Exception> errorLiveData = new MutableLiveData<>();

    public ErrorViewModel(@NonNull Application application) {
        super(application);
    }

    public void postError(Exception e) {
        errorLiveData.postValue(e);
    }

    public MutableLiveData<Exception> getErrorLiveData() {
        return errorLiveData;
    }

}
