/*
 * Sends a one-time device report to a statistics server, with a payload that depends on the phone
 * brand. reportStatistics is the entry point. Guarded by a static flag, it lowercases Build.BRAND;
 * for vivo or oppo it sets the shared countlyUrl from the countly_url string resource plus a brand
 * path, then calls the matching report method. Each report method gathers identifiers through its
 * brand helper classes, puts them in HttpParams and passes them to postStatistics. postStatistics
 * posts to countlyUrl with five-second timeouts and only logs the outcome. Other brands, and an
 * empty brand, send nothing.
 */
package com.pridelor.libbase.statistics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.pridelor.libbase.R;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.statistics.oppo.ChannelTypeResolver;
import com.pridelor.libbase.statistics.oppo.OppoCpuInfo;
import com.pridelor.libbase.statistics.oppo.OppoDeviceInfo;
import com.pridelor.libbase.statistics.oppo.OppoImeiProvider;
import com.pridelor.libbase.statistics.oppo.OppoVersionInfo;
import com.pridelor.libbase.statistics.vivo.VivoBuildInfo;
import com.pridelor.libbase.statistics.vivo.VivoCpuInfo;
import com.pridelor.libbase.statistics.vivo.VivoImeiHelper;
import com.pridelor.libbase.statistics.vivo.VivoMacAddressHelper;
import com.pridelor.libbase.statistics.vivo.VivoPackageHelper;
import com.pridelor.libbase.statistics.vivo.VivoTraceHelper;
import com.pridelor.libbase.utils.DeviceIdUtils;

import java.net.URLEncoder;

import qcom.common.QApiResult;
import qcom.zhouyou.http.model.HttpParams;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * 渠道统计工具
 */

public class MarketStatisticsHelper {
    private static final String TAG = "MarketStatisticsHelper";
    private static final String xiaomiMarketPackage = "com.xiaomi.market";
    private static final String huaweiMarketPackage = "com.huawei.appmarket";
    private static final String vivoAppStorePackage = "com.bbk.appstore";
    /**
     * Assigned by reportStatistics just before a report method runs; postStatistics reads it, so
     * it must be set first.
     */
    private static String countlyUrl;
    private static String statsPath;
    /**
     * Set before any work, so a report is attempted at most once per process, even when it fails
     * or the brand is unsupported.
     */
    private static boolean initialized;

