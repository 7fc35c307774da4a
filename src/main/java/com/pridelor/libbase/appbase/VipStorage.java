/*
 * A singleton that persists ad timing limits, the registration flag, the order-pay flag and VIP
 * page counters. Every accessor opens the default MMKV store in single-process mode with a fixed
 * crypt key, then encodes or decodes one key with a fixed default. isRegister is the one read that
 * may use SharedPrefs instead, depending on a flag stored there. setUnregistered writes false to
 * both stores, so either read path sees it.
 */
package com.pridelor.libbase.appbase;

import app.base.activity.AppLocalConfig;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.SharedPrefs;
import com.tencent.mmkv.MMKV;

/**
 * VIP 缓存处理
 */
public class VipStorage {
    /**
     * Log tag for the order-pay writes and reads.
     */
    private static final String TAG = "pCCypp3";
    private static final String AD_LAST_TIME_KEY = "show_ad_last_time"; //广告最近一次的显示时间
    private static final String REGISTER_KEY = "is_register"; //是否注册
    private static final String AD_LIMIT_INTERVALS_KEY = "show_ad_limit_intervals"; //广告间隔限制
    private static final String AD_LIMIT_SPLASH_KEY = "show_ad_limit_splash"; //开屏广告限制
    private static final String ORDER_PAY_KEY = "IS_ORDER_PAY"; //是否已支付订单
    private static final String VIP_PAGE_TIME_KEY = "show_vip_page_time"; //VIP页面展示时间
    private static final String VIP_PAGE_COUNT_KEY = "show_vip_page_count"; //VIP页面展示次数

    private MMKV getStorage() {
        // MMKV is opened on each call rather than cached in a field.
        return MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY");
    }

    public void setAdLastTime(long time) {
        getStorage().encode(AD_LAST_TIME_KEY, time);
    }

    public long getAdLastTime() {
        // Returns 15 when no time has been stored.
        return getStorage().decodeLong(AD_LAST_TIME_KEY, 15);
    }

    public void setUnregistered() {
        getStorage().encode(REGISTER_KEY, false);
        SharedPrefs.getInstance().putBoolean(REGISTER_KEY, false);
    }

    public boolean isRegister() {
        boolean isNew = false;
        // The switch flag defaults to false when absent, so MMKV is read unless the flag is set to
        // true. Both paths treat an unset key as registered (true).
        if (SharedPrefs.getInstance().getBoolean(AppLocalConfig.openSpCacheKey, isNew)) {
            return SharedPrefs.getInstance().getBoolean(REGISTER_KEY, true);
        } else {
            return getStorage().decodeBool(REGISTER_KEY, true);
        }
    }

    public int getAdLimitIntervals() {
        return getStorage().decodeInt(AD_LIMIT_INTERVALS_KEY, 0);
    }

    public int getAdLimitSplash() {
        // Defaults to 15, while the interval limit above defaults to 0.
        return getStorage().decodeInt(AD_LIMIT_SPLASH_KEY, 15);
    }

    public void setOrderPayFalse() {
        QLog.logInfo(TAG, "setOrderPayFalse");
        getStorage().encode(ORDER_PAY_KEY, false);
    }

    public void setOrderPayTrue() {
        QLog.logInfo(TAG, "setOrderPayTrue");
        getStorage().encode(ORDER_PAY_KEY, true);
    }

    public boolean isOrderPay() {
        QLog.logInfo(TAG, "getOrderPay");
        // Defaults to false, so a user counts as paid only after setOrderPayTrue.
        return getStorage().decodeBool(ORDER_PAY_KEY, false);
    }

    public void setVipPageTime(long vipPageTime) {
        getStorage().encode(VIP_PAGE_TIME_KEY, vipPageTime);
    }

    public long getVipPageTime() {
        return getStorage().decodeLong(VIP_PAGE_TIME_KEY, 0L);
    }

    public void setVipPageCount(int vipPageCount) {
        getStorage().encode(VIP_PAGE_COUNT_KEY, vipPageCount);
    }

    public int getVipPageCount() {
        return getStorage().decodeInt(VIP_PAGE_COUNT_KEY, 0);
    }

    /**
     * 单例封装类
     */
    private VipStorage() {
    }

    /**
     * The holder is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance even across threads.
     */
    public static class InstanceHolder {
        private static final VipStorage INSTANCE = new VipStorage();

        private InstanceHolder() {
        }

        public static VipStorage getInstance() {
            return INSTANCE;
        }
    }

    public static VipStorage getInstance() {
        return InstanceHolder.getInstance();
    }
}
