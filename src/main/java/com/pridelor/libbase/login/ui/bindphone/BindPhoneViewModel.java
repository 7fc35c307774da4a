/*
 * Sends the SMS, rebind-verify, rebind and bind requests for the bind-phone screens. Each public
 * method builds a JSON body and posts it through ApiClient with 5-second connect, read and write
 * timeouts. It then publishes either the DefaultEntity or the ApiException into a LiveData, so
 * observers tell the two apart with instanceof. bindResult carries third-party binding;
 * rebindResult carries every other bind or rebind; sendCodeResult carries SMS sends. typeArg,
 * phoneFilled, loading and codeComplete hold screen state that the fragment writes.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.AppLoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.utils.CarrierNameLogger;
import com.pridelor.libbase.qlog.QLog;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class BindPhoneViewModel extends AndroidViewModel {

    private final static String TAG = "pR";
    public MutableLiveData<String> typeArg = new MutableLiveData<>();
    public MutableLiveData<Boolean> phoneFilled = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> codeComplete = new MutableLiveData<>(false);
    /**
     * Typed as Object because it holds either the success entity or the ApiException; postValue
     * lets network callbacks publish from any thread.
     */
    public MutableLiveData<Object> sendCodeResult = new MutableLiveData<>();
    public MutableLiveData<Object> rebindResult = new MutableLiveData<>();
    public MutableLiveData<Object> bindResult = new MutableLiveData<>();

    public BindPhoneViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 绑定账号
     */
    private void bindAccount(JSONObject jsonObject, boolean isThird) {
        // Passes an empty verifyToken, so a failed request never notifies AppLoginManager callbacks.
        bindRequest(jsonObject, isThird, "");
    }

    /**
     * Shared by bindAccount and bindPhone; isThird decides whether the outcome goes to bindResult
     * or rebindResult.
     */
    private void bindRequest(JSONObject jsonObject, boolean isThird, String verifyToken) {
        ApiClient.post("/api/v1/user/bind")
                .connectTimeout(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .upJson(jsonObject.toString())
                .execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "bind error : " + e.getMessage());
                        if (isThird) {
                            bindResult.postValue(e);
                        } else {
                            rebindResult.postValue(e);
                        }
                        if (!TextUtils.isEmpty(verifyToken)) {
                            // Only token-based phone binds tell AppLoginManager's callbacks about
                            // the failure, with the message "verifytokenerror".
                            AppLoginManager.getInstance().notifyCallbacksError(new Throwable("verifytokenerror"));
                        }
                    }

                    @Override
                    public void onSuccess(DefaultEntity data) {
                        QLog.logDebug(TAG, "bind onSuccess");
                        if (isThird) {
                            bindResult.postValue(data);
                        } else {
                            rebindResult.postValue(data);
                        }
                        // Local user info is updated from the request body, not the response; a
                        // missing key makes getString throw, and the catch swallows it, leaving
                        // the stored values unchanged.
                        try {
                            // Only bindType "phone" stores a phone, passed through
                            // CarrierNameLogger.process; every other bindType is treated as third
                            // party.
                            if ("phone".equals(jsonObject.getString("bindType"))) {
                                UserInfoManager.getInstance().setUserPhone(CarrierNameLogger.process(jsonObject.getString("phone")));
                            } else {
                                UserInfoManager.getInstance().setThirdLoginType(jsonObject.getString("platform"));
                                UserInfoManager.getInstance().setThirdUserName(jsonObject.getString("nickname"));
                                UserInfoManager.getInstance().setThirdUserAvatar(jsonObject.getString("avatar"));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }) {
                });
    }

    public void verifyRebindPhone(String phone, String smsCode) {
        QLog.logDebug(TAG, "rebindPhone phone : " + phone);
        // The SMS code is masked in the log; only the phone is written in full.
        QLog.logDebug(TAG, "rebindPhone code : ******");
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("smsCode", smsCode);
            // bindType "verify" checks the current number; the outcome goes to rebindResult, the
            // LiveData that VerifyOriPhoneFragment observes.
            jsonObject.put("bindType", "verify");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.post("/api/v1/user/rebind/verify")
                .connectTimeout(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .upJson(jsonObject.toString())
                .execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity data) {
                        QLog.logDebug(TAG, "rebindPhone onSuccess");
                        rebindResult.postValue(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "rebindPhone error : " + e.getMessage());
                        rebindResult.postValue(e);
                    }
                }) {
                });
    }

    public void sendVerificationCode(String phone, String type) {
        QLog.logDebug(TAG, "senVerificationCode phone : " + phone);
        QLog.logDebug(TAG, "senVerificationCode type : " + type);
         JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            // type is passed through unchanged; VerifyOriPhoneFragment sends "rebind".
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.post("/api/v1/sms/send")
                .connectTimeout(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .upJson(jsonObject.toString())
                .execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity data) {
                        QLog.logDebug(TAG, "senVerificationCode onSuccess :");
                        sendCodeResult.postValue(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "senVerificationCode error : " + e.getMessage());
                        sendCodeResult.postValue(e);
                    }
                }) {
                });
    }

    public void bindPhoneByOneClick(String token) {
        QLog.logDebug(TAG, "bindPhoneByOneClick");
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            // A one-click bind sends a token instead of a phone and code.
            jsonObject.put("bindSubType", "one_click");
            jsonObject.put("bindType", "phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isThird is false, so the outcome lands on rebindResult.
        bindAccount(jsonObject, false);
    }

    public void rebindPhone(String phone, String smsCode) {
        QLog.logDebug(TAG, "rebindPhone phone : " + phone);
        QLog.logDebug(TAG, "rebindPhone code : ******");
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("smsCode", smsCode);
            jsonObject.put("bindType", "phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike rebind/verify, a successful rebind also updates the stored phone.
        ApiClient.post("/api/v1/user/rebind/phone")
                .connectTimeout(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .upJson(jsonObject.toString())
                .execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity data) {
                        QLog.logDebug(TAG, "rebindPhone onSuccess");
                        rebindResult.postValue(data);
                        // The phone is stored only after the result is posted, formatted by
                        // CarrierNameLogger.process.
                        UserInfoManager.getInstance().setUserPhone(CarrierNameLogger.process(phone));
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "rebindPhone error : " + e.getMessage());
                        rebindResult.postValue(e);
                    }
                }) {
                });
    }

    public void bindPhone(String phone, String smsCode, String verifyToken) {
        QLog.logDebug(TAG, "bindPhone phone : " + phone);
        QLog.logDebug(TAG, "bindPhone code : ******");
        // The token is never logged; the log only shows whether one was given.
        QLog.logDebug(TAG, "bindPhone verifyToken : " + (TextUtils.isEmpty(verifyToken) ? "" : "******"));
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            // The code goes under the key "code" here, while the rebind endpoints use "smsCode".
            jsonObject.put("code", smsCode);
            jsonObject.put("bindType", "phone");
            // token and bindSubType "mobile_verify" are added only when verifyToken is non-empty;
            // otherwise this is a plain phone-and-code bind.
            if (!TextUtils.isEmpty(verifyToken)) {
                jsonObject.put("token", verifyToken);
                jsonObject.put("bindSubType", "mobile_verify");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passing verifyToken lets a failure notify AppLoginManager's callbacks.
        bindRequest(jsonObject, false, verifyToken);
    }

    public void bindThird(LoginParams loginParams) {
        QLog.logDebug(TAG, "bindThird loginParams : " + loginParams.toString());
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unionId", loginParams.getUnionId());
            jsonObject.put("openId", loginParams.getOpenId());
            jsonObject.put("platform", loginParams.getThirdPlatform());
            jsonObject.put("nickname", loginParams.getNickname());
            jsonObject.put("avatar", loginParams.getAvatarUrl());
            jsonObject.put("bindType", "third_party");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isThird is true, so the outcome goes to bindResult; on success, platform, nickname and
        // avatar are stored from this body.
        bindAccount(jsonObject, true);
    }
}
