/*
 * Loads the frame categories for templateType and turns each one into a TemplateEditFragment page
 * keyed by its title, then publishes the ordered map through categoriesLiveData. If defaultEntity
 * is set, the index of the entry matching its category id becomes selectedIndex. Failures go to
 * the inherited error LiveData.
 */
package app.category.ui;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pridelor.template.http.CommonApiService;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.base.activity.BaseFragment;
import app.home.template.ui.TemplateEditFragment;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class TemplateCategoryViewModel extends CategoryViewModel {
    /**
     * Must be set before loadCategories; it is sent with the request and passed to every page.
     */
    public String templateType;
    public BaseCommonTemplateEntity defaultEntity;
    public static String getTag(){
        return TAG;
    }
    private final static String TAG="RyRCC";
    public TemplateCategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCategories() {
        CommonApiService.getFrameCategory(templateType, new ApiCallback<QApiResult<List<FrameCategoryEntity>>, List<FrameCategoryEntity>>(new SimpleCallBack<List<FrameCategoryEntity>>() {
            @Override
            public void onSuccess(List<FrameCategoryEntity> frameCategoryEntities) {
                Log.d(getTag(), "加载getCategory成功" + frameCategoryEntities);
                // A null list posts nothing, neither categories nor an error.
                if(frameCategoryEntities!=null){
                    LinkedHashMap<String, BaseFragment> category = new LinkedHashMap<>();
                    for (FrameCategoryEntity entity : frameCategoryEntities) {
                        String title = entity.getTitle();
                        String id = entity.getId();
                        // A duplicate title overwrites the earlier page but keeps that page's
                        // original position, so two entries with the same title give one tab.
                        category.put(title, TemplateEditFragment.newInstance(id, templateType,defaultEntity));
                    }
                    if(defaultEntity!=null){
                        // indexOf compares with equals, so this probe, which holds only the id,
                        // finds an entry only if FrameCategoryEntity's equals matches on the id.
                        // In that case, with ids x, y and z and a default in category z,
                        // selectedIndex becomes the tab index of z's title, 2 when the titles are
                        // distinct. When nothing matches, the previous index stays.
                        FrameCategoryEntity find=new FrameCategoryEntity();
                        find.setId(defaultEntity.getCategoryId());
                        int pos=frameCategoryEntities.indexOf(find);
                        if(pos!=-1){
                            selectedIndex=new ArrayList<>(category.keySet()).indexOf(frameCategoryEntities.get(pos).getTitle());
                        }
                    }
                    // selectedIndex is set before posting, so setupViewPager in the fragment sees
                    // it when the map arrives; postValue lets this callback run off the main
                    // thread.
                    categoriesLiveData.postValue(category);
                }
            }

            @Override
            public void onError(ApiException apiException) {
                Log.d(getTag(), "加载getCategory失败" + apiException.getMessage());
                // CategoryFragment observes this LiveData to show its retry view.
                getErrorLiveData().postValue(apiException);
            }
        }){});
    }
}
