/*
 * Holds the observable state of the product list screen: the loaded time-grouped items, an empty
 * flag and hint, and the refresh and load-more flags. It also keeps a plain loading flag. Before
 * any items are set, it reports the empty state with the empty-image hint text.
 */
package app.ui.product.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pririren.photo.pro.R;

import java.util.List;

import app.homevideo.bean.TimeItem;

public class ProductListViewModel extends AndroidViewModel {

    public MutableLiveData<List<TimeItem>> images = new MutableLiveData<>();
    public MutableLiveData<Boolean> emptyState = new MutableLiveData<>();
    public MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    public MutableLiveData<String> emptyHint = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadMoreEnabled = new MutableLiveData<>();
    /**
     * Plain field rather than LiveData, so changing it notifies no observer.
     */
    public boolean loading;

    public ProductListViewModel(@NonNull Application application) {
        super(application);
        this.emptyState.setValue(true);
        this.emptyHint.setValue(application.getString(R.string.text_empty_image));
    }
}
