/*
 * Holds the personalized-ad switch state as LiveData for the setting page; it starts as true until
 * the fragment loads the stored value.
 */
package com.pridelor.libbase.ui.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class IndividualityAdViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> adEnabled = new MutableLiveData<>(true); // 默认开

    public IndividualityAdViewModel(@NonNull Application application) {
        super(application);
    }
}
