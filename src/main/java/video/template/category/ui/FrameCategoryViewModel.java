/*
 * Fetches the frame category list for templateType through CommonApiService and exposes it as
 * LiveData. Failures go to the exception LiveData inherited from BaseViewModel. Callers set
 * templateType before calling loadFrameCategories.
 */
package video.template.category.ui;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.http.CommonApiService;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;

import java.util.List;

import app.ui.ErrorViewModel;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class FrameCategoryViewModel extends ErrorViewModel {
    public MutableLiveData<List<FrameCategoryEntity>> frameCategories = new MutableLiveData<>();
    public String categoryType;
    public String templateType;

    public boolean showEmptyState = true;
    private final static String TAG = "Cy";

    public static String getTag() {
        return TAG;
    }

    public FrameCategoryViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The ApiCallback wraps a SimpleCallBack, so onSuccess receives the list already unwrapped from
     * the QApiResult response.
     */
    public void loadFrameCategories() {
        CommonApiService.getFrameCategory(templateType, new ApiCallback<QApiResult<List<FrameCategoryEntity>>, List<FrameCategoryEntity>>(new SimpleCallBack<List<FrameCategoryEntity>>() {
            @Override
            public void onError(ApiException apiException) {
                Log.d(getTag(), "加载getFrameCategory失败"+apiException.getMessage());
                getExceptionLiveData().postValue(apiException);
            }

            @Override
            public void onSuccess(List<FrameCategoryEntity> data) {
                Log.d(getTag(), "加载getFrameCategory成功"+data);
                // setValue, unlike the postValue on the error path, must run on the main thread,
                // so this callback has to be delivered there.
                frameCategories.setValue(data);
            }
        }) {
        });
    }
}
