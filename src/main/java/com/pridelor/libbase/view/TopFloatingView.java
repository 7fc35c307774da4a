/*
 * Explanation card shown at the top of the screen while the system asks for a permission: it says
 * what the permission is used for, and hide removes it again.
 */
package com.pridelor.libbase.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridelor.libbase.R;

public class TopFloatingView {

    private LinearLayout card;

    public void showCameraTip(Activity activity) {
        show(activity, R.string.permission_tip_camera_title, R.string.permission_tip_camera_content);
    }

    public void showStorageTip(Activity activity) {
        show(activity, R.string.permission_tip_storage_title, R.string.permission_tip_storage_content);
    }

    public void showPhoneStateTip(Activity activity) {
        show(activity, R.string.permission_tip_phone_title, R.string.permission_tip_phone_content);
    }

    public void showRecordAudioTip(Activity activity) {
        show(activity, R.string.permission_tip_audio_title, R.string.permission_tip_audio_content);
    }

    public boolean isShowing() {
        return card != null && card.getParent() != null;
    }

    private void show(Activity activity, int titleRes, int contentRes) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hide(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        card.setBackground(background);
        card.setElevation(6 * density);

        TextView title = new TextView(activity);
        title.setText(titleRes);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        card.addView(title);
        TextView content = new TextView(activity);
        content.setText(contentRes);
        content.setTextColor(Color.DKGRAY);
        content.setTextSize(14);
        card.addView(content);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        lp.setMargins(pad, (int) (32 * density), pad, 0);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(card, lp);
    }

    public void hide(Activity activity) {
        if (card != null && card.getParent() instanceof ViewGroup) {
            ((ViewGroup) card.getParent()).removeView(card);
        }
        card = null;
    }
}
