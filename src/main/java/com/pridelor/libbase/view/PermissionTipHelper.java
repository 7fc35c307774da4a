/*
 * The permission banner of TopFloatingView under the name the activities use.
 */
package com.pridelor.libbase.view;

import android.app.Activity;

public class PermissionTipHelper extends TopFloatingView {

    public void showAudioTip(Activity activity) {
        showRecordAudio(activity);
    }
}
