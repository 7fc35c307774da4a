/*
 * Shows a video's frame timeline under a two-handle range slider and keeps the chosen trim range
 * in milliseconds in startMs and endMs. Slider moves turn handle percentages into times, refresh
 * the start and end labels and ask the listener to seek to the moved handle. Releasing a handle
 * reports the range through onRangeChanged. Call setDuration before any range work, since every
 * percent conversion scales by duration and gives zero or is skipped while duration is 0.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.view.kt.utils.TrimVideoUtils;
import com.pridelor.libbase.videoedit.view.kt.view.TimeLineView;

/**
 * The trim panel: the video's frames with a two-thumb range over them. Dragging a thumb seeks the
 * preview to it; letting go hands the new range to the listener; close cancels and the confirm
 * button reports the range in milliseconds.
 */
public class VideoTrimView extends FrameLayout {
    private RangeSlider rangeSlider;
    private TimeLineView timeLine;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private long duration;
    private long startMs;
    private long endMs;
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;
    private OnTrimListener listener;

    public interface OnTrimListener {
        void onCancel();

        void onRangeChanged(long start, long end);

        void onSeek(long position);

        void onConfirm(long start, long end);
    }

    public VideoTrimView(@NonNull Context context) {
        this(context, null);
    }

    public VideoTrimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.qnet_video_edit_layout_video_trim, this, true);
        rangeSlider = findViewById(R.id.range_slider);
        timeLine = findViewById(R.id.time_line);
        startTimeText = findViewById(R.id.start_time);
        endTimeText = findViewById(R.id.end_time);
        currentTimeText = findViewById(R.id.current_time);
        totalTimeText = findViewById(R.id.total_time);
        seekBar = findViewById(R.id.seek_bar);
        // The seek bar only displays progress: updateProgress drives it, and user dragging is
        // turned off.
        seekBar.setEnabled(false);
        findViewById(R.id.stop_button).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        // The play_button reports onConfirm with the current range, while stop_button above
        // reports onCancel.
        findViewById(R.id.play_button).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(startMs, endMs);
            }
        });
        rangeSlider.setRangeChangeListener(new RangeSlider.RangeChangeListener() {
            @Override
            public void onRangeChanged(int handle, int leftPercent, int rightPercent) {
                // Multiplying before dividing keeps precision: with duration 90000 and leftPercent
                // 25, startMs is 90000 * 25 / 100 = 22500.
                startMs = duration * leftPercent / 100;
                endMs = duration * rightPercent / 100;
                refreshLabels();
                if (listener != null) {
                    // Seeks to the handle being dragged: the left handle shows the range start,
                    // and any other handle shows the range end.
                    listener.onSeek(handle == RangeSlider.HANDLE_LEFT ? startMs : endMs);
                }
            }

            @Override
            public void onRangeChangeStarted(int handle) {
            }

            @Override
            public void onRangeChangeFinished(int handle, int leftPercent, int rightPercent) {
                // Reports the startMs and endMs kept by the last onRangeChanged rather than
                // recomputing them from the percentages passed here.
                if (listener != null) {
                    listener.onRangeChanged(startMs, endMs);
                }
            }
        });
    }

    public void setListener(OnTrimListener listener) {
        this.listener = listener;
    }

    public void setVideoUri(Uri uri) {
        timeLine.setVideo(uri);
    }

    /** The crop chosen earlier, in video pixels; kept with the trim range. */
    public void setCropArea(int x, int y, int width, int height) {
        cropX = x;
        cropY = y;
        cropWidth = width;
        cropHeight = height;
    }

    public void setDuration(long duration) {
        // Negative durations clamp to 0 and the range resets to the whole video; the slider itself
        // is not moved here, which is what applyRange does.
        this.duration = Math.max(0L, duration);
        startMs = 0L;
        endMs = this.duration;
        totalTimeText.setText(TrimVideoUtils.INSTANCE.stringForTimeSeconds(this.duration));
        refreshLabels();
    }

    public void setRangeStartTime(long startMs) {
        // Only stores the value; the labels and slider update on the next applyRange.
        this.startMs = startMs;
    }

    public void setRangeEndTime(long endMs) {
        this.endMs = endMs;
    }

    /** Shows the range set by setRangeStartTime and setRangeEndTime on the slider. */
    public void applyRange() {
        if (duration > 0) {
            // Milliseconds become whole percentages, truncated: startMs 22499 of 90000 gives
            // 2249900 / 90000 = 24. The duration check avoids division by zero.
            rangeSlider.setSelectedRange((int) (startMs * 100 / duration), (int) (endMs * 100 / duration));
        }
        refreshLabels();
    }

    public void updateProgress(long position) {
        currentTimeText.setText(TrimVideoUtils.INSTANCE.stringForTimeSeconds(position));
        if (duration > 0) {
            // Position as a whole percentage of the duration, for example 45000 of 90000 gives 50.
            seekBar.setProgress((int) (position * 100 / duration));
        }
    }

    private void refreshLabels() {
        startTimeText.setText(TrimVideoUtils.INSTANCE.stringForTimeSeconds(startMs));
        endTimeText.setText(TrimVideoUtils.INSTANCE.stringForTimeSeconds(endMs));
    }
}
