/*
 * The server's answer to a sign-in (/api/v1/user/login): the account and its third-party link.
 */
package com.pridelor.libbase.login.http.entity;

/**
 * Plain holder filled by response decoding. No setter checks its argument, so any string field may
 * be null when the server leaves it out.
 */
public class LoginEntity {
    private String uid;
    /**
     * Spelled nickName here, where LoadUserInfoBean uses nickname, so decoding by field name would
     * need a different key for each answer.
     */
    private String nickName;
    private String avatar;
    /**
     * Kept exactly as received; nothing in this class masks or reformats the number.
     */
    private String maskedPhone;
    private String thirdPartyType;
    private String thirdPartyNickname;
    private String thirdPartyAvatar;
    private String userDirectory;
    /**
     * Primitive flags start as false, so unless the decoder sets them, an answer without member or
     * newUser reads as false rather than unknown.
     */
    private boolean member;
    private boolean newUser;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMaskedPhone() {
        return maskedPhone;
    }

    public void setMaskedPhone(String maskedPhone) {
        this.maskedPhone = maskedPhone;
    }

    public String getThirdPartyType() {
        return thirdPartyType;
    }

    public void setThirdPartyType(String thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    public String getThirdPartyNickname() {
        return thirdPartyNickname;
    }

    public void setThirdPartyNickname(String thirdPartyNickname) {
        this.thirdPartyNickname = thirdPartyNickname;
    }

    public String getThirdPartyAvatar() {
        return thirdPartyAvatar;
    }

    public void setThirdPartyAvatar(String thirdPartyAvatar) {
        this.thirdPartyAvatar = thirdPartyAvatar;
    }

    public String getUserDirectory() {
        return userDirectory;
    }

    public void setUserDirectory(String userDirectory) {
        this.userDirectory = userDirectory;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    @Override
    public String toString() {
        // Prints every field, uid and maskedPhone included, with a missing value shown as null.
        // For example, uid "7" with no nickname gives "LoginEntity{uid=7, nickName=null, …,
        // member=false, newUser=false}".
        return "LoginEntity{" + "uid=" + uid + ", " + "nickName=" + nickName + ", " + "avatar=" + avatar + ", " + "maskedPhone=" + maskedPhone + ", " + "thirdPartyType=" + thirdPartyType + ", " + "thirdPartyNickname=" + thirdPartyNickname + ", " + "thirdPartyAvatar=" + thirdPartyAvatar + ", " + "userDirectory=" + userDirectory + ", " + "member=" + member + ", " + "newUser=" + newUser + "}";
    }
}
