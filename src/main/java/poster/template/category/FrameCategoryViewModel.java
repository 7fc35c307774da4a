/*
 * Fetches frame categories for frameType through CommonApiService and publishes the list on
 * frameCategoriesLiveData, while failures go to the inherited error LiveData instead. frameType
 * must be set before loadFrameCategories is called, because it is passed to the request as it
 * stands.
 */
package poster.template.category;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.poster.http.CommonApiService;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;
import com.pridelor.libvideo.http.entity.BackgroundTemplateEntity;

import java.util.List;

import app.ui.fragment.ErrorViewModel;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class FrameCategoryViewModel extends ErrorViewModel {
    private static final String logTag = "Cy";
    public MutableLiveData<List<BackgroundTemplateEntity>> cutoutTemplatesLiveData = new MutableLiveData<>();
    public MutableLiveData<List<FrameCategoryEntity>> frameCategoriesLiveData = new MutableLiveData<>();
    public String frameType;
    public String templateType;

    public boolean isLoadEnabled = true;
    public boolean isRefreshEnabled = true;

    public FrameCategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadFrameCategories() {
        // The generic types show ApiCallback taking the QApiResult response and handing the inner
        // List to the wrapped SimpleCallBack.
        CommonApiService.getFrameCategory(frameType, new ApiCallback<QApiResult<List<FrameCategoryEntity>>, List<FrameCategoryEntity>>(new SimpleCallBack<List<FrameCategoryEntity>>() {
            @Override
            public void onSuccess(List<FrameCategoryEntity> templateIds) {
                Log.d(logTag, "加载getFrameCategory成功" + templateIds);
                // setValue delivers at once and must be called on the main thread, so this depends
                // on onSuccess arriving there; onError uses postValue, which may be called from
                // any thread.
                frameCategoriesLiveData.setValue(templateIds);
            }

            @Override
            public void onError(ApiException e) {
                Log.d(logTag, "加载getFrameCategory失败" + e.getMessage());
                getErrorLiveData().postValue(e);
            }
        }) {
        });
    }
}
