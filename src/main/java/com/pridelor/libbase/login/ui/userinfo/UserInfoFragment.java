/*
 * Shows the signed-in user's profile (name, avatar, phone, third-party binding, VIP state and
 * display id) and routes taps to the phone-binding, third-party-binding, name and avatar editing,
 * VIP and logout flows. refreshUserInfo reads the bean from UserInfoManager and repaints every
 * view; it runs when the view is created, on resume, when userViewModel.userInfo emits, and after
 * successful binds. Bind outcomes arrive through BindPhoneViewModel LiveData and the
 * activity-scoped bindPhoneSuccess, and handlers post null afterwards so an event is not handled
 * twice. Name and avatar edits return as fragment results, and the one-key login manager exists
 * only after startOneKeyBindPhone, so most accesses null-check it.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.imageview.ShapeableImageView;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.LoginCodeTable;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.AppLoginManager;
import com.pridelor.libbase.login.ui.bindphone.BindInfoActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.ui.dialog.RepeatBindDialog;
import com.pridelor.libbase.login.ui.dialog.BindThirdDialog;
import com.pridelor.libbase.login.utils.FileUtils;
import com.pridelor.libbase.login.utils.OneKeyLoginManager;
import com.pridelor.libbase.login.view.TipDialogBuilder;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.ClickUtils;
import com.pridelor.libbase.utils.OperationModelManager;
import com.pridelor.libbase.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.bumptech.glide.Glide;
import qcom.zhouyou.http.exception.ApiException;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
        private static final String TAG = UserInfoFragment.class.getSimpleName();

        // ViewModel
        private UserInfoViewModel userViewModel;
        /**
         * Same ViewModel class as userViewModel but scoped to the host activity, so a
         * bindPhoneSuccess value posted from another screen of the same activity reaches this
         * fragment.
         */
        private UserInfoViewModel activityViewModel;
        /**
         * Fragment-scoped; its rebindResult and bindResult values are consumed here and then reset
         * to null.
         */
        private BindPhoneViewModel bindPhoneViewModel;

        // 一键绑定组件
        private OneKeyLoginManager oneKeyLoginManager;

        // Views
        private TextView userNameView;
        private TextView vipText;
        private TextView loginTypeText;
        private ImageView loginTypeIcon;
        private TextView phoneView;
        private ShapeableImageView iconView;
        private TextView userIdView;
        /**
         * Visible only while the user info has an empty phone number.
         */
        private ImageView unbindPhoneIcon;
        private View vipLayout;
        private View loginTypeLayout;
        private View bindPhoneLayout;

        @Override
        public ViewModelItem getDataBindingConfig() {
                // Passes whatever the userViewModel field holds at call time, which is null until
                // initViewModel has assigned it.
                return new ViewModelItem(R.layout.user_info_fragment, LoginCodeTable.viewModel, userViewModel);
        }

        @Override
        public String getChinesePageName() {
                return "用户信息页面";
        }

        @Override
        public void initViewModel() {
                // The fragment-scoped instance drives loadUserInfo and the userInfo observer; the
                // activity-scoped one below only carries bindPhoneSuccess.
                userViewModel = getFragmentViewModel(UserInfoViewModel.class);
                activityViewModel = getActivityViewModel(UserInfoViewModel.class);
                bindPhoneViewModel = getFragmentViewModel(BindPhoneViewModel.class);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);

                setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_userinfo, null));
                // Views must be looked up before initObserver and refreshUserInfo, because both
                // paths write into these fields and would throw on null views otherwise.
                initViews(view);
                initObserver();
                // Paints the cached bean at once so the page is filled before any reload finishes.
                refreshUserInfo();
        }


        private void initViews(View root) {
                setToolbarTitle(getString(R.string.user_info_title));
                userNameView = root.findViewById(R.id.tv_user_name);
                vipText = root.findViewById(R.id.tv_vip);
                loginTypeLayout = root.findViewById(R.id.layout_login_type);
                loginTypeText = root.findViewById(R.id.tv_login_type);
                phoneView = root.findViewById(R.id.tv_number);
                unbindPhoneIcon = root.findViewById(R.id.ic_login_unbind_phone);
                iconView = root.findViewById(R.id.iv_user_icon);
                userIdView = root.findViewById(R.id.tv_userid);

                root.findViewById(R.id.layout_safe_center).setOnClickListener(this);

                bindPhoneLayout = root.findViewById(R.id.layout_bind_phone);
                bindPhoneLayout.setOnClickListener(this);

                vipLayout = root.findViewById(R.id.layout_to_vip);
                loginTypeIcon = root.findViewById(R.id.iv_login_type);
                vipLayout.setOnClickListener(this);
                root.findViewById(R.id.tv_outlogin).setOnClickListener(this);
                root.findViewById(R.id.layout_head).setOnClickListener(this);
                root.findViewById(R.id.layout_name).setOnClickListener(this);
                loginTypeLayout.setOnClickListener(this);
                // Long press copies the displayed id; see copyUserId.
                userIdView.setOnLongClickListener(this::copyUserId);
        }

        @Override
        public void onResume() {
                super.onResume();
                // Starts a reload, then refreshUserInfo paints the current cache immediately
                // without waiting; the userInfo observer repaints when new data arrives.
                userViewModel.loadUserInfo();
                refreshUserInfo();
                // Restores the dark status bar that openAvatarPreview switches off.
                setStatusBarDarkTrue();
        }

        /**
         * 观察者注册
         */
        private AppLoginManager.SuccessListener loginStateListener;

        /**
         * LiveData observers are tied to the view lifecycle and drop when the view is destroyed;
         * the AppLoginManager listener is a singleton registration that onDestroyView removes by
         * hand. This runs on every onViewCreated, so returning from a back-stack entry registers
         * everything again.
         */
        private void initObserver() {

                activityViewModel.bindPhoneSuccess.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                                // Logs two flags: whether the manager is null, and whether the
                                // manager or its helper is null.
                                QLog.logError(TAG, "activityBindPhoneSuccessCallback : " + aBoolean + "---oneKeyLoginManager: " + (oneKeyLoginManager == null) + (oneKeyLoginManager == null || oneKeyLoginManager.getLoginHelper() == null));
                                // Null is the cleared state posted at the end of this handler;
                                // skipping it keeps the reset from being treated as a new event.
                                if (aBoolean != null) {
                                        if (aBoolean) {
                                                // The helper exists only if this fragment started
                                                // the one-key flow; the page is closed before the
                                                // success toast.
                                                if (oneKeyLoginManager != null && oneKeyLoginManager.getLoginHelper() != null) {
                                                        oneKeyLoginManager.getLoginHelper().quitLoginPage();
                                                        oneKeyLoginManager.getLoginHelper().hideLoginLoading();
                                                        QLog.logError(TAG, "activityBindPhoneSuccessCallback :quitLoginPage ");
                                                }

                                                ToastUtils.postLong(mActivity, getResources().getString(R.string.bind_phone_success));
                                                refreshUserInfo();
                                        }
                                        // 清空事件
                                        activityViewModel.bindPhoneSuccess.postValue(null);
                                }
                        }
                });

                // The emitted value is only used as a non-null trigger; refreshUserInfo reads
                // UserInfoManager, not s.
                userViewModel.userInfo.observe(getViewLifecycleOwner(), (s) -> {
                        if (s != null) {
                                refreshUserInfo();
                        }
                });

                // Results are delivered only when the child screens set them on the same parent
                // FragmentManager under these exact keys.
                getParentFragmentManager().setFragmentResultListener("preview_head", this, (k, b) -> onAvatarResult(k, b));
                getParentFragmentManager().setFragmentResultListener("update_name", this, (k, b) -> onNameResult(k, b));

                // Result of a phone bind or rebind: either an ApiException or a success object.
                bindPhoneViewModel.rebindResult.observe(getViewLifecycleOwner(), (o) -> onBindPhoneResult(o));

                // Result of a third-party bind started from startThirdBind.
                bindPhoneViewModel.bindResult.observe(getViewLifecycleOwner(), (o) -> {
                        onBindThirdResult(o);
                });

                // Any successful login anywhere closes a one-key page this fragment may still have
                // open.
                loginStateListener = new AppLoginManager.SuccessListener() {
                        @Override
                        public void onSuccess() {
                                closeOneKeyLogin();
                        }
                };

                AppLoginManager.getInstance().addSuccessListener(loginStateListener);
        }

        @Override
        public void onDestroyView() {
                super.onDestroyView();
                // Must pair with addSuccessListener in initObserver; without it the singleton
                // keeps a reference to this fragment after its view is gone.
                AppLoginManager.getInstance().removeSuccessListener(loginStateListener);
        }

        /**
         * Set just before bindThird is called so onBindThirdResult can pass the attempted type to
         * handleBindError; stays null if a bindResult arrives without a prior dialog login.
         */
        private LoginType pendingBindType; // 记录当前绑定类型

        /**
         * Any non-null value other than an ApiException counts as success; the value is reset to
         * null after handling so it is not replayed.
         */
        private void onBindThirdResult(Object o) {
                if (o != null) {
                        hideUpLoading();
                        if (o instanceof ApiException) {
                                ApiException e = (ApiException) o;
                                handleBindError(e, pendingBindType);
                        } else {
                                QLog.logDebug(TAG, "绑定成功");
                                onThirdBindSuccess();
                        }

                        bindPhoneViewModel.bindResult.postValue(null);
                }
        }

        /**
         * The one-key page and the loading state are closed first, whatever the outcome.
         */
        private void onBindPhoneResult(Object o) {
                if (o != null) {
                        // 关闭一键登录页面
                        if (oneKeyLoginManager != null && oneKeyLoginManager.getLoginHelper() != null) {
                                oneKeyLoginManager.getLoginHelper().hideLoginLoading();
                                oneKeyLoginManager.getLoginHelper().quitLoginPage();
                        }

                        hideUpLoading();
                        if (o instanceof ApiException) {
                                ApiException e = (ApiException) o;
                                int code = e.getCode();
                                String errMsg = getResources().getString(R.string.bind_phone_check_verification_code_error);
                                // 502 shows RepeatBindDialog with no type, 631 shows it for
                                // PHONE_VERIFICATION_CODE and 633 toasts the server message; these
                                // three reset rebindResult and return early. Any other code, for
                                // example 500, toasts the verification-code error text followed by
                                // " code : 500".
                                if (code == 502) {
                                        // 绑定重复
                                        new RepeatBindDialog().show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                                        bindPhoneViewModel.rebindResult.postValue(null);
                                        return;
                                } else if (code == 633) {
                                        ToastUtils.postLong(mActivity, e.getMessage());
                                        bindPhoneViewModel.rebindResult.postValue(null);
                                        return;
                                } else if (code == 631) {
                                        // 绑定重复
                                        RepeatBindDialog.newInstance14(LoginType.PHONE_VERIFICATION_CODE)
                                                .show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                                        bindPhoneViewModel.rebindResult.postValue(null);
                                        return;
                                } else {
                                        errMsg = errMsg + " code : " + code;
                                        ToastUtils.postLong(mActivity, errMsg);
                                }
                        } else {
                                // On success only a reload is started; the userInfo observer
                                // repaints once data arrives.
                                userViewModel.loadUserInfo();
                        }

                        bindPhoneViewModel.rebindResult.postValue(null);
                }
        }

        /**
         * Reached from onBindThirdResult after a non-error result.
         */
        private void onThirdBindSuccess() {
                QLog.logDebug(TAG, "bindThirdSuccess");
                ToastUtils.showShort(mActivity, getString(R.string.bind_third_success));
                refreshUserInfo();
        }

        @Override
        public void onClick(View v) {
                // Drops repeated taps that ClickUtils treats as too close together.
                if (!ClickUtils.isSingleClick(v)) {
                        return;
                }
                int id = v.getId();
                if (id == R.id.layout_safe_center) {
                        navigateToSafeCenter();
                } else if (id == R.id.layout_bind_phone) {
                        // 是否支持本机一键登录
                        boolean enableOneClick = mActivity.getResources().getBoolean(R.bool.enable_phone_one_click);
                        // 已经绑定了手机登录，显示手机号
                        if (FileUtils.isPhoneBound()) {
                                // 修改绑定手机号
                                openBindInfo(LoginType.PHONE_VERIFICATION_CODE);
                        } else {
                                // Reached only when FileUtils reports no bound phone; the resource
                                // flag chooses between the one-key flow and the manual
                                // BindPhoneActivity in "bind" mode.
                                if (!enableOneClick) {
                                        // 跳转到绑定手机页面
                                        BindPhoneActivity.launch(mActivity, "bind");
                                } else {
                                        // 开启一键绑定页面
                                        startOneKeyBindPhone();
                                }
                        }
                } else if (id == R.id.layout_to_vip) {
                        navigateToVip();
                } else if (id == R.id.tv_outlogin) {
                        logout();
                } else if (id == R.id.layout_head) {
                        openAvatarPreview();
                } else if (id == R.id.layout_name) {
                        openNameEdit();
                } else if (id == R.id.layout_login_type) {
                        // 是否支持本机一键登录
                        boolean enableOneClick = mActivity.getResources().getBoolean(R.bool.enable_phone_one_click);
                        // With one-click disabled the login-type row ignores taps entirely.
                        if (!enableOneClick) {
                                return;
                        }
                        // Uses the private isPhoneBound below, which checks the stored third login
                        // type rather than FileUtils. A third type of "wx" or "qq" opens its bind
                        // info; any other non-empty value does nothing.
                        if (isPhoneBound()) {
                                String thirdType = UserInfoManager.getInstance().toBean().getThirdType();
                                if ("wx".equals(thirdType)) {
                                        openBindInfo(LoginType.WEIXIN);
                                } else if ("qq".equals(thirdType)) {
                                        openBindInfo(LoginType.QQ);
                                }
                        } else {
                                startThirdBind();
                        }
                }

        }

        /**
         * True when UserInfoManager holds a non-empty third login type; an empty or null value
         * gives false.
         */
        private boolean isPhoneBound() {
                String thirdLoginType = UserInfoManager.getInstance().getThirdLoginType();
                return !TextUtils.isEmpty(thirdLoginType);
        }

        /**
         * 打开绑定三方的信息界面
         */
        private void openBindInfo(LoginType loginType) {
                // Opens the detail screen for an existing binding of the given type.
                BindInfoActivity.launch(mActivity, loginType);
        }

        /**
         * 绑定第三方
         */
        private void startThirdBind() {
                // The dialog performs the third-party login itself and reports back through the
                // callback; only onLoginSuccess sends anything to the server.
                BindThirdDialog bindDialog = BindThirdDialog.newInstance13();

                bindDialog.setParentDialog(new BindThirdDialog.BindThirdListener() {
                        @Override
                        public void onLoginSuccess(LoginParams loginParams, LoginType type) {
                                // Skipped when the activity is gone; otherwise loading is shown
                                // and pendingBindType recorded before the request so the result
                                // handler knows the type.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                        // 开启loading状态
                                        showUpLoading();
                                        pendingBindType = type;
                                        bindPhoneViewModel.bindThird(loginParams);
                                }
                        }

                        @Override
                        public void onCancel() {
                                QLog.logDebug(TAG, "bindThird 取消");
                        }

                        @Override
                        public void onLoginError(Throwable e, LoginType type) {
                                // Login errors from the dialog go through the same handler as
                                // server bind errors, with the type passed directly instead of
                                // pendingBindType.
                                handleBindError(e, type);
                        }
                });

                bindDialog.show(getChildFragmentManager(), "BindThirdDialog");
        }

        private void handleBindError(Throwable e, LoginType loginType) {
                // Nothing is shown once the activity is finishing, since dialogs and toasts need
                // it.
                if (mActivity == null || mActivity.isFinishing()) return;

                if (e instanceof ApiException) {
                        ApiException bindError = (ApiException) e;
                        int errorCode = bindError.getCode();
                        String errorMsg = bindError.getMessage();
                        QLog.logDebug(TAG, "绑定失败 code : " + errorCode + " msg : " + errorMsg);
                        // Codes 635 and 631 both show RepeatBindDialog for the attempted type.
                        // Other codes toast the error text with details, e.g. code 500 and message
                        // "x" give "<text> code : 500 msg : x".
                        if (errorCode == 635) {
                                // 绑定重复
                                RepeatBindDialog.newInstance14(loginType)
                                        .show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                        } else if (errorCode == 631) {
                                // 绑定重复
                                RepeatBindDialog.newInstance14(loginType)
                                        .show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                        } else {
                                ToastUtils.postShort(mActivity, getResources().getString(R.string.qnet_bind_third_error) + " code : " + errorCode + " msg : " + e.getMessage());
                        }
                } else {
                        // Non-API errors append the throwable's message directly, without a code.
                        ToastUtils.postShort(mActivity, getResources().getString(R.string.qnet_bind_third_error) + e.getMessage());
                }
        }

        private void openNameEdit() {
                // Editing the name requires a bound phone per FileUtils; otherwise a tip shows for
                // 2000 ms.
                if (!FileUtils.isPhoneBound()) {
                        TipDialogBuilder.with(mActivity).setMessage(getResources().getString(R.string.login_unbind_phone_tips)).setDuration(2000L).show();
                } else {
                        UserInfoBean userInfo = UserInfoManager.getInstance().toBean();
                        if (userInfo == null) {
                                return;
                        }
                        // Nothing happens if no user bean is cached.
                        navigateTo(UpdateNameFragment.newInstance(userInfo.getUserName()));
                }
        }

        private void openAvatarPreview() {

                UserInfoBean userInfo = UserInfoManager.getInstance().toBean();
                if (userInfo == null) {
                        return;
                }
                // The preview screen replaces this one; 250 ms later, via the icon view's handler,
                // the status bar and toolbar switch to the preview colours, and onAvatarResult or
                // onNameResult switch them back.
                navigateTo(PreviewHeadFragment.newInstance(userInfo.getIconUrl()));
                iconView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                setStatusBarDarkFalse();
                                setToolbarBackground(ContextCompat.getColor(mActivity, R.color.color_select_pic_view_top_bg));
                        }
                }, 250L);
        }

        private void onNameResult(String key, Bundle b) {
                // Toolbar and status bar are restored on every result, even an empty one; only a
                // non-empty name updates the label and triggers a reload.
                String newName = b.getString("name");
                setToolbarBackground(ContextCompat.getColor(mActivity, R.color.login_color_white_F0F1F3));
                setStatusBarDarkTrue();
                if (!TextUtils.isEmpty(newName)) {
                        userNameView.setText(newName);
                        userViewModel.loadUserInfo();
                }
        }

        private void onAvatarResult(String key, Bundle b) {
                // Same flow for the avatar: colours are always restored, and only a non-empty
                // cropped path is shown and reloaded.
                String path = b.getString("cropHeadPath");
                setToolbarBackground(ContextCompat.getColor(mActivity, R.color.login_color_white_F0F1F3));
                setStatusBarDarkTrue();
                if (!TextUtils.isEmpty(path)) {
                        // Loads the local cropped file straight away so the new avatar appears
                        // before the reload.
                        Glide.with(mActivity).load(path).into(iconView);
                        userViewModel.loadUserInfo();
                }
        }

        private void navigateTo(Fragment f) {
                // Replaces the parent's container and adds a back-stack entry, so back returns
                // here and onViewCreated runs again.
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right).replace(getId(), f).addToBackStack(null).commit();
        }

        public void startOneKeyBindPhone() {
                QLog.logDebug(TAG, "toBindPhone");
                // A new manager is created on every call and replaces the field, so later close
                // calls act on the latest one.
                oneKeyLoginManager = new OneKeyLoginManager(mActivity);

                TokenResultListener tokenResultListener = new TokenResultListener() {
                        @Override
                        public void onTokenSuccess(String s) {
                                Log.d(TAG, "onTokenSuccess");
                                oneKeyLoginManager.getLoginHelper().hideLoginLoading();
                                try {
                                        // The token result is JSON. Only when code equals "600000"
                                        // and the token is non-empty is the page closed and the
                                        // bind sent; in any other case only the loading state is
                                        // hidden and the page stays open.
                                        JSONObject jsonObject = new JSONObject(s);
                                        String code = jsonObject.optString("code");
                                        String token = jsonObject.optString("token");
                                        if ("600000".equals(code)) {
                                                if (!TextUtils.isEmpty(token)) {
                                                        QLog.logDebug(TAG, "登录成功, 拿到token ");
                                                        oneKeyLoginManager.getLoginHelper().quitLoginPage();
                                                        bindPhoneViewModel.bindPhoneByOneClick(token);
                                                }
                                        }
                                } catch (JSONException e) {
                                        // Malformed JSON toasts the parse error when the activity
                                        // is alive and closes the page.
                                        QLog.logDebug(TAG, "一键登录绑定失败 : " + e.getMessage());
                                        if (!mActivity.isFinishing()) {
                                                ToastUtils.showShort(mActivity, "一键绑定失败 : " + e.getMessage());

                                        }
                                        e.printStackTrace();
                                        oneKeyLoginManager.getLoginHelper().quitLoginPage();
                                }
                        }

                        @Override
                        public void onTokenFailed(String s) {
                                Log.d(TAG, "onTokenFailed : " + s);
                                // On failure the failure string is reported and the user falls
                                // back to the manual BindPhoneActivity in "bind" mode.
                                OneKeyLoginManager.reportTokenFailed(s);
                                BindPhoneActivity.launch(mActivity, "bind");
                                oneKeyLoginManager.getLoginHelper().hideLoginLoading();
                                oneKeyLoginManager.getLoginHelper().quitLoginPage();
                        }
                };

                // Starts the flow in "bind" mode; results arrive in the listener above.
                oneKeyLoginManager.login(tokenResultListener, "bind");
        }

        // 关闭一键登录
        private void closeOneKeyLogin() {
                // Skipped once the activity is finishing; the helper checks cover the case where
                // the one-key flow never started.
                if (mActivity == null || mActivity.isFinishing()) return;

                if (oneKeyLoginManager != null && oneKeyLoginManager.getLoginHelper() != null) {
                        oneKeyLoginManager.getLoginHelper().quitLoginPage();
                        oneKeyLoginManager.getLoginHelper().hideLoginLoading();
                }
        }

        /**
         * LogoutManager shows the confirm dialog; only when the logout completes does this page
         * leave through onBackPressed.
         */
        public void logout() {
                QLog.logDebug(TAG, "outLogin");
                LogoutManager.getInstance().showExitDialog(mActivity, new LogoutManager.LogoutListener() {
                        @Override
                        public void onLogout() {
                                //退出完成
                                UserInfoFragment.this.onBackPressed();
                        }
                });
        }

        public void navigateToSafeCenter() {
                QLog.logDebug(TAG, "toSafeCenter");
                // 跳转到账号安全界面
                nav().navigate(R.id.showSafeCenterFragment);
        }


        /**
         * A fresh VipEntryBanner handles the tap, as in refreshUserInfo.
         */
        public void navigateToVip() {
                QLog.logDebug(TAG, "toVipPage");
                // 跳转到VIP页面
                new VipEntryBanner().handleClick(mActivity);
        }

        /**
         * Does nothing when no bean is cached, so the views keep their previous content.
         */
        private void refreshUserInfo() {
                UserInfoBean userInfo = UserInfoManager.getInstance().toBean();
                if (userInfo != null) {

                        // An empty phone shows the not-bound text in the remind colour plus the
                        // unbind icon; otherwise the number in the normal colour.
                        if (TextUtils.isEmpty(userInfo.getPhone())) {
                                unbindPhoneIcon.setVisibility(View.VISIBLE);
                                phoneView.setText(getString(R.string.user_info_not_bind_phone));
                                phoneView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_login_remind));
                        } else {
                                unbindPhoneIcon.setVisibility(View.GONE);
                                phoneView.setText(userInfo.getPhone());
                                phoneView.setTextColor(ContextCompat.getColor(mActivity, R.color.color_login_normal));
                        }

                        // The bind-phone row is hidden whenever AppLoginManager reports a login,
                        // regardless of the phone value above.
                        bindPhoneLayout.setVisibility(AppLoginManager.isLoggedIn() ? View.GONE : View.VISIBLE);

                        String type = userInfo.getThirdType();
                        if (TextUtils.isEmpty(type)) {
                                loginTypeText.setText(getResources().getString(R.string.userinfo_not_bind_third));
                                loginTypeIcon.setVisibility(View.GONE);
                        } else {
                                loginTypeIcon.setVisibility(View.VISIBLE);
                                int iconRes = 0;
                                String loginType = "";
                                // Matching is case-insensitive here. A non-empty type other than
                                // wx or qq leaves iconRes at 0 and the text empty, and
                                // setImageResource(0) clears the icon.
                                if ("wx".equalsIgnoreCase(type)) {
                                        iconRes = R.mipmap.ic_userinfo_third_wx;
                                        loginType = getResources().getString(R.string.userinfo_third_wx);
                                } else if ("qq".equalsIgnoreCase(type)) {
                                        iconRes = R.mipmap.ic_userinfo_third_qq;
                                        loginType = getResources().getString(R.string.userinfo_third_qq);
                                }

                                loginTypeText.setText(loginType);
                                loginTypeIcon.setImageResource(iconRes);
                        }

                        // An empty display id leaves whatever text the view already had.
                        String displayId = UserInfoManager.getInstance().getDisplayId();
                        if (!TextUtils.isEmpty(displayId)) {
                                userIdView.setText(displayId);
                        }

                        vipText.setText(getString(userInfo.isVip() ? R.string.user_info_vip_status_yes : R.string.user_info_vip_status_no));
                        vipText.setSelected(userInfo.isVip());

                        VipEntryBanner vipEntryBanner = new VipEntryBanner();
                        // Payment off hides the VIP row. With payment on, a cached VIP shows it; a
                        // non-VIP shows it only after the trial has finished; any exception while
                        // reading, such as missing cached info, shows it.
                        if (vipEntryBanner.isPayOpen()) {
                                try {
                                        if (VipInfoManager.getInstance().getCachedVipInfo().isVip) {
                                                vipLayout.setVisibility(View.VISIBLE);
                                        } else {
                                                vipLayout.setVisibility(OperationModelManager.getInstance().isTrialFinished() ? View.VISIBLE : View.GONE);
                                        }
                                } catch (Throwable e) {
                                        vipLayout.setVisibility(View.VISIBLE);
                                }
                        } else {
                                vipLayout.setVisibility(View.GONE);
                        }


                        userNameView.setText(userInfo.getUserName());
                        // An empty icon URL falls back to the default header image.
                        if (!TextUtils.isEmpty(userInfo.getIconUrl())) {
                                Glide.with(mActivity).load(userInfo.getIconUrl()).into(iconView);
                        } else {
                                iconView.setImageResource(R.mipmap.ic_user_info_header_default);
                        }
                }
        }

        /**
         * Copies the id text with the clip label "text"; returning true consumes the long press so
         * no normal click follows.
         */
        private boolean copyUserId(View v) {
                ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("text", userIdView.getText());
                cmb.setPrimaryClip(data);
                ToastUtils.postLong(mActivity, "已复制");
                return true;
        }
}
