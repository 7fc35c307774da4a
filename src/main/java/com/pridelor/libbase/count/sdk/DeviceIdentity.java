package com.pridelor.libbase.count.sdk;

import androidx.annotation.NonNull;

/**
 * 设备标识接口，上层可覆写此接口用于自定义设备类型和名称。
 */
public interface DeviceIdentity {

    /**
     * 获取设备类型。
     *
     * @return 设备类型
     */
    @NonNull
    String getDeviceType();

    /**
     * 获取设备名称。
     *
     * @return 设备名称
     */
    @NonNull
    String getDeviceName();
}
