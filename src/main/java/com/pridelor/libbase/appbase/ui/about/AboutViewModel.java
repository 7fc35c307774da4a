/*
 * Holds the about rows' labels as LiveData, read from a string-array resource and optionally
 * stripped of the ICP row, plus layout flags for the bound view. The constructor builds the list
 * without the ICP row, and AboutFragment calls loadEntries(true) to rebuild it once an ICP code is
 * known.
 */
package com.pridelor.libbase.appbase.ui.about;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutViewModel extends AndroidViewModel {

    public MutableLiveData<List<String>> entries;
    public MutableLiveData<Boolean> icpEnabled = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> configLoaded = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> compactLayout = new MutableLiveData<>(true);

    public AboutViewModel(@NonNull Application application) {
        super(application);
        entries = new MutableLiveData<>();
        loadEntries(false);

        int screenHeight = ScreenUtils.getRealScreenHeight(getApplication());

        int statusBarHeight = ScreenUtils.getStatusBarHeight(getApplication());

        compactLayout.setValue(screenHeight < statusBarHeight);
    }


    /**
     * Keeps resource order; when hasIcp is false, only entries equal to the ICP label are dropped.
     * postValue delivers later on the main thread, so it may be called from any thread, and even
     * the constructor's call leaves entries unset until then.
     */
    public void loadEntries(boolean hasIcp) {
        String[] array = getApplication().getResources().getStringArray(R.array.array_about_fragment_entry_list);

        List<String> newEntries = new ArrayList<String>();
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                String entry = array[i];

                if (getApplication().getResources().getString(R.string.about_fragment_text_icp).equals(entry) && !hasIcp) {
                    continue;
                }

                newEntries.add(entry);
            }
        }


        entries.postValue(newEntries);
    }
}
