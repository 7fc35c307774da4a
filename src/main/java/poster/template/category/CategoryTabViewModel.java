/*
 * Holds what a category page renders: an ordered title-to-fragment map published as LiveData, and
 * the index of the tab to select first.
 */
package poster.template.category;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import java.util.LinkedHashMap;

import app.base.activity.BaseFragment;
import app.ui.fragment.ErrorViewModel;

public class CategoryTabViewModel extends ErrorViewModel {

    public MutableLiveData<LinkedHashMap<String, BaseFragment>> categoriesLiveData = new MutableLiveData<>();

    /**
     * Defaults to 0, the first tab; setupPager skips the selection only when this is -1.
     */
    public int initialTabIndex;  // 初始选中的标签索引

    public CategoryTabViewModel(@NonNull Application application) {
        super(application);
    }
}
