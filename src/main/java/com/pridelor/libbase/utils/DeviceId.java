/*
 * Gives the device a stable UUID, computed once per process and persisted in the device_id.xml
 * preferences. The constructor fills the static deviceUuid, so it must run before getUuid or
 * getDeviceIdString. Sources are tried in order: the stored value, a name-based UUID from
 * ANDROID_ID, one from the telephony device id, then a random UUID. getDeviceIdString also starts
 * a background check against the UUID held by AppLocalConfig and reports a mismatch.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.bean.UUIDBean;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import app.base.activity.AppLocalConfig;

/**
 * 用 uuid 作为设备标识，首次生成后保存到本地
 */
public class DeviceId {
    private static final String DEVICE_ID_TAG = "device_id";

    public static final String DEVICE_ID_KEY = "device_id";

    public static final String PREFS_FILE = "device_id.xml";

    private static final String RANDOM_ID_SOURCE = "random_id";

    private static final String ANDROID_ID_SOURCE = "android_id";

    /**
     * Records which source produced the id in this process. It stays ANDROID_ID_SOURCE when the id
     * is loaded from preferences, because that branch never sets it.
     */
    private static String idSource = ANDROID_ID_SOURCE;

    public static UUID deviceUuid;

    public DeviceId(Context context) {
        // Double-checked on the class lock: the outer test skips locking once the id is known, and
        // the inner test keeps two racing constructors from deriving it twice.
        if (deviceUuid == null) {
            synchronized (DeviceId.class) {
                if (deviceUuid == null) {
                    // 先在本地的preference中查找deviceId
                    final SharedPreferences prefs = context.getSharedPreferences(
                            PREFS_FILE, 0);
                    final String id = prefs.getString(DEVICE_ID_KEY, null);
                    // A stored value is parsed with UUID.fromString, which throws
                    // IllegalArgumentException on a malformed string.
                    if (id != null) {
                        // 之前已经创建并保存到本地了
                        deviceUuid = UUID.fromString(id);
                    } else {
                        // 如果没有，则生成一个唯一ID，并保存
                        final String androidId = Secure.getString(
                                context.getContentResolver(), Secure.ANDROID_ID);
                        Log.d("device_id", "androidId=" + androidId);
                        try {
                            // For any ANDROID_ID except that one fixed value, nameUUIDFromBytes
                            // yields a version-3 UUID, so the same ANDROID_ID always maps to the
                            // same UUID.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
                                idSource = ANDROID_ID_SOURCE;
                            } else {
                                String deviceId = null;
                                try {
                                    deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                } catch (SecurityException e) {
                                    // Android 10 and later refuse the device id to apps; the random id below is used.
                                }

                                Log.d("device_id", "deviceId=" + deviceId);
                                CrashReportUtil.reportException(new Exception("设备获取deviceId:" + deviceId + "，androidId:" + androidId));
                                UUID random_uuid = UUID.randomUUID();
                                // A random UUID is always generated but used only when the device
                                // id is empty; that case is also reported.
                                deviceUuid = !TextUtils.isEmpty(deviceId) ? UUID.nameUUIDFromBytes(deviceId.getBytes("UTF-8"))
                                        : random_uuid;
                                if (TextUtils.isEmpty(deviceId)) {
                                    idSource = RANDOM_ID_SOURCE;
                                    CrashReportUtil.reportException(new Exception("设备获取UUID.randomUUID:" + random_uuid.toString()));
                                } else {
                                    idSource = DEVICE_ID_TAG;
                                }

                            }
                        } catch (UnsupportedEncodingException e) {
                            CrashReportUtil.reportException(new Exception("UnsupportedEncodingException" + e.getMessage()));
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously, so the id is stored before the constructor
                        // returns and later processes reuse it.
                        prefs.edit().putString(DEVICE_ID_KEY, deviceUuid.toString()).commit();
                    }
                }
            }
        }
    }

    /**
     * Runs on a new thread each call. With no stored bean it saves the local id; with a different
     * stored id it overwrites it and reports both; an equal id causes no action.
     */
    private void syncUuidToServer(String localUuidString) {
        new Thread(() -> {
            UUIDBean getUuid = AppLocalConfig.getInstance().getUuid();
            if (getUuid == null) {
                AppLocalConfig.getInstance().setUuid(idSource, localUuidString);
            } else if (!getUuid.uuid.equals(localUuidString)) {
                UUIDBean newUUIDBean = new UUIDBean();
                newUUIDBean.tag = idSource;
                newUUIDBean.uuid = localUuidString;
                AppLocalConfig.getInstance().setUuid(idSource, localUuidString);
                CrashReportUtil.reportException(new Exception("同一个设备uuid不一样，上一个uuid:" + getUuid.toString()
                        + "现在这个个uuid" + newUUIDBean.toString()));
            }
        }).start();
    }

    /**
     * 同步deviceId
     */
    public String getDeviceIdString() {
        // Every call starts another background sync thread before returning the string.
        String localUuidString = this.deviceUuid.toString();
        this.syncUuidToServer(localUuidString);
        return localUuidString;
    }

    public UUID getUuid() {
        return deviceUuid;
    }
}
