/*
 * Safety-center page built on BaseFragment. initViewModel obtains a SafeCenterViewModel, and
 * getDataBindingConfig binds it and a LogoutClickHandler into safe_center_fragment.
 * getDataBindingConfig reads the viewModel field, so it relies on initViewModel having run first.
 * onViewCreated restyles the toolbar: it hides the divider, adds elevation and sets a white
 * background, a dark title and a black back icon. The logout item navigates through the fragment's
 * NavController.
 */
package com.pridelor.libbase.login.ui.safe;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.NavController;

import com.pridelor.libbase.login.LoginCodeTable;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtils;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;

public class SafeCenterFragment extends BaseFragment {
    private static final String LOG_TAG = SafeCenterFragment.class.getSimpleName();

    private SafeCenterViewModel viewModel;

    @Override
    public ViewModelItem getDataBindingConfig() {
        // A new LogoutClickHandler is created on each call and exposed to the layout under the
        // LoginCodeTable.click key.
        return new ViewModelItem(R.layout.safe_center_fragment, LoginCodeTable.vm, viewModel)
                .putExtra(LoginCodeTable.click, new LogoutClickHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(SafeCenterViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only on first creation.
        setStatusBarDarkTrue();
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarDividerGone();
        // 2 dp is converted to pixels by DensityUtils, so the shadow depth follows screen density.
        mToolbar.setElevation(DensityUtils.dp2px(mActivity, 2.0F));
        initToolbar2();
    }

    private void initToolbar2() {
        // The title comes from a string resource, and applyToolbarStyle then sets colors and the
        // back icon.
        setToolbarTitle(getString(R.string.user_info_item_safe_center));
        applyToolbarStyle();
    }

    /**
     * Static accessors give the inner LogoutClickHandler access to the tag and the NavController.
     */
    public static String getLogTag() {
        return LOG_TAG;
    }

    public static NavController getNavController(SafeCenterFragment safeCenterFragment) {
        return safeCenterFragment.nav();
    }

    public void applyToolbarStyle() {
        setToolbarBackground(
                ContextCompat.getColor(
                        mActivity, com.pridelor.libbase.R.color.white));

        setToolbarTitleTextColor(
                ContextCompat.getColor(
                        mActivity, com.pridelor.libbase.R.color.color_ff1a1a1a));

        setToolbarNavigationIcon(
                ResourcesCompat.getDrawable(
                        getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null
                )
        );
    }

    /**
     * Inner (non-static) class so it can reach the enclosing fragment's NavController; the layout
     * calls onLogoutAccountClick through the click binding.
     */
    public class LogoutClickHandler {
        public void onLogoutAccountClick() {
            QLog.logInfo(getLogTag(), "onLogOutAccountClick");
            // Uses the showLogoutAccountFragment action id, which must exist in the current
            // navigation graph.
            getNavController(SafeCenterFragment.this).navigate(R.id.showLogoutAccountFragment);
        }
    }

    @Override
    public String getChinesePageName() {
        // Returned as-is; it is a fixed label for the page.
        return "安全中心页面";
    }
}
