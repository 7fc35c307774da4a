/*
 * Holds UI state: isLoading is a plain field that cannot be observed, while countData (a tab
 * index to select), selectedTabName (a tab title to select) and message are LiveData.
 */
package com.pridelor.libbase.appbase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UiStateViewModel extends ViewModel {
    public boolean isLoading = false;
    public final MutableLiveData<Integer> countData = new MutableLiveData<>();
    public final MutableLiveData<String> selectedTabName = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();
}
