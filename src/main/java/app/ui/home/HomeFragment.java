/*
 * A home screen that extends the face category screen with a VIP banner, a toolbar menu and a
 * join-group entry controlled by app config. Once the view exists, the join entry is hidden, and
 * then the shared app config LiveData is observed. Each config value that arrives shows or hides
 * the entry again. A toolbar click either opens the group link from a string resource or navigates
 * to the settings destination.
 */
package app.ui.home;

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

import galriza.category.ui.FaceCategoryFragment;

import app.common.QqGroupHelper;

public class HomeFragment extends FaceCategoryFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public boolean isShowVipEntrance() {
        return true;
    }

    @Override
    public void addVipEntrance(ViewGroup viewGroup) {
        new VipEntryBanner().showBanner(viewGroup);
    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.toolbar_menu;
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        final int itemId = item.getItemId();
        // Item ids that match neither branch are ignored.
        if (itemId == R.id.item_join_qq) {
            QqGroupHelper.joinGroup(mActivity, mActivity.getResources().getString(R.string.join_qq_link));
        } else if (itemId == R.id.item_setting) {
            nav().navigate(R.id.showMineFragment);
        }

    }

    private void observeConfig() {
        // Hiding first keeps the entry out of sight until the first config value is delivered. The
        // observer is bound to the view lifecycle, so it stops when the view is destroyed.
        updateJoinQqVisibility(null);
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                String hidesSwitch = appConfigEntity.getHidesSwitch();
                updateJoinQqVisibility(hidesSwitch);
            }
        });
    }

    // The join-group menu entry is hidden until the config arrives, and when the switch lists "addGroup"
    private void updateJoinQqVisibility(String hidesSwitch) {
        final View menuItemView = mToolbar.findViewById(R.id.item_join_qq);
        if (mToolbar != null && menuItemView != null) {
            // An empty switch, or any switch without the text, shows the entry. The check uses
            // contains, so a substring match hides it: "x,addGroup" hides, "" shows and "other"
            // shows.
            if (hidesSwitch == null) {
                menuItemView.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(hidesSwitch)) {
                menuItemView.setVisibility(View.VISIBLE);
            } else if (hidesSwitch.contains("addGroup")) {
                menuItemView.setVisibility(View.GONE);
            } else {
                menuItemView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view registers its own observer, so a recreated view gets the current config
        // again.
        observeConfig();
    }
}
