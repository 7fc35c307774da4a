/*
 * The profile the server keeps (/api/v1/userInfo).
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * Decoded holder with no checks. Unlike LoginEntity, it has no uid, userDirectory or newUser, and
 * it adds displayId.
 */
public class LoadUserInfoBean {
    /**
     * Spelled nickname in lower case, where LoginEntity uses nickName; decoding by field name
     * needs the keys to match this spelling.
     */
    private String nickname;
    private String avatar;
    /**
     * Kept as the server sends it; this class does no masking.
     */
    private String maskedPhone;
    private String displayId;
    /**
     * The third-party type, nickname and avatar are separate strings, and nothing here ties them
     * together or checks that they are set as a group.
     */
    private String thirdPartyType;
    private String thirdPartyNickname;
    private String thirdPartyAvatar;
    /**
     * Starts false, so a missing member flag reads as not a member unless the decoder sets it.
     */
    private boolean member;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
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

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    @Override
    public String toString() {
        // Prints every field, maskedPhone included, with nulls written as null, e.g.
        // "LoadUserInfoBean{nickname=null, avatar=null, …, member=false}".
        return "LoadUserInfoBean{" + "nickname=" + nickname + ", " + "avatar=" + avatar + ", " + "maskedPhone=" + maskedPhone + ", " + "displayId=" + displayId + ", " + "thirdPartyType=" + thirdPartyType + ", " + "thirdPartyNickname=" + thirdPartyNickname + ", " + "thirdPartyAvatar=" + thirdPartyAvatar + ", " + "member=" + member + "}";
    }
}
