package app.base.event;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** App-wide events between pages of the main activity: true on uploadingState when an upload finished. */
public class AppEventViewModel extends ViewModel {
    public final MutableLiveData<Boolean> uploadingState = new MutableLiveData<>();
}
