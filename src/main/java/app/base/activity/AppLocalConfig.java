/*
 * Stores app-wide local settings in MMKV, with SharedPrefs as a second store for the privacy flag,
 * the permission time and the permission counts. init must run before any other call, since it
 * initializes both stores. For the privacy flag and the permission time, the setter writes both
 * stores and reads MMKV back. On a mismatch it sets the openSpCache flag, and from then on the
 * matching getters read SharedPrefs instead of MMKV. The permission time drives isAdWindowExpired,
 * and the ad last-time and video-limit values drive isAdIntervalElapsed.
 */
package app.base.activity;

import android.Manifest;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.bean.UUIDBean;
import com.pridelor.libbase.error.OpenSpCacheException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.SharedPrefs;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

public class AppLocalConfig {
    /** 后台保活开关 */
    private static final String daemonKey = "isDaemon";
    private static final String showPrivacyKey = "isShowPrivacy";
    //权限授权最新时间
    private static final String permissionTimeKey = "permission_time";
    private static final String adLimitSplashKey = "show_ad_limit_splash";
    private static final String adLimitVideoKey = "show_ad_limit_video";
    private static final String adLastTimeKey = "show_ad_last_time";
    private static final String adLimitIntervalsKey = "show_ad_limit_intervals";
    private static final String individualityAdKey = "individualityAdSwitch";
    private static final String uuidKey = "key_uuid";
    private final static String configStoreName = "libBaseConfigData";

    public static MutableLiveData<Boolean> showPrivacyLiveData = new MutableLiveData<>();

    /**
     * Holder idiom: the instance is built when InstanceHolder is first loaded, which the JVM does
     * once, under its class-initialization lock.
     */
    public static class InstanceHolder {

        private final static AppLocalConfig instance = new AppLocalConfig();

        private InstanceHolder() {
        }

        public static AppLocalConfig getInstance() {

            return instance;
        }
    }

    public static String openSpCacheKey = "openSpCache";
    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which fits in an int before being widened to long;
     * setAdWindowMillis changes it for all callers.
     */
    private static long adWindowMillis = 1000 * 60 * 60 * 24 * 2; // 2天

    public static long getAdWindowMillis() {
        return adWindowMillis;
    }

    public static void setAdWindowMillis(long adWindowMillis) {
        AppLocalConfig.adWindowMillis = adWindowMillis;
    }

    /**
     * Counts are kept in SharedPrefs under the permission string itself and default to 0.
     */
    private int readCount(String permission) {
        return SharedPrefs.getInstance().getInt(permission, 0);
    }

    /**
     * Every mismatch is stored under the same key, configStoreName, so the map keeps only the
     * latest message.
     */
    private LinkedHashMap<String, String> logs = new LinkedHashMap<>();

    private void markSpCacheOpened() {
        // The flag is written once and never cleared here, so after the first mismatch the
        // SharedPrefs copies stay the source for reads.
        if (!SharedPrefs.getInstance().contains(openSpCacheKey)) {
            SharedPrefs.getInstance().putBoolean(openSpCacheKey, true);
        }
    }


    private AppLocalConfig() {

    }

    public static AppLocalConfig getInstance() {
        return AppLocalConfig.InstanceHolder.getInstance();
    }

    public void init(Context context) {
        MMKV.initialize(context);
        SharedPrefs.init(context);
    }

    private MMKV getMmkv() {
        return MMKV.defaultMMKV();
    }

    public boolean isDaemon(){
        return getMmkv().decodeBool("isDaemon", false);
    }

    public void setAdLimitSplash(int limit) {
        getMmkv().encode("show_ad_limit_splash", limit);
    }

    public int getAdLimitVideo() {
        return getMmkv().decodeInt("show_ad_limit_video", 0);
    }

    public void setAdLastTime(long limit) {
        getMmkv().encode("show_ad_last_time", limit);
    }

    public void setDaemon(boolean isDaemon){
        getMmkv().encode("isDaemon", isDaemon);
    }

    public long getAdLastTime() {
        return getMmkv().decodeLong("show_ad_last_time", 15);
    }

    public void setAdLimitVideo(int limit) {
        getMmkv().encode("show_ad_limit_video", limit);
    }

    public void setAdLimitIntervals(int limit) {
        getMmkv().encode("show_ad_limit_intervals", limit);
    }

