/*
 * Holds toggle state in a ViewModel: enabled and visible are LiveData that start true, while
 * checked is a plain boolean that cannot be observed.
 */
package app.ui.nav;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ToggleViewModel extends ViewModel {

    public MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>(true);
    public boolean checked;

}
