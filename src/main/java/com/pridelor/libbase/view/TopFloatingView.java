/*
 * A banner laid over the top of the activity while a system permission prompt is open, telling
 * what the permission is used for (storage, camera, phone state, microphone). show* adds it,
 * dismiss/hide removes it.
 */
package com.pridelor.libbase.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.utils.ScreenUtils;

public class TopFloatingView {

    /**
     * The banner currently added by this instance, or null; each instance tracks at most one
     * banner.
     */
    private View tipView;

    public void show(Activity activity, int titleRes, int messageRes) {
        // Any earlier banner is removed first, even when the activity check below returns without
        // adding a new one.
        dismiss(activity);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtils.dipToPx(activity, 14);
        // The top padding adds the status bar height so the text starts below the status bar when
        // the banner is laid over the top of the decor view.
        box.setPadding(padding, padding + ScreenUtils.getStatusBarHeight(activity), padding, padding);
        box.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText(titleRes);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        TextView message = new TextView(activity);
        message.setText(messageRes);
        message.setTextColor(Color.DKGRAY);
        box.addView(title);
        box.addView(message);
        // Full width, wrapped height, pinned to the top by gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        decor.addView(box, params);
        tipView = box;
    }

    public boolean isShowing() {
        // Also checks the parent, since the banner counts as showing only while it is still
        // attached to a view tree.
        return tipView != null && tipView.getParent() != null;
    }

    public void dismiss(Activity activity) {
        // Removes the banner from whatever parent it has; the activity argument is not used, so
        // null is accepted.
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }

    public void hide(Activity activity) {
        dismiss(activity);
    }

    /**
     * Each show* method pairs a title and a tip string for one permission; the show*Tip methods
     * further down only forward to these.
     */
    public void showStorage(Activity activity) {
        show(activity, R.string.lb_permission_storage_title, R.string.lb_permission_storage_tip);
    }

    public void showCamera(Activity activity) {
        show(activity, R.string.lb_permission_camera_title, R.string.lb_permission_camera_tip);
    }

    public void showPhoneState(Activity activity) {
        show(activity, R.string.lb_permission_phone_title, R.string.lb_permission_phone_tip);
    }

    public void showRecordAudio(Activity activity) {
        show(activity, R.string.lb_permission_audio_title, R.string.lb_permission_audio_tip);
    }

    public void showStorageTip(Activity activity) {
        showStorage(activity);
    }

    public void showCameraTip(Activity activity) {
        showCamera(activity);
    }

    public void showPhoneStateTip(Activity activity) {
        showPhoneState(activity);
    }

    public void showRecordAudioTip(Activity activity) {
        showRecordAudio(activity);
    }
}