    public boolean isAdIntervalElapsed() {
         // Seconds since the last ad time are compared with the video limit: a last time 100,000
         // ms ago gives 100, which passes a limit of 60. With nothing stored, the default of 15 ms
         // makes the elapsed time nearly the whole epoch, so the check passes.
         long times  = (System.currentTimeMillis() - getInstance().getAdLastTime()) / 1000;
       return times >= getInstance().getAdLimitVideo();
    }


    public UUIDBean getUuid() {
        return getMmkv().decodeParcelable(uuidKey, UUIDBean.class);
    }


    public void setShowPrivacy(boolean isShowPrivacy) {
        getMmkv().encode(showPrivacyKey, isShowPrivacy);
        SharedPrefs.getInstance().putBoolean(showPrivacyKey, isShowPrivacy);

        // The read-back defaults to true, so when isShowPrivacy is false and MMKV did not keep it,
        // the two values differ and SharedPrefs becomes the source.
        boolean from = getMmkv().decodeBool(AppLocalConfig.showPrivacyKey, true);
        if (from != isShowPrivacy) {
            logs.put(configStoreName, "setShowPrivacy mmkv set : " + isShowPrivacy + "  get : " + from);
            markSpCacheOpened();
        }
    }


    public void recordPermissionTime() {
        long currentTimeMillis = System.currentTimeMillis();
        getMmkv().encode(permissionTimeKey, currentTimeMillis);

        SharedPrefs.getInstance().putLong(permissionTimeKey, currentTimeMillis);

        // 读数据做校验
        long from = getMmkv().decodeLong(AppLocalConfig.permissionTimeKey, 0);
        if (from != currentTimeMillis) {
            QLog.logDebug(configStoreName, "setPermissionTime mmkv set : " + currentTimeMillis + "  get : " + from);
            markSpCacheOpened();

            // Besides setting the flag, the mismatch is reported through CrashReportUtil as an
            // OpenSpCacheException.
            CrashReportUtil.reportException(new OpenSpCacheException("开启sp缓存"));
        }
    }

    public void setIndividualityAdSwitch(boolean isOn) {
        getMmkv().encode(individualityAdKey, isOn);
    }

    // Personalised ads are on until the user switches them off.
    public boolean getIndividualityAdSwitch() {
        return getMmkv().decodeBool(individualityAdKey, true);
    }


    /*获取上一次保存的权限授权的时间*/
    public long getPermissionTime() {

        boolean spCached = SharedPrefs.getInstance().getBoolean(openSpCacheKey, false);
        if (spCached) {
            return SharedPrefs.getInstance().getLong(permissionTimeKey);
        }

        return getMmkv().decodeLong(permissionTimeKey, 0);
    }

    public LinkedHashMap<String, String> getLogs() {
        return logs;
    }


    public void setLogs(LinkedHashMap<String, String> logs) {
        this.logs = logs;
    }


    public void incrementCount(String permission) {

        // For any permission other than the two storage ones, the check reads the same key it
        // increments, so the count stops at 1. For READ_EXTERNAL_STORAGE the limit is judged by
        // the WRITE_EXTERNAL_STORAGE count, while the increment still goes to the READ key.
        if (isStoragePermissionLimited(permission)) {
            return;
        }

        int currentCount = readCount(permission);
        SharedPrefs.getInstance().putInt(permission, currentCount + 1);
    }

    public boolean isStoragePermissionLimited(String permission) {

        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        int count = readCount(permission);
        return count > 0;
    }

    public boolean isIndividualityAdEnabled() {
        return getMmkv().decodeBool(individualityAdKey, true);
    }


    public void setUuid(String tag, String uuid) {
        UUIDBean uuidBean = new UUIDBean();
        uuidBean.tag = tag;
        uuidBean.uuid = uuid;
        getMmkv().encode(uuidKey, uuidBean);
    }

    public boolean isAdWindowExpired() {
        long permissionTime = getPermissionTime(); // 获取最后一次授权时间
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - permissionTime;
        // Example: with the 2-day window, a permission recorded 3 days ago gives 259,200,000 ms
        // elapsed, which exceeds 172,800,000, so this returns true. A stored time of 0, the MMKV
        // default when nothing was recorded, also counts as expired under that window.
        return elapsedTime > adWindowMillis; // 检查是否超过窗口时长
    }

    /**
     * 是否展示隐私协议
     * @return - true 是, false 否
     */
    public boolean isShowPrivacy() {

        boolean spCached = SharedPrefs.getInstance().getBoolean(openSpCacheKey, false);
        if (spCached) {
            return SharedPrefs.getInstance().getBoolean(showPrivacyKey, true);
        }

        return getMmkv().decodeBool(AppLocalConfig.showPrivacyKey, true);
    }

}
