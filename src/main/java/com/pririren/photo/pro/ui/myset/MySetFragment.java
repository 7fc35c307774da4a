/*
 * Settings screen variant that always hides the join-QQ row and reports no toolbar; every other
 * row stays visible.
 */
package com.pririren.photo.pro.ui.myset;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.setting.SettingFragment;

public class MySetFragment extends SettingFragment {
    @Override
    public boolean isHideItem(String title, String value) {
        if (mActivity.getString(R.string.my_join_qq).equals(title)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }
}
