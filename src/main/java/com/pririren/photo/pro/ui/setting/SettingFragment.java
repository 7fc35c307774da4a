/*
 * Settings screen that routes item taps: the feedback item opens the in-app browser on a fixed
 * feedback address, while the settings and product items navigate inside the navigation graph.
 */
package com.pririren.photo.pro.ui.setting;

import android.content.Intent;
import android.net.Uri;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.product.ProductFragment;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.ui.setting.BaseSettingFragment;

public class SettingFragment extends BaseSettingFragment {

    public static SettingFragment newInstance() {

        return new SettingFragment();
    }

    @Override
    public void goMainActivity() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void goWebActivity(String url) {

        Intent intent = new Intent(mActivity, BrowserActivity.class);
        if (getResources().getString(R.string.my_feedback).equals(url)){
            intent.setData(Uri.parse(BrowserActivity.FEEDBACK_URL2));
            startActivity(intent);
        }else if (getResources().getString(R.string.my_item_title_set).equals(url)){
            nav().navigate(R.id.showMySettingFragment);
        }else if (getResources().getString(R.string.text_product).equals(url)){
            // The true flag goes through ProductFragment.createArguments, which defines what it
            // means.
            nav().navigate(R.id.showProductFragment,  ProductFragment.createArguments(true));
        }
    }

    @Override
    public String getChinesePageName() {
        return "设置页面";
    }

}
