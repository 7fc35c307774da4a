/*
 * What a sign-in sends: a phone with its SMS code or carrier verify token, a carrier one-click
 * token, or a third-party (WeChat/QQ) account. The server's user id is added once signed in.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * Each factory fills the type and its own fields and leaves every other field null, so a reader
 * should branch on getType before trusting any getter.
 */
public class LoginParams {

    public enum Type {
        PHONE_LOGIN,
        ONE_CLICK_LOGIN,
        THIRD_PARTY_LOGIN
    }

    private Type type;
    private String phone;
    private String code;
    private String verifyToken;
    private String token;
    private String openId;
    private String unionId;
    private String avatarUrl;
    private String nickname;
    private String thirdPlatform;
    private String userId;

    /**
     * Carries the SMS code and the verify token together; nothing here checks either, so both may
     * be null.
     */
    public static LoginParams phone(String phone, String code, String verifyToken) {
        LoginParams params = new LoginParams();
        params.type = Type.PHONE_LOGIN;
        params.phone = phone;
        params.code = code;
        params.verifyToken = verifyToken;
        return params;
    }

    /**
     * ONE_CLICK_LOGIN keeps only the token; phone, code and all third-party fields stay null.
     */
    public static LoginParams token(String token) {
        LoginParams params = new LoginParams();
        params.type = Type.ONE_CLICK_LOGIN;
        params.token = token;
        return params;
    }

    /**
     * thirdPlatform names the provider as a free string; it is not checked against Type or any
     * fixed list.
     */
    public static LoginParams open(String openId, String unionId, String avatarUrl, String nickname, String thirdPlatform) {
        LoginParams params = new LoginParams();
        params.type = Type.THIRD_PARTY_LOGIN;
        params.openId = openId;
        params.unionId = unionId;
        params.avatarUrl = avatarUrl;
        params.nickname = nickname;
        params.thirdPlatform = thirdPlatform;
        return params;
    }

    public Type getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThirdPlatform() {
        return thirdPlatform;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The only setter: userId stays null on a freshly built instance until this is called.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints only type, phone, thirdPlatform and userId, leaving out the code, tokens and open
        // ids. For example, token("x") prints "LoginParams{type=ONE_CLICK_LOGIN, phone='null',
        // thirdPlatform='null', userId='null'}".
        return "LoginParams{type=" + type + ", phone='" + phone + "', thirdPlatform='" + thirdPlatform + "', userId='" + userId + "'}";
    }
}
