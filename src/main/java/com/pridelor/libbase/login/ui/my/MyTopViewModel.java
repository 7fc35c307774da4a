/*
 * Holds the LiveData that the top section of the "my" page binds to, and fills it from
 * UserInfoManager, VipInfoManager, the network state and VipEntryBanner. The fragment calls
 * loadVipInfo, checkLoginRequired and refreshUserState on each resume and also posts config and
 * VIP values into the public fields directly.
 */
package com.pridelor.libbase.login.ui.my;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.utils.NetworkUtils;

public class MyTopViewModel extends AndroidViewModel {
    public MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<VipInfoEntity> vipInfoLiveData = new MutableLiveData<>();
    /**
     * Starts as false, so the hidden state applies only once the config posts true.
     */
    public MutableLiveData<Boolean> hidesSwitchLiveData = new MutableLiveData<>(false);
    // 是否已登录
    public MutableLiveData<Boolean> isLoginLiveData = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> loginRequiredLiveData = new MutableLiveData<>(false);
    // 用户图像
    public MutableLiveData<Integer> avatarResLiveData = new MutableLiveData<>(R.mipmap.ic_avatar);
    // 登录标题
    public String loginTitle;

    public MyTopViewModel(@NonNull Application application) {
        super(application);
        // Defaults to the string resource; setLoginTitle replaces it, but it is a plain field, not
        // LiveData, so bound views are not told of the change.
        loginTitle = application.getResources().getString(R.string.my_top_login_title);
    }


    public void refreshUserState() {
        boolean login = UserInfoManager.getInstance().isLogin();
        isLoginLiveData.postValue(login);

        // A null bean posts nothing, so userInfoLiveData keeps its last value even after the login
        // flag turns false.
        UserInfoBean infoBean = UserInfoManager.getInstance().toBean();
        if (infoBean != null) {
            userInfoLiveData.postValue(infoBean);
        }
    }


    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public void loadVipInfo() {
        VipInfoEntity cachedVipInfo = VipInfoManager.getInstance().getCachedVipInfo();
        if (cachedVipInfo != null) {
            vipInfoLiveData.postValue(cachedVipInfo);
        }
        // The refresh result is not posted here; it reaches vipInfoLiveData through the fragment's
        // observer on VipInfoManager's LiveData.
        VipInfoManager.getInstance().refreshVipInfo();
    }

    public String getLoginTitle() {
        return loginTitle;
    }


    public void checkLoginRequired() {
        Application application = getApplication();
        if (NetworkUtils.isNetworkAvailable(application)) {
            // setValue, unlike postValue elsewhere, must run on the main thread. When online this
            // is always false; when offline it follows isPayOpen.
            loginRequiredLiveData.setValue(false);
        } else {
            loginRequiredLiveData.setValue(new VipEntryBanner().isPayOpen());
        }
    }
}
