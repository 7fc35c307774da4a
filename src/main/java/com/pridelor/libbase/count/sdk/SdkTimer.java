/*
 * Timer of the analytics core (periodic session updates and batch sends). Only named as a collaborator type of AbstractSdkComponent; no member is called.
 */
package com.pridelor.libbase.count.sdk;

public interface SdkTimer {
}
