/*
 * Static facade that sets up analytics for the app and forwards events, views, user ids and
 * activity lifecycle calls to the Countly manager. init must run first: it requests the remote
 * report switches, builds segment metrics from the stored or supplied channel, initialises the
 * manager and the native layer, and then sends device details. Recording calls do nothing until
 * the manager reports itself initialised, and after that they run on a background thread. A
 * channel change is saved, written into the live metrics map, marked pending and posted to the
 * server, and a successful response clears the pending mark.
 */
package com.pridelor.libbase.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.pridelor.count.sdknative.CountlyNative;
import com.pridelor.libbase.count.sdk.CountlyManager;
import com.pridelor.libbase.count.sdk.CountlyParams;
import com.pridelor.libbase.data.cache.CacheManager;
import com.pridelor.libbase.data.cache.ChannelStore;
import com.pridelor.libbase.data.exception.UpdateChannelException;
import com.pridelor.libbase.data.http.entity.CountlyConfigEntity;
import com.pridelor.libbase.data.utils.SystemPropUtils;
import com.pridelor.libbase.data.utils.ThreadHelper;
import com.pridelor.libbase.utilcode.util.HarmonyOsUtils;
import com.pridelor.libbase.utils.DeviceIdUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.zhouyou.http.model.HttpHeaders;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.pridelor.libbase.utils.DeviceId;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.request.HttpRequest;
import qcom.zhouyou.http.exception.ApiException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

public class DataSdk {
    /**
     * Read only inside configure, where it is passed to the manager's setEnabled, so changing it
     * after init has no effect on the manager.
     */
    private static boolean enabled = true;
    private static final String TAG = "QDataSDK";
    /**
     * When true at the time init runs, onInitComplete is called after configure; set it through
     * setStartupFlag before init.
     */
    private static boolean startupFlag;
    /**
     * When false, reportDeviceInfo returns at once and no device details are posted.
     */
    private static boolean autoConfigEnabled = true;

    /**
     * Feature names passed to CountlyParams.setFeatures during configure.
     */
    public static final String[] EVENT_TYPES = {
            "sessions",
            "events",
            "location",
            "attribution",
            "users",
            "push",
            "star-rating",
            "remote-config",
            "apm",
            "feedback",
            "clicks",
            "scrolls"
    };

    /**
     * Throws RuntimeException when the params are null or carry no channel, so setChannel must be
     * called first. loadCountlyConfig hands its result to a callback, so the report switches it
     * sets are written whenever that callback runs, independently of the configure call that
     * follows.
     */
    public static void init(Context context, ReportParams reportParams) {
        if (reportParams == null || TextUtils.isEmpty(reportParams.getChannel())) {
            throw new RuntimeException("请配置渠道");
        }
        //加载统计开关配置
        loadCountlyConfig(context);
        configure(context, reportParams);
        if (startupFlag) {
            onInitComplete(context, reportParams);
        }
        reportDeviceInfo(context);
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> attributes) {
        // Dropped silently before the manager is initialised. The attributes map is captured by
        // reference and read only when the background task runs.
        if (CountlyManager.getInstance().isInitialized()) {
            ThreadHelper.runOnBackground(() -> {
                CountlyManager.getInstance().getApi().recordEvent(eventName, attributes);
            });
        }
    }

    public static void setUserId(Context context, String userId) {
        if (CountlyManager.getInstance().isInitialized()) {
            ThreadHelper.runOnBackground(() -> {
                CountlyManager.getInstance().getApi().setUserId(userId);
            });
        }
    }

    public static void trackEvent(Context context, String key, double count, Map<String, Object> attributes) {

    }

    public static void setProperty(String key, Object value) {

    }

    /**
     * Uses the same guard and background hand-off as trackEvent, as does recordAction below.
     */
    public static void recordView(Context context, String viewName) {
        if (CountlyManager.getInstance().isInitialized()) {
            ThreadHelper.runOnBackground(() -> CountlyManager.getInstance().getApi().recordView(viewName));
        }
    }

    public static void recordAction(Context context, String actionName) {
        if (CountlyManager.getInstance().isInitialized()) {
            ThreadHelper.runOnBackground(() -> CountlyManager.getInstance().getApi().recordAction(actionName));
        }
    }

