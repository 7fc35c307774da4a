/*
 * Holds UI state: isLoading is a plain field that cannot be observed, while countChanged and
 * message are LiveData.
 */
package com.pridelor.libbase.appbase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UiStateViewModel extends ViewModel {
    public boolean isLoading = false;
    public final MutableLiveData<Integer> countChanged = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();
}
