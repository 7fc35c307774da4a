/*
 * Logger of the analytics core. Only named as a collaborator type of AbstractSdkComponent; no member is called.
 */
package com.pridelor.libbase.count.sdk;

public interface SdkLogger {
}
