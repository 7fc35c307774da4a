/*
 * Contract for a paged list source: loadData fetches with pageSize and pageId and posts the page
 * to listLiveData.
 */
package app.home.template.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import java.util.List;

public abstract class PagingViewModel extends AndroidViewModel {
    public MutableLiveData<List<? extends BaseCommonTemplateEntity>> listLiveData = new MutableLiveData<>();
    public int pageSize = 20;
    /**
     * Starts null. BaseTemplateListFragment treats null or empty as the first page.
     */
    public String pageId;
    public PagingViewModel(@NonNull Application application) {
        super(application);
    }

    public abstract void loadData();


}
