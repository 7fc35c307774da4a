/*
 * Size conversions under the names callers use; the conversions themselves are ScreenUtils'.
 */
package com.pridelor.libbase.utils;

import android.content.Context;

public class DensityUtils extends ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (spToPx(context, sp) + 0.5f);
    }
}
