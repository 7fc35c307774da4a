/*
 * Specializes the shared template category screen. It builds its own arguments Bundle, always
 * shows the VIP banner, and supplies a toolbar menu whose two handled items join a QQ group or
 * open the mine screen. It also shows or hides the join-QQ item from app config: once the view is
 * created the item is hidden first, then updated each time appConfigLiveData emits, based on the
 * config's hides-switch string.
 */
package app.template.category.navigation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pririren.photo.pro.R;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libvideo.ui.common.category.CommonTemplateCategoryFragment;

import app.common.QqGroupHelper;

public class TemplateCategoryFragment extends CommonTemplateCategoryFragment {
    /**
     * showSearch is stored under the key show_arrow, so code that reads these arguments has to use
     * that key and not a search key.
     */
    public static TemplateCategoryFragment newInstance(String typeTemplate, boolean showSearch, String styleTemplate) {
        Bundle bundle = new Bundle();
        TemplateCategoryFragment fragment = new TemplateCategoryFragment();

        bundle.putString("typeTemplate",typeTemplate);
        bundle.putString("styleTemplate",styleTemplate);
        bundle.putBoolean("show_arrow",showSearch);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void addVipEntrance(ViewGroup parent) {
        // A new banner is built on every call and is not kept in a field, so nothing here removes
        // it later.
        VipEntryBanner vipEntryBanner = new VipEntryBanner();
        vipEntryBanner.showBanner(parent);
    }

    // 显示VIP入口
    @Override
    public boolean isShowVipEntrance() {
        return true;
    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.toolbar_menu;
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem menuItem) {
        // Item ids other than these two are ignored.
        if(menuItem.getItemId() == R.id.item_join_qq){
            QqGroupHelper.joinGroup(mActivity, mActivity.getResources().getString(R.string.join_qq_link));
        } else if(menuItem.getItemId() == R.id.item_setting){
            nav().navigate(R.id.showMineFragment);
        }
    }

    public static void applyHidesSwitch(TemplateCategoryFragment templateFragment, String splashAdStrategy) {
        templateFragment.updateJoinQqVisibility(splashAdStrategy);
    }

    private void observeHidesSwitch() {
        // Hides the item straight away, so it stays hidden until the first config arrives.
        updateJoinQqVisibility(null);
        // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed
        // and a new one is added on each onViewCreated.
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                String splashAdStrategy = appConfigEntity.getHidesSwitch();

                TemplateCategoryFragment.applyHidesSwitch(TemplateCategoryFragment.this,splashAdStrategy);
            }
        });
    }

    // 根据配置的隐藏开关显示或隐藏“加入QQ群”菜单项：包含 "addGroup" 时隐藏
    private void updateJoinQqVisibility(String splashAdStrategy) {
        View joinQqItem = mToolbar.findViewById(R.id.item_join_qq);

        if(mToolbar == null || joinQqItem == null){
            return; // 如果View未初始化，直接返回
        }

        if (splashAdStrategy == null) {
            // 默认隐藏
            joinQqItem.setVisibility(View.GONE);
            return;
        }

        // Example: null gives GONE, an empty string gives VISIBLE, "splash,addGroup" gives GONE
        // and "splash" gives VISIBLE; the match is a case-sensitive substring test.
        if (TextUtils.isEmpty(splashAdStrategy)) {
            joinQqItem.setVisibility(View.VISIBLE);
        } else {
            if (splashAdStrategy.contains("addGroup")) {
                joinQqItem.setVisibility(View.GONE);
            } else {
                joinQqItem.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeHidesSwitch();
    }
}
