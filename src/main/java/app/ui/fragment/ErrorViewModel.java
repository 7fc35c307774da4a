/*
 * Shares errors through one LiveData. postError can be called from any thread, and observers of
 * getErrorLiveData receive the latest exception posted.
 */
package app.ui.fragment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ErrorViewModel extends AndroidViewModel {
    private MutableLiveData<Exception> errorLiveData = new MutableLiveData<>();

    public ErrorViewModel(@NonNull Application application) {
        super(application);
    }

    public void postError(Exception exception) {
        errorLiveData.postValue(exception);
    }

    public MutableLiveData<Exception> getErrorLiveData() {
        return errorLiveData;
    }
}
