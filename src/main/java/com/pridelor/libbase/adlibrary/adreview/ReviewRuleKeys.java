package com.pridelor.libbase.adlibrary.adreview;

/**
 * 审查规则名称定义类
 * 用于维护广告审查规则的名称
 */
public class ReviewRuleKeys {
    
    // 各审查规则名称常量定义
    public static String getHitReviewApp() { return "hit_review_app"; }
    public static String getUseVpnNetwork() { return "use_vpn_network"; }
    public static String getUseProxyNetwork() { return "use_proxy_network"; }
    public static String getViewPrivacyPolicy() { return "view_privacy_policy"; }
    public static String getClipboardsHitAppName() { return "clipboards_hit_appname"; }
    public static String getChargeFcNotDisturb() { return "charge_fc_not_disturb"; }
    public static String getUsbCharging() { return "usb_charging"; }
    public static String getAudioRecording() { return "audio_recording"; }
    public static String getScreenRecordingTouch() { return "screen_recording_touch"; }
    public static String getVivoScreenRecording() { return "vivo_screenrecording"; }
    public static String getHwScreenRecordingTouch() { return "hw_screen_recording_touch"; }
    public static String getXiaomiScreenRecording() { return "xiaomi_screenrecording"; }
    public static String getOppoScreenRecording() { return "oppo_screenrecording"; }
    public static String getVivoInstallVt() { return "vivo_install_vt"; }
    public static String getProviderAuthRule() { return "provider_auth_rule"; }
    public static String getHonorScreenRecording() { return "honor_screenrecording"; }
    public static String getVirDevice() { return "vir_device"; }
    public static String getAndroid15ScreenRecord() { return "android15ScreenRecord"; }
    public static String getHwScreenRecording(){ return "hw_screen_recording";}
    //other
    public static String getRulesNextDayEfficient() { return "rules_next_day_efficient"; }

    public static String getInstallSourceEmpty() { return "installSourceEmpty"; }

}
