/*
 * Bottom sheet offering WeChat, QQ and WeChat QR-code sign-in, gated on an agreement flag passed
 * in through the fragment arguments. A tap goes through onClick to requestLogin. If the user has
 * not agreed, requestLogin parks the type in pendingLoginType and opens the AgreementDialog;
 * otherwise it checks that the app is installed and calls startLogin. startLogin runs the
 * third-party login through AppLoginManager, and on completion submitLogin hands the returned
 * identity to the activity-scoped LoginViewModel for binding. Finishes always close the sheet, and
 * errors and cancels close it too, except on the QR-code types.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.AgreementDialog;
import com.pridelor.libbase.login.AppLoginManager;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.callback.LoginCallback;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utilcode.util.ClickUtils;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import app.base.activity.PermissionDialogFragment;

public class OtherLoginDialog extends PermissionDialogFragment implements View.OnClickListener {

    private static final String logTag2 = "OtherLoginDialog";

    private LoginViewModel loginViewModel;

    private OnLoginRequestListener resultListener;

    private LoginType selectedLoginType;

    private boolean agreed;
    /**
     * Type chosen before the user agreed; the agreement dialog's onAgree replays it and then
     * clears it.
     */
    private LoginType pendingLoginType;

    /**
     * The flag is stored under "agree", the same key onViewCreated reads back; an instance built
     * without this factory reads false there, so every tap first shows the agreement.
     */
    public static OtherLoginDialog newInstance12(boolean agreed) {
        OtherLoginDialog dialog = new OtherLoginDialog();
        dialog.setArgument("agree", agreed);
        return dialog;
    }

    @Override
    public void initViewModel() {
        loginViewModel = getActivityViewModel(LoginViewModel.class);
    }


    /**
     * Dispatches by type: DEVICE does nothing, and QQ_CODE and WEIXIN_CODE go to AppLoginManager
     * without an install check. Other types go only if their app is available; otherwise it shows
     * a not-installed toast, logs an lgn_e event with msg "not_installed" and closes the sheet.
     */
    private void startLogin(LoginType loginType) {
        QLog.logDebug(logTag2, "login : " + loginType.toString());
        DataSdk.trackEvent(activity, "lgn_strt", new HashMap<>());
        if (LoginType.DEVICE == loginType) {
            // device login is not handled by this dialog
        } else if (LoginType.QQ_CODE == loginType
                || LoginType.WEIXIN_CODE == loginType
                || AppLoginManager.getInstance().isLoginTypeAvailable(activity, loginType)
        ) {

            AppLoginManager.getInstance().login(activity, loginType, new LoginCallback() {
                @Override
                public void onStart(LoginType platform) {
                    QLog.logDebug(logTag2, "onStart");
                }

                @Override
                public void onFinish() {
                    // Closes the sheet on every onFinish callback, whatever the login type.
                    dismiss();
                }

                @Override
                public void onError(LoginType platform, int action, Throwable error) {
                    QLog.logDebug(logTag2, "onError : " + error.getMessage());
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("msg", error.getMessage());
                    DataSdk.trackEvent(activity, "lgn_e", params);

                    CrashReportUtil.reportException(new SSOLoginError("第三方登录异常 : " + error.getMessage()));
                    ToastUtils.showShort(activity, error.getMessage());
                    // Every failure is logged as an lgn_e event, reported to crash reporting and
                    // toasted, but only non-code types close the sheet here; QQ_CODE and
                    // WEIXIN_CODE leave it showing.
                    if (platform != LoginType.QQ_CODE
                            && platform != LoginType.WEIXIN_CODE) {
                        dismiss();
                    }
                }

                @Override
                public void onCancel(LoginType platform, int action) {
                    QLog.logDebug(logTag2, "onCancel");
                    // Same rule as onError: a cancelled QQ_CODE or WEIXIN_CODE login leaves the
                    // sheet open.
                    if (platform != LoginType.QQ_CODE
                            && platform != LoginType.WEIXIN_CODE) {
                        dismiss();
                    }
                }

                @Override
                public void onComplete(LoginType platform, int action, Map<String, String> data) {
                    QLog.logDebug(logTag2, "onComplete");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", platform.toString());
                    DataSdk.trackEvent(activity, "lgn_suc", params);

                    String name = data.get("name");
                    String iconUrl = data.get("iconurl");
                    String openId = data.get("openid");
                    String unionId = data.get("unionid");
                    // Maps the platform to the source tag passed to submitLogin: WEIXIN or
                    // WEIXIN_CODE gives "wx", QQ or QQ_CODE gives "qq", and any other type gives
                    // an empty string.
                    String fromType = LoginType.WEIXIN_CODE == platform || LoginType.WEIXIN == platform ? "wx" :
                            LoginType.QQ_CODE == platform || LoginType.QQ == platform ? "qq" : "";
                    submitLogin(name, iconUrl, openId, unionId, fromType);
                }
            });
        } else {
            ToastUtils.showShort(activity, "尚未安装此应用！");
            HashMap<String, Object> params = new HashMap<>();
            params.put("msg", "not_installed");
            DataSdk.trackEvent(activity, "lgn_e", params);
            dismiss();
        }
    }

    //用户登录并绑定三方app
    private void submitLogin(String name, String iconUrl, String openId, String unionId, String fromType) {
        QLog.logDebug(logTag2, "登录成功bindUuidAndUnionId");
        showUpLoading();
        // A null name or icon URL becomes an empty string, while openId and unionId are passed on
        // as received, possibly null.
        LoginParams loginParams = LoginParams.open(openId, unionId, iconUrl == null ? "" : iconUrl, name == null ? "" : name, fromType);
        // The bind request goes through the activity-scoped view model with a null second argument
        // and the action "login"; nothing in this class handles its result or hides the loading
        // shown above.
        loginViewModel.bindUser(activity, null, "login", loginParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rejected rapid taps return before any branch runs, including the cancel button.
        if (!ClickUtils.isValidClick(v)) {
            return;
        }
        if(id == R.id.tv_cancel){
            dismissAllowingStateLoss();
        } else if (id == R.id.ll_login_wx) {
            requestLogin(LoginType.WEIXIN);
        } else if (id == R.id.ll_login_qq) {
            requestLogin(LoginType.QQ);
        } else if (id == R.id.ll_login_qrcode) {
            requestLogin(LoginType.WEIXIN_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Width is reset to match the parent on every resume, so the sheet spans the screen
            // each time it comes back to the foreground.
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attr);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the listeners are attached, so the first tap already sees the caller's
        // agreement state; the value is false when the argument is absent.
        agreed = getBooleanArgument("agree", false);
        setupViews();
        view.findViewById(R.id.ll_login_wx).setOnClickListener(this);
        view.findViewById(R.id.ll_login_qq).setOnClickListener(this);
        view.findViewById(R.id.ll_login_qrcode).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_other_login;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public void setResultListener(OnLoginRequestListener listener) {
        this.resultListener = listener;
    }

    public interface OnLoginRequestListener {
        void onLoginRequested(LoginType type);
    }

    private void setupViews() {
    }

    @Override
    public String getChinesePageName() {
        return "其他登录方式弹窗";
    }

    /**
     * Once the user has agreed, every type but QQ_CODE and WEIXIN_CODE, which need no installed
     * app, must pass the install check here. An unavailable type shows a toast and returns without
     * starting a login or notifying resultListener. The listener hears about a request only after
     * startLogin has been called.
     */
    private void requestLogin(LoginType type) {
        if (!agreed) {
            pendingLoginType = type;
            showAgreementDialog();
            return;
        }
        QLog.logDebug(logTag2, "login : " + type.toString());
        selectedLoginType = type;
        if (LoginType.QQ_CODE != type && LoginType.WEIXIN_CODE != type
                && !AppLoginManager.getInstance().isLoginTypeAvailable(activity, type)) {
            ToastUtils.showShort(activity, "尚未安装此应用！");
            return;
        }
        startLogin(type);
        if (resultListener != null) {
            resultListener.onLoginRequested(type);
        }
    }

    private void showAgreementDialog() {
        AgreementDialog dialog = AgreementDialog.newInstance(AgreementDialog.TYPE_LOGIN);
        dialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                // Only a parked type triggers a login. Agreeing sets agreed, so later taps skip
                // the agreement. This path calls startLogin directly, so it skips requestLogin's
                // install check, never notifies resultListener, and closes this sheet immediately.
                if (pendingLoginType != null) {
                    agreed = true;
                    startLogin(pendingLoginType);
                    pendingLoginType = null;
                    OtherLoginDialog.this.dismiss();
                }
            }

            @Override
            public void onRefuse() {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "AgreementDialog");
    }
}
