/*
 * Storage of the analytics core (queued events and requests). Only named as a collaborator type of AbstractSdkComponent; no member is called.
 */
package com.pridelor.libbase.count.sdk;

public interface SdkStorage {
}
