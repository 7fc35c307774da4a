/*
 * Persists a single LogConfig as a Gson JSON string under one key in private SharedPreferences.
 * Saving replaces any previous value and clearing removes it.
 */
package com.pridelor.libbase.qlog.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;

/**
 * <pre>
 *     desc   : 本地保存日志配置
 * </pre>
 */
public class LogConfigStore {

    private final static String PREFS_NAME = "log_config_sp";
    private final static String KEY_LOG_CONFIG = "log_config_key_new";
    /**
     * 获取日志上传配置
     */
    public static LogConfig getLogConfig(Context context) {
        if (context == null) return null;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String jsonConf = prefs.getString(KEY_LOG_CONFIG, null);
        if (jsonConf == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonConf, LogConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveLogConfig(Context context, LogConfig logConfig) {
        // Null arguments are ignored, so passing null never clears a stored config; clearLogConfig
        // does that.
        if (logConfig == null || context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(logConfig);
        // 异步保存
        prefs.edit().putString(KEY_LOG_CONFIG, json).apply();
    }

    public static void clearLogConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(KEY_LOG_CONFIG).apply();
    }
}
