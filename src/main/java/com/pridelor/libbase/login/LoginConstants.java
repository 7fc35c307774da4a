/*
 * Holds shared values for the verification flow: two endpoint URLs, a request timeout, string keys
 * for reading number, action, token and error code or message entries, and a set of integer result
 * codes. It has no methods. The classes that read these values, and the order in which they read
 * them, are not part of this class.
 */
package com.pridelor.libbase.login;

public class LoginConstants {

    /**
     * These three fields are static but not final, so any code may reassign them at runtime and
     * every later reader sees the new value.
     */
    public static String VERIFY_URL = "https://demo.verification.jpush.cn/portal-validate-example/v2/info/verify/android";
    public static String CONSISTENCY_URL = "https://demo.verification.jpush.cn/portal-validate-example/v2/info/consistency/android";
    /**
     * Timeout of 30000 milliseconds, which is 30 seconds.
     */
    public static long TIMEOUT_MS = 30000;

    public static final String NUM_KEY = "num";
    public static final String ACTION_KEY = "action";
    public static final String TOKEN_KEY = "token";
    public static final String ERROR_CODE_KEY = "error_code";
    public static final String ERROR_MSG_KEY = "error_msg";
    /**
     * A boxed Boolean holding false.
     */
    public static final Boolean DEFAULT_FLAG = false;

    /**
     * Each CODE_n constant equals the number in its name.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;

    public static final int CODE_2000 = 2000;
    public static final int CODE_2998 = 2998;

    public static final int CODE_3001 = 3001;
    public static final int CODE_3003 = 3003;
    public static final int CODE_3004 = 3004;
    public static final int CODE_6000 = 6000;
    public static final int CODE_6001 = 6001;
    public static final int CODE_6002 = 6002;
    public static final int CODE_6004 = 6004;
    public static final int CODE_9000 = 9000;
    public static final int CODE_7002 = 7002;
    public static final int CODE_15000 = 15000;
}
