/*
 * Sends the analytics core's requests to the statistics server. Only named as a collaborator type of AbstractSdkComponent; no member is called.
 */
package com.pridelor.libbase.count.sdk;

public interface Reporter {
}
