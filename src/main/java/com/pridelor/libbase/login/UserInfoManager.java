/*
 * Keeps the signed-in user's profile as key/value pairs in MMKV, with one setter and one getter
 * per field. Each of them goes through store(), which opens the default instance in single-process
 * mode with a crypt key. isLogin combines two stored values, clearAll resets the profile during
 * logout, and toBean copies a subset of fields into a UserInfoBean. No values are cached in the
 * object: every call reads or writes the store directly, so the values persist across app
 * restarts.
 */
package com.pridelor.libbase.login;

import android.text.TextUtils;

import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.tencent.mmkv.MMKV;

public class UserInfoManager {


    public static class UserInfoManagerHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();

        private UserInfoManagerHolder() {
        }

        public static UserInfoManager getInstance() {
            return UserInfoManagerHolder.INSTANCE;
        }
    }

    public static UserInfoManager getInstance() {
        return UserInfoManagerHolder.getInstance();
    }

    /**
     * These strings are the storage keys; renaming one makes the matching getter stop finding data
     * saved under the old name.
     */
    private static String keyLoginType = "loginType";
    private static String keyIsLogin = "isLogin";
    private static String keyUserDirectory = "userDirectory";
    private static String keyUserName = "userName";
    private static String keyIconUrl = "iconUrl";
    private static String keyVipStatus = "vipStatus";
    private static String keyOpenId = "openid";
    private static String keyUnionId = "unionid";
    private static String keyDisplayId = "displayId";
    private static String keyIdentityType = "identityType";
    private static String keyUserPhone = "userPhone";
    private static final String keyIsOrderPay = "IS_ORDER_PAY";
    private static String keyId = "id";
    private static String keyThirdLoginType = "thirdLoginType";
    private static String keyThirdUserAvatar = "thirdUserAvatar";
    private static String keyThirdUserName = "thirdUserName";
    private static String keyGender = "gender";

    /**
     * MMKV must be initialised before the first call; the instance is requested from MMKV on every
     * call rather than held in a field.
     */
    private MMKV store() {
        return MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY");
    }

    public void setLoginType(String loginType) {
        store().encode(keyLoginType, loginType);
    }

    public void setLogin(boolean isLogin) {
        store().encode(keyIsLogin, isLogin);
    }

    public void setUserName(String userName) {
        store().encode(keyUserName, userName);
    }

    public void setIconUrl(String iconUrl) {
        store().encode(keyIconUrl, iconUrl);
    }

    public void setUserPhone(String userPhone) {
        store().encode(keyUserPhone, userPhone);
    }

    public void setId(long id) {
        store().encode(keyId, id);
    }

    public void setGender(String gender) {
        store().encode(keyGender, gender);
    }

    public void setUnionId(String unionId) {
        store().encode(keyUnionId, unionId);
    }

    public void setOpenId(String openId) {
        store().encode(keyOpenId, openId);
    }

    public void setThirdLoginType(String thirdLoginType) {
        store().encode(keyThirdLoginType, thirdLoginType);
    }

    public void setThirdUserName(String thirdUserName) {
        store().encode(keyThirdUserName, thirdUserName);
    }

    public void setIdentityType(String identityType) {
        store().encode(keyIdentityType, identityType);
    }

    public void setDisplayId(String displayId) {
        store().encode(keyDisplayId, displayId);
    }

    public void setVip(boolean isVip) {
        store().encode(keyVipStatus, isVip);
    }

    public void setThirdUserAvatar(String thirdUserAvatar) {
        store().encode(keyThirdUserAvatar, thirdUserAvatar);
    }

    public void setUserDirectory(String userDirectory) {
        store().encode(keyUserDirectory, userDirectory);
    }

    public long getId() {
        // Returns 0 when no id was ever stored, and also after clearAll.
        return store().decodeLong(keyId, 0L);
    }

    public String getGender() {
        // decodeString returns null for a key that was never written, so every String getter here
        // can return null before the first login.
        return store().decodeString(keyGender);
    }

    public String getUnionId() {
        return store().decodeString(keyUnionId);
    }

    public String getThirdUserAvatar() {
        return store().decodeString(keyThirdUserAvatar);
    }

    public String getThirdUserName() {
        return store().decodeString(keyThirdUserName);
    }

    public String getUserName() {
        return store().decodeString(keyUserName);
    }

    public String getIdentityType() {
        return store().decodeString(keyIdentityType);
    }

    public String getDisplayId() {
        return store().decodeString(keyDisplayId);
    }

    public String getLoginType() {
        return store().decodeString(keyLoginType);
    }

    public String getUserPhone() {
        return store().decodeString(keyUserPhone);
    }

    public String getIconUrl() {
        return store().decodeString(keyIconUrl);
    }

    public boolean isOrderPay() {
        // Defaults to false when the key is absent.
        return store().decodeBool(keyIsOrderPay, false);
    }

    public boolean isVip() {
        // Reads through the SharedPreferences-style getBoolean, using the same key that setVip
        // writes with encode.
        return store().getBoolean(keyVipStatus, false);
    }

    public String getOpenId() {
        return store().decodeString(keyOpenId);
    }

    public String getUserDirectory() {
        return store().decodeString(keyUserDirectory);
    }

    public String getThirdLoginType() {
        return store().decodeString(keyThirdLoginType);
    }

    public boolean isLogin() {
        // A missing or empty openid means signed out, whatever the stored flag says. For example,
        // after clearAll the openid is "" and this returns false before the flag is read;
        // otherwise the flag defaults to false when absent.
        if (TextUtils.isEmpty(getOpenId())) {
            return false;
        }
        return store().decodeBool(keyIsLogin);
    }

    /**
     * Writes empty or zero values rather than removing keys; displayId, identityType and the
     * order-pay flag are not touched, so they survive a logout.
     */
    public void clearAll() {
        setUserName("");//用户名
        setIconUrl("");//头像url
        setGender("");//性别
        setOpenId("");
        setUnionId("");
        setLogin(false);
        setLoginType("");
        setVip(false);
        setUserPhone("");
        setId(0L);
        setThirdLoginType("");
        setThirdUserAvatar("");
        setThirdUserName("");
        setUserDirectory("");

    }

    /**
     * The bean's login state comes from isLogin, so it is false whenever the openid is empty, even
     * if the stored flag is true. Open id, union id, numeric id, gender, display id and identity
     * type are not copied.
     */
    public UserInfoBean toBean() {
        UserInfoBean model = new UserInfoBean();
        model.setLoginType(getLoginType());
        model.setLogin(isLogin());
        model.setUserName(getUserName());
        model.setIconUrl(getIconUrl());
        model.setPhone(getUserPhone());
        model.setVip(isVip());
        model.setThirdUserName(getThirdUserName());
        model.setThirdUserAvatar(getThirdUserAvatar());
        model.setThirdType(getThirdLoginType());
        model.setUserDirectory(getUserDirectory());
        return model;
    }


    /**
     * Private, so the holder's INSTANCE is the only object of this class.
     */
    private UserInfoManager() {
    }
}
