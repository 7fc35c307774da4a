package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A stylised music wave: bars across the music's length, with the part that the video covers
 * drawn bright and the rest dim. render draws it for the durations set.
 */
public class MusicWaveView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long musicDuration;
    private long videoDuration;
    private boolean rendered;

    public MusicWaveView(Context context) {
        this(context, null);
    }

    public MusicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMusicDuration(long musicDuration) {
        this.musicDuration = musicDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void render() {
        rendered = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!rendered || musicDuration <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float step = 4 * density;
        int bars = (int) (getWidth() / step);
        float covered = Math.min(1f, (float) videoDuration / musicDuration) * getWidth();
        float mid = getHeight() / 2f;
        for (int i = 0; i < bars; i++) {
            float x = i * step + step / 2f;
            // A fixed, repeating pattern of bar heights.
            float h = mid * (0.3f + 0.7f * Math.abs((float) Math.sin(i * 0.7) * (float) Math.cos(i * 0.23)));
            barPaint.setColor(x <= covered ? Color.WHITE : 0x66FFFFFF);
            canvas.drawRect(x - density, mid - h, x + density, mid + h, barPaint);
        }
    }
}
