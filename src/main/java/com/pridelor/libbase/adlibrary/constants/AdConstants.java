/*
 * Holds the SDK's shared constants: numeric result codes in the 2000 range and Chinese messages
 * that explain why an ad was not loaded or shown.
 */
package com.pridelor.libbase.adlibrary.constants;

public class AdConstants {

    public static final String EMPTY_STRING = "";

    public static final int CODE_SUCCESS = 2000;

    public static final int CODE_UNKNOWN_ERROR = 2001;

    public static final int CODE_CONFIG_FAILED = 2002;

    public static final int CODE_SERVER_ERROR = 2003;

    public static final int CODE_AD_LOAD_FAILED = 2004;

    public static final int CODE_NO_NETWORK = 2005;

    public static final int CODE_NETWORK_UNAVAILABLE = 2006;

    /**
     * CODE_AD_EXPIRED and CODE_AD_RELOAD both equal 2007, so a check against either value also
     * matches the other.
     */
    public static final int CODE_AD_EXPIRED = 2007;

    public static final int CODE_AD_RELOAD = 2007;

    /**
     * CODE_TIMEOUT and CODE_REQUEST_FAILED both equal 2008, so the number alone cannot tell a
     * timeout from another request failure.
     */
    public static final int CODE_TIMEOUT = 2008;

    public static final int CODE_REQUEST_FAILED = 2008;

    public static final int CODE_AD_CLOSED = 2009;


    /**
     * Readable reasons for blocked ads, such as ads disabled on the client, a config fetch error,
     * a destroyed container, or no network.
     */
    public static final String MSG_CLIENT_AD_DISABLED = "客户端禁用广告";
    public static final String MSG_CONFIG_FETCH_ERROR = "广告配置拉取出错";
    public static final String MSG_AD_SWITCH_CLOSED = "广告总开关已关闭";
    public static final String MSG_CONTAINER_DESTROYED = "当前广告容器已经销毁";

    public static final String MSG_BACKGROUND_AD_BLOCKED = "后台禁止加载和展示广告";

    public static final String MSG_NO_NETWORK_HIDE_AD = "当前无网络,不展示广告";

    public static final String MSG_CONTAINER_NULL = "viewgroup容器不能为空";

    public static final String MSG_TRIAL_FETCH_FAILED = "试用模式获取失败";

    public static final String MSG_TRIAL_TIME_FAILED = "试用模式获取网络时间失败";

    public static final String MSG_SLOT_CLOSED = "广告位已关闭";

}
