/*
 * Holds the state and helpers that every provider login handler shares. attach stores a weak
 * reference to the Activity and the provider config. setCallback stores the listener that
 * subclasses report results to. normalizeGender maps each provider's gender value to one text
 * form. attach must run before setCallback, because the shown subclass starts the login inside
 * setCallback and reads the stored Activity and config there. isAvailable reports false unless a
 * subclass overrides it.
 */
package com.pridelor.libbase.login.sso.handler;

import android.app.Activity;
import android.content.Context;

import com.pridelor.libbase.login.sso.LoginListener;
import com.pridelor.libbase.login.sso.SsoConfig;

import java.lang.ref.WeakReference;

/**
 * SSO第三方登录处理器基类。
 * <p>
 * 该抽象类定义了第三方登录（如微信、QQ等）的通用行为，
 * 负责绑定 Activity、保存回调以及公共的数据归一化逻辑。
 * </p>
 */
public abstract class BaseSsoHandler {

    // 第三方返回数据中的字段名
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_HEAD_IMG_URL = "headimgurl";
    public static final String KEY_ERR_MSG = "errmsg";
    public static final String KEY_PRIVILEGE = "privilege";

    // 授权作用域
    public static String scope = "snsapi_userinfo,snsapi_friend,snsapi_message";

    public static final String KEY_ERR_CODE = "errcode";

    // 使用弱引用持有 Activity 的引用（防止内存泄漏），用于唤起登录界面或 SDK。
    public WeakReference<Activity> activityRef;

    // 业务层回调接口，用于向外抛出登录结果（成功、失败、取消）。
    public LoginListener callback;
    private Context context = null;
    public SsoConfig.ProviderConfig providerConfig = null;

    /**
     * 获取登录回调接口。
     *
     * @return LoginListener 回调接口实例，可能为 null
     */
    public LoginListener getCallback() {
        return callback;
    }

    /**
     * 通用归一化逻辑：将不同平台输出的**性别**统一为“男/女”文本。
     * <p>
     * 字符串 "m"、"1"、"男" 视为男，"f"、"2"、"女" 视为女；整数 1 为男，2 为女。
     * </p>
     *
     * @param gender 第三方返回的原始性别字段 (可能是 String 或 Integer)。
     * @return 归一化后的性别文本 ("男", "女"、原值的字符串形式或 "")。
     */
    public String normalizeGender(Object gender) {
        // A null value yields an empty string rather than throwing.
        if (gender == null) {
            return "";
        }

        // 非 String 或 Integer 类型，直接返回其字符串形式
        if (!(gender instanceof String) && !(gender instanceof Integer)) {
            // A type other than String or Integer is never mapped; for example a Long 1L comes
            // back as its toString, "1", not as the male text.
            return gender.toString();
        }

        // 处理字符串类型的性别
        if (gender instanceof String) {
            if ("m".equals(gender) || "1".equals(gender) || "男".equals(gender)) {
                return "男";
            } else if ("f".equals(gender) || "2".equals(gender) || "女".equals(gender)) {
                return "女";
            }
        }

        // 处理整数类型的性别 (1 和 2)
        if (gender instanceof Integer) {
            Integer i = (Integer) gender;
            // The Integer is unboxed for the compare, so Integer 1 gives the male text, while 3
            // falls through to the final toString and gives "3".
            if (i == 1) return "男";
            if (i == 2) return "女";
        }

        // 兜底：其他情况，转换为字符串
        return gender.toString();
    }

    /**
     * 绑定上下文及配置信息，用于初始化 SDK。
     *
     * @param context        上下文 (通常是 Activity)
     * @param providerConfig 对应平台的配置信息
     */
    public void attach(Context context, SsoConfig.ProviderConfig providerConfig) {
        // A non-Activity context, such as an application Context, leaves activityRef as it was, so
        // it may stay null or keep an earlier Activity.
        if (context instanceof Activity) {
            // 使用弱引用保存 Activity
            activityRef = new WeakReference<>((Activity) context);
        }
        // The config is replaced on every call, even when the context is not an Activity.
        this.providerConfig = providerConfig;
    }

    /**
     * 设置登录回调接口。
     *
     * @param callback 登录回调接口
     */
    public void setCallback(LoginListener callback) {
        this.callback = callback;
    }

    /**
     * 检查该平台的 SSO 功能在当前设备上是否可用。
     * <p>
     * 默认不可用，子类可覆盖此方法来检查客户端是否安装、版本是否支持等。
     * </p>
     *
     * @return 如果 SSO 功能可用返回 true，否则返回 false。
     */
    public boolean isAvailable() {
        return false;
    }
}