    private static void reportOppo(Context context) {
        try {
            int marketVersionCode = OppoDeviceInfo.getMarketVersionCode(context);
            String marketVersionName = OppoDeviceInfo.getMarketVersionName(context);
            // sbInfo holds a shared prefix of slash-separated fields: channel name, model,
            // sub-brand, Android release, version tag and channel type. ocs and userAgent each
            // extend a copy of this prefix.
            StringBuilder sbInfo = new StringBuilder(OppoDeviceInfo.getChannelName(context));
            sbInfo.append("/").append(OppoDeviceInfo.getModel());
            sbInfo.append("/").append(OppoDeviceInfo.getSubBrand());
            sbInfo.append("/").append(OppoDeviceInfo.getAndroidRelease());
            sbInfo.append("/").append(OppoDeviceInfo.getVersionTag(context));
            sbInfo.append("/").append(ChannelTypeResolver.getChannelType(context));

            // ocs is the prefix followed by /displayId/marketVersionCode, URL-encoded as UTF-8
            // below.
            StringBuilder ocsBuilder = new StringBuilder(sbInfo.toString())
                    .append("/").append(OppoDeviceInfo.getDisplayId())
                    .append("/").append(marketVersionCode);

            // userAgent is the prefix followed by /2101/marketVersionCode/marketVersionName, where
            // the market version name is fetched again rather than reusing marketVersionName.
            StringBuilder userAgentBuilder = new StringBuilder(sbInfo.toString())
                    .append("/").append("2101")
                    .append("/").append(marketVersionCode)
                    .append("/").append(OppoDeviceInfo.getMarketVersionName(context));

            String ocs = URLEncoder.encode(ocsBuilder.toString(), "UTF-8");

            String imei = OppoImeiProvider.getImei(context);
            // imei parameter: "<imei>//<statsPath>/", or "//<statsPath>/" when there is no imei
            StringBuilder imeiBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(imei)) {
                imeiBuilder.append(imei);
                imeiBuilder.append("//");
            } else {
                imeiBuilder.append("//");
            }
            imeiBuilder.append(statsPath).append("/");
            String imeis = imeiBuilder.toString();
            String userAgent = URLEncoder.encode(userAgentBuilder.toString(), "UTF-8");
            // The channel name gets a fixed suffix; for example, channel X becomes X#001#CN.
            String appId = OppoDeviceInfo.getChannelName(context) + "#001#CN";
            String cpuAbi = OppoCpuInfo.getCpuArch();
            int romver = OppoVersionInfo.RomInfo.romVersion;

            HttpParams httpParams = new HttpParams();
            httpParams.put("appVersionName", marketVersionName);
            httpParams.put("appVersionCode", String.valueOf(marketVersionCode));
            httpParams.put("userAgent", userAgent);
            httpParams.put("appId", appId);
            httpParams.put("cpuArch", cpuAbi);
            httpParams.put("appPkgName", context.getPackageName());
            httpParams.put("romver", String.valueOf(romver));
            httpParams.put("ocs", ocs);
            httpParams.put("imei", imeis);
            httpParams.put("shopPkgName", OppoDeviceInfo.getMarketPackageName());
            httpParams.put("oaid", DeviceIdUtils.getOaid());
            postStatistics(httpParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void reportVivo(Context context) {
        HttpParams httpParams = new HttpParams();

        try {
            httpParams.put("deviceBrand", Build.BRAND);
            httpParams.put("systemModel", Build.MODEL);
            httpParams.put("appPkgName", context.getPackageName());
            httpParams.put("buildNumber", VivoBuildInfo.getBuildNumber());
            httpParams.put("cpuInfo", URLEncoder.encode(VivoCpuInfo.getCpuInfo(), "UTF-8"));
            httpParams.put("oaid", DeviceIdUtils.getOaid());
            // The MAC address is looked up twice. An empty one is sent as an empty string;
            // otherwise it is URL-encoded with the single-argument encode, which uses the platform
            // default charset.
            httpParams.put("mac", TextUtils.isEmpty(VivoMacAddressHelper.getMacAddress(context)) ? "" : URLEncoder.encode(VivoMacAddressHelper.getMacAddress(context)));
            httpParams.put("pkgName", VivoPackageHelper.getPackageName(context));
            // Version code of the vivo app store package, or 0 when that package is not installed.
            httpParams.put("appVersion", String.valueOf(getVersionCode(context, vivoAppStorePackage)));
            httpParams.put("tracePkg", VivoTraceHelper.getTracePkg(context));
            httpParams.put("imei", VivoImeiHelper.getImei(context));
            postStatistics(httpParams);
        } catch (Exception e) {
            // Failures go to the crash reporter, unlike the oppo path, which only prints them;
            // nothing is posted after an exception.
            CrashReportUtil.reportException(e);
        }

    }

    public static void reportStatistics(Context context) {
        String deviceBrand = Build.BRAND;
        if (initialized) return;
        initialized = true;
        if (!TextUtils.isEmpty(deviceBrand)) {
            deviceBrand = deviceBrand.toLowerCase();
            if ("vivo".equals(deviceBrand)) {
                // Each brand gets its own path under the countly_url resource: vivo uses
                // /v1/device/add and oppo uses /v1/device/oppo/add.
                countlyUrl = context.getResources().getString(R.string.countly_url) + "/v1/device/add";
                reportVivo(context);
            } else if ("oppo".equals(deviceBrand)) {
                countlyUrl = context.getResources().getString(R.string.countly_url) + "/v1/device/oppo/add";
                reportOppo(context);
            }
        }
    }

    /**
     * return versionCode of the specified app
     */

    private static int getVersionCode(Context context, String packageName) {
        // Stays 0 when getPackageInfo throws NameNotFoundException because the package is missing.
        int versionCode = 0;
        PackageManager localPackageManager = context.getPackageManager();
        try {
            versionCode = localPackageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        return versionCode;
    }

    private static void postStatistics(HttpParams httpParams) {
        // The result is delivered through callbacks rather than returned here. Success only logs;
        // failure logs and forwards the ApiException to the crash reporter, with no retry.
        ApiClient.post(countlyUrl)
                .connectTimeout(5000L)
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .params(httpParams)
                .execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity data) {
                        QLog.logDebug(TAG, "postEvent success");
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "postEvent error");
                        CrashReportUtil.reportException(e);
                    }
                }) {
                });

    }
}
