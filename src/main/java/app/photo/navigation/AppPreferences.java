/*
 * Singleton wrapper over MMKV key-value storage for ad, page, permission, photo path, clip and
 * privacy settings. Every accessor opens the default store again through prefs(), so no values are
 * cached in the instance. initialize must run once with a context before the first read or write.
 * Each getter supplies its own default for a missing key.
 */
package app.photo.navigation;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class AppPreferences {

    private static final String KEY_SHOW_RED_PAGE_TIME = "show_red_page_time";

    private static final String KEY_SHOW_VIP_PAGE_TIME = "show_vip_page_time";

    private static final String KEY_TAKE_PHOTO_PATH = "take_photo_path";

    private static final String KEY_IS_VIP = "is_vip";

    private static final String KEY_SHOW_RED_PAGE_COUNT = "show_red_page_count";

    private static final String KEY_SHOW_VIP_PAGE_COUNT = "show_vip_page_count";

    private static final String KEY_SHOW_AD_LAST_TIME = "show_ad_last_time";

    private static final String KEY_SHOW_AD_LIMIT_VIDEO = "show_ad_limit_video";

    private static final String KEY_SHOW_AD_LIMIT_SPLASH = "show_ad_limit_splash";

    private static final String KEY_PERMISSION_TIME = "permission_time";

    private static final String KEY_LAST_CLIP = "last_clip";

    private static final String KEY_IS_SHOW_PRIVACY = "isShowPrivacy";
    private static final String KEY_SHOW_AD_LIMIT_INTERVALS = "show_ad_limit_intervals";

    public void setAdLastTime(long time){
        prefs().encode(KEY_SHOW_AD_LAST_TIME,time);
    }

    public long getAdLastTime() {
        // A missing key reads as 15, and getAdLimitSplash does the same; the other counters and
        // times default to 0.
        return prefs().decodeLong(KEY_SHOW_AD_LAST_TIME,15);
    }


    public void setVipPageTime(long time) {
        prefs().encode(KEY_SHOW_VIP_PAGE_TIME, time);
    }

    public long getVipPageTime() {
        return prefs().decodeLong(KEY_SHOW_VIP_PAGE_TIME, 0);
    }

    public void setRedPageTime(long time) {
        prefs().encode(KEY_SHOW_RED_PAGE_TIME, time);
    }

    public long getRedPageTime() {
        return prefs().decodeLong(KEY_SHOW_RED_PAGE_TIME, 0);
    }

    public void setVipPageCount(int count) {
        prefs().encode(KEY_SHOW_VIP_PAGE_COUNT, count);
    }

    public int getVipPageCount() {
        return prefs().decodeInt(KEY_SHOW_VIP_PAGE_COUNT, 0);
    }

    public void setAdLimitVideo(int count){
        prefs().encode(KEY_SHOW_AD_LIMIT_VIDEO,count);
    }

    public int getAdLimitVideo(){
       return prefs().decodeInt(KEY_SHOW_AD_LIMIT_VIDEO,0);
    }

    public void setAdLimitSplash(int count){
        prefs().encode(KEY_SHOW_AD_LIMIT_SPLASH,count);
    }

    public int getAdLimitSplash(){
        return prefs().decodeInt(KEY_SHOW_AD_LIMIT_SPLASH,15);
    }

    public void setAdLimitIntervals(int time){
        prefs().encode(KEY_SHOW_AD_LIMIT_INTERVALS,time);
    }

    public int getAdLimitIntervals(){
        return prefs().decodeInt(KEY_SHOW_AD_LIMIT_INTERVALS,0);
    }

    public void setRedPageCount(int count) {
        prefs().encode(KEY_SHOW_RED_PAGE_COUNT, count);
    }

    public int getRedPageCount() {
        return prefs().decodeInt(KEY_SHOW_RED_PAGE_COUNT, 0);
    }

    private MMKV prefs() {
        // Every accessor goes through this one call, so changing its mode or key argument changes
        // which stored data every key reads.
        return MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER");
    }


    public void setTakePhotoPath(String path){
        prefs().encode(KEY_TAKE_PHOTO_PATH,path);
    }

    public String getTakePhotoPath(){
        // Has no default, so a path that was never saved comes back as null. getLastClip instead
        // returns an empty string.
        return prefs().decodeString(KEY_TAKE_PHOTO_PATH);
    }

    public void setLastClip(String lastClip){
        prefs().encode(KEY_LAST_CLIP,lastClip);
    }

    public String getLastClip(){
       return prefs().decodeString(KEY_LAST_CLIP,"");
    }

    public boolean isShowPrivacy(){
        // A missing key reads as true.
        return prefs().decodeBool(KEY_IS_SHOW_PRIVACY,true);
    }

    public void setShowPrivacy(boolean value){
        prefs().encode(KEY_IS_SHOW_PRIVACY,value);
    }

    public void savePermissionTime() {
        // Stores wall-clock milliseconds, which isPermissionExpired compares with the current
        // time.
        prefs().encode(KEY_PERMISSION_TIME,System.currentTimeMillis());
    }

    public long getPermissionTime() {
        return prefs().decodeLong(KEY_PERMISSION_TIME,0);
    }

    // true once more than two days have passed since the saved permission time
    public boolean isPermissionExpired() {
        long time = getPermissionTime();
        // The limit is 86,400,000 ms times 2, or 172,800,000 ms, which fits in an int. If no time
        // was ever saved, the stored 0 makes the difference the whole current epoch time, so the
        // result is true.
        return (System.currentTimeMillis() - time) > (24 * 60 * 60 * 1000) * 2;
    }

    public static AppPreferences getInstance() {
        return AppPreferences.AppPreferencesHolder.getInstance();
    }

    public void initialize(Context context) {
        // Must run before any accessor, because prefs() needs MMKV to be initialized already.
        MMKV.initialize(context);
    }

    private AppPreferences() {
    }

    /**
     * Creates the only instance when the holder class is first loaded; the private AppPreferences
     * constructor prevents any other.
     */
    public static class AppPreferencesHolder {

        private static final AppPreferences INSTANCE = new AppPreferences();

        private AppPreferencesHolder() {
        }

        public static AppPreferences getInstance(){
            return  INSTANCE;
        }
    }
}
