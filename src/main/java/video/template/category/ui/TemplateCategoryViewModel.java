/*
 * Loads categories for templateType and turns them into an ordered map of tab title to
 * TemplateListFragment, posted to categoryTabs for the tab fragment. When defaultEntity is set,
 * its category id picks the tab selected at start. Errors go to the inherited exception LiveData.
 */
package video.template.category.ui;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pridelor.libvideo.http.CommonApiService;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;

import java.util.LinkedHashMap;
import java.util.List;

import app.base.activity.BaseFragment;

import app.video.edit.ui.template.list.TemplateListFragment;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class TemplateCategoryViewModel extends CategoryTabViewModel{
    /**
     * TemplateCategoryFragment sets both public fields from its arguments before loadCategories
     * runs.
     */
    public BaseCommonTemplateEntity defaultEntity;

    private static final String TAG = "y3y";
    public String templateType;

    public static String getTag() {
        return TAG;
    }

    public TemplateCategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCategories() {
        CommonApiService.getFrameCategory(templateType,new ApiCallback<QApiResult<List<FrameCategoryEntity>>, List<FrameCategoryEntity>>(new SimpleCallBack<List<FrameCategoryEntity>>() {
            @Override
            public void onError(ApiException apiException) {
                Log.d(getTag(), "加载getCategory失败"+apiException.getMessage());
                getExceptionLiveData().postValue(apiException);
            }

            @Override
            public void onSuccess(List<FrameCategoryEntity>  data) {
                Log.d(getTag(), "加载getCategory成功"+data);
                if (data != null){
                    LinkedHashMap<String, BaseFragment> tabMap = new LinkedHashMap<>();
                    // Titles are map keys, so a repeated title replaces the earlier fragment but
                    // keeps the earlier tab position.
                    for (FrameCategoryEntity category : data) {
                        tabMap.put(category.getTitle(), TemplateListFragment.newInstance(category.getId(),templateType,defaultEntity));
                    }
                    if (defaultEntity != null){
                        FrameCategoryEntity frameCategoryEntity = new FrameCategoryEntity();
                        frameCategoryEntity.setId(defaultEntity.getCategoryId());
                        // indexOf uses FrameCategoryEntity.equals. For example, with data ids [3,
                        // 7] and a default category id of 7, index is 1 and the second tab is
                        // selected.
                        int index = data.indexOf(frameCategoryEntity);
                        if (index != -1){
                            selectedIndex = index;
                        }
                    }
                    // selectedIndex is written before the post, so setupPager reads the updated
                    // index when the observer fires.
                    categoryTabs.postValue(tabMap);
                }
            }
        }) {
        });
    }
}
