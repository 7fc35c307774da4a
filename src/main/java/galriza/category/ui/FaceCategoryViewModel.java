/*
 * Fetches the face-fusion template categories for source category "9" as soon as the model is
 * created, and publishes them through LiveData for the category screen. loadCategories sends the
 * request through GalriZaApi. On a non-empty result it turns off isLoading, rebuilds
 * categoryTitles from each entry's title in order, and then posts the list, so observers of
 * templateCategories find titles that already match it. loadingText starts as the face-time
 * string; a failed request turns off isLoading and sets hasError, which a later successful load
 * clears, while later loadingText values are set from outside.
 */
package galriza.category.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.galriza.R;
import com.pridelor.galriza.http.entity.TemplateCategoryEntity;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

import app.galriza.config.api.GalriZaApi;
import app.facetemplate.list.FaceTemplateViewModel;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class FaceCategoryViewModel extends AndroidViewModel {

    private static final String TAG = FaceTemplateViewModel.class.getSimpleName();

    public MutableLiveData<List<TemplateCategoryEntity>> templateCategories = new MutableLiveData<>();
    // 默认初始化为加载中状态（true）
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(true);
    /**
     * Passed unchanged as the category argument of every loadCategories request.
     */
    public String sourceCategory = "9";
    public final List<String> categoryTitles = new ArrayList<>();
    public MutableLiveData<String> loadingText = new MutableLiveData<>();

    public MutableLiveData<Boolean> hasError = new MutableLiveData<>(false);


    public FaceCategoryViewModel(@NonNull Application application) {
        super(application);
        loadingText.setValue(getApplication().getString(R.string.text_face_time));
        loadCategories();
    }

    /**
     * Can be called again, for example by the screen's retry button; each successful call replaces
     * both the titles and the list.
     */
    public void loadCategories() {
        GalriZaApi.getSourceCategory(sourceCategory, new ApiCallback<QApiResult<List<TemplateCategoryEntity>>, List<TemplateCategoryEntity>>(new SimpleCallBack<List<TemplateCategoryEntity>>() {
            @Override
            public void onSuccess(List<TemplateCategoryEntity> templates) {
                QLog.logDebug(TAG, "加载getCategoryData成功" + templates.toString());
                // An empty result changes nothing, so isLoading stays true and the previous titles
                // and list remain; a failure ends the loading and sets hasError.
                if (!templates.isEmpty()) {
                    isLoading.setValue(false);
                    hasError.setValue(false);
                    // Titles are rebuilt before setValue so that observers see titles aligned by
                    // index with the new list.
                    categoryTitles.clear();
                    for (TemplateCategoryEntity templateCategoryEntity : templates) {
                        categoryTitles.add(templateCategoryEntity.getTitle());
                    }
                    templateCategories.setValue(templates);
                }
            }

            @Override
            public void onError(ApiException apiException) {
                QLog.logDebug(TAG, "加载getCategoryData失败" + apiException.getMessage());
                isLoading.setValue(false);
                hasError.setValue(true);
            }
        }) {
        });
    }
}
