/*
 * Holds the chosen template. TemplateEditFragment obtains it at activity scope, so every page in
 * the same activity publishes to and observes this one value.
 */
package app.home.template.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import app.base.activity.AppConfigViewModel;

public class SelectedTemplateViewModel extends AppConfigViewModel {
    public MutableLiveData<BaseCommonTemplateEntity> selectedEntityLiveData = new MutableLiveData<>();
    public SelectedTemplateViewModel(@NonNull Application application) {
        super(application);
    }
}
