/*
 * Holder placed in a toolbar's menu area for the VIP entrance.
 */
package com.pridelor.libbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VipEntranceContainerLayout extends LinearLayout {

    public VipEntranceContainerLayout(Context context) {
        super(context);
    }

    public VipEntranceContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
