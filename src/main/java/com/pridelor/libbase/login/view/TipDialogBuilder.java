/*
 * A short tip shown in a small dialog that closes itself after the given time.
 */
package com.pridelor.libbase.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.pridelor.libbase.utils.ScreenUtils;

public class TipDialogBuilder {

    private final Context context;
    private CharSequence message;
    /**
     * Milliseconds the dialog stays up, which is 2000 unless setDuration changes it.
     */
    private long duration = 2000L;

    private TipDialogBuilder(Context context) {
        this.context = context;
    }

    public static TipDialogBuilder with(Context context) {
        return new TipDialogBuilder(context);
    }

    public TipDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public TipDialogBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Dialog show() {
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        int padding = ScreenUtils.dipToPx(context, 16);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        dialog.setContentView(text);
        // A finishing Activity can no longer show a window, so the built dialog is returned
        // unshown and no dismiss is scheduled.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        dialog.show();
        // The dismiss runs on the main looper after the duration, and the isShowing check skips it
        // when the dialog was already closed through the returned Dialog.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, duration);
        return dialog;
    }
}
