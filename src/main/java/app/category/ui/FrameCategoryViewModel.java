/*
 * Fetches the frame categories for categoryType and exposes the raw entity list through
 * frameCategories; failures go to the inherited error LiveData. Unlike TemplateCategoryViewModel,
 * it builds no pages and keeps no selection.
 */
package app.category.ui;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.template.http.CommonApiService;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;

import java.util.List;

import app.viewmodel.ErrorViewModel;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class FrameCategoryViewModel extends ErrorViewModel {

    public MutableLiveData<List<FrameCategoryEntity>> frameCategories;
    /**
     * Must be set before loadFrameCategories; it is the type sent with the request.
     */
    public String categoryType;

    private final static String TAG = "y3y";

    public static String getTag() {
        return TAG;
    }

    public FrameCategoryViewModel(@NonNull Application application) {
        super(application);
        frameCategories = new MutableLiveData<>();
    }

    public void loadFrameCategories() {
        CommonApiService.getFrameCategory(categoryType, new ApiCallback<QApiResult<List<FrameCategoryEntity>>, List<FrameCategoryEntity>>(new SimpleCallBack<List<FrameCategoryEntity>>() {
                    @Override
                    public void onSuccess(List<FrameCategoryEntity> frameCategoryEntities) {
                        Log.d(getTag(), "加载getFrameCategory成功" + frameCategoryEntities);
                        // setValue, unlike the postValue used for errors, must run on the main
                        // thread, so this depends on onSuccess being called there. Observers
                        // receive the list as it came, without filtering.
                        frameCategories.setValue(frameCategoryEntities);
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        Log.d(getTag(), "加载getFrameCategory失败" + apiException.getMessage());
                        getErrorLiveData().postValue(apiException);
                    }
                }) {
                }
        );
    }
}
