/*
 * Soft keyboard: whether it shows, and toggling it.
 */
package com.pridelor.libbase.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pridelor.libbase.qlog.QLog;

public class KeyboardUtils {

    public static boolean isSoftInputVisible(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int hidden = decor.getBottom() - visible.bottom;
        return hidden > decor.getHeight() / 5;
    }

    // Shows the keyboard when hidden, hides it when shown.
    public static void yCRCC3() {
        Context context = QLog.getContext();
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 0);
        }
    }
}
