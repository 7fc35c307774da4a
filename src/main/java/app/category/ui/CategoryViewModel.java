/*
 * Base view model for category screens: an ordered title-to-page map that drives the tabs, plus
 * selectedIndex, the tab to select, which stays 0 unless a subclass sets it.
 */
package app.category.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.LinkedHashMap;

import app.base.activity.BaseFragment;
import app.viewmodel.ErrorViewModel;

public class CategoryViewModel extends ErrorViewModel {
    public MutableLiveData<LinkedHashMap<String, BaseFragment>> categoriesLiveData;
    public int selectedIndex;
    public CategoryViewModel(@NonNull Application application) {
        super(application);
        categoriesLiveData=new MutableLiveData<>();
    }
}
