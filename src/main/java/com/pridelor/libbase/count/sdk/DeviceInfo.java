/*
 * Device details the analytics core sends with its requests. Only named as a collaborator type of AbstractSdkComponent; no member is called.
 */
package com.pridelor.libbase.count.sdk;

public interface DeviceInfo {
}
