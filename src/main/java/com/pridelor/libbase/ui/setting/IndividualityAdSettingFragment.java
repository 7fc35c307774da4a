/*
 * Fragment for the personalized-ad switch page. When the view is created it copies the stored
 * switch value into the view model, attaches the switch listener, sets the toolbar title and
 * colors, and reports an ad action. On each toggle the new value goes to the view model, is saved
 * in AppLocalConfig and is posted to the shared showPrivacyLiveData; switching off also reports an
 * AdSwitchException. viewModel stays null until initViewModel runs, and both getDataBindingConfig
 * and onViewCreated read it.
 */
package com.pridelor.libbase.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.R;
import com.pridelor.libbase.adprivacy.PrivacyReporter;
import com.pridelor.libbase.databinding.IndividualitySettingBinding;
import com.pridelor.libbase.error.AdSwitchException;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

import app.base.activity.AppLocalConfig;
import app.base.activity.BaseFragment;
import app.base.activity.MessageCodes;
import app.base.activity.ViewModelItem;

/**
 * 个性化广告开关页面Fragment
 */
public class IndividualityAdSettingFragment extends BaseFragment {


    /**
     * Null until onViewCreated casts the base class's binding; bindListeners relies on it being
     * set.
     */
    public IndividualitySettingBinding binding;

    private IndividualityAdViewModel viewModel;

    private void bindListeners() {
        // 设置开关监听器
        binding.adSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // CompoundButton fires this listener for programmatic setChecked calls as well as for
            // user taps.
            onSwitchChanged(buttonView, isChecked);
        });
    }

    /**
     * 开关状态改变回调
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the off direction is reported; switching on sends no report.
        if (!isChecked) {
            CrashReportUtil.reportException(new AdSwitchException("用户关闭了个性化广告"));
        }
        // setValue needs the main thread, which is where the switch listener runs.
        viewModel.adEnabled.setValue(isChecked);
        AppLocalConfig.getInstance().setIndividualityAdSwitch(isChecked);
        // 通知开关状态变化
        AppLocalConfig.getInstance();
        // showPrivacyLiveData is static, so every observer in the app sees this; postValue
        // delivers later on the main thread, and quick toggles may reach observers as only the
        // last value.
        AppLocalConfig.showPrivacyLiveData.postValue(isChecked);
    }



    public void setupToolbar() {
        setToolbarBackground(ContextCompat.getColor(mActivity, R.color.white));
        setToolbarTitleTextColor(ContextCompat.getColor(mActivity, R.color.color_ff1a1a1a));
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.individuality_setting_fragment,
                MessageCodes.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(IndividualityAdViewModel.class);
    }

    @Override
    public String getChinesePageName() {
        return "个性化设置页面";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume so the dark status bar is applied again whenever the page comes back to
        // the foreground.
        setStatusBarDarkTrue();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The binding must be fetched before bindListeners, and the stored value is put in the
        // view model before the listener is attached.
        binding = (IndividualitySettingBinding) getBinding();


        // 初始化开关状态
        viewModel.adEnabled.setValue(AppLocalConfig.getInstance().getIndividualityAdSwitch());

        // 设置事件监听器
        bindListeners();

        setToolbarTitle(getString(R.string.individuality_setting_title));

        setupToolbar();

        // Runs on every view creation, so going back to this page reports again.
        PrivacyReporter.getInstance().reportAdAction();
    }

}
