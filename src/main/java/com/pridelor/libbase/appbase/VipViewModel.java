/*
 * Exposes login and VIP state to the UI: login status and user name come from UserInfoManager, and
 * the order-pay flag from VipStorage.
 */
package com.pridelor.libbase.appbase;

import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.appbase.utils.AppStateUtils;
import com.pridelor.libbase.login.UserInfoManager;

public class VipViewModel extends ViewModel {

    public VipViewModel() {

    }

    /**
     * Logged out returns "登录". Otherwise it returns the user name, with a non-VIP suffix when
     * AppStateUtils.isVipUser() is false; that is a different source from isVip().
     */
    public String getUserDisplayName() {
        String name = "登录";
        if (!isLoggedIn()) {
            return name;
        }

        boolean isVip = AppStateUtils.isVipUser();
        name = UserInfoManager.getInstance().toBean().getUserName();
        return isVip ? name : name + "(您还不是VIP)";
    }

    public void resetOrderPay() {
        VipStorage.getInstance().setOrderPayFalse();
    }

    public String getUserName() {
        return UserInfoManager.getInstance().toBean().getUserName();
    }

    public boolean isVip() {
        return VipStorage.getInstance().isOrderPay();
    }

    public boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLogin();
    }

    /**
     * Writes only when the stored flag is false, so repeated calls do not rewrite or relog it.
     */
    public void activateOrderPay() {
            if (!isVip())
                VipStorage.getInstance().setOrderPayTrue();
    }
}
