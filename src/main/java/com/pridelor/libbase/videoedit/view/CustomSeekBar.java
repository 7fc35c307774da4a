/*
 * A seek bar that keeps AppCompatSeekBar's behaviour: each of the three constructors calls super
 * and then initView, so setup placed there runs whichever constructor inflation uses, but
 * initView's body is empty.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * description: 自定义 SeekBar 类
 */

public class CustomSeekBar extends AppCompatSeekBar {
    public CustomSeekBar(Context context) {
        super(context);
        initView();
    }
    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {}
}
