/*
 * Builds and sends login requests to one backend endpoint and applies the result to shared app
 * state. The LoginParams type decides which JSON fields go into the body, and the response arrives
 * in ResultCallback methods. On success, the UserInfoManager singleton is filled from the response
 * and the user id becomes a default ApiClient header. AppLoginManager callbacks are notified, the
 * pay flow is resumed and the activity is finished. On failure, the error is reported, any
 * logged-in state is cleared and the callbacks get the error. Because bindUser clears the login
 * flag before sending, isUserLoggedIn reads false while a request is in flight.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.login.http.entity.LoginEntity;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.sso.bean.LoginType;
import com.pridelor.libbase.login.utils.AuthSignUtils;
import com.pridelor.libbase.paylibrary.PayPageController;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import qcom.common.QApiResult;
import qcom.zhouyou.http.model.HttpHeaders;

import app.base.activity.BaseActivity;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.request.PostRequest;
import qcom.zhouyou.http.request.HttpRequest;

public class LoginViewModel extends ViewModel {

    /**
     * Message of an extra Throwable that handleLoginError sends to AppLoginManager callbacks when a
     * login carrying a verify token fails; the ApiException itself is sent after it.
     */
    public static final String VERIFY_TOKEN_ERROR = "verifytokenerror";
    private static final String TAG = "LoginViewModel";

    /**
     * True only when PayPageController reports that web pay is in use.
     */
    public boolean canLogin() {
        return PayPageController.getInstance().isUseWebPay();
    }

    /**
     * Passes "login" as loginType, so onLoginSuccess always notifies callbacks on this path; a
     * non-empty verifyToken makes the request use mobile_verify instead of the SMS code.
     */
    public void loginByPhoneCode(Activity activity, PayExecuteActivity payActivity, String phone, String code, String verifyToken) {
        QLog.logDebug(TAG, "phoneCodeLoginBindUser");
        bindUser(activity, payActivity, "login", LoginParams.phone(phone, code, verifyToken));
    }
    public boolean isUserLoggedIn() {
        return UserInfoManager.getInstance().isLogin();
    }

    public void bindUser(Activity activity, PayExecuteActivity payActivity, String loginType, LoginParams loginParams) {
        QLog.logDebug(TAG, "登录成功bindUser loginType : " + loginType);
        // The flag is reset before the request, so the user counts as logged out until onSuccess
        // sets it again.
        UserInfoManager.getInstance().setLogin(false);

        PostRequest request = ApiClient.post("/api/v1/user/login");
        final JSONObject jsonObject = new JSONObject();
        try {
            switch (loginParams.getType()) {
                case PHONE_LOGIN:
                    jsonObject.put("identifier", loginParams.getPhone());
                    // A non-empty verify token wins over the code: token "t" with code "1234"
                    // sends identityType "mobile_verify" and credential "t", and the code is not
                    // sent.
                    if (!TextUtils.isEmpty(loginParams.getVerifyToken())) {
                        jsonObject.put("identityType", "mobile_verify");
                        jsonObject.put("credential", loginParams.getVerifyToken());
                    } else {
                        jsonObject.put("identityType", "phone");
                        jsonObject.put("credential", loginParams.getCode());
                    }
                    break;
                case THIRD_PARTY_LOGIN:
                    jsonObject.put("openId", loginParams.getOpenId());
                    jsonObject.put("identifier", loginParams.getUnionId());
                    jsonObject.put("nickname", loginParams.getNickname());
                    jsonObject.put("avatar", loginParams.getAvatarUrl());
                    jsonObject.put("platform", loginParams.getThirdPlatform());
                    jsonObject.put("identityType", "third_party");
                    break;
                // One-click login sends only the token and type, with no identifier.
                case ONE_CLICK_LOGIN:
                    jsonObject.put("credential", loginParams.getToken());
                    jsonObject.put("identityType", "one_click");
                    break;
            }
        } catch (JSONException e) {
            // The request below is still sent, carrying whatever fields were put before the
            // exception.
            QLog.logDebug(TAG, "loginParams to json error");
            e.printStackTrace();
        }

        request.upJson(jsonObject.toString())
                .execute(new ApiCallback<QApiResult<LoginEntity>, LoginEntity>(new SimpleCallBack<LoginEntity>() {
                             @Override
                             public void onError(ApiException e) {
                                 QLog.logDebug(TAG, "bindUser error : " + e.getMessage());
                                 // All failure handling, including toasts and callback
                                 // notification, is left to handleLoginError.
                                 handleLoginError(e, loginParams, activity);
                             }

                             @Override
                             public void onSuccess(LoginEntity loginEntity) {
                                 // Params are saved only after the server has accepted the login.
                                 AuthSignUtils.saveLoginParams(loginParams);
                                 QLog.logDebug(TAG, "绑定unionId成功 : 登录成功");

                                 QLog.logDebug(TAG, "校验是否是vip , 如果是vip不让重新购买 ,刷新登录页");

                                 final UserInfoManager manager = UserInfoManager.getInstance();
                                 manager.setLogin(true);
                                 manager.setUserPhone(loginEntity.getMaskedPhone());
                                 manager.setIconUrl(loginEntity.getAvatar());
                                 manager.setUserName(loginEntity.getNickName());
                                 manager.setOpenId(loginEntity.getUid());
                                 manager.setUserDirectory(loginEntity.getUserDirectory());
                                 manager.setThirdUserName(loginEntity.getThirdPartyNickname());
                                 manager.setThirdUserAvatar(loginEntity.getThirdPartyAvatar());
                                 manager.setThirdLoginType(loginEntity.getThirdPartyType());

                                 manager.setVip(loginEntity.isMember());
                                 try {
                                     // Reads the type back from the same body that was sent; if
                                     // building that body failed before identityType was put,
                                     // getString throws and the identity type is left unset.
                                     manager.setIdentityType(jsonObject.getString("identityType"));
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                                 QLog.logDebug(TAG, "bindOpenLoginUuid success : " + loginEntity.toString());

                                 // Stored here so that onLoginSuccess can send it as the userId
                                 // header.
                                 loginParams.setUserId(loginEntity.getUid());
                                 // New users get no toast here, but onLoginSuccess still shows its
                                 // own login toast.
                                 if (!activity.isFinishing() && !loginEntity.isNewUser()) {
                                     ToastUtils.postShortResource(activity, com.pridelor.libbase.login.R.string.qnet_login_success);
                                 }

                                 // The event name is "ct_lgn_" plus the resolved method: phone
                                 // or one-click gives "ct_lgn_phone", and third party with no
                                 // platform gives "ct_lgn_".
                                 String loginMethod = getLoginType(loginParams);
                                 DataSdk.trackEvent(AppLoginManager.getAppContext(), "ct_lgn_" + loginMethod, new HashMap<String, Object>());

                                 onLoginSuccess(loginParams, activity, payActivity, loginType);
                             }
                         }) {
                });
    }

    /**
     * 获取用户登录方式
     *
     * @param loginParams LoginParams
     * @return String
     */
    public static String getLoginType(LoginParams loginParams) {
        return resolveLoginType(loginParams);
    }

    /**
     * Order matters: the header is set first so that later requests carry the user id, then
     * callbacks and the pay page run. The activity is touched last, and only if it still exists.
     */
    private void onLoginSuccess(LoginParams loginParams, Activity activity, PayExecuteActivity payActivity, String loginType) {
        final HttpHeaders headers = new HttpHeaders();
        headers.put("userId", loginParams.getUserId());
        ApiClient.getInstance().addCommonHeaders(headers);

        // An empty loginType skips callback notification entirely.
        if (!TextUtils.isEmpty(loginType)) {
            AppLoginManager.getInstance().notifyCallbacksSuccess(loginType);
        }
        // Runs before the destroyed check, so the pay flow resumes even when the activity is gone.
        closePayPage(payActivity);
        if (!activity.isDestroyed()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissUpLoading();
            }
            ToastUtils.postWithDuration(activity, activity.getString(com.pridelor.libbase.login.R.string.login_success), 1500);
            activity.finish();
        }
    }

    /**
     * Phone and one-click both map to "phone", and third party maps to its platform string. A null
     * params object, a null type or an empty platform gives "".
     */
    private static String resolveLoginType(LoginParams loginParams) {
        if (loginParams == null || loginParams.getType() == null) return "";
        switch (loginParams.getType()) {
            case PHONE_LOGIN:
            case ONE_CLICK_LOGIN:
                return "phone";
            case THIRD_PARTY_LOGIN: {
                if (!TextUtils.isEmpty(loginParams.getThirdPlatform())) {
                    return loginParams.getThirdPlatform();
                } else {
                    return "";
                }
            }
            default:
                return "";
        }
    }

    /**
     * A failure with a verify token reaches callbacks twice: first as a VERIFY_TOKEN_ERROR
     * throwable, then as the ApiException at the end.
     */
    private void handleLoginError(ApiException e, LoginParams loginParams, Activity activity) {
        if (loginParams != null) {
            QLog.logDebug(TAG, "loginError loginParams : " + loginParams.toString());
            if (!TextUtils.isEmpty(loginParams.getVerifyToken())) {
                AppLoginManager.getInstance().notifyCallbacksError(new Throwable(VERIFY_TOKEN_ERROR));
            }
        }
        QLog.logDebug(TAG, "登录失败 :" + e.getMessage());
        CrashReportUtil.reportException(new SSOLoginError("登录失败 : " + e.getMessage()));

        // clearAll runs only if something set the login flag after bindUser cleared it.
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoManager.getInstance().clearAll();
        }

        if (!activity.isDestroyed()) {
            if (activity instanceof BaseActivity) ((BaseActivity) activity).dismissUpLoading();
            String reasonMsg = e.getMessage();
            // An empty server message is replaced by fixed placeholder text so the toast is never
            // blank.
            if (TextUtils.isEmpty(reasonMsg)) {
                reasonMsg = "msg为空";
            }
            // The toast appears only when params exist and carry no verify token; verify-token
            // failures are left to the callbacks to present.
            if (loginParams != null && TextUtils.isEmpty(loginParams.getVerifyToken())) {
                ToastUtils.showLong(activity.getApplicationContext(), reasonMsg);
            }
        }
        AppLoginManager.getInstance().notifyCallbacksError(e);
    }

    private void updateUserProfile(LoginEntity user) {
        if (user != null) {
            AppLoginManager.getInstance().reportLogin(LoginType.MORE, user.getNickName(), "file:///android_asset/ic_user_info_header_login.png", "男", user.getUid(), "");
        }
    }

    /**
     * With a pay activity, that activity is asked to check payment status; without one, a new
     * VipEntryBanner starts the pay flow.
     */
    private void closePayPage(PayExecuteActivity payExecuteActivity) {
        if (payExecuteActivity != null) {
            payExecuteActivity.checkPaymentStatus();
        } else {
            new VipEntryBanner().startPayFlow();
        }
    }
}
