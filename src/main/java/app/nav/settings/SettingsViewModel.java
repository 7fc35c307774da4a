/*
 * Holds a settings selection shared through the ViewModel: an observable selected index and a
 * plain title string. Both stay unset until a caller writes them.
 */
package app.nav.settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class SettingsViewModel extends AndroidViewModel {

    public MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();

    public String selectedTitle;

    public SettingsViewModel(@NonNull Application application) {
        super(application);
    }
}
