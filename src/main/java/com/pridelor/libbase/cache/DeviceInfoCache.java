/*
 * Collects device state into one cache. The MAC address and IMEI are saved to the default MMKV
 * store once, on the first refreshInfo; the ROM version is saved there on every refreshInfo. ROM
 * info, battery, ringer mode, adb setting, plug type, proxy and root flags are kept in memory and
 * rebuilt on every refreshInfo. The getters only read
 * what the last refresh stored, so they return defaults until refreshInfo has run.
 * reportInstallInfo separately sends the installer package name to DataSdk once, guarded by an
 * MMKV flag.
 */
package com.pridelor.libbase.cache;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.InputDevice;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RomUtils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import app.base.activity.BaseApplication;

/**
 * 隐私协议同意时，需要缓存的信息
 * 模块：设备信息获取
 */
public class DeviceInfoCache {

    private final static String LOG_TAG = "PrivacyDeviceInfoCache";

    private static String macKey = "info_mac";
    private static String imeiKey = "info_imei";
    private static String networkTypeKey = "info_network_type";
    private static String romVersionKey = "rom_version";
    private static String firstInitKey = "frist_init";


    /**
     * Unlike the other readings, batteryLevel is an instance field; the rest are static, so every
     * instance sees the same values.
     */
    private int batteryLevel;
    private static String romInfo;
    private static boolean charging;
    private static boolean silentMode;
    private static boolean adbEnabled;
    private static boolean proxied;
    private static boolean rooted;
    private static int plugType;

    public static class DeviceInfoCacheHolder {
        private static final DeviceInfoCache instance = new DeviceInfoCache();

        private DeviceInfoCacheHolder() {
        }

        public static DeviceInfoCache getInstance() {
            return instance;
        }
    }

    public static DeviceInfoCache getInstance() {
        return DeviceInfoCacheHolder.getInstance();
    }

    /**
     * Stored values are read with an empty-string default, so these return "" until a refresh
     * saves a non-empty value.
     */
    public String getMacAddress() {
        return MMKV.defaultMMKV().decodeString(macKey, "");
    }

    public String getImei() {
        return MMKV.defaultMMKV().decodeString(imeiKey, "");
    }

    public String getRomVersion() {
        return MMKV.defaultMMKV().decodeString(romVersionKey, "");
    }

    public String getRomInfo() {
        // Turns the in-memory field, which is null before the first refresh, into "".
        return romInfo == null ? "" : romInfo;
    }

    public boolean isCharging() {
        return charging;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public boolean isAdbEnabled() {
        return adbEnabled;
    }

    /**
     * Returns the same flag as isCharging.
     */
    public boolean isPowerConnected() {
        return charging;
    }

    private void saveMacAddress(String macAddress) {
        // Empty readings are not written, so a later empty result cannot erase a value already
        // stored.
        if (!TextUtils.isEmpty(macAddress)) {
            MMKV.defaultMMKV().encode(macKey, macAddress);
        }
    }

    private void saveImei(String imei) {
        if (!TextUtils.isEmpty(imei)) {
            MMKV.defaultMMKV().encode(imeiKey, imei);
        }
    }

    private void readRomInfo() {
        romInfo = RomUtils.getRomInfo().toString();
        MMKV.defaultMMKV().encode(romVersionKey, RomUtils.getRomInfo().getVersion());
    }

    private void readCharging() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast only returns the last
        // battery Intent; no receiver stays registered.
        Intent batteryStatus = BaseApplication.getInstance().registerReceiver(null, ifilter);

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // EXTRA_PLUGGED is 0 on battery and a plug type otherwise, so any non-zero value counts as
        // charging.
        charging = status != 0;
    }

    private void readBatteryLevel() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = BaseApplication.getInstance().getApplicationContext().registerReceiver(null, ifilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Converts the raw level to a percentage of the scale: level 45 with scale 50 gives 90.
        // Integer division drops any fraction.
        batteryLevel = level * 100 / scale;
    }

    private void readSilentMode() {
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // Vibrate mode counts as silent too; only normal ringer mode leaves silentMode false.
        silentMode = (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE);
    }

    // adb 调试
    private void readAdbEnabled() {
        try {
            adbEnabled = Settings.Secure.getInt(
                    BaseApplication.getInstance().getContentResolver(),
                    Settings.Global.ADB_ENABLED, 0) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the setting reports adb as off.
            adbEnabled = false;
        }
    }

