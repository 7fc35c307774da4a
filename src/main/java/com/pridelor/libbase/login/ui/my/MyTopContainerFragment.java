/*
 * Shows the top part of the "my" page, with avatar, login state, VIP info and a hide switch, all
 * bound to MyTopViewModel through data binding. The fragment feeds that model from three sources:
 * the app config LiveData, VipInfoManager's VIP LiveData, and an AppLoginManager callback added in
 * onViewCreated and removed in onDestroyView. Every onResume makes the model reload VIP info,
 * recheck whether login is required and refresh the user state. Taps reach MyTopClickHandler,
 * which opens the user-info screen, the VIP flow or the login activity.
 */
package com.pridelor.libbase.login.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.AppLoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginStateListener;
import com.pridelor.libbase.login.databinding.LoginMyTopContainerBinding;
import com.pridelor.libbase.login.LoginCodeTable;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ScreenUtils;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;

public class MyTopContainerFragment extends BaseFragment {
    private static final String TAG = MyTopContainerFragment.class.getSimpleName();
    private MyTopViewModel viewModel;
    private LoginMyTopContainerBinding binding;
    // 来源
    private String loginFrom = "login";

    @Override
    public String getChinesePageName() {
        return "我的页面顶部布局";
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds the layout to the current viewModel under LoginCodeTable.viewModel and a new click
        // handler under LoginCodeTable.click. If initViewModel has not run first, null is bound
        // instead of the model.
        return new ViewModelItem(R.layout.login_my_fragment_top_container, LoginCodeTable.viewModel, viewModel)
                .putExtra(LoginCodeTable.click, new MyTopClickHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(MyTopViewModel.class);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addCallback in initObserver. Each onViewCreated registers a new anonymous
        // listener that holds this fragment, so skipping the removal would leave AppLoginManager
        // calling into a fragment whose view is gone.
        AppLoginManager.getInstance().removeCallback(userInfoListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached VIP info is posted first and then refreshed; the login-required flag and the
        // login state follow, so the page is current each time it returns to the foreground.
        viewModel.loadVipInfo();
        viewModel.checkLoginRequired();
        viewModel.refreshUserState();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes the base class inflated the layout named in getDataBindingConfig.
        binding = (LoginMyTopContainerBinding) getBinding();
        applyAvatarCorners();

        initObserver();
    }

    private void applyAvatarCorners() {
        // The avatar's corner radius is half of 62 dp. For example, if dipToPx gives 186 px, the
        // shift gives 93 px on every corner, which rounds a 62 dp square into a circle.
        int radiusPx = ScreenUtils.dipToPx(mActivity, 62.0F);
        ShapeableImageView img = binding.avatar;
        img.setShapeAppearanceModel(
                img.getShapeAppearanceModel().toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, radiusPx >> 1)
                        .build()
        );
    }

    private void initObserver() {
        // 监听后台配置
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), appConfigEntity -> {
            if (appConfigEntity != null) {
                String hidesSwitch = appConfigEntity.getHidesSwitch();
                if (!TextUtils.isEmpty(hidesSwitch)) {
                    QLog.logDebug(TAG, "hidesSwitch : " + hidesSwitch);
                    // hidesSwitch is a text that is tested for loginFrom. For example,
                    // "login,share" posts true. An empty or null value posts nothing, so the
                    // earlier value stays, which starts as false.
                    viewModel.hidesSwitchLiveData.postValue(hidesSwitch.contains(loginFrom));
                }
            }
        });
        // Only non-null VIP info is forwarded; a null emission keeps the last shown value.
        VipInfoManager.getInstance().getVipInfoLiveData().observe(getViewLifecycleOwner(), vipInfoEntity -> {
            if (vipInfoEntity != null) {
                viewModel.vipInfoLiveData.postValue(vipInfoEntity);
            }
        });

        userInfoListener = new LoginStateListener() {

            @Override
            public void onSuccess(String code) {
                // Any successful login-state callback re-reads the login flag and user bean from
                // UserInfoManager.
                viewModel.refreshUserState();
            }

        };
        AppLoginManager.getInstance().addCallback(userInfoListener);
    }

    private LoginStateListener userInfoListener;

    public class MyTopClickHandler {
        public void onVipClick() {
            navigateToVip();
        }

        public void onUserClick() {
            // A logged-in user goes to the user-info screen. Otherwise, when the permission helper
            // returns true, this tap stops there; when it returns false, LoginActivity opens with
            // "login" as its source.
            if (UserInfoManager.getInstance().isLogin()) {
                // 已登录
                onLoginStatusClick();
            } else {
                QLog.logDebug(TAG, "未登录状态点击 ,弹出登录dialog");

                if (requestReadPhoneStatePermissionOnResult()) {
                    return;
                }
                LoginActivity.start(mActivity, "login");

            }
        }
    }

    public void navigateToVip() {
        QLog.logDebug(TAG,"onVipClick");
        // A new VipEntryBanner is made for each tap and handles the click with the host activity.
        new VipEntryBanner().handleClick(mActivity);
    }

    public void onLoginStatusClick() {
        QLog.logDebug(TAG, "登录状态点击 , 进入用户页面");
        // Navigates by destination id through this fragment's NavController.
        nav().navigate(com.pridelor.libbase.login.R.id.showUserInfoFragment);
    }

}
