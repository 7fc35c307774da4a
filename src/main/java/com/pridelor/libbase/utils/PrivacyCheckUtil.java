/*
 * Treats privacy as agreed when AppLocalConfig no longer asks to show it; any failure reading that
 * flag counts as not agreed.
 */
package com.pridelor.libbase.utils;

import app.base.activity.AppLocalConfig;

public class PrivacyCheckUtil {
    public static boolean isAgreePrivacy(){
        boolean showPrivacy ;
        try{
             showPrivacy = AppLocalConfig.getInstance().isShowPrivacy();
        }catch (Throwable e){
            return false;
        }
        return !showPrivacy;
    }
}
