/*
 * Abstract base for template list view models that expose a paged list through templateData and
 * leave fetching to the subclass's load(). The page size defaults to 20, and subclasses read it
 * when requesting data.
 */
package app.poster.ui.edit.page.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import java.util.List;

public abstract class TemplateViewModelBase extends AndroidViewModel {


    /**
     * 列表数据
     */
    public MutableLiveData<List<? extends BaseCommonTemplateEntity>> templateData = new MutableLiveData<>();
    /**
     * 分页大小
     */
    public int pageLimit = 20;
    /**
     * 分页锚点：已有列表最后一项的id
     */
    public String pageId = "";
    public String categoryName;

    public TemplateViewModelBase(@NonNull Application application) {
        super(application);


    }

    public abstract void load();
}
