/*
 * Settings page built on BaseSettingFragment. It supplies the icon and title array resources for
 * the rows and decides, from each row's title and a value string, whether to hide that row. Row
 * taps go to the main activity, a browser page or the user-info screen. onViewCreated styles the
 * toolbar and rows from resources, then signals loading on the fragment's SettingItemViewModel.
 */
package com.pririren.photo.pro.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pririren.photo.pro.R;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.ui.setting.BaseSettingFragment;
import com.pridelor.libbase.ui.setting.SettingItemViewModel;
import com.pridelor.libbase.utils.DensityUtils;

public class MySettingFragment extends BaseSettingFragment {

    private static final String TAG = MySettingFragment.class.getSimpleName();

    @Override
    public int getIconArrayResId() {
        return R.array.array_my_setting_icon;
    }

    @Override
    public int getTitleArrayResId() {
        return R.array.array_my_setting_title;
    }

    @Override
    public void goMainActivity() {
        startActivity(new Intent(mActivity, MainActivity.class));
    }

    @Override
    public void goWebActivity(String title) {
        Intent intent = new Intent(mActivity, BrowserActivity.class);
        // Titles are matched against localized string resources, so editing a string changes the
        // routing. This first check stands alone. The if/else-if pair after it opens either the
        // app-description URL or showUserInfoFragment, and a title matching none of them starts
        // nothing.
        if (getResources().getString(R.string.my_user_info_title).equals(title)) {
            intent.setData(Uri.parse(BrowserActivity.FACE_PERMISSION_INFO_URL));
            startActivity(intent);
        }
        if (getResources().getString(R.string.my_app_work_recommend).equals(title)) {
            intent.setData(Uri.parse(BrowserActivity.APP_DESCRIBE_URL));
            startActivity(intent);
        } else if (getResources().getString(R.string.user_info_title).equals(title)) {
            nav().navigate(R.id.showUserInfoFragment);
        }
    }

    @Override
    public boolean isHideItem(String title, String value) {
        // Both web-page rows are hidden when the value contains "galriza" or is exactly
        // "default". For example, title my_app_work_recommend with value "galriza_v2" returns
        // true.
        if (mActivity.getString(R.string.my_user_info_title).equals(title) && (value.contains("galriza") || "default".equals(value))) {
            return true;
        }

        if (mActivity.getString(R.string.my_app_work_recommend).equals(title) && (value.contains("galriza") || "default".equals(value))) {
            return true;
        }

        // The user-info row shows only when the value is not "default", does not contain "login",
        // and a user is logged in. With value "release" and no logged-in user, the last line
        // returns true.
        if (mActivity.getString(R.string.user_info_title).equals(title)) {
            if ("default".equals(value)) {
                return true;
            }
            if (value.contains("login")) {
                return true;
            }
            return !UserInfoManager.getInstance().isLogin();
        }

        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 1. Toolbar
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.mine_set_fragment_toolbar_back_icon, null));
        setToolbarBackground(mActivity.getResources().getColor(R.color.mine_set_fragment_background));
        setToolbarDividerColor(mActivity.getResources().getColor(R.color.mine_set_fragment_toolbar_bottom_line_color));
        setToolbarTitleTextColor(mActivity.getResources().getColor(R.color.mine_set_fragment_toolbar_title_text_color));
        // The integer 0 equals View.VISIBLE, so a resource value of 0 shows the divider and any
        // other value hides it.
        if (mActivity.getResources().getInteger(R.integer.mine_set_fragment_toolbar_bottom_line_visible) == 0) {
            setToolbarDividerVisible();
        } else {
            setToolbarDividerGone();
        }


        // 2. Item
        setItemIconVisible(mActivity.getResources().getInteger(R.integer.view_gone));
        setItemPadding(DensityUtils.dp2px(mActivity, 20.0F));
        setItemLineVisible(mActivity.getResources().getInteger(R.integer.view_visible));
        setItemTitleTextSize(DensityUtils.sp2px(mActivity, 16.0F));

        // postValue queues the true value to the main thread, so itemsLoading observers get it
        // after this method returns. A null ViewModel skips the signal.
        SettingItemViewModel itemViewModel = getFragmentViewModel(this, SettingItemViewModel.class);
        if (itemViewModel != null) {
            itemViewModel.itemsLoading.postValue(true);
        }
    }

    @Override
    public String getChinesePageName() {
        return "设置页面";
    }
}
