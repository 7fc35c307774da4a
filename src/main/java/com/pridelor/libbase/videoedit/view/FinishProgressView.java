package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The horizontal progress bar of the finish screen: progress out of a given maximum. */
public class FinishProgressView extends ProgressBar {
    public FinishProgressView(Context context) {
        this(context, null);
    }

    public FinishProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgress(int progress, long max) {
        setMax((int) max);
        setProgress(progress);
    }
}
