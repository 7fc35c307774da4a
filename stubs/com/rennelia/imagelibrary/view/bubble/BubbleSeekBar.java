// Replacement for the BubbleSeekBar library (xw.repo, vendored by the app; not served by the registry): a seek bar over a min..max range that reports progress while dragging, on release and when settled.
package com.rennelia.imagelibrary.view.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    /** Told of every change, of the release of the thumb, and of the settled value; each part is optional. */
    public static class OnProgressChangedListener {
        /** The user put a finger on the bar. */
        public void onStartTracking(BubbleSeekBar bubbleSeekBar, int progress, boolean fromUser) {
        }

        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }

    /** Sets the range of the bar: min and max, applied by build. */
    public class ConfigBuilder {
        private float min;
        private float max;

        ConfigBuilder() {
            this.min = BubbleSeekBar.this.min;
            this.max = BubbleSeekBar.this.min + BubbleSeekBar.this.getMax();
        }

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public void build() {
            BubbleSeekBar.this.min = (int) min;
            BubbleSeekBar.super.setMax((int) (max - min));
        }
    }

    private int min;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(BubbleSeekBar.this, getProgress(), getProgress(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTracking(BubbleSeekBar.this, getProgress(), true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), getProgress());
                    listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), getProgress(), true);
                }
            }
        });
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** The progress in the bar's min..max range. */
    @Override
    public synchronized int getProgress() {
        return min + super.getProgress();
    }

    public void setProgress(float progress) {
        super.setProgress((int) progress - min);
    }
}
