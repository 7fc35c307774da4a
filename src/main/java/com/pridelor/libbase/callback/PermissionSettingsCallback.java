package com.pridelor.libbase.callback;

/**
 * Answer of the "open the settings to grant a permission" dialog.
 */
public interface PermissionSettingsCallback {

    void onCancel();

    void onConfirm();
}
