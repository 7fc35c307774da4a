/*
 * Holds the loading text, starting with a default message that a tip may replace.
 */
package app.ui.dialog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoadingViewModel extends ViewModel {

    public MutableLiveData<String> text = new MutableLiveData<>("变美中,请稍等");
}
