/*
 * Executor that runs the analytics core's background work. Only named as a collaborator type of AbstractSdkComponent; no member is called.
 */
package com.pridelor.libbase.count.sdk;

public interface SdkExecutor {
}
