// Replacement for the AIWorks SDK's SeekBarLinearLayout (vendor library, not served): the
// LinearLayout that holds the beauty sliders.
package com.aiworks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SeekBarLinearLayout extends LinearLayout {
    public SeekBarLinearLayout(Context context) {
        super(context);
    }

    public SeekBarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
