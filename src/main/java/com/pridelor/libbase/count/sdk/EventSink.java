/*
 * Where the analytics core's recorded events go. Only named as a collaborator type of AbstractSdkComponent; no member is called.
 */
package com.pridelor.libbase.count.sdk;

public interface EventSink {
}
