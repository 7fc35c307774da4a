/*
 * Session part of the analytics core (begin, update, end). Only named as a collaborator type of AbstractSdkComponent; no member is called.
 */
package com.pridelor.libbase.count.sdk;

public interface SessionHandler {
}
