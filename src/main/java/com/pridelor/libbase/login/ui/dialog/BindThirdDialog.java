/*
 * Bottom sheet that runs a WeChat or QQ third-party login only to collect an identity for binding,
 * and reports the outcome to a BindThirdListener set by the host. Each login button click is
 * debounced, then startLogin checks that the app is installed and drives AppLoginManager. An error
 * or cancel is forwarded to the listener and closes the sheet. A completion also closes the sheet,
 * but forwards LoginParams with the requested type only when both openId and unionId are present.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.AppLoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.callback.LoginCallback;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.Map;

import app.base.activity.PermissionDialogFragment;

public class BindThirdDialog extends PermissionDialogFragment {

    private final static String logTag3 = "BindThirdDialogTAG";
    /**
     * Applies across both login buttons, because they share lastClickTime.
     */
    private static final long CLICK_INTERVAL = 700; // 两次点击的最小间隔时间，单位为毫秒
    private BindPhoneViewModel bindPhoneViewModel;
    /**
     * Receives every outcome; when it is null, results are dropped and the sheet still closes.
     */
    private BindThirdListener parentDialog;
    private LoginType selectedLoginType;
    private long lastClickTime = 0;

    public static BindThirdDialog newInstance13() {
        BindThirdDialog dialog = new BindThirdDialog();
        return dialog;
    }

    @Override
    public void initViewModel() {
        bindPhoneViewModel = getFragmentViewModel(BindPhoneViewModel.class);
    }

    private void startLogin(LoginType loginType) {
        QLog.logDebug(logTag3, "login : " + loginType.toString());
        // Remembered so that onComplete reports the type that was tapped, not the platform value
        // AppLoginManager passes back.
        selectedLoginType = loginType;
        // There is no QR-code bypass here: if the app is unavailable, only a toast appears, the
        // sheet stays open and the listener is not called.
        if (AppLoginManager.getInstance().isLoginTypeAvailable(activity, loginType)) {

            AppLoginManager.getInstance().login(activity, loginType, new LoginCallback() {

                @Override
                public void onStart(LoginType loginType) {
                    QLog.logDebug(logTag3, "onStart");
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onError(LoginType platform, int action, Throwable error) {
                    QLog.logDebug(logTag3, "onError : " + error.getMessage());
                    if (parentDialog != null) {
                        parentDialog.onLoginError(error, platform);
                    }
                    // The listener is told before the sheet closes; dismissAllowingStateLoss still
                    // works if the host has already saved its state.
                    dismissAllowingStateLoss();
                }

                @Override
                public void onCancel(LoginType loginType, int action) {
                    QLog.logDebug(logTag3, "onCancel");
                    if (parentDialog != null) {
                        parentDialog.onCancel();
                    }
                    dismissAllowingStateLoss();
                }

                @Override
                public void onComplete(LoginType platform, int action, Map<String, String> data) {
                    QLog.logDebug(logTag3, "onComplete");
                    String name = data.get("name");
                    String iconUrl = data.get("iconurl");
                    String openId = data.get("openid");
                    String unionId = data.get("unionid");
                    String fromType = LoginType.WEIXIN_CODE == platform || LoginType.WEIXIN == platform ? "wx" :
                            LoginType.QQ_CODE == platform || LoginType.QQ == platform ? "qq" : "";
                    // A missing name or icon URL becomes an empty string, but missing ids end the
                    // flow below.
                    if (name == null) {
                        name = "";
                    }
                    if (iconUrl == null) {
                        iconUrl = "";
                    }
                    // The sheet closes before the id check, so an identity lacking openId or
                    // unionId closes it silently, with no listener call, not even onLoginError.
                    dismissAllowingStateLoss();
                    if (TextUtils.isEmpty(unionId) || TextUtils.isEmpty(openId)) {
                        return;
                    }
                    LoginParams loginParams = LoginParams.open(openId, unionId, iconUrl, name, fromType);
                    if (parentDialog != null) {
                        parentDialog.onLoginSuccess(loginParams, selectedLoginType);
                    }
                }
            });
        } else {
            ToastUtils.showShort(activity, "尚未安装此应用！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attr);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        view.findViewById(R.id.tv_login_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // With the 700 ms gap: a tap at 1000 is accepted, a tap at 1500 is dropped without
                // moving lastClickTime, and a tap at 1800 is accepted because 800 is not below
                // 700.
                if (currentTime - lastClickTime < CLICK_INTERVAL) {
                    // 如果两次点击间隔小于设定的间隔时间，则不执行任何操作
                    return;
                }
                lastClickTime = currentTime;
                // 在这里执行点击事件的逻辑
                startLogin(LoginType.WEIXIN);
            }
        });
        view.findViewById(R.id.tv_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // This button shares lastClickTime with the WeChat button, so a QQ tap within 700
                // ms of an accepted WeChat tap is dropped too.
                if (currentTime - lastClickTime < CLICK_INTERVAL) {
                    // 如果两次点击间隔小于设定的间隔时间，则不执行任何操作
                    return;
                }
                lastClickTime = currentTime;
                // 在这里执行点击事件的逻辑
                startLogin(LoginType.QQ);
            }
        });
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button is not debounced and closes the sheet without calling the
                // listener.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_bind_third;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public void setParentDialog(BindThirdListener listener) {
        this.parentDialog = listener;
    }

    /**
     * onLoginSuccess gets the type the user tapped, while onLoginError gets the platform reported
     * by AppLoginManager.
     */
    public interface BindThirdListener {
        void onLoginSuccess(LoginParams loginParams, LoginType loginType);

        void onCancel();

        void onLoginError(Throwable error, LoginType platform);
    }

    private void setupViews() {

    }

    @Override
    public String getChinesePageName() {
        return "绑定手机更换弹窗";
    }
}
