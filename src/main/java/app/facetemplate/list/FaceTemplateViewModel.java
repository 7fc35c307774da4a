/*
 * Loads one page of face templates for a category through GalriZaApi.listSources, using
 * pageSize, the pageId cursor, keyword and sortKey. It publishes the outcome through LiveData that
 * FaceTemplateFragment observes. The fragment owns the paging state: it resets pageId and pageSize
 * before a refresh and advances pageId after each page, so loadTemplates only reads these fields.
 * A success posts the page, while a failure posts loadMoreFailed true followed by a null page.
 */
package app.facetemplate.list;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.galriza.R;
import com.pridelor.galriza.http.entity.GalriZaTemplateEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.List;

import qcom.common.QApiResult;

import app.galriza.config.api.GalriZaApi;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * 人脸素材列表
 */
public class FaceTemplateViewModel extends AndroidViewModel {
    private static final String TAG = "ppy3C";
    public String categoryId;
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> loadMoreFailed = new MutableLiveData<>();
    public MutableLiveData<List<GalriZaTemplateEntity>> templates = new MutableLiveData<>();
    /**
     * 页面大小
     */
    public int pageSize = 10;
    /**
     * 页面ID
     */
    public String pageId = "";
    /**
     * Sent unchanged with every request; loadTemplates never modifies sortKey or keyword.
     */
    public String sortKey = "0";
    public String keyword = "";

    public FaceTemplateViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Returns null before any load, and again once the fragment has consumed the last posted page.
     */
    public List<GalriZaTemplateEntity> getTemplates() {
        return templates.getValue();
    }

    public void loadTemplates() {
        GalriZaApi.listSources(pageSize, pageId, categoryId, keyword, sortKey, new ApiCallback<QApiResult<List<GalriZaTemplateEntity>>, List<GalriZaTemplateEntity>>(new SimpleCallBack<List<GalriZaTemplateEntity>>() {
            @Override
            public void onSuccess(List<GalriZaTemplateEntity> result) {
                QLog.logDebug(TAG, "加载getFrameList成功" + result.toString());
                // LiveData.setValue requires the main thread, so this callback must be delivered
                // there.
                templates.setValue(result);
                loading.setValue(Boolean.FALSE);

            }

            @Override
            public void onError(ApiException exception) {
                QLog.logError(TAG, "加载getFrameList失败" + exception.getMessage());
                ToastUtils.postShort(getApplication(), getApplication().getString(R.string.load_data_error));
                if (TextUtils.isEmpty(pageId)) {
                    loading.setValue(Boolean.FALSE);
                }
                loadMoreFailed.setValue(Boolean.TRUE);
                // Posting null after loadMoreFailed lets the fragment first mark load-more as
                // failed, then stop the refresh spinner without touching the list.
                templates.setValue(null);
            }

        }) {
        }
        );
    }
}
