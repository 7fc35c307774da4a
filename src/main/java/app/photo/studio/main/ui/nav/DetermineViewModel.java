/*
 * Holds one observable Boolean flag in an AndroidViewModel that keeps the Application.
 */
package app.photo.studio.main.ui.nav;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class DetermineViewModel extends AndroidViewModel {

    /**
     * Starts as true; the field is public and mutable, so any holder can replace or observe it.
     */
    public MutableLiveData<Boolean> enabled = new MutableLiveData<>(true);


    public DetermineViewModel(@NonNull Application application) {
        super(application);
    }
}