    private boolean isFirstInit() {
        // Defaults to true, so an empty MMKV store counts as first init.
        return MMKV.defaultMMKV().decodeBool(firstInitKey, true);
    }

    private void onFirstInit() {
    }


    /**
     * The reads run in sequence inside one catch-all, so an exception in one step leaves that
     * reading and every later one at its previous value.
     */
    public void refreshInfo() {
        try {
            proxied = detectProxy();
            if (isFirstInit()) {
                // The flag is written before the MAC and IMEI are read, so those two reads are
                // attempted only once, even if they throw.
                MMKV.defaultMMKV().encode(firstInitKey, false);

                saveMacAddress(DeviceUtils.getMacAddress());
                saveImei(PhoneUtils.getIMEI());
                onFirstInit();
            }
            readRomInfo();
            readBatteryLevel();
            readSilentMode();
            readCharging();
            readAdbEnabled();
            readPlugType();
            checkRooted();
        } catch (Throwable e) {
            // 忽略采集过程中的任何异常
        }
    }

    private void readPlugType() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = BaseApplication.getInstance().registerReceiver(null, ifilter);

        if (batteryStatus != null) {
            // -1 marks that no battery Intent was available.
            plugType = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        } else {
            plugType = -1;
        }
    }

    private boolean detectProxy() {
        // Uses the JVM http proxy properties. For example, a host with port "8080" reports
        // proxied, while a host with no port or with port 0 does not.
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");

        int port = 0;
        if (!TextUtils.isEmpty(proxyPort)) {
            port = Integer.parseInt(proxyPort);
        }

        return !TextUtils.isEmpty(proxyHost) && port != 0;
    }

    public boolean isSilent() {
        return silentMode;
    }

    public boolean isProxied() {
        return proxied;
    }

    public boolean isRooted() {
        return rooted;
    }

    private void checkRooted() {
        rooted = DeviceUtils.isDeviceRooted();
    }

    public int getPlugType() {
        return plugType;
    }


    public void reportInstallInfo() {
        MMKV mmkv = MMKV.defaultMMKV();
        // The flag is set only after trackEvent returns, so a throw during tracking leaves it
        // unset and the next call tries again.
        boolean hasReportInstallInfo = mmkv.getBoolean("install_info_reported", false);
        if (hasReportInstallInfo) {
            return;
        }

        String installSource = getInstallSource(BaseApplication.getInstance());
        // An empty installer name is sent as "UNKNOWN" and a null one as the text "null", so the
        // event always carries a string.
        if ("".equals(installSource)) {
            installSource = "UNKNOWN";
        } else if (installSource == null) {
            installSource = "null";
        }
        QLog.d(LOG_TAG, "install : " + installSource);
        HashMap<String, Object> params = new HashMap<>();
        params.put("i", installSource);
        DataSdk.trackEvent(BaseApplication.getInstance(), "pa_insti", params);

        // 写入已上报标识
        mmkv.putBoolean("install_info_reported", true);
    }

    /**
     * Uses the PackageManager and package name of the given Context. From Android R it reads
     * InstallSourceInfo; before that it calls getInstallerPackageName. Any exception yields
     * "UNKNOWN".
     */
    public String getInstallSource(Context packageName) {
        try {
            PackageManager packageManager = packageName.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo installSourceInfo = packageManager.getInstallSourceInfo(packageName.getPackageName());
                return installSourceInfo.getInstallingPackageName();
            } else {
                return packageManager.getInstallerPackageName(packageName.getPackageName());
            }
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    /**
     * Logs the id, name, descriptor, vendor id and product id of every input device the system
     * reports, skipping ids whose device is no longer present.
     */
    public void logInputDevices() {
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int deviceId : deviceIds) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if (device != null) {
                String deviceName = device.getName();
                String deviceDescriptor = device.getDescriptor();
                int vendorId = device.getVendorId();
                int productId = device.getProductId();
                QLog.d("InputDeviceInfo", "Device ID: " + device.getId()
                        + ", Name: " + deviceName
                        + ", Descriptor: " + deviceDescriptor
                        + ", VendorId: " + vendorId
                        + ", ProductId: " + productId);
            }
        }
    }
}
