/*
 * A snapshot of the signed-in user's profile, made by UserInfoManager.toBean() for the pages.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * Mutable holder with no checks. Every field is set on its own, so login can be true while
 * userName or phone is still null.
 */
public class UserInfoBean {
    /**
     * loginType and thirdType are separate strings, and nothing here keeps them consistent with
     * each other.
     */
    private String loginType;
    /**
     * Primitive flags start false, so a new bean reads as signed out and not VIP until setLogin
     * and setVip are called.
     */
    private boolean login;
    private String userName;
    private String iconUrl;
    /**
     * VerifyOriPhoneFragment puts this into its description text only when it is non-empty.
     */
    private String phone;
    private boolean vip;
    /**
     * UnbindViewModel clears the manager's third-party values with empty strings, so a caller
     * should treat both null and empty as no linked account.
     */
    private String thirdUserName;
    private String thirdUserAvatar;
    private String thirdType;
    private String userDirectory;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    public String getThirdUserAvatar() {
        return thirdUserAvatar;
    }

    public void setThirdUserAvatar(String thirdUserAvatar) {
        this.thirdUserAvatar = thirdUserAvatar;
    }

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public String getUserDirectory() {
        return userDirectory;
    }

    public void setUserDirectory(String userDirectory) {
        this.userDirectory = userDirectory;
    }
}
