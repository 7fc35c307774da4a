/*
 * Abstract ViewModel that holds a template list LiveData and paging state, with a cursor starting
 * at null and a default page size of 20. Subclasses supply the request in loadData.
 */
package app.video.edit.ui.template.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import java.util.List;

/**
 * 模板列表 ViewModel 抽象基类
 */
public abstract class BaseTemplateViewModel extends AndroidViewModel {
    public MutableLiveData<List<? extends BaseCommonTemplateEntity>> templateList = new MutableLiveData<>();
    public String cursor;

    public int pageSize = 20;

    public BaseTemplateViewModel(@NonNull Application application) {
        super(application);
    }

    public abstract void loadData();
}
