/*
 * Shows a settings-style list of about rows, whose labels come from AboutViewModel.entries, and
 * routes taps on them to web pages, an ad-settings screen or the ICP record lookup. The fragment
 * observes the shared app config, copies its ICP code and hide switch into fields, and asks the
 * view model to rebuild the list with the ICP row once a code is known. The inner AboutAdapter
 * reads those same fields at bind time to decide each row's visibility and value text, so rows
 * bound before the config arrives show the defaults. Every branch keys on the row's display text,
 * compared against string resources.
 */
package com.pridelor.libbase.appbase.ui.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.databinding.ItemAboutBinding;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.recyclerview.SingleLayoutBindingAdapter;
import com.pridelor.libbase.utils.AppInfoUtils;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.Objects;

import app.base.activity.BaseApplication;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;

public class AboutFragment extends BaseFragment {
    private AboutViewModel viewModel;
    /**
     * Both are null until the first non-null app config arrives; after that hidesSwitch is never
     * null, because the observer turns null into an empty string.
     */
    private String icpCode, hidesSwitch;

    /**
     * Static and public, so a change here affects every AboutFragment instance and every later
     * bind; isVisibleItem hides a row when the hide switch contains this text.
     */
    public static String hideKeyword = "galriza";

    @Override
    public boolean isAddStatusBarPadding() {
        return true;
    }

    @Override
    public String getChinesePageName() {
        return "关于页面";
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(AboutViewModel.class);
    }

    @Override
    public void onResume() {
        // The status bar style is reapplied on every resume rather than once, so it is set again
        // whenever this screen returns to the foreground, for example after the browser activity
        // closes.
        super.onResume();

        // 是否显示暗色状态栏
        if (mActivity.getResources().getBoolean(R.bool.about_fragment_status_bar_dark)) {
            setStatusBarDarkTrue();
        } else {
            setStatusBarDarkFalse();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(R.string.text_about);

        // toolbar返回按钮图标
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(
                getResources(), R.drawable.about_fragment_toolbar_back_icon, null));

        // toolbar背景色
        setToolbarBackground(mActivity.getResources().getColor(R.color.about_fragment_background));

        // toolbar底部分割线
        setToolbarDividerColor(mActivity.getResources().getColor(R.color.about_fragment_toolbar_bottom_line_color));

        // toolbar标题文字颜色
        setToolbarTitleTextColor(mActivity.getResources().getColor(R.color.about_fragment_toolbar_title_text_color));

        // toolbar底部分割线是否可见
        if (mActivity.getResources().getInteger(R.integer.about_fragment_toolbar_bottom_line_visible) == 0) {
            setToolbarDividerVisible();
        } else {
            setToolbarDividerGone();
        }

        initObserver();

    }

