/*
 * Turns the categories returned for templateType into a title-to-fragment map with one
 * TemplateListFragment per category, then posts it along with the tab to open first. templateType
 * and defaultEntity must be set before loadCategories, and both are passed to every list fragment.
 */
package poster.template.category;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pridelor.poster.http.CommonApiService;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.base.activity.BaseFragment;
import app.poster.ui.edit.page.list.TemplateListFragment;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class TemplateCategoryViewModel extends CategoryTabViewModel {

    private static final String logTag = "y3y";

    public String templateType;
    public BaseCommonTemplateEntity defaultEntity;

    public TemplateCategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCategories() {
        CommonApiService.getFrameCategory(templateType, new ApiCallback<QApiResult<List<FrameCategoryEntity>>, List<FrameCategoryEntity>>(new SimpleCallBack<List<FrameCategoryEntity>>() {
            @Override
            public void onSuccess(List<FrameCategoryEntity> categories) {
                Log.d(logTag, "加载getCategory成功" + categories);
                if (categories != null) {
                    // LinkedHashMap keeps the server order for the tabs; a repeated title replaces
                    // the earlier fragment but keeps its position, so titles A, B, A give two
                    // tabs, with A holding the third category's fragment.
                    LinkedHashMap<String, BaseFragment> template = new LinkedHashMap<>();
                    for (FrameCategoryEntity category : categories) {
                        String title = category.getTitle();
                        String id = category.getId();
                        BaseFragment fragment = TemplateListFragment.newInstance(id, templateType, defaultEntity);
                        template.put(title, fragment);
                    }
                    if (defaultEntity != null) {
                        // A probe entity that carries only the default entity's category id is
                        // found with indexOf, which compares through FrameCategoryEntity.equals;
                        // its title's tab index becomes initialTabIndex; if there is no match,
                        // initialTabIndex is left unchanged.
                        FrameCategoryEntity selectedCategory = new FrameCategoryEntity();
                        selectedCategory.setId(defaultEntity.getCategoryId());
                        int index = categories.indexOf(selectedCategory);
                        if (index != -1) {
                            initialTabIndex = new ArrayList<>(template.keySet()).indexOf(categories.get(index).getTitle());
                        }

                    }
                    // postValue can be called off the main thread; observers receive the map on
                    // the main thread later.
                    categoriesLiveData.postValue(template);
                }
            }

            @Override
            public void onError(ApiException e) {
                Log.d(logTag, "加载getCategory失败" + e.getMessage());
                getErrorLiveData().postValue(e);
            }
        }) {
        });
    }
}
