/*
 * The poster module's CircleProgressBar under the name this module's layouts and bindings use.
 */
package com.pridelor.template.view;

import android.content.Context;
import android.util.AttributeSet;

public class CircleProgressBar extends com.pridelor.poster.ui.view.CircleProgressBar {

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
