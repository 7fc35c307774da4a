/*
 * Collects app, device, network and locale details behind one interface so that an implementation
 * can supply them. Getters that take a Context need it to read their value, while the rest take no
 * arguments. Only getAndroidId is promised non-null, so callers of the other getters have no such
 * guarantee.
 */
package com.pridelor.libbase.count.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DeviceInfoProvider {
    String getPackageName();

    String getAppName();

    String getDeviceId(Context context);

    String getOsName();

    String getVersionName(Context context);

    int getPlatformCode();

    String getWifiSsid(Context context);

    String getMacAddress(Context context);

    String getDevice();

    String getBuildModel();

    String getManufacturer();

    long getTimestamp();

    String getLanguage();

    String getLocale();

    String getNetworkName(Context context);

    String getChannel();

    String getSimOperator(Context context);

    String getProxyHost(Context context);

    String getCpuAbi(Context context);

    String getSerialNumber(Context context);

    String getIpAddress(Context context);

    String getUserAgent(Context context);

    String getSdkVersion();

    @NonNull
    String getAndroidId(Context context);
}
