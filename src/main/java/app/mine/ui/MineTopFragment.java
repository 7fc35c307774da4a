/*
 * Drives the top profile section: it binds MineViewModel and a click handler into the layout,
 * rounds the avatar, and feeds the model from the app config, the VIP manager's LiveData and
 * login-success callbacks. onResume reloads VIP, pay and user data every time the page shows. The
 * login callback is added in onViewCreated and removed in onDestroyView, so those two steps must
 * stay paired.
 */
package app.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.pririren.photo.pro.R;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.AppLoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginStateListener;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ScreenUtils;

import app.base.activity.ViewModelItem;
import com.pririren.photo.pro.databinding.XiutuLayoutMyFragmentTopBinding;
import com.brivirix.photo.pro.BR;
import app.base.activity.BaseFragment;

/**
 * ## 我的top 个人信息 fragment
 *
 */
public class MineTopFragment extends BaseFragment {
    private static final String TAG = MineTopFragment.class.getSimpleName();

    // 登录状态回调
    private LoginStateListener loginListener;


    private MineViewModel viewModel;

    private XiutuLayoutMyFragmentTopBinding binding;

    /**
     * Needs the view to exist because it observes with getViewLifecycleOwner; each call adds a new
     * login callback and overwrites the field, so only the latest one can later be removed.
     */
    private void initObserver() {
        // 登录隐藏
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity config) {
                if (config != null) {
                    String hidesSwitch = config.getHidesSwitch();
                    if (!TextUtils.isEmpty(hidesSwitch)) {
                        QLog.logDebug(TAG, "hidesSwitch : " + hidesSwitch);
                        // Any occurrence of "login" in the switch string hides login, e.g.
                        // "ad,login" gives true; an empty switch or a null config leaves
                        // loginHidden unchanged.
                        viewModel.loginHidden.postValue(hidesSwitch.contains("login"));
                    }
                }
            }
        });
        // vip用户信息
        VipInfoManager.getInstance().getVipInfoLiveData().observe(getViewLifecycleOwner(), new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                if (vipInfoEntity != null) {
                    // Forwards refreshed VIP data into the fragment-scoped model, and null values
                    // are dropped.
                    viewModel.vipInfo.postValue(vipInfoEntity);
                }
            }
        });

        loginListener = new LoginStateListener() {
            @Override
            public void onSuccess(String s) {
                // Reloads user info right after a successful login so the header updates without
                // waiting for the next resume.
                viewModel.loadUserInfo();
            }
        };
        // 登录状态变化
        AppLoginManager.getInstance().addCallback(loginListener);
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Reads viewModel, so initViewModel must run first; a new TopClickHandler is created on
        // each call.
        return new ViewModelItem(R.layout.xiutu_layout_my_fragment_top, BR.viewModel, viewModel)
                .putExtra(BR.clickProxy, new TopClickHandler());
    }

    @Override
    public void initViewModel() {
        // fragment scope
        viewModel = getFragmentViewModel(MineViewModel.class);
    }

    @Override
    public String getChinesePageName() {
        return "我的页面顶部布局";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除登录状态变化回调
        AppLoginManager.getInstance().removeCallback(loginListener);
    }

    @Override
    public void onResume() {
        // onResume runs on the main thread, which the setValue in loadPayEnabled needs.
        super.onResume();
        //刷新 vip信息
        viewModel.loadVipInfo();
        // 刷新 pay信息
        viewModel.loadPayEnabled();
        // 刷新用户信息
        viewModel.loadUserInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before initAvatarShape, which reads ivAvatar from it.
        binding = ((XiutuLayoutMyFragmentTopBinding) getBinding());

        initAvatarShape();

        initObserver();
    }

    /**
     * 头像圆形
     */
    private void initAvatarShape() {
        ShapeableImageView shapeableImageView = binding.ivAvatar;
        // The radius is half of 62dp in pixels, e.g. 124px at density 2 gives a 62px radius, which
        // makes a 62dp-square image fully round.
        ShapeAppearanceModel shapeAppearanceModel = shapeableImageView.getShapeAppearanceModel().toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, ScreenUtils.dipToPx(mActivity, 62.0F) >> 1)
                .build();
        shapeableImageView.setShapeAppearanceModel(shapeAppearanceModel);
    }

    /**
     * Exposed to the layout as clickProxy. It is an inner class so it can use the fragment's
     * mActivity and nav().
     */
    public class TopClickHandler {

        public void onVipClick() {
            QLog.logDebug(TAG, "onVipClick");
            VipEntryBanner banner = new VipEntryBanner();
            // A fresh VipEntryBanner handles the tap, the same type loadPayEnabled checks for
            // whether paying is open.
            banner.handleClick(mActivity);
        }

        public void onUserClick() {
            UserInfoManager manager = UserInfoManager.getInstance();
            // Logged-in users go to the user info page; everyone else gets the login activity
            // started with "login".
            if (manager.isLogin()) {
                QLog.logDebug(TAG, "登录状态点击 , 进入用户页面");
                nav().navigate(R.id.showUserInfoFragment);

            } else {
                QLog.logDebug(TAG, "未登录状态点击 ,弹出登录dialog");
                LoginActivity.start(mActivity, "login");
            }
        }
    }
}
