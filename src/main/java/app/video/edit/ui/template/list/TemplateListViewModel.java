/*
 * Fetches one page of templates of a single type from CommonApiService and publishes the result
 * into the one LiveData list that the screen observes. loadTemplates picks a loader by comparing
 * templateType with the type constants. Each loader sends the shared public fields pageSize,
 * cursor, categoryId, keyword and sortOrder, so callers must set them first. On success a loader
 * posts the list, whatever its entity type, into templateList. On failure it logs the error and
 * posts the ApiException to the base class's exception LiveData.
 */
package app.video.edit.ui.template.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libvideo.http.CommonApiService;
import com.pridelor.libvideo.http.entity.BackgroundTemplateEntity;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.libvideo.http.entity.GreetingEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import java.util.List;

import app.ui.ErrorViewModel;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * 模板列表数据ViewModel
 */
public class TemplateListViewModel extends ErrorViewModel {
    /**
     * Log tag handed out through getTag so that every callback in this class logs under the same
     * tag.
     */
    private final static String TAG = "CR";
    /**
     * 换发型模板类型
     */
    public static final String HAIR_STYLE = "hairStyle";

    public static String getTag() {
        return TAG;
    }

    /**
     * 成片模板类型
     */
    public static final String TYPE_VIDEO = "0";

    /**
     * 背景模板类型
     */
    public static final String TYPE_BACKGROUND = "1";

    /**
     * 相框模板类型
     */
    public static final String TYPE_FRAME = "2";

    /**
     * 贺卡模板类型
     */
    public static final String TYPE_GREETING="3";

    /**
     * 同样加载相框列表的模板类型
     */
    public static final String TYPE_FRAME_ALT = "5";

    // 当前展示的模板数据列表：包含所有类型的模板数据
    public MutableLiveData<List<? extends BaseCommonTemplateEntity>> templateList = new MutableLiveData<>();

    // 是否初始化的标志
    private boolean initialized = false;

    // 加载状态
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    // 是否为搜索结果列表
    public MutableLiveData<Boolean> searchMode = new MutableLiveData<>(false);

    // 请求的分页大小
    public int pageSize = 10;

    // 分页游标
    public String cursor = "";

    // 当前加载类型所属的分类id
    public String categoryId;

    // 排序规则
    public String sortOrder = "0";

    // 搜索关键字
    public String keyword = "";

    // 模板类型：0-到视频，1-背景，2-相框等
    public String templateType;

    public TemplateListViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadVideoTemplates() {
        // The trailing braces create an anonymous subclass of ApiCallback, whose generic type
        // arguments stay readable at runtime through getGenericSuperclass. The wrapped
        // SimpleCallBack receives the already unwrapped list rather than the QApiResult envelope.
        CommonApiService.getToVideoData(pageSize, cursor, categoryId, keyword,sortOrder, new ApiCallback<QApiResult<List<VideoTemplateEntity>>, List<VideoTemplateEntity>>(new SimpleCallBack<List<VideoTemplateEntity>>() {

            @Override
            public void onSuccess(List<VideoTemplateEntity> data) {
                QLog.logDebug(getTag(), "加载getToVideoTemplateData成功" + data);
                // A null payload leaves templateList untouched, so the previous list stays on
                // screen; an empty list is still posted.
                if (data!= null) { // 设置模板数据
                    templateList.postValue(data);
                }
                }


            @Override
            public void onError(ApiException e) {
                QLog.logError(getTag(), "加载getToVideoTemplateData失败" + e.getMessage());
                // postValue is used because the callback may run off the main thread; observers of
                // this LiveData receive the error instead of a list.
                getExceptionLiveData().postValue(e);
            }
        }) {});
    }

    /**
     * Dispatches on templateType by string equality, so a null type or one with no branch
     * (HAIR_STYLE, for example) sends no request. Both TYPE_FRAME ("2") and TYPE_FRAME_ALT ("5")
     * load the same frame list.
     */
    public void loadTemplates(){
        if (TYPE_VIDEO.equals(templateType)) {
            loadVideoTemplates();
        } else if (TYPE_BACKGROUND.equals(templateType)) {
            loadBackgrounds();
        } else if (TYPE_FRAME_ALT.equals(templateType) || TYPE_FRAME.equals(templateType)) {
            loadFrames();
        } else if (TYPE_GREETING.equals(templateType)) {
            loadGreetings();
        }

    }

    /**
     * Same request and result flow as loadVideoTemplates, for greeting entities.
     */
    public void loadGreetings() {
        CommonApiService.getGreentingData(pageSize,cursor,categoryId,keyword,sortOrder, new ApiCallback<QApiResult<List<GreetingEntity>>, List<GreetingEntity>>(new SimpleCallBack<List<GreetingEntity>>() {
            @Override
            public void onSuccess(List<GreetingEntity> data) {
                QLog.logDebug(getTag(), "加载getGreetingList成功" + data);
                if (data!= null) {
                    // 设置模板数据

                    templateList.postValue(data);

                }

            }

            @Override
            public void onError(ApiException e) {
                QLog.logError(getTag(), "加载getGreetingList失败" + e.getMessage());
                getExceptionLiveData().postValue(e);
            }
        }) {});

    }

    /**
     * Same request and result flow as loadVideoTemplates, for background entities.
     */
    public void loadBackgrounds() {
        CommonApiService.getAddBackgroundData(pageSize, cursor, categoryId, keyword,sortOrder, new ApiCallback<QApiResult<List<BackgroundTemplateEntity>>, List<BackgroundTemplateEntity>>(new SimpleCallBack<List<BackgroundTemplateEntity>>() {
            @Override
            public void onSuccess(List<BackgroundTemplateEntity> data) {
                QLog.logDebug(getTag(), "加载getBackgroundData成功" + data);

                if (data != null) {
                    // 设置模板数据
                    templateList.postValue(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.logError(getTag(), "加载getBackgroundData失败" + e.getMessage());
                getExceptionLiveData().postValue(e);
            }
        }) {});
    }

    /**
     * Same request and result flow as loadVideoTemplates, for frame entities; shared by both frame
     * type constants.
     */
    public void loadFrames() {
        CommonApiService.getFrameList(pageSize, cursor, categoryId, keyword,sortOrder, new ApiCallback<QApiResult<List<FrameTemplateEntity>>, List<FrameTemplateEntity>>(new SimpleCallBack<List<FrameTemplateEntity>>() {
            @Override
            public void onSuccess(List<FrameTemplateEntity> data) {

                QLog.logDebug(getTag(), "加载getFrameList成功" + data);
                if (data!=null){
                    // 设置模板数据

                    templateList.postValue(data);

                }

            }

            @Override
            public void onError(ApiException e) {
                QLog.logError(getTag(), "加载getFrameList失败" + e.getMessage());
                getExceptionLiveData().postValue(e);
            }
        }) {});

    }

}
