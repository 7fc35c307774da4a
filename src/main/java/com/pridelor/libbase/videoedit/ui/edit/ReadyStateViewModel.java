/*
 * Exposes one readiness flag, posted as true when this view model is created.
 */
package com.pridelor.libbase.videoedit.ui.edit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ReadyStateViewModel extends ViewModel {
    public MutableLiveData<Boolean> readyState;

    public ReadyStateViewModel() {
        readyState = new MutableLiveData<>();
        readyState.postValue(true);
    }
}
