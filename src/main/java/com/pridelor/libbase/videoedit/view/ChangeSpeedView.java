/*
 * A panel with a seek bar for choosing playback speed in steps of 0.1x, starting at 0.5x. Moving
 * the bar by hand updates the label and reports the live speed. Confirm reports the chosen speed,
 * and close resets the bar and reports cancel. setSpeed loads a value without any listener calls,
 * because only progress changes made by the user are handled.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.videoedit.R;

/**
 * description: 修改视频播放速度
 */
public class ChangeSpeedView extends FrameLayout {
    private TextView speedText;
    private SeekBar speedSeekBar;

    /**
     * The speed sent on confirm; it starts at 1x.
     */
    private float speed = 1f;

    private SpeedChangeListener listener;

    public ChangeSpeedView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ChangeSpeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChangeSpeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_speed, this, true);
        speedText = view.findViewById(R.id.tv_speed);
        speedSeekBar = view.findViewById(R.id.speed_seek_bar);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The +5 offset makes bar position 0 mean 0.5x: progress 15 becomes 20, which
                    // is 2.0x.
                    setSpeedFromProgress(progress + 5);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        View abortImageButton = view.findViewById(R.id.ib_editor_close);
        abortImageButton.setOnClickListener(this::onCloseClicked);

        View confirmImageButton = view.findViewById(R.id.ib_editor_yes);
        confirmImageButton.setOnClickListener(this::onConfirmClicked);

    }

    private void resetSpeed() {
        // Progress 5 stands for 1.0x through the +5 offset.
        speedSeekBar.setProgress(5);
        speed = 1f;
        setSpeedText(speed);
    }

    private void setSpeedFromProgress(int progress) {
        speed = progress / 10f;
        // Lower bound of 0.5x.
        if (speed < 0.5f) {
            speed = 0.5f;
        }
        setSpeedText(speed);
        if (listener != null) {
            listener.onSpeedChanged(speed);
        }
    }

    private void setSpeedText(float speed) {
        // Uses the float's default string form, so 1.5 is shown as 1.5x.
        speedText.setText(String.format("%sx", speed));
    }

    private void onConfirmClicked(View v) {
        if (listener != null) {
            listener.onConfirm(speed);
        }
    }

    private void onCloseClicked(View v) {
        // Close resets the bar to the 1.0x position before it reports cancel.
        resetSpeed();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setListener(SpeedChangeListener l) {
        listener = l;
    }

    public void setSpeed(float speed) {
        // Values below 0.5 are raised to 0.5 before they are stored.
        if (speed < 0.5) {
            speed = 0.5f;
        }
        this.speed = speed;
        setSpeedText(speed);

        // Reverses the +5 offset: 1.5x gives progress 10, and the cast truncates any fraction.
        speedSeekBar.setProgress((int) (speed * 10 - 5));
    }

    public interface SpeedChangeListener {
        void onSpeedChanged(float speed);

        void onConfirm(float speed);

        void onCancel();
    }
}
