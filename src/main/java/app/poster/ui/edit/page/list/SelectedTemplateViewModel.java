/*
 * Activity-scoped holder of the currently chosen template. Every list fragment in the activity
 * posts its choice here and observes it to keep its own highlight in step.
 */
package app.poster.ui.edit.page.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import app.ui.fragment.ErrorViewModel;

public class SelectedTemplateViewModel extends ErrorViewModel {
    /**
     * 选中的模版
     */
    public MutableLiveData<BaseCommonTemplateEntity> selectedTemplate = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public SelectedTemplateViewModel(@NonNull Application application) {
        super(application);
    }
}
