/*
 * Holds the device's advertising id (OAID) once a vendor id service has given it; empty until
 * then, as on devices with no such service.
 */
package com.pridelor.libbase.utils;

public class DeviceIdUtils {

    private static volatile String oaid = "";

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String value) {
        oaid = value == null ? "" : value;
    }
}
