/*
 * Answer of the dialog that sends the user to the permission settings: cancelled or confirmed.
 */
package com.pridelor.libbase.callback;

public interface PermissionSettingsCallback {
    void onCancel();

    void onConfirm();
}
