/*
 * Holds LiveData state for a user-info screen and refreshes it from the userInfo endpoint.
 * loadUserInfo sends the stored identity type, copies each response field into the UserInfoManager
 * singleton, then posts that manager's toBean snapshot to userInfo. Errors are only logged, so
 * observers keep the previous value.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.login.AppLoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.LoadUserInfoBean;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.request.HttpRequest;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.ApiClient;

public class UserInfoViewModel extends AndroidViewModel {
    private static final String TAG = "yyyp";
    //加载中
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    //用户数据
    public MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();
    /**
     * Has no initial value, so observers see null until it is set.
     */
    public MutableLiveData<Boolean> optionVisible = new MutableLiveData<>();
    // true once a phone was bound from the profile page (activity-wide, so the page sees it on return)
    public MutableLiveData<Boolean> bindPhoneSuccess = new MutableLiveData<>();
    //用户未绑定手机号
    public MutableLiveData<Boolean> phoneUnbound = new MutableLiveData<>();
    //默认头像
    public MutableLiveData<Integer> defaultAvatar = new MutableLiveData<>(R.mipmap.ic_user_info_header_default);

    public UserInfoViewModel(@NonNull Application application) {
        super(application);
        // Initially derived from login state: it is true whenever the user is not logged in.
        // loadUserInfo then updates it from the phone returned by the server.
        phoneUnbound.setValue(!AppLoginManager.isLoggedIn());
    }


    /**
     * 拉取用户信息
     */
    public void loadUserInfo() {
        QLog.i(TAG, "loadUserInfo");
        String identityType = UserInfoManager.getInstance().getIdentityType();
        QLog.i(TAG, "identityType : " + identityType);
        // Five-second timeout; a null or empty identity type is sent as an empty string rather
        // than left out.
        HttpRequest request = (HttpRequest) ApiClient.get("/api/v1/userInfo").readTimeOut(5_000L)
                .params("identityType", TextUtils.isEmpty(identityType) ? "" : identityType);
        request.execute(new ApiCallback<QApiResult<LoadUserInfoBean>,LoadUserInfoBean>(new SimpleCallBack<LoadUserInfoBean>() {
            @Override
            public void onSuccess(LoadUserInfoBean result) {
                // A null result is ignored, leaving both the manager and userInfo unchanged.
                if (result!=null){
                    QLog.i(TAG, "loadUserInfo onSuccess : " + result.toString());
                    UserInfoManager.getInstance().setUserPhone(result.getMaskedPhone());
                    phoneUnbound.postValue(TextUtils.isEmpty(result.getMaskedPhone()));
                    UserInfoManager.getInstance().setThirdUserName(result.getThirdPartyNickname());
                    UserInfoManager.getInstance().setThirdUserAvatar(result.getThirdPartyAvatar());
                    UserInfoManager.getInstance().setThirdLoginType(result.getThirdPartyType());
                    UserInfoManager.getInstance().setVip(result.isMember());
                    UserInfoManager.getInstance().setUserName(result.getNickname());
                    UserInfoManager.getInstance().setIconUrl(result.getAvatar());
                    UserInfoManager.getInstance().setDisplayId(result.getDisplayId());
                    // postValue is used because the callback thread may not be the main thread;
                    // the bean is built after all setters run, so it holds the merged manager
                    // state.
                    userInfo.postValue(UserInfoManager.getInstance().toBean());
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.i(TAG, "loadUserInfo error : " + e.getMessage());
            }
        }) {
        });
    }
}
