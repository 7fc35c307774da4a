/*
 * The poster module's FullScreenVideoView under the name this module's layouts and bindings use.
 */
package com.pridelor.template.view;

import android.content.Context;
import android.util.AttributeSet;

public class FullScreenVideoView extends com.pridelor.poster.ui.view.FullScreenVideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
