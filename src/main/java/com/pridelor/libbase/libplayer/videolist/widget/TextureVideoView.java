package com.pridelor.libbase.libplayer.videolist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** The surface an album grid cell plays its video preview on. */
public class TextureVideoView extends TextureView {
    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
