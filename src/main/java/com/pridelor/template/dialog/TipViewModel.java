/*
 * Holds the dialog's tip text as LiveData, starting from a built-in default that LoadingDialog may
 * replace.
 */
package com.pridelor.template.dialog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

// Model a tip text inside dialog
public class TipViewModel extends ViewModel {
    public MutableLiveData<String> tipText = new MutableLiveData<>("变美中,请稍等");
}
