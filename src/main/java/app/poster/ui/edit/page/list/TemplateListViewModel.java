/*
 * Loads one page of templates of a chosen kind from CommonApiService and publishes it through a
 * single shared LiveData. Callers first set typeTemplate and the request fields, then call
 * loadTemplates, which picks one of four loaders. Every loader sends the same five request values
 * and posts a non-null result into templateList. Failures go to the error LiveData inherited from
 * ErrorViewModel, so observers only need to watch those two streams.
 */
package app.poster.ui.edit.page.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.poster.http.CommonApiService;
import com.pridelor.libvideo.http.entity.BackgroundTemplateEntity;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.libvideo.http.entity.GreetingEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import java.util.List;

import app.ui.fragment.ErrorViewModel;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class TemplateListViewModel extends ErrorViewModel {
    /**
     * Shared output of all four loaders. The wildcard type lets video, greeting, background and
     * frame lists, and the hair-style items posted by the fragment, all land here.
     */
    public MutableLiveData<List<? extends BaseCommonTemplateEntity>> templateList = new MutableLiveData<>();
    /**
     * 是否加载中
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public boolean loaded;
    private boolean isEditing;

    //模版类型
    public static final String TYPE_VIDEO = "0";
    public static final String TYPE_BACKGROUND = "1";
    public static final String TYPE_FRAME = "2";
    public static final String TYPE_GREETING = "3";
    /**
     * Type "5" is routed to the same frame loader as TYPE_FRAME.
     */
    public static final String TYPE_FRAME_OTHER = "5";
    /**
     * loadTemplates has no branch for this type, so calling it with hairStyle fetches nothing. The
     * fragment fills templateList itself from EditorViewModel data instead.
     */
    public static final String TYPE_HAIR_STYLE = "hairStyle";
    /**
     * Selects the loader in loadTemplates. If it is null or an unknown value, no request is made.
     */
    public String typeTemplate;

    // 是否为搜索结果列表
    public MutableLiveData<Boolean> isSearch = new MutableLiveData<>(false);

    //请求参数
    public int pageSize = 10;
    /**
     * Sent to the server as given on every request. It defaults to empty strings, and sortType
     * defaults to "0".
     */
    public String keyword = "";
    /**
     * Also parsed as an integer index by the fragment when the type is hair style.
     */
    public String categoryId;
    public String languageCode = "";
    public String sortType = "0";

    private static final String TAG = "CR";

    public TemplateListViewModel(@NonNull Application application) {
        super(application);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Sends pageSize, keyword, categoryId, languageCode and sortType, in that order, to the video
     * endpoint.
     */
    public void loadVideoTemplates() {

        CommonApiService.getToVideoData(pageSize, keyword, categoryId, languageCode, sortType, new ApiCallback<QApiResult<List<VideoTemplateEntity>>, List<VideoTemplateEntity>>(new SimpleCallBack<List<VideoTemplateEntity>>() {
            @Override
            public void onSuccess(List<VideoTemplateEntity> data) {
                QLog.logDebug(TAG, "加载getToVideoTemplateData成功" + data);
                // A null payload is ignored, so the previously posted list stays visible.
                // postValue works from any thread, so it does not matter which thread the callback
                // runs on.
                if (data != null) {
                    templateList.postValue(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.logError(TAG, "加载ggetToVideoTemplateData失败" + e.getMessage());
                // Errors are only forwarded. The list is not cleared, and nothing retries the
                // request here.
                getErrorLiveData().postValue(e);

            }


        }) {
        });

    }

    /**
     * Example: typeTemplate "5" fails the video and background checks and matches the frame
     * branch, so loadFrames runs. The value "hairStyle" matches no branch and does nothing.
     */
    public void loadTemplates() {
        if (TYPE_VIDEO.equals(typeTemplate)) {
            loadVideoTemplates();
        } else if (TYPE_BACKGROUND.equals(typeTemplate)) {
            loadBackgrounds();
        } else if (TYPE_FRAME_OTHER.equals(typeTemplate) || TYPE_FRAME.equals(typeTemplate)) {
            loadFrames();
        } else if (TYPE_GREETING.equals(typeTemplate)) {
            loadGreetings();
        }

    }


    /**
     * Same flow as loadVideoTemplates, but it calls the greeting endpoint and produces
     * GreetingEntity items.
     */
    public void loadGreetings() {

        CommonApiService.getGreentingData(pageSize, keyword, categoryId, languageCode, sortType, new ApiCallback<QApiResult<List<GreetingEntity>>, List<GreetingEntity>>(new SimpleCallBack<List<GreetingEntity>>() {
            @Override
            public void onSuccess(List<GreetingEntity> data) {
                QLog.logDebug(TAG, "加载getGreetingList成功" + data);
                if (data != null) {
                    templateList.postValue(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.logError(TAG, "加载getGreetingList失败" + e.getMessage());
                getErrorLiveData().postValue(e);
            }


        }) {
        });
    }

    /**
     * Same flow, but it calls the background endpoint and produces BackgroundTemplateEntity items.
     */
    public void loadBackgrounds() {

        CommonApiService.getAddBackgroundData(pageSize, keyword, categoryId, languageCode, sortType, new ApiCallback<QApiResult<List<BackgroundTemplateEntity>>, List<BackgroundTemplateEntity>>(new SimpleCallBack<List<BackgroundTemplateEntity>>() {
            @Override
            public void onSuccess(List<BackgroundTemplateEntity> data) {
                QLog.logDebug(TAG, "加载getBackgroundData成功" + data);
                if (data != null) {
                    templateList.postValue(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.logError(TAG, "加载getBackgroundData失败" + e.getMessage());
                getErrorLiveData().postValue(e);
            }


        }) {
        });
    }

    /**
     * Serves both frame type codes, "2" and "5". The type code itself is not sent, so both receive
     * the same request.
     */
    public void loadFrames() {

        CommonApiService.getFrameList(pageSize, keyword, categoryId, languageCode, sortType, new ApiCallback<QApiResult<List<FrameTemplateEntity>>, List<FrameTemplateEntity>>(new SimpleCallBack<List<FrameTemplateEntity>>() {
            @Override
            public void onSuccess(List<FrameTemplateEntity> data) {
                QLog.logDebug(TAG, "加载getFrameList成功" + data);
                if (data != null) {
                    templateList.postValue(data);
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.logError(TAG, "加载getFrameList失败" + e.getMessage());
                getErrorLiveData().postValue(e);
            }


        }) {
        });
    }







}
