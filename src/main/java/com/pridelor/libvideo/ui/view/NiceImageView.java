/*
 * The poster module's NiceImageView under the name this module's layouts and bindings use.
 */
package com.pridelor.libvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class NiceImageView extends com.pridelor.poster.ui.view.NiceImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
