/*
 * Single-method callback that delivers a device id string.
 */
package com.pridelor.libbase.count.sdk;

public interface ResultCallback {
    void onResult(String deviceId);
}
