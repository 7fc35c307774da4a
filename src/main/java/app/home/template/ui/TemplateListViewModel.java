/*
 * Loads one page of templates from CommonApiService, choosing the request by templateType, and
 * exposes the result and any failure as LiveData. Callers set templateType and the search fields,
 * then call loadTemplates or one of the four loaders. Each loader passes the current field values
 * to its request and, through an ApiCallback wrapping a SimpleCallBack, posts a non-null list to
 * templateListLiveData or posts the ApiException to the error LiveData inherited from
 * ErrorViewModel. All four loaders share that one list LiveData, so observers see whichever type
 * was requested last.
 */
package app.home.template.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.utils.LogUtils;
import com.pridelor.template.http.CommonApiService;
import com.pridelor.libvideo.http.entity.BackgroundTemplateEntity;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.libvideo.http.entity.GreetingEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import java.util.List;

import app.viewmodel.ErrorViewModel;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class TemplateListViewModel extends ErrorViewModel {

    private static final String TAG = "CpC";

    public static String getTag() {
        return TAG;
    }

    public static final String TYPE_VIDEO = "0";
    public static final String TYPE_BACKGROUND = "1";
    public static final String TYPE_FRAME = "2";
    public static final String TYPE_GREETING = "3";
    public static final String TYPE_HAIR_STYLE = "hairStyle";

    /**
     * Selects the request in loadTemplates. Null, TYPE_HAIR_STYLE or any other value matches no
     * branch, and nothing is requested.
     */
    public String templateType;

    // 搜索参数
    public String categoryId;
    /**
     * These are read when a loader is called, not when the response arrives, so changes must be
     * made before the call. TemplateEditFragment raises pageSize to 1000.
     */
    public int pageSize = 10;
    public String pageId = "";
    public String sortOrder = "0";
    public String keyword = "";

    // 数据列表
    public MutableLiveData<List<? extends BaseCommonTemplateEntity>> templateListLiveData = new MutableLiveData<>();

    // 加载状态
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(false);

    // 是否为搜索结果列表
    public MutableLiveData<Boolean> searchMode = new MutableLiveData<>(false);



    public TemplateListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Requests video templates with the current search fields. A null success body is only logged,
     * so observers keep the previous list.
     */
    public void loadVideoTemplates() {
        CommonApiService.getToVideoData(pageSize, pageId, categoryId, keyword, sortOrder, new ApiCallback<QApiResult<List<VideoTemplateEntity>>, List<VideoTemplateEntity>>(new SimpleCallBack<List<VideoTemplateEntity>>() {
            @Override
            public void onSuccess(List<VideoTemplateEntity> data) {
                LogUtils.debug(getTag(), "加载getToVideoTemplateData成功" + data);
                if (data != null) {
                    // postValue may be called from any thread and delivers on the main thread, so
                    // this works on whichever thread the callback runs.
                    templateListLiveData.postValue(data);
                }
            }

            @Override
            public void onError(ApiException error) {
                LogUtils.error(getTag(), "加载ggetToVideoTemplateData失败" + error.getMessage());
                getErrorLiveData().postValue(error);
            }
        }) {
        });
    }

    /**
     * Dispatches on templateType by calling equals on the constant, so a null templateType causes
     * no NullPointerException and simply loads nothing.
     */
    public void loadTemplates() {
        if (TYPE_VIDEO.equals(templateType)) {
            loadVideoTemplates();
        } else if (TYPE_BACKGROUND.equals(templateType)) {
            loadBackgrounds();
        } else if (TYPE_FRAME.equals(templateType)) {
            loadFrames();
        } else if (TYPE_GREETING.equals(templateType)) {
            loadGreetings();
        }
    }

    /**
     * Same flow as loadVideoTemplates but for greeting entities. Errors go to the same error
     * LiveData, so observers cannot tell which loader failed.
     */
    public void loadGreetings() {
        CommonApiService.getGreentingData(pageSize, pageId, categoryId, keyword, sortOrder, new ApiCallback<QApiResult<List<GreetingEntity>>, List<GreetingEntity>>(new SimpleCallBack<List<GreetingEntity>>() {
            @Override
            public void onSuccess(List<GreetingEntity> data) {
                LogUtils.debug(getTag(), "加载getGreetingList成功" + data);
                if (data != null) {
                    templateListLiveData.postValue(data);
                }
            }

            @Override
            public void onError(ApiException error) {
                LogUtils.error(getTag(), "加载getGreetingList失败" + error.getMessage());
                getErrorLiveData().postValue(error);
            }
        }) {
        });
    }


    /**
     * Background variant of the shared load flow, using the same search fields.
     */
    public void loadBackgrounds() {
        CommonApiService.getAddBackgroundData(pageSize, pageId, categoryId, keyword, sortOrder, new ApiCallback<QApiResult<List<BackgroundTemplateEntity>>, List<BackgroundTemplateEntity>>(new SimpleCallBack<List<BackgroundTemplateEntity>>() {
            @Override
            public void onSuccess(List<BackgroundTemplateEntity> data) {
                LogUtils.debug(getTag(), "加载getBackgroundData成功" + data);
                if (data != null) {
                    templateListLiveData.postValue(data);
                }
            }

            @Override
            public void onError(ApiException error) {
                LogUtils.error(getTag(), "加载getBackgroundData失败" + error.getMessage());
                getErrorLiveData().postValue(error);
            }
        }) {
        });
    }

    /**
     * Frame variant; a success posts FrameTemplateEntity items into the shared list LiveData.
     */
    public void loadFrames() {
        CommonApiService.getFrameList(pageSize, pageId, categoryId, keyword, sortOrder, new ApiCallback<QApiResult<List<FrameTemplateEntity>>, List<FrameTemplateEntity>>(new SimpleCallBack<List<FrameTemplateEntity>>() {
            @Override
            public void onSuccess(List<FrameTemplateEntity> data) {
                LogUtils.debug(getTag(), "加载getFrameList成功" + data);
                if (data != null) {
                    templateListLiveData.postValue(data);
                }
            }

            @Override
            public void onError(ApiException error) {
                LogUtils.error(getTag(), "加载getFrameList失败" + error.getMessage());
                getErrorLiveData().postValue(error);
            }
        }) {
        });
    }

}
