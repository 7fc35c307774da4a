/*
 * Builds the fixed list of selectable filters and publishes it through LiveData. Each filter pairs
 * a preview drawable, a localized label and a FilterType. The fragment that observes filters
 * consumes each list once and then resets the value to null.
 */
package app.ui.filter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.filter.FilterItem;
import com.pridelor.libvideo.http.entity.filter.FilterType;

import java.util.LinkedList;
import java.util.List;

public class FilterViewModel extends AndroidViewModel {
    public MutableLiveData<List<FilterItem>> filters = new MutableLiveData<>();

    public FilterViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call creates a new list. Its order is the on-screen order and the index used on click,
     * and the no-filter entry always comes first.
     */
    public void loadFilters() {
        List<FilterItem> tmp = new LinkedList<>();
        tmp.add(new FilterItem(R.drawable.filter_default, getApplication().getString(R.string.filter_default), FilterType.NONE));

        tmp.add(new FilterItem(R.drawable.gray, getApplication().getString(R.string.filter_gray), FilterType.GRAY));
        tmp.add(new FilterItem(R.drawable.kuwahara, getApplication().getString(R.string.filter_kuwahara), FilterType.KUWAHARA));

        tmp.add(new FilterItem(R.drawable.snow, getApplication().getString(R.string.filter_snow), FilterType.SNOW));
        tmp.add(new FilterItem(R.drawable.l1, getApplication().getString(R.string.filter_l1), FilterType.LUT1));
        tmp.add(new FilterItem(R.drawable.cameo, getApplication().getString(R.string.filter_cameo), FilterType.CAMEO));

        tmp.add(new FilterItem(R.drawable.l2, getApplication().getString(R.string.filter_l2), FilterType.LUT2));
        tmp.add(new FilterItem(R.drawable.l3, getApplication().getString(R.string.filter_l3), FilterType.LUT3));
        tmp.add(new FilterItem(R.drawable.l4, getApplication().getString(R.string.filter_l4), FilterType.LUT4));
        tmp.add(new FilterItem(R.drawable.l5, getApplication().getString(R.string.filter_l5), FilterType.LUT5));
        // postValue can be called from any thread and delivers the list on the main thread; if
        // several posts happen before delivery, only the last one is kept.
        filters.postValue(tmp);
    }

}
