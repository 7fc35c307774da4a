/*
 * Requests of the bound-info page: whether the bound phone may be changed now, and removing the
 * bound WeChat/QQ account. Each posts the decoded bean or the ApiException into its LiveData, and
 * BindInfoActivity tells them apart by type. A removed third-party account is also cleared from
 * UserInfoManager.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.login.http.entity.bean.CheckPhoneBindBean;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class UnbindViewModel extends AndroidViewModel {

    private static final String TAG = "UnbindViewModel";
    /**
     * Typed as Object because it holds either the decoded result or an ApiException. Observers
     * must check with instanceof, and each new request replaces the previous value.
     */
    public MutableLiveData<Object> unbindResult = new MutableLiveData<>();
    public MutableLiveData<Object> checkPhoneBindResult = new MutableLiveData<>();

    public UnbindViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * GET with a 5000 ms read timeout. The outcome arrives only through the callback, so callers
     * see it in checkPhoneBindResult, not as a return value.
     */
    public void checkPhoneBind() {
        ApiClient.get("/api/v1/user/rebind/check")
                .readTimeOut(5000)
                .execute(new ApiCallback<QApiResult<CheckPhoneBindBean>, CheckPhoneBindBean>(new SimpleCallBack<CheckPhoneBindBean>() {
                    @Override
                    public void onSuccess(CheckPhoneBindBean data) {
                        QLog.logDebug(TAG, "checkPhoneBind onSuccess : " + data);
                        // postValue works from any thread. If several posts land before the main
                        // thread runs, observers get only the last one.
                        checkPhoneBindResult.postValue(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "checkPhoneBind error : " + e.getMessage());
                        // The exception itself is posted, not its message, so the page can read
                        // its error code.
                        checkPhoneBindResult.postValue(e);
                    }
                }) {
                });
    }

    /**
     * The POST sends no parameters from here and uses the same 5000 ms read timeout as
     * checkPhoneBind.
     */
    public void unbind() {
        ApiClient.post("/api/v1/user/unbind")
                .readTimeOut(5000)
                .execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity data) {
                        QLog.logDebug(TAG, "unbind onSuccess");
                        // The local third-party type, name and avatar are set to empty strings
                        // before the result is posted, so an observer reacting to success already
                        // sees them cleared.
                        UserInfoManager.getInstance().setThirdLoginType("");
                        UserInfoManager.getInstance().setThirdUserName("");
                        UserInfoManager.getInstance().setThirdUserAvatar("");
                        unbindResult.postValue(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "unbind error : " + e.getMessage());
                        // On failure the local third-party values are left as they were; only the
                        // exception is posted.
                        unbindResult.postValue(e);
                    }
                }) {
                });
    }
}
