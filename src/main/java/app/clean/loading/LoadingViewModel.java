/*
 * Holds the dialog's tip text, which starts with a default message until it is replaced.
 */
package app.clean.loading;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoadingViewModel extends ViewModel {
    public MutableLiveData<String> tipLiveData = new MutableLiveData<>("变美中,请稍等");
}
