/*
 * Runs the deregistration request for LogoutAccountFragment and publishes its outcome through
 * logoutResult. logoutAccount first runs LoginManager's pre-deregistration hook. It then posts to
 * the deregister endpoint with 5-second read, write and connect timeouts. Finally it puts either
 * the decoded DefaultEntity or the ApiException into the LiveData, and the fragment tells them
 * apart by type.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.request.HttpRequest;

public class LogoutAccountViewModel extends AndroidViewModel {
    private static final String TAG = "Rp";
    /**
     * Typed as Object because it carries either a DefaultEntity on success or an ApiException on
     * failure.
     */
    public MutableLiveData<Object> logoutResult;
    public LogoutAccountViewModel(@NonNull Application application) {
        super(application);
        logoutResult = new MutableLiveData<>();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 注销账号
     */
    public void logoutAccount() {
        // The hook runs before the request is built, whatever the request's outcome.
        LoginManager.getInstance().beforeLogoutAccount();
        HttpRequest request = ApiClient.post("/api/v1/user/deregister")
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .connectTimeout(5000L);

        LoginManager.TokenProvider provider2 = LoginManager.getInstance().getTokenProvider();
        String token = null;
        if (provider2 != null) {
            token = provider2.getToken();
            if (TextUtils.isEmpty(token)){

            }
        }
        request.execute(new ApiCallback<QApiResult<DefaultEntity>,DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
            @Override
            public void onSuccess(DefaultEntity response) {
                QLog.log(getTag(), "LogoutAccount onSuccess :" );
                // postValue can be called from any thread and delivers to observers on the main
                // thread, so this works whichever thread runs the callback.
                logoutResult.postValue(response);
            }
            @Override
            public void onError(ApiException e) {
                QLog.log(getTag(), "LogoutAccount error : " + e.getMessage());
                logoutResult.postValue(e);
            }
        }) {

        });
    }
}
