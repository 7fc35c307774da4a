/*
 * Permission results handed to the analytics core's components. Only its ResultSource type is
 * named (by AbstractSdkComponent.onPermissionsResult); no member is called.
 */
package com.pridelor.libbase.count.sdk;

public interface PermissionHandler {

    /** Where a permission result came from. */
    interface ResultSource {
    }
}
