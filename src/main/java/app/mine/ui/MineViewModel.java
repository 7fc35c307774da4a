/*
 * Holds the LiveData that the top profile section binds to: user info, VIP info, whether the login
 * and payment entries show, and the avatar resource. Each load method reads a manager or the
 * network state and publishes the result, and MineTopFragment calls all three on every resume.
 */
package app.mine.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pririren.photo.pro.R;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.utils.NetworkUtils;

/**
 * 我的top fragment viewmodel
 *
 */
public class MineViewModel extends AndroidViewModel {

    // 用户信息
    public MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();

    // vip用户信息
    public MutableLiveData<VipInfoEntity> vipInfo = new MutableLiveData<>();

    // login布局是否隐藏
    public MutableLiveData<Boolean> loginHidden = new MutableLiveData<>(false);

    // pay布局是否开启
    public MutableLiveData<Boolean> payEnabled = new MutableLiveData<>(false);

    // 用户头像
    public MutableLiveData<Integer> avatarResId = new MutableLiveData<>(R.mipmap.ic_avatar);



    public MineViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Publishes any cached VIP entity at once, then asks the manager to refresh; a null cache
     * leaves the old value in place, and the refreshed data reaches vipInfo only through
     * MineTopFragment's observer of the manager's LiveData.
     */
    public void loadVipInfo(){
        VipInfoEntity vipInfoEntity = VipInfoManager.getInstance().getCachedVipInfo();
        if (vipInfoEntity!=null){
            vipInfo.postValue(vipInfoEntity);
        }
        // 刷新 vip信息
        VipInfoManager.getInstance().refreshVipInfo();
    }

    /**
     * Uses setValue rather than postValue, so it must be called on the main thread; offline always
     * yields false without consulting the banner.
     */
    public void loadPayEnabled(){
        if (NetworkUtils.isOffline(getApplication())) {
            payEnabled.setValue(false);
        }else {
            VipEntryBanner banner = new VipEntryBanner();
            payEnabled.setValue(banner.isPayOpen());
        }
    }

    /**
     * A null bean leaves the previous userInfo in place rather than clearing it.
     */
    public void loadUserInfo() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().toBean();
        if (userInfoBean != null) {
            userInfo.postValue(userInfoBean);
        }
    }

}