    private void initObserver() {

        // A locally configured ICP code adds the ICP row straight away, before any remote config;
        // icpCode is still null then, so the row shows no value and a tap copies an empty string
        // until the config fills it.
        if (!TextUtils.isEmpty(getResources().getString(R.string.app_icpcode))) {
            viewModel.loadEntries(true);
        }
        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed and
        // added again in the next onViewCreated. A null config is ignored entirely. Nothing here
        // calls loadEntries(false), so a blank remote code never removes an ICP row already added
        // from the local resource.
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                if (appConfigEntity != null) {
                    icpCode = appConfigEntity.getIcpCode();
                    hidesSwitch = appConfigEntity.getHidesSwitch();
                    // With a missing switch the value becomes an empty string, which contains no
                    // keyword, so the info and app-intro rows go from hidden (null) to shown on
                    // the next bind.
                    if (hidesSwitch == null) hidesSwitch = "";

                    if (!TextUtils.isEmpty(icpCode)) {
                        viewModel.loadEntries(true);
                    }

                    // Posted for every non-null config, even when the ICP code is empty.
                    viewModel.configLoaded.postValue(true);
                }
            }
        });
    }

    /**
     * Always false here, so every tap reaches onSettingItemClick; bindItem checks it first, which
     * lets a subclass override it to ignore taps on chosen rows.
     */
    public boolean isItemClickBlocked(String itemText) {
        return false;
    }

    /**
     * Labels are matched in order and the first equal resource wins, so two resources with the
     * same text both route to the earlier branch; text with no match, such as the current-version
     * row, does nothing.
     */
    public void onSettingItemClick(String settingItemText) {
        //软件协议
        if (mActivity.getResources().getString(R.string.about_fragment_text_setting_private)
                .equals(settingItemText)) {
            openPrivacyPolicy();
        }
        //服务协议
        else if (mActivity.getResources().getString(R.string.about_fragment_text_setting_terms_of_service)
                .equals(settingItemText)) {

            openTermsOfService();
        }
        //个人信息收集清单
        else if (mActivity.getResources().getString(R.string.about_fragment_text_personal_information)
                .equals(settingItemText)) {
            openPersonalInfo();
        }
        //第三方信息共享
        else if (mActivity.getResources().getString(R.string.about_fragment_text_tripartite_information)
                .equals(settingItemText)) {
            openThirdPartyInfo();
        }
        //系统权限说明
        else if (mActivity.getResources().getString(R.string.about_fragment_text_permissionInfo)
                .equals(settingItemText)) {
            openPermissionInfo();
        }
        //开发者页面
        else if (mActivity.getResources().getString(R.string.about_fragment_text_developer)
                .equals(settingItemText)) {
            openDeveloperInfo();
        }
        //个性化广告设置
        else if (mActivity.getResources().getString(R.string.about_fragment_text_individuality_setting_title)
                .equals(settingItemText)) {
            openIndividualitySettings();
        } else if (mActivity.getResources().getString(R.string.about_fragment_text_info_title)
                .equals(settingItemText)) {
            openBrowserUrl(BrowserActivity.FACE_PERMISSION_INFO_URL);
        }//应用介绍
        else if (mActivity.getResources().getString(R.string.about_fragment_text_app_work_recommend)
                .equals(settingItemText)) {
            openBrowserUrl(BrowserActivity.APP_DESCRIBE_URL);
        }//备案号
        else if (mActivity.getResources().getString(R.string.about_fragment_text_icp)
                .equals(settingItemText)) {
            copyIcpAndOpenRecord();
        }
    }

    /**
     * The clipboard copy and toast happen before the view intent, so the code is already copied
     * when the record lookup page opens in whichever app handles the link.
     */
    private void copyIcpAndOpenRecord() {
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("ICP", icpCode != null ? icpCode : "");
        cm.setPrimaryClip(mClipData);
        ToastUtils.showShort(mActivity, getResources().getString(R.string.copy_icp));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://beian.miit.gov.cn/#/Integrated/recordQuery"));
        startActivity(intent);
    }

    //打开开发者页面
    public void openDeveloperInfo() {
        openBrowserUrl(BrowserActivity.DEVELOPER_KEY);
    }

    //打开个人信息收集清单
    public void openPersonalInfo() {
        openBrowserUrl(BrowserActivity.PERSONAL_INFO_URL);
    }

    //打开权限信息页面
    public void openPermissionInfo() {
        openBrowserUrl(BrowserActivity.PERMISSION_INFO_URL);
    }

    //打开第三方信息页面
    public void openThirdPartyInfo() {
        openBrowserUrl(BrowserActivity.TRIPARTITE_INFO_URL);
    }

    //打开软件协议界面
    public void openPrivacyPolicy() {
        openBrowserUrl(BrowserActivity.LICENSE_URL);
    }

    //打开与服务协议界面
    public void openTermsOfService() {
        openBrowserUrl(BrowserActivity.PRIVACY_URL);
    }

    //打开个性化广告设置界面
    public void openIndividualitySettings() {
        // Unlike the other rows, this one stays inside the app's navigation graph instead of
        // launching BrowserActivity.
        nav().navigate(R.id.showIndividualityAdSettingFragment);
    }


    //打开webView浏览器
    private void openBrowserUrl(String url) {
        // Every web-backed row funnels through here with a BrowserActivity key or URL constant.
        BrowserActivity.launchUrl(url, mActivity);
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // A new adapter is made on each call. viewModel is read here, so this relies on
        // initViewModel having already set it; otherwise null is bound under BR.vm.
        final AboutAdapter adapter = new AboutAdapter(mActivity, R.layout.item_about);
        return new ViewModelItem(R.layout.about_fragment, BR.vm, viewModel)
                .putExtra(BR.adapter, adapter);
    }

    /**
     * Inner, not static: bindItem reads the fragment's current icpCode, hidesSwitch and mActivity
     * on each bind, so rows bound later see newer config values.
     */
    public class AboutAdapter extends SingleLayoutBindingAdapter<String, ItemAboutBinding> {

        public AboutAdapter(Context context, int layoutId) {
            // Rows are identified only by their label text, so two equal labels count as the same
            // item, and a list rebuilt with the same labels yields no item changes for DiffUtil.
            super(context, layoutId, new DiffUtil.ItemCallback<String>() {
                @Override
                public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    if (oldItem == null || newItem == null) {
                        return false;
                    } else {
                        return oldItem.equals(newItem);
                    }
                }

                @Override
                public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                    if (oldItem == null || newItem == null) {
                        return false;
                    } else {
                        return Objects.equals(oldItem, newItem);
                    }
                }
            });
        }

        @Override
        public void bindItem(ItemAboutBinding binding,
                             final String item, RecyclerView.ViewHolder holder) {
            // isVisibleItem returns true to hide, so true maps to GONE. Example: the item is the
            // app-intro label and hidesSwitch is "a,galriza"; the keyword is found, true comes
            // back and the row is GONE. With hidesSwitch "" it stays VISIBLE.
            int visible = isVisibleItem(item, hidesSwitch) ? View.GONE : View.VISIBLE;
            binding.container.setVisibility(visible);

            //文字标题
            binding.titleText.setText(item);

            //当前版本
            boolean isCurrentVersion = mActivity.getResources()
                    .getString(R.string.about_fragment_text_current_version).equals(item);

            //文字值
            binding.valueText.setVisibility(isCurrentVersion ? View.VISIBLE : View.GONE);

            //向右箭头
            binding.arrowIcon.setVisibility(isCurrentVersion ? View.GONE : View.VISIBLE);


            // The ICP row overrides the defaults set above: although it is not the version row,
            // its value is shown and its arrow hidden, with a fixed value color; every other row
            // gets the configurable right-text color.
            if (item.equals(mActivity.getResources().getString(R.string.about_fragment_text_icp))) {
                //如果是备案号 则显示配置中的备案号
                binding.valueText.setText(icpCode);
                binding.valueText.setVisibility(View.VISIBLE);
                binding.arrowIcon.setVisibility(View.GONE);
                binding.valueText.setTextColor(ContextCompat.getColor(mActivity, R.color.color_666666));
            } else {
                binding.valueText.setTextColor(ContextCompat.getColor(mActivity,
                        R.color.about_fragment_item_right_text_color));
            }


            // The channel is appended unless the version name already contains it. Example:
            // version "1.2.0" with channel "abc" shows "1.2.0_abc", while version "1.2.0_abc" is
            // shown unchanged; an empty channel is always contained, so the bare version shows.
            if (isCurrentVersion) {
                String version = AppInfoUtils.getVersionName(mActivity);
                String appChannel = ((BaseApplication) mActivity
                        .getApplicationContext()).getChannel();
                if (version.contains(appChannel)) {
                    binding.valueText.setText(version);
                } else {
                    binding.valueText.setText(String.format("%s_%s", version, appChannel));
                }
            }

            // A fresh listener is set on every bind, replacing the one from the view's previous
            // item, so a recycled row always reports its current label.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isItemClickBlocked(item)) {
                        return;
                    }
                    onSettingItemClick(item);
                }
            });
        }
    }

    // 返回 true 时隐藏该条目
    public boolean isVisibleItem(String item, String value) {
        //个人信息功能介绍
        if (mActivity.getResources().getString(R.string.about_fragment_text_info_title)
                .equals(item) || mActivity.getResources().getString(R.string.about_fragment_text_app_work_recommend).equals(item)) {
            // Only the info and app-intro rows can be hidden. A null value, which is the case
            // before any config arrives, hides them; otherwise they are hidden exactly when the
            // value contains hideKeyword.
            if (value == null) {
                return true;
            } else if (!value.contains(hideKeyword)) {
                return false;
            } else {
                return true;
            }
        }
        // All other rows are always shown, whatever the hide switch holds.
        return false;
    }
}
