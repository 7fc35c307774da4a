/*
 * The launcher: asks for the privacy agreement on first start, then shows the navigation graph
 * whose start is the main screen with its bottom tabs. UiStateViewModel is shared with the tab
 * pages, which select tabs through it.
 */
package com.pridelor.libbase.appbase.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.UiStateViewModel;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.databinding.MainActivityBinding;
import com.pridelor.libbase.appbase.ui.welcome.WelcomeFragmentDialog;

import app.base.activity.AppLocalConfig;
import app.base.activity.BaseActivity;

public class MainActivity extends BaseActivity {

    private MainActivityBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.qnet_appbase_activity_main);
        binding.setLifecycleOwner(this);
        // A cold start once the privacy consent is given opens the splash (and its ad) over the main screen.
        if (savedInstanceState == null && !AppLocalConfig.getInstance().isShowPrivacy()) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        // A screen that ends a job (save complete's finish) posts finishEvent: back to the main screen.
        getAppConfigViewModel().finishEvent.observe(this, finish -> {
            if (Boolean.TRUE.equals(finish)) {
                getAppConfigViewModel().finishEvent.setValue(false);
                Navigation.findNavController(this, R.id.nav_host_fragment).popBackStack(R.id.mainFragment, false);
            }
        });
    }

    /** First start: once the privacy agreement is accepted, the welcome guide is shown. */
    @Override
    public void onPrivacyAgreed() {
        super.onPrivacyAgreed();
        WelcomeFragmentDialog.newInstance3(R.array.welcome_background_colors, R.array.welcome_background_icons)
                .show(getSupportFragmentManager(), "WelcomeFragmentDialog");
    }

    @Override
    public boolean needsPrivacyPolicy() {
        return true;
    }

    public UiStateViewModel getUiStateViewModel() {
        return getViewModel(UiStateViewModel.class);
    }
}
