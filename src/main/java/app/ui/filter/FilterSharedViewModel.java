/*
 * Holds filter state at activity scope so fragments can pass the chosen filter to the rest of the
 * screen.
 */
package app.ui.filter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.entity.filter.FilterItem;

public class FilterSharedViewModel extends AndroidViewModel {
    /**
     * A plain field, so changing it notifies no observer, unlike selectedFilter.
     */
    public boolean filterEnabled;
    public MutableLiveData<FilterItem> selectedFilter = new MutableLiveData<>();

    public FilterSharedViewModel(@NonNull Application application) {
        super(application);
    }
}
