/*
 * Submits cached device information to a statistics endpoint once per process. init reads the MAC
 * address and ROM info from DeviceInfoCache, then submitDeviceInfo puts them into HTTP headers and
 * posts to a relative path with five-second timeouts, logging the result. The headers are
 * installed on ApiClient's global config rather than on this one request.
 */
package com.pridelor.libbase.statistics;

import android.content.Context;

import com.pridelor.libbase.cache.DeviceInfoCache;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

import qcom.common.QApiResult;
import qcom.zhouyou.http.model.HttpHeaders;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class HuaweiStatisticsHelper {
    private static final String TAG = "HuaweiTestStatisticsHelper";
    /**
     * Set before any work, so a failed cache read or post is never retried in the same process.
     */
    private static boolean initialized;
    private static String macAddress;
    private static String romInfo;
    private static String DEFAULT_MAC = "111111111111";

    public static void init(Context context) {
        if (initialized) return;
        initialized = true;
        try {
            macAddress = DeviceInfoCache.getInstance().getMacAddress();
            romInfo = DeviceInfoCache.getInstance().getRomInfo();
            submitDeviceInfo();
        } catch (Exception e) {
            CrashReportUtil.reportException(e);
        }

    }

    private static void submitDeviceInfo() {
        HttpHeaders httpHeaders = new HttpHeaders();
        // The ROM info string is sent under the header name networkStatus.
        httpHeaders.put("networkStatus", romInfo);
        httpHeaders.put("mac", macAddress);
        ApiClient.getInstance().addCommonHeaders(httpHeaders);
        ApiClient.post("/ad/app/store/device/submit")
                .connectTimeout(5000L)
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .execute(new ApiCallback<QApiResult<DefaultEntity>, DefaultEntity>(new SimpleCallBack<DefaultEntity>() {
                    @Override
                    public void onSuccess(DefaultEntity data) {
                        QLog.logDebug(TAG, "HuaweiTestStatisticsHelper 成功 ");
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "HuaweiTestStatisticsHelper 上报失败  : " + e.getMessage());
                        CrashReportUtil.reportException(e);
                    }
                }) {
                });
    }
}
