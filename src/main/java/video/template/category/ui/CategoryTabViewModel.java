/*
 * Holds the state for a category tab screen: an ordered map from tab title to page fragment, which
 * the tab fragment observes, and the tab index it selects after building the pager.
 */
package video.template.category.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.LinkedHashMap;

import app.base.activity.BaseFragment;
import app.ui.ErrorViewModel;

public class CategoryTabViewModel extends ErrorViewModel {
    public int selectedIndex;
    public MutableLiveData<LinkedHashMap<String, BaseFragment>> categoryTabs = new MutableLiveData<>();

    public CategoryTabViewModel(@NonNull Application application) {
        super(application);
    }
}
