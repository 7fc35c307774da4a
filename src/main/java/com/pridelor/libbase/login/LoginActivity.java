/*
 * Runs the login flow. onCreate reads the "loginType" extra and shows a LoginDialog when the user
 * is logged out or the type is CHECK_USER_ID; the chosen LoginType then leads to one-click phone
 * auth, a third-party login through AppLoginManager, or an early return. A token or third-party
 * profile is turned into LoginParams and passed to LoginViewModel.bindUser together with
 * pendingPayActivity, the static handle set by start. The dialogDismissed and finishScheduled
 * flags coordinate the dialog's dismiss listener with finish, which in full-screen mode dismisses
 * the dialog and delays the real finish. A TokenCallback registered with AppLoginManager from
 * onCreate to onDestroy closes the activity when a token arrives.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.mobile.auth.gatewayauth.TokenResultListener;
import app.base.activity.BaseActivity;
import app.lifecycle.ActivityStack;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.callback.LoginCallback;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.utils.CarrierNameLogger;
import com.pridelor.libbase.login.utils.OneClickAuthHelper;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private LoginDialog loginDialog;
    public static final String PAY_LOGIN = "payLogin";
    public static final String LOGIN = "login";
    public static final String SPLASH_LOGIN = "splash_login";
    public static final String CHECK_USER_ID = "checkUserId";
    private String loginType;

    public static final String CHECK_VIP_LOGIN = "checkVipLogin";
    /**
     * Set to true just before the dialog is dismissed after a login choice, so its dismiss
     * listener does not finish the activity; reset by dissDialog after each dismiss.
     */
    private boolean dialogDismissed;
    /**
     * Guards the full-screen path of finish so only one delayed finishNow is posted; cleared in
     * finishNow.
     */
    private boolean finishScheduled;
    /**
     * Static and set by start: the launching PayExecuteActivity, or null when start was called
     * from any other context. It is handed to every bindUser call.
     */
    public static PayExecuteActivity pendingPayActivity;
    private LoginViewModel loginPresenter;
    private OneClickAuthHelper oneClickAuthHelper;
    private static final String TAG = "LoginActivity";
    private AppLoginManager.TokenCallback loginResultListener;

    /**
     * 手机号一键登录
     */
    private void doPhoneOneClickLogin(String token) {
        QLog.info(TAG, "phoneOneClickLoginUindUser");
        // Loading is dismissed only while the activity is not finishing.
        if (!isFinishing()) {
            dismissUpLoading();
        }
        // The one-click token path builds token params, while doBindUuidAndUnionId builds open-id
        // params; both end in the same bindUser call.
        LoginParams loginParams = LoginParams.token(token);
        loginPresenter.bindUser(LoginActivity.this, pendingPayActivity, loginType, loginParams);
    }

    /**
     * 登录成功 绑定unionId和uuid
     */
    private void doBindUuidAndUnionId(String nickname, String iconurl, String openid, String unionid, String type) {
        QLog.info(TAG, "登录成功bindUuidAndUnionId");
        if (!isFinishing()) {
            dismissUpLoading();
        }
        // A null icon URL or nickname becomes an empty string; openid, unionid and type are passed
        // as received.
        LoginParams loginParams = LoginParams.open(openid, unionid, iconurl == null ? "" : iconurl, nickname == null ? "" : nickname, type);
        loginPresenter.bindUser(LoginActivity.this, pendingPayActivity, loginType,loginParams);
    }

    private void dissDialog() {
        // Reset after every dismiss, so a later dismiss that follows no login choice finishes the
        // activity again.
        dialogDismissed = false;
    }

    @Override
    public String getPageName() {
        return "登录页面";
    }

    public String getPageTitle() {
        return getResources().getString(R.string.alarm_login);
    }

    public String getPageTag() {
        return TAG;
    }

    @Override
    public void finish() {
        // backPressEnabled comes from BaseActivity and is cleared on every finish path.
        backPressEnabled = false;
        if (!getResources().getBoolean(R.bool.full_screen_login)) {
            super.finish();
        } else {
            // Repeat calls during the 420 ms wait return at once, so the activity is finished only
            // once.
            if (finishScheduled) return;
            finishScheduled = true;
            if (loginDialog != null && loginDialog.getDialog() != null && loginDialog.getDialog().isShowing()) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // instance state has been saved.
                loginDialog.dismissAllowingStateLoss();
            }
            // The real finish runs 420 ms later on the main looper, after the dialog has been told
            // to dismiss.
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishNow(), 420L);
        }
    }

    private void finishNow() {
        finishScheduled = false;
        // The activity may have been destroyed during the delay. super.finish skips this class's
        // finish, so the flag logic does not run again, and the exit transition is turned off.
        if (!isDestroyed()) {
            super.finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to AppLoginManager after the superclass has seen it; full-screen
        // mode also turns off the transition.
        AppLoginManager.onActivityResult(this, requestCode, resultCode, data);
        if (getResources().getBoolean(R.bool.full_screen_login)) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is locked to portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setFinishOnTouchOutside(true);
        loginPresenter = getViewModel(LoginViewModel.class);
        boolean isLogin = UserInfoManager.getInstance().isLogin();
        loginType = getIntent().getStringExtra("loginType");
        // The type is passed to AppLoginManager before the emptiness check, so a null or empty value
        // reaches setToken as well.
        AppLoginManager.getInstance().setToken(loginType);
        // Without a login type the activity closes at once, with no dialog and no callback
        // registration.
        if (TextUtils.isEmpty(loginType)) {
            QLog.info(TAG, "orderNum : 获取orderNum异常");
            if (!isDestroyed()) {
                finish();
            }
            return;
        }
        QLog.info(TAG, "isLogin : " + isLogin);
        DataSdk.trackEvent(this, "ct_lg_create", new HashMap<>());
        // The dialog appears when logged out, and for CHECK_USER_ID even when logged in; a
        // logged-in user with any other type just finishes.
        if (!isLogin || CHECK_USER_ID.equals(loginType)) {
            boolean fullscreen = getResources().getBoolean(R.bool.full_screen_login);
            if (fullscreen) {
                overridePendingTransition(0, 0);
            }
            loginDialog = LoginDialog.newInstance(loginType);
            // The listener receives the chosen LoginType. In full-screen mode the dialog stays up
            // here and is closed later by finish.
            loginDialog.setLoginListener(type -> {
                if (!fullscreen) {
                    // the dialog is closed on purpose, so its dismiss listener must not finish the activity
                    dialogDismissed = true;
                    loginDialog.dismiss();
                }
                performLogin(type);
            });
            // A dismiss that did not come from a login choice, such as the user closing the
            // dialog, finishes the activity; the flag is reset either way.
            loginDialog.setDismissListener(() -> {
                if (!dialogDismissed && !isDestroyed()) {
                    finish();
                }
                dissDialog();
            });
            loginDialog.show(getSupportFragmentManager(), "loginDialog");
        } else if (!isDestroyed()) {
            finish();
        }
        // Registered on every onCreate that gets this far, including the branch where a logged-in
        // user is already finishing. On success it closes the one-click auth page, if one was
        // opened, and finishes. onDestroy removes it again.
        loginResultListener = new AppLoginManager.TokenCallback() {
            @Override
            public void onSuccess(String token) {
                if (oneClickAuthHelper != null && oneClickAuthHelper.getAuthHelper() != null) {
                    oneClickAuthHelper.getAuthHelper().quitLoginPage();
                }
                if (!LoginActivity.this.isFinishing()) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onInvalid(String token) {

            }
        };
        AppLoginManager.getInstance().addCallback(loginResultListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLoginManager.getInstance().removeCallback(loginResultListener);
        if (isFinishing() && !hasOtherLoginActivity()) {
            pendingPayActivity = null;
        }
    }

    private boolean hasOtherLoginActivity() {
        for (ActivityStack.ActivityRef activityRef : ActivityStack.getInstance().getActivityRefs()) {
            Activity activity = activityRef.ref.get();
            if (activity instanceof LoginActivity && activity != this && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    private void performLogin(LoginType type) {
        QLog.info(TAG, "login : " + type.toString());
        DataSdk.trackEvent(this, "lgn_strt", new HashMap<>());
        // DEVICE only records the lgn_strt event and returns with no login.
        if (LoginType.DEVICE == type) {
            return;
        }
        if (LoginType.PHONE_ONE_LICK == type) {
            startOneClickLogin();
            return;
        }
        // For QQ or WEIXIN with no app available, callbacks get an invalid result for the current
        // loginType, a toast and an lgn_e event with "not_installed" follow, and the activity
        // closes.
        if ((LoginType.QQ == type || LoginType.WEIXIN == type) && !AppLoginManager.getInstance().isLoginTypeAvailable(this, type)) {
            AppLoginManager.getInstance().notifyCallbacksInvalid(loginType);
            ToastUtils.showShort(this, "尚未安装此应用！");
            final HashMap<String, Object> event = new HashMap<>();
            event.put("msg", "not_installed");
            DataSdk.trackEvent(this, "lgn_e", event);
            finish();
            return;
        }
        // Back press stays off while the third-party login runs; onFinish, onError or onCancel
        // decide when to close.
        backPressEnabled = false;
        AppLoginManager.getInstance().login(this, type, new LoginCallback() {
            @Override
            public void onStart(LoginType type) {
                QLog.info(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                if (!isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void onError(LoginType type, int errorCode, Throwable t) {
                QLog.info(TAG, "onError : " + t.getMessage());
                HashMap<String, Object> event = new HashMap<>();
                event.put("msg", t.getMessage());
                DataSdk.trackEvent(LoginActivity.this, "lgn_e", event);
                // Waiting AppLoginManager callbacks get the error before the crash report and the
                // toast.
                AppLoginManager.getInstance().notifyCallbacksError(t);
                CrashReportUtil.reportException(new SSOLoginError("第三方登录异常 : " + t.getMessage()));
                ToastUtils.showShort(LoginActivity.this, t.getMessage());
                // Errors and cancels finish the activity only when not in full-screen mode; in
                // full-screen mode the page stays open.
                if (!getResources().getBoolean(R.bool.full_screen_login) && !isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void onCancel(LoginType type, int errorCode) {
                QLog.info(TAG, "onCancel");
                // The cancel is reported as invalid using this activity's loginType extra.
                AppLoginManager.getInstance().notifyCallbacksInvalid(getLoginType(LoginActivity.this));
                if (!getResources().getBoolean(R.bool.full_screen_login) && !isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void onComplete(LoginType type, int errorCode, Map<String, String> response) {
                QLog.info(TAG, "onComplete");
                HashMap<String, Object> event = new HashMap<>();
                event.put("type", type.toString());
                DataSdk.trackEvent(LoginActivity.this, "lgn_suc", event);

                // Missing keys give null, and null icon or name later become empty strings. The
                // type maps as follows: WEIXIN or WEIXIN_CODE gives "wx", QQ or QQ_CODE gives
                // "qq", and any other type gives "".
                String nickname = response.get("name");
                String iconurl = response.get("iconurl");
                String openid = response.get("openid");
                String unionid = response.get("unionid");
                String t = "";
                if (LoginType.WEIXIN_CODE == type || LoginType.WEIXIN == type) {
                    t = "wx";
                } else if (LoginType.QQ_CODE == type || LoginType.QQ == type) {
                    t = "qq";
                }
                doBindUuidAndUnionId(nickname, iconurl, openid, unionid, t);
            }
        });
    }

    private void startOneClickLogin() {
        backPressEnabled = false;
        // A new helper is made for each attempt and kept in the field, where the token listener
        // and the onCreate callback reach it.
        oneClickAuthHelper = new OneClickAuthHelper(this);
        TokenResultListener tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String msg) {
                Log.d(TAG, "onTokenFailed : " + msg);
                OneClickAuthHelper.reportTokenFailure(msg);
                // On failure the flow falls back to BindPhoneActivity with LOGIN, then hides the
                // loading and closes the auth page.
                BindPhoneActivity.launch(LoginActivity.this, LOGIN);
                getOneClickAuthHelper(LoginActivity.this).getAuthHelper().hideLoginLoading();
                getOneClickAuthHelper(LoginActivity.this).getAuthHelper().quitLoginPage();
            }

            @Override
            public void onTokenSuccess(String msg) {
                Log.d(TAG, "onTokenSuccess");
                getOneClickAuthHelper(LoginActivity.this).getAuthHelper().hideLoginLoading();
                try {
                    JSONObject jsonObj = new JSONObject(msg);
                    String resultCode = jsonObj.optString("code");
                    String token = jsonObj.optString("token");
                    // Only the exact code "600000" with a non-empty token proceeds. Any other code
                    // hides the loading but leaves the auth page open and starts no bind.
                    if ("600000".equals(resultCode) && !TextUtils.isEmpty(token)) {
                        //处理成功情况
                        QLog.info(TAG, "登录成功, 拿到token ");
                        getOneClickAuthHelper(LoginActivity.this).getAuthHelper().quitLoginPage();
                        phoneOneClickLogin(LoginActivity.this, token);
                    }
                } catch (JSONException e) {
                    // A parse failure closes the auth page without opening the bind-phone
                    // fallback.
                    QLog.info(TAG, "一键登录登录失败 : " + e.getMessage());
                    e.printStackTrace();
                    getOneClickAuthHelper(LoginActivity.this).getAuthHelper().quitLoginPage();
                }
            }
        };
        oneClickAuthHelper.requestLoginToken(tokenResultListener, LOGIN);
        // The carrier name is read from the same helper after the token request has been made.
        String carrier = oneClickAuthHelper.getAuthHelper().getCurrentCarrierName();
        CarrierNameLogger.logCarrierName(carrier);
    }

    /**
     * These static helpers forward to the given activity's private fields and methods.
     */
    public static OneClickAuthHelper getOneClickAuthHelper(LoginActivity activity) {
        return activity.oneClickAuthHelper;
    }

    public static String getLoginType(LoginActivity activity) {
        return activity.loginType;
    }

    public static void phoneOneClickLogin(LoginActivity activity, String token) {
        activity.doPhoneOneClickLogin(token);
    }

    public static void bindUuidAndUnionId(LoginActivity activity, String nickname, String iconurl, String openid, String unionid, String type) {
        activity.doBindUuidAndUnionId(nickname, iconurl, openid, unionid, type);
    }

    public static void start(Context context, String orderNum) {
        // Each call overwrites the static handle, so it is cleared whenever the caller is not a
        // PayExecuteActivity.
        if (context instanceof PayExecuteActivity) {
            pendingPayActivity = ((PayExecuteActivity) context);
        } else {
            pendingPayActivity = null;
        }
        // Only the first LoginActivity found in ActivityStack is finished before the new one
        // starts.
        for (ActivityStack.ActivityRef activityRef : ActivityStack.getInstance().getActivityRefs()) {
            Activity activity = activityRef.ref.get();
            if (activity != null && activity instanceof LoginActivity) {
                activity.finish();
                break;
            }
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // The orderNum argument is stored as the "loginType" extra that onCreate reads.
        intent.putExtra("loginType", orderNum);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
