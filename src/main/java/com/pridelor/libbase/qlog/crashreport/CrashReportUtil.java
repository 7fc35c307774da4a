/*
 * Wraps the Bugly CrashReport API. Every init entry point funnels into
 * initCrashReportWithCallback: an empty id selects the manifest app id, and a null config selects
 * the SDK's default crash callback behaviour. That method builds a UserStrategy from manifest
 * meta-data and installs a callback that forwards crash hooks to an optional CrashConfig and its
 * CrashHandleListener. The report methods send a caught throwable to Bugly and also to QLog. The
 * setters pass user, device and channel values straight through to CrashReport.
 */
package com.pridelor.libbase.qlog.crashreport;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class CrashReportUtil {
    private static final String TAG = "pCpp3y3R3";

    /**
     * Sends the throwable to Bugly as a handled exception and then writes it to QLog, so the same
     * error shows up in both places.
     */
    public static void reportException(Throwable e) {
        CrashReport.postCatchedException(e);
        QLog.logThrowable(e);
    }

    private static String getBuglyAppId(Context context) {
        return getMetaDataString((Application) context.getApplicationContext(), "BUGLY_APPID");
    }

    public static void setAppChannel(Context context, String channel) {
        CrashReport.setAppChannel(context, channel);
    }

    /**
     * Debug mode comes from manifest meta-data and drives both QLog output and Bugly's debug flag.
     * The reporting channel comes from QNET_CHANNEL meta-data and the device model from
     * Build.MODEL.
     */
    public static void initCrashReportWithCallback(Context context, String buglyCrashId,
                                                   final CrashConfig config) {
        boolean enableDebug = isDebugEnabled(context);
        Log.d(TAG, "enableDebug:" + enableDebug);
        QLog.setEnabled(enableDebug);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(getChannel(context));
        strategy.setDeviceModel(Build.MODEL);
        // Each hook delegates to the config when one was given. With a null config it returns the
        // base CrashHandleCallback result instead.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                if (config != null) {
                    return config.dispatchCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                }
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }

            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                if (config != null) {
                    return config.dispatchCrashExtraData(crashType, errorType, errorMessage, errorStack);
                }
                return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
            }
        });
        // An explicit non-empty id wins; a null or empty id falls back to BUGLY_APPID meta-data.
        // For example, initCrashReportDefault passes an empty id and so always uses the manifest
        // value.
        if (!TextUtils.isEmpty(buglyCrashId)) {
            CrashReport.initCrashReport(context, buglyCrashId, enableDebug, strategy);
        } else {
            CrashReport.initCrashReport(context, getBuglyAppId(context), enableDebug, strategy);
        }
    }

    public static void initCrashReportWithAppId(Context context, String buglyCrashId) {
        initCrashReportWithCallback(context, buglyCrashId, null);
    }

    /**
     * Any failure, including a missing meta-data bundle, is printed and turns into an empty
     * string. A key that is absent from an existing bundle yields null instead.
     */
    private static String getMetaDataString(Application application, String metaDataKey) {
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(metaDataKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setDeviceId(Context context, String deviceInfo) {
        CrashReport.setDeviceId(context, deviceInfo);
    }

    /**
     * Defaults to true: a missing QLOG_ENABLE_DEBUG key, a missing bundle or a failed lookup all
     * leave debug output on. Only an explicit false turns it off.
     */
    private static boolean isDebugEnabled(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean("QLOG_ENABLE_DEBUG", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same as reportException, but passes Bugly the thread the throwable came from and the back
     * flag unchanged.
     */
    public static void reportExceptionOnThreadFlag(Throwable e, Thread thread, boolean back) {
        CrashReport.postCatchedException(e, thread, back);
        QLog.logThrowable(e);
    }

    private static String getChannel(Context context) {
        return getMetaDataString((Application) context.getApplicationContext(), "QNET_CHANNEL");
    }

    public static void reportExceptionOnThread(Throwable e, Thread thread) {
        CrashReport.postCatchedException(e, thread);
        QLog.logThrowable(e);
    }

    /**
     * Uses the manifest app id but installs the given config's crash hooks.
     */
    public static void initCrashReportWithListener(Context context, CrashConfig config) {
        initCrashReportWithCallback(context, "", config);
    }

    /**
     * Unlike isDebugEnabled, this returns false both for a missing key and for any lookup failure.
     */
    private static boolean getMetaDataBoolean(Application application, String strict) {
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean(strict);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户唯一标识
     */
    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    public static void initCrashReportDefault(Context context) {
        initCrashReportWithAppId(context, "");
    }

    public static void setDeviceModel(Context context, String deviceModel) {
        CrashReport.setDeviceModel(context, deviceModel);
    }


    /**
     * Base listener whose hooks both return null. Override onCrashHandleStart2 to supply extra
     * key/value data for a crash, or onCrashHandleStart2GetExtraDatas2 to supply raw bytes.
     */
    public static class CrashHandleListener {
        public synchronized Map<String, String> onCrashHandleStart2(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public synchronized byte[] onCrashHandleStart2GetExtraDatas2(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    /**
     * Holds the listener that the crash callback dispatches to. The methods that read or replace
     * the listener are synchronized on the config, so a listener swap cannot interleave with a
     * dispatch.
     */
    public static class CrashConfig {

        private CrashHandleListener listener;
        private String channel;

        /**
         * Returns null when no listener is registered, so Bugly receives no extra map.
         */
        public synchronized Map<String, String> dispatchCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            if (listener != null) {
                return listener.onCrashHandleStart2(crashType, errorType, errorMessage, errorStack);
            }
            return null;
        }


        public synchronized void setCrashHandleListener(CrashHandleListener crashHandleListener) {
            this.listener = crashHandleListener;
        }


        public synchronized byte[] dispatchCrashExtraData(int crashType, String errorType, String errorMessage, String errorStack) {
            if (listener != null) {
                return listener.onCrashHandleStart2GetExtraDatas2(crashType, errorType, errorMessage, errorStack);
            }
            return null;
        }

        public String getChannel() {
            return channel;
        }

        /**
         * Returns this so calls can be chained.
         */
        public synchronized CrashConfig setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }
}
