/*
 * Loads the bottom tab titles and icon resource ids from array resources once, at construction, so
 * they survive configuration changes with the view model. It also holds a hint-visibility flag
 * that starts true and that hideHint sets to false.
 */
package com.pridelor.libbase.appbase.ui.tab;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;

public class TabViewModel extends AndroidViewModel {

    private int[] iconIds;
    private final MutableLiveData<Boolean> hintVisible = new MutableLiveData<>(true);
    private String[] titles;

    public TabViewModel(@NonNull Application application) {
        super(application);
        titles = application.getResources().getStringArray(R.array.array_bottom_tab_title);
        TypedArray typedArray = application.getResources().obtainTypedArray(R.array.array_bottom_tab_icon);
        if (typedArray != null) {
            iconIds = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                // An entry that is not a resource reference yields -1, not 0.
                iconIds[i] = typedArray.getResourceId(i, -1);
            }
            typedArray.recycle();
        }
    }

    public int[] getIconIds() {
        return iconIds;
    }

    public String[] getTitles() {
        return titles;
    }

    public MutableLiveData<Boolean> getHintVisible() {
        return hintVisible;
    }

    public void hideHint() {
        // postValue can be called from any thread, and observers see false on the main thread
        // afterwards.
        hintVisible.postValue(false);
    }
}
