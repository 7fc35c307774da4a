/*
 * Activity-scoped state shared by the template list tabs. A fragment posts the template picked by
 * the user to selectedEntity, and every tab observes it to highlight the same template.
 */
package app.video.edit.ui.template.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import app.ui.ErrorViewModel;

/**
 * 控制多个列表 Tab 间的共享状态，例如当前选中模板
 */
public class SharedTemplateViewModel  extends ErrorViewModel {

    // 当前选中的模板
    public MutableLiveData<BaseCommonTemplateEntity> selectedEntity = new MutableLiveData<>();

    // 加载状态
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public SharedTemplateViewModel( @NonNull Application application) {
        super(application);
    }

}
