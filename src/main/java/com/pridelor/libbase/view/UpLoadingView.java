/*
 * The modal "loading" dialog pages show while work runs: a spinner and a short text, not
 * cancellable by touching outside.
 */
package com.pridelor.libbase.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.utils.ScreenUtils;

public class UpLoadingView extends Dialog {

    public UpLoadingView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dipToPx(context, 20);
        content.setPadding(padding, padding, padding, padding);
        // Alpha 0xCC over black gives a mostly opaque dark box behind the white text.
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.lb_loading);
        text.setTextColor(Color.WHITE);
        content.addView(text);
        setContentView(content);
        // Only outside touches are blocked; cancelable is left at the Dialog default, so the back
        // key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window background leaves only the dark content box visible instead of
            // the default dialog frame; getWindow is checked for null before use.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
