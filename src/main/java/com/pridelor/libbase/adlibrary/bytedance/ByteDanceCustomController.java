package com.pridelor.libbase.adlibrary.bytedance;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.utils.DeviceUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppInfoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ByteDanceCustomController extends TTCustomController {
    private static final String TAG = "MyTTCustomController";
    private static final long TWO_HOURS_MILLIS = 7200000; //  2 hours
    private long lastCheckTime = 0; // The last check time
    private int deviceCheckState = -1; // device check state

    // Reads the first line of an asset file as a long, -1 if missing or invalid
    private static long readLongFromAsset(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line = reader.readLine();
            if (line != null) {
                return Long.parseLong(line.trim());
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return -1L;
    }

    @Override
    public boolean isCanUseWifiState() {
        return false;
    }

    private static String cachedImei;
    @Override
    public String getDevImei() {
        if (cachedImei == null) {
            cachedImei = DeviceUtils.getImei(QAdSdk.sContext);
        }
        return cachedImei;
    }

    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return false;
    }

    @Override
    public boolean alist() {
        return false;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public Map<String, Object> userPrivacyConfig() {
        Map<String, Object> privacyConfig = new HashMap<>();
        //Network operator name
        privacyConfig.put("netop", "0");
        //wifi information
        privacyConfig.put("wipaddr", "0");
        //Data network IP
        privacyConfig.put("mipaddr", "0");
        privacyConfig.put("mcod", "0");
        //appInstalledListener
        privacyConfig.put("installUninstallListen", "0");

        //设置是否用外部IP
        if (!QAdSdk.getInstance().isCanUseIp()){
            privacyConfig.put("uip", "0");
        }

        if (deviceCheckState == -1) {
            if (AppInfoUtils.checkDevice(QAdSdk.sContext)) {
                deviceCheckState = 1;
            } else {
                deviceCheckState = 0;
            }
            QLog.logDebug(TAG, "checkDevice : " + deviceCheckState);
        }

        return privacyConfig;
    }


    @Nullable
    @Override
    public LocationProvider getTTLocation() {
        return null;
    }

}
