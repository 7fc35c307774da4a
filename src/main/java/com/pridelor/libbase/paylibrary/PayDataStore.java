/*
 * Process-wide singleton holding payment data in memory: a string map plus single-entry maps for
 * pay config, banner data and go-pay data, each stored under a fixed key. Only the open flag taken
 * from the pay config is also written to MMKV, so isPayOpen keeps its value across restarts while
 * everything else must be loaded again. The query methods derive answers from what is cached: VIP
 * types and VIP status from GoPayData, must-pay from PayConfigData. ConcurrentHashMap lets
 * different threads read and write entries without extra locking.
 */
package com.pridelor.libbase.paylibrary;

import android.text.TextUtils;

import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayUserStatus;
import com.pridelor.libbase.paylibrary.net.data.VipTypeInfo;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PayDataStore {
    private PayDataStore() {
    }

    public static PayDataStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialised, on the first
     * getInstance call, and JVM class initialisation ensures only one instance is ever created.
     */
    public static class InstanceHolder {
        private static final PayDataStore INSTANCE = new PayDataStore();

        private InstanceHolder() {
        }

        public static PayDataStore getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The value ends with a space, so lookups must use this constant rather than retyping the
     * text.
     */
    public static final String BUY_INFO_KEY ="BUY_INFO ";
    public static final String PAY_NAME_KEY = "KEY_PAY_NAME";
    public static final String WX_PRICE_KEY = "WX_PRICE";
    public static final String ALI_PRICE_KEY = "ALI_PRICE";
    public static final String PAY_CONFIG_KEY = "key_pay_config";
    public static final String IS_OPEN_KEY = "KEY_IS_OPEN";
    public static final String HAS_PAY_KEY = "HAS_PAY";
    public static final String ORDER_NUM_KEY = "ORDER_NUM";
    public static final String GO_PAY_DATA_KEY = "key_go_pay_data";
    public static final String BANNER_DATA_KEY = "key_banner_data";
    /**
     * A HAS_PAY entry equal to this value means the user has paid; any other non-empty value means
     * not paid.
     */
    public static final String PAID_VALUE = "1";

    private final ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, PayConfigData> payConfigCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, BannerData> bannerCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, GoPayData> goPayDataCache = new ConcurrentHashMap<>();

    public BannerData getBannerData() {
        return bannerCache.get(BANNER_DATA_KEY);
    }

    /**
     * goPayData must not be null, because ConcurrentHashMap rejects null values with a
     * NullPointerException.
     */
    public void setGoPayData(GoPayData goPayData) {
        goPayDataCache.put(GO_PAY_DATA_KEY, goPayData);
    }

    /**
     * Returns null, not an empty list, when no go-pay data has been stored yet.
     */
    public List<VipTypeInfo> getVipTypes() {
        GoPayData data = getGoPayData();
        if (data != null) {
            return data.getVipTypes();
        }
        return null;
    }

    public GoPayData getGoPayData() {
        return goPayDataCache.get(GO_PAY_DATA_KEY);
    }



    /**
     * Reports false whenever the go-pay data or its user status is missing, so an unloaded store
     * reads as a non-VIP user.
     */
    public boolean isVipUser() {
        GoPayData data = getGoPayData();
        if (data != null) {
            PayUserStatus userStatus = data.getUserStatus();
            if (userStatus != null) {
                return userStatus.isVip();
            }
        }
        return false;
    }


    public PayConfigData getPayConfig() {
        return payConfigCache.get(PAY_CONFIG_KEY);
    }

    public boolean isPayOpen() {
        // Reads the persisted flag and falls back to false when setPayConfig has never stored one.
        return MMKV.defaultMMKV().decodeBool(IS_OPEN_KEY, false);
    }

    /**
     * Defaults to true when no config is cached, so callers treat an unknown state as payment
     * required.
     */
    public boolean isPayRequired() {
        PayConfigData data = getPayConfig();
        if (data != null) {
            return data.isMustPay();
        }
        return true;
    }

    /**
     * The argument must be non-null, since the map put rejects null; the open flag is then also
     * persisted so isPayOpen sees it after a restart.
     */
    public void setPayConfig(PayConfigData payConfig) {
        payConfigCache.put(PAY_CONFIG_KEY, payConfig);
        if (payConfig != null) {
            MMKV.defaultMMKV().encode(IS_OPEN_KEY, payConfig.isOpen());
        }
    }


    /**
     * Never returns null: a missing key gives "".
     */
    public String getString(String key) {
        String value = stringCache.get(key);
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Empty keys or values are ignored, so putString(k, "") leaves any earlier value for k in
     * place instead of clearing it.
     */
    public void putString(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            stringCache.put(key, value);
        }
    }

    /**
     * Banner data and the persisted open flag are left untouched here.
     */
    public void clearAll() {
        stringCache.clear();
        payConfigCache.clear();
        goPayDataCache.clear();
    }

    public void setBannerData(BannerData bannerData) {
        bannerCache.put(BANNER_DATA_KEY, bannerData);
    }
}
