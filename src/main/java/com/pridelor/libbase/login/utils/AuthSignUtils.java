/*
 * Sign-in helpers: the last sign-in method and params kept across starts, and the nonce and
 * SHA-1 signature WeChat's QR-code authorisation asks for.
 */
package com.pridelor.libbase.login.utils;

import com.google.gson.Gson;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class AuthSignUtils {

    /**
     * The type and the params sit under separate keys in the default MMKV store, so either can be
     * written without touching the other.
     */
    private static final String KEY_LAST_LOGIN_TYPE = "last_login_type";
    private static final String KEY_LOGIN_PARAMS = "last_login_params";
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns an empty string, not null, when no type has been saved yet.
     */
    public static String getLastLoginType() {
        return MMKV.defaultMMKV().decodeString(KEY_LAST_LOGIN_TYPE, "");
    }

    public static void saveLastLoginType(String loginType) {
        MMKV.defaultMMKV().encode(KEY_LAST_LOGIN_TYPE, loginType);
    }

    /**
     * The params are kept as Gson JSON text, which getLoginParams parses back into a LoginParams.
     */
    public static void saveLoginParams(LoginParams params) {
        MMKV.defaultMMKV().encode(KEY_LOGIN_PARAMS, params == null ? null : new Gson().toJson(params));
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static LoginParams getLoginParams() {
        String json = MMKV.defaultMMKV().decodeString(KEY_LOGIN_PARAMS, null);
        return json == null ? null : new Gson().fromJson(json, LoginParams.class);
    }

    /**
     * Each character is drawn uniformly by SecureRandom from the 62 letters and digits in CHARS,
     * so a length of 16 gives 16 random characters and 0 gives an empty string. A negative length
     * throws from the StringBuilder constructor.
     */
    public static String createNonceStr(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String generateNonce(int length) {
        return createNonceStr(length);
    }

    // sha1("appid=..&noncestr=..&sdk_ticket=..&timestamp=..") in hex, as WeChat's QR authorisation checks it.
    public static String createSignature(String appId, String scope, String nonceStr, String ticket, String timestamp) {
        // Each byte of the 20-byte digest becomes two lowercase hex digits, so the result is 40
        // characters long; for example, byte 0x0a gives "0a".
        String source = "appid=" + appId + "&noncestr=" + nonceStr + "&sdk_ticket=" + ticket + "&timestamp=" + timestamp;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns an empty string when the runtime has no SHA-1, so callers get no signature
            // instead of an exception.
            return "";
        }
    }
}
