/*
 * The main screen's shared state, held by the activity: the product page's reload request, its
 * selection count (-1 hides the selection bar), the save and copy requests of that bar, and the
 * selection mode switch.
 */
package com.pririren.photo.pro.ui.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {
    public final MutableLiveData<Boolean> reloadMedia = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedCount = new MutableLiveData<>();
    public final MutableLiveData<Boolean> saveSelected = new MutableLiveData<>();
    public final MutableLiveData<Boolean> copySelected = new MutableLiveData<>();
    public final MutableLiveData<Boolean> selectionEnabled = new MutableLiveData<>();
}
