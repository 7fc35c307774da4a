/*
 * Holds the latest exception in LiveData so observers get errors posted from any thread. postValue
 * delivers them on the main thread and keeps only the newest pending value if several arrive
 * first.
 */
package app.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ErrorViewModel extends AndroidViewModel {

    private MutableLiveData<Exception> exceptionLiveData = new MutableLiveData<>();

    public ErrorViewModel(@NonNull Application application) {
        super(application);
    }

    public void postError(Exception e) {
        exceptionLiveData.postValue(e);
    }

    public MutableLiveData<Exception> getExceptionLiveData() {
        return exceptionLiveData;
    }
}
