/*
 * Extends the product screen with a toolbar menu holding a join-group item and a VIP entrance
 * banner. The item starts hidden and then follows the hides switch of each app config value from
 * the base view model. The item is shown when the switch is empty or lacks "addGroup" and hidden
 * when it contains it. Tapping the item opens the group link from resources.
 */
package app.ui.product.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.product.ProductFragment;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.VipEntryBanner;

import app.common.QqGroupHelper;

public class ProductQqFragment extends ProductFragment {


    public static ProductQqFragment newInstance() {
        return new ProductQqFragment();
    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.toolbar_menu;
    }

    @Override
    public boolean isShowVipEntrance() {
        return true;
    }

    @Override
    public void addVipEntrance(ViewGroup container) {
        new VipEntryBanner().showBanner(container);
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.item_join_qq) {
            QqGroupHelper.joinGroup(mActivity, mActivity.getResources().getString(R.string.join_qq_link));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeAppConfig();
    }

    /**
     * Hides the item before any config arrives, then updates it on every config change for as long
     * as the view lifecycle lasts.
     */
    private void observeAppConfig() {
        updateJoinQqVisibility(null);
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                String hidesSwitch = appConfigEntity.getHidesSwitch();
                applyHidesSwitch(ProductQqFragment.this, hidesSwitch);
            }
        });
    }

    /**
     * Static entry point that applies a hides switch to the given fragment's join-group item.
     */
    public static void applyHidesSwitch(ProductQqFragment productQqFragment, String hidesSwitch) {
        productQqFragment.updateJoinQqVisibility(hidesSwitch);
    }

    // The join-group entry stays hidden until the config arrives and is hidden when the switch contains "addGroup"
    private void updateJoinQqVisibility(String hidesSwitch) {
        View item = mToolbar.findViewById(R.id.item_join_qq);
        if (mToolbar != null && item != null) {
            // null means no config yet and hides the item; "" shows it; e.g. "addGroup,x" hides it
            // while "x" shows it.
            if (hidesSwitch == null) {
                item.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(hidesSwitch)) {
                item.setVisibility(View.VISIBLE);
            } else {
                if (hidesSwitch.contains("addGroup")) {
                    item.setVisibility(View.GONE);
                } else {
                    item.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