    /**
     * Registers a packageName header as a common header on the shared client, then posts the
     * config request. On success, the response's report and reportPage flags overwrite the static
     * switches on CountlyManager. On error, the switches keep their previous values and the
     * failure is sent to crash reporting wrapped in an UpdateChannelException.
     */
    private static void loadCountlyConfig(Context context) {
        final HttpHeaders headers = new HttpHeaders();
        headers.put("packageName", context.getPackageName());
        ApiClient.getInstance().addCommonHeaders(headers);
        ApiClient.post("http://stats.analytics.example:26035/v1/getConfig").execute(new ApiCallback<QApiResult<CountlyConfigEntity>, CountlyConfigEntity>(
                new SimpleCallBack<CountlyConfigEntity>() {
                    @Override
                    public void onSuccess(CountlyConfigEntity data) {
                        QLog.logDebug(TAG, "loadCountlyConfig : " + data.toString());
                        CountlyManager.reportEnabled = data.isReport();
                        CountlyManager.reportPageEnabled = data.isReportPage();
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "loadCountlyConfig onError : " + e.getMessage());
                        CrashReportUtil.reportException(new UpdateChannelException(e.getMessage()));
                    }
                }
        ) {

        });
    }

    /**
     * 上报设备信息
     */
    public static void reportDeviceInfo(Context context) {
        if (!autoConfigEnabled) {
            return;
        }
        // With an OAID already present, the post happens at once. Otherwise it runs once after
        // 2000 ms without checking the OAID again, so an empty OAID can still be sent. new
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        String oaid = DeviceIdUtils.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            postDeviceInfo(context);
            return;
        }
        new Handler().postDelayed(() -> postDeviceInfo(context), 2000);
    }

    /**
     * Any failure while gathering values or building a request only prints a stack trace. A
     * request is built only for the two brand values tested below; any other brand sends nothing.
     */
    private static void postDeviceInfo(Context context) {
        try {
            String androidId = CacheManager.getInstance().getDeviceId();
            String marketing_name = "";
            // Reads the system property ro.config.marketing_name through reflection on
            // SystemProperties.get(String, String), with an empty default; any failure leaves
            // marketing_name as an empty string.
            try {
                final String sys_tems_clzz_name = "android.os.SystemProperties";
                final String sys_temp_method_name = "get";
                Class SysProperties = Class.forName(sys_tems_clzz_name);
                //参数类型
                Class[] typeAarray = new Class[2];
                typeAarray[0] = String.class;
                typeAarray[1] = String.class;
                //参数定义
                Object[] paramsAarray = new Object[2];
                paramsAarray[0] = "ro.config.marketing_name";
                paramsAarray[1] = "";
                Method getMethod = SysProperties.getMethod(sys_temp_method_name, typeAarray);
                // get is static, so the receiver passed to invoke is ignored.
                Object uuid = getMethod.invoke(SysProperties, paramsAarray);
                marketing_name = (String) uuid;
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String packageName = context.getPackageName();
            final String brand = Build.BRAND;
            // The brand is uppercased before comparing, so differences in case do not matter. This
            // branch sends the larger field set: CPU ABI, resolution, marketing name, the build
            // display id as userAgent and the version name of another installed package. The same
            // OAID value fills both oaid and hwOaid.
            if (TextUtils.equals("HONOR", brand.toUpperCase())) {
                HttpRequest request = ApiClient.post("http://stats.analytics.example:26035/v1/device/push").params("uuid", new DeviceId(context).getDeviceIdString())
                        .params("androidId", androidId)
                        .params("oaid", DeviceIdUtils.getOaid())
                        .params("hwOaid", DeviceIdUtils.getOaid())
                        .params("hman", Build.MANUFACTURER)
                        .params("appId", packageName)
                        .params("cpu", Build.SUPPORTED_ABIS[0])
                        .params("deviceBrand", brand)
                        .params("deviceModel", Build.MODEL)
                        .params("spreadModelName", marketing_name)
                        .params("apkVerName", AppUtils.getAppVersionName("com.hihonor.appmarket"))
                        .params("deviceId", androidId)
                        .params("sysVer", DeviceUtils.getSDKVersionName())
                        .params("hwSystemName", SystemPropUtils.getSystemName())
                        .params("userAgent", SystemPropUtils.getSystemProperty("ro.build.display.id", ""))
                        .params("resolution", SystemPropUtils.getResolution(context));
                request.execute(new ApiCallback<QApiResult<EmptyData>, EmptyData>(
                        new SimpleCallBack<EmptyData>() {
                            @Override
                            public void onSuccess(EmptyData data) {
                            }

                            @Override
                            public void onError(ApiException e) {
                                // Upload failures are only reported to crash reporting and are not
                                // retried.
                                CrashReportUtil.reportException(new UpdateChannelException(e.getMessage()));
                            }
                        }
                ) {
                });
            } else if (TextUtils.equals("HUAWEI", brand.toUpperCase())) {
                // This branch sends a smaller field set. It takes userAgent from CacheManager
                // rather than from the build display id, and picks the system name from a
                // HarmonyOsUtils check.
                HttpRequest request = ApiClient.post("http://stats.analytics.example:26035/v1/device/push")
                        .params("uuid", new DeviceId(context).getDeviceIdString())
                        .params("oaid", DeviceIdUtils.getOaid())
                        .params("deviceId", androidId)
                        .params("deviceBrand", brand)
                        .params("deviceModel", Build.MODEL)
                        .params("sysVer", DeviceUtils.getSDKVersionName())
                        .params("userAgent", CacheManager.getInstance().getUserAgent())
                        .params("hwSystemName", HarmonyOsUtils.isHarmonyOs() ? "HarmonyOS" : "EMUI");
                request.execute(new ApiCallback<QApiResult<EmptyData>, EmptyData>(
                        new SimpleCallBack<EmptyData>() {
                            @Override
                            public void onSuccess(EmptyData data) {

                            }

                            @Override
                            public void onError(ApiException e) {
                                CrashReportUtil.reportException(new UpdateChannelException(e.getMessage()));
                            }
                        }
                ) {
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void stop() {
    }


    /**
     * Contexts that are not an Activity are ignored; the pause call below does not pass the
     * activity on to the manager.
     */
    public static void onActivityStarted(Context context) {
        if (context instanceof Activity) {
            CountlyManager.getInstance().onActivityStart((Activity) context);
        }
    }

    public static void onActivityPaused(Context context) {
        if (context instanceof Activity) {
            CountlyManager.getInstance().onActivityPause();
        }
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    /**
     * A non-empty channel in ChannelStore takes precedence and overwrites the supplied one;
     * otherwise the supplied channel becomes the store segment. For example, stored "a" and
     * supplied "b" gives store=a. The channel key is then removed from the caller's params map, so
     * putAll copies only the other entries, such as imei or oaId, as extra metrics, and
     * reportParams.getChannel returns null afterwards.
     */
    private static void configure(Context context, ReportParams reportParams) {
        String countlyKey = context.getResources().getString(R.string.countly_key);
        Map<String, String> segments = new HashMap<>();
        String channel = ChannelStore.getInstance().getChannel();
        if (!TextUtils.isEmpty(channel)) {
            segments.put("store", channel);
            reportParams.setChannel(channel);
        } else {
            //设置缺省值
            segments.put("store", reportParams.getChannel());
        }
        reportParams.getParams().remove("channel");
        segments.putAll(reportParams.getParams());
        String countlyUrl = context.getString(R.string.countly_url);
        CountlyManager.getInstance().setEnabled(enabled);
        CountlyManager.getInstance().setDebugMode(isDebuggable(context));
        CountlyManager.getInstance().init(new CountlyParams(context, countlyKey, countlyUrl)
                .setDebug(isDebuggable(context))
                .setMetrics(segments)
                .setEventQueueSize(100)
                .enableLogging()
                .setUpdateSessionEnabled(true)
                .enableCrashes()
                .setSessionUpdateInterval(1)
                .setIgnoreOrientation(true).setPushEnabled(false)
                .setAutoTrack(true)
                .setFeatures(EVENT_TYPES)
                .setDeviceId(new DeviceId(context).getDeviceIdString())
        );
        CountlyNative.init(context.getApplicationContext());
        // If an earlier channel upload has not yet succeeded and a stored channel exists, it is
        // sent again now that the manager is initialised.
        if (ChannelStore.getInstance().isPending() && !TextUtils.isEmpty(channel)) {
            updateChannel(channel);
        }
    }

    /**
     * Reads QLOG_ENABLE_DEBUG from the application meta-data and defaults to true when the key is
     * absent. If the app has no meta-data bundle, the resulting exception is caught and true is
     * returned as well.
     */
    private static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData.getBoolean("QLOG_ENABLE_DEBUG", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void setAutoConfigEnabled(boolean autoConfig) {
        autoConfigEnabled = autoConfig;
    }

    public static void setStartupFlag(boolean flag) {
        startupFlag = flag;
    }

    private static void onInitComplete(Context context, ReportParams reportParams) {
    }

    public static void setDeviceId(String newDeviceId) {
    }

    /**
     * Only a successful response clears the pending flag. On error the flag stays set, so the next
     * configure call sends the stored channel again.
     */
    private static void postUpdateChannel(String channelCode) {
        //调用接口上传渠道
        HttpRequest request = ApiClient.post("http://stats.analytics.example:26035/v1/vivo/callback").params("channelCode", channelCode);
        request.execute(new ApiCallback<QApiResult<EmptyData>, EmptyData>(
                new SimpleCallBack<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        QLog.logDebug(TAG, "postUpdateChannel onSuccess");
                        ChannelStore.getInstance().setPending(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "postUpdateChannel onError : " + e.getMessage());
                        CrashReportUtil.reportException(new UpdateChannelException(e.getMessage()));
                    }
                }
        ) {
        });
    }

    /**
     * Empty names are ignored. The channel is saved first, so it survives a failed upload. When
     * the manager holds params, the store entry in its metrics map is replaced in place; when
     * getParams returns null, only the saved channel is used later by configure. The pending flag
     * is set before the post, so the success callback's clear is never overwritten by this method.
     */
    public static void updateChannel(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        ChannelStore.getInstance().saveChannel(channelName);
        CountlyParams mCountlyParams = CountlyManager.getInstance().getParams();
        if (mCountlyParams != null) {
            Map<String, String> segments = mCountlyParams.getMetrics();
            if (segments != null) {
                segments.put("store", channelName);
            }
        }
        ChannelStore.getInstance().setPending(true);
        postUpdateChannel(channelName);
    }
}
