/*
 * Shows a bottom-anchored dialog that lets the user pick a start and end time and a playback
 * volume for one audio file, then reports the choice to an AudioEditListener. The dialog builds
 * its own content in onCreateDialog, which wires the views and then calls loadAudio. loadAudio
 * creates the AudioPlayer, reads the file duration and turns the preset millisecond range into
 * slider percentages. Slider drags rewrite startMs and endMs and refresh the time labels. When a
 * drag ends, the range is pushed to the player. The volume bar changes the player's volume, and
 * confirm reads that volume back from the player.
 */
package com.pridelor.libbase.videoedit.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.media.utils.MediaUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.media.AudioPlayer;
import com.pridelor.libbase.videoedit.view.MusicWaveView;
import com.pridelor.libbase.videoedit.view.RangeSlider;
import com.pridelor.libbase.videoedit.view.kt.utils.TrimVideoUtils;

import java.util.Locale;
import java.util.Objects;

public class AudioTrimDialog extends BaseDialogFragment {
    public static final String ARG_AUDIO_PATH = "audio_path";
    private String audioPath;
    private long startMs;
    private long endMs;
    private long audioDuration;
    private AudioPlayer player;
    private TextView startTimeView;
    private TextView selectDurationView;
    private TextView endTimeView;
    private TextView percentView;
    private RangeSlider rangeSlider;
    private MusicWaveView waveView;

    /**
     * -1 marks that no preset volume was given; any other value is a fraction scaled by 100 for
     * the label and bar, so 0.35 shows "35%" and progress 35.
     */
    private float initialVolume = -1;

    private AudioEditListener listener;

    public static AudioTrimDialog newInstance() {
        return new AudioTrimDialog();
    }

    public void setInitialVolume(float volume) {
        this.initialVolume = volume;
    }

    public void setListener(AudioEditListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the values, so call it before the dialog is created; loadAudio reads them once,
     * and there an endMs of zero or less, or one past the file length, becomes the full duration.
     */
    public void setRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    private void initViews(View view, Bundle savedInstanceState) {
        // If the argument is absent or empty, loadAudio does nothing, so player stays null and
        // confirm never reaches the listener.
        audioPath = getStringArgument(ARG_AUDIO_PATH);

        startTimeView = view.findViewById(R.id.tv_start_time);
        selectDurationView = view.findViewById(R.id.tv_select_time);
        endTimeView = view.findViewById(R.id.tv_end_time);
        rangeSlider = view.findViewById(R.id.range_slider);
        waveView = view.findViewById(R.id.music_wave_view);
        percentView = view.findViewById(R.id.tv_audio_percent);

        SeekBar topSeekBar = view.findViewById(R.id.handlerTop);
        topSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        rangeSlider.setRangeChangeListener(new RangeSlider.RangeChangeListener() {
            @Override
            public void onRangeChanged(int handle, int leftPercent, int rightPercent) {
                // Percentages become milliseconds against the full length, multiplying before
                // dividing to keep precision: with audioDuration 200000, left 25 and right 80 give
                // startMs 50000 and endMs 160000.
                startMs = audioDuration * leftPercent / 100;
                endMs = audioDuration * rightPercent / 100;
                refreshTimeLabels(startMs, endMs);
            }

            @Override
            public void onRangeChangeStarted(int handle) {

            }

            @Override
            public void onRangeChangeFinished(int handle, int leftPercent, int rightPercent) {
                // The player gets the new range only when the drag finishes, not on every
                // intermediate change.
                applyRangeToPlayer();
            }
        });

        view.findViewById(R.id.ib_editor_close).setOnClickListener(v -> onCloseClick(v));
        view.findViewById(R.id.ib_editor_yes).setOnClickListener(v -> onConfirmClick(v));
        view.findViewById(R.id.ib_delete).setOnClickListener(v -> onDeleteClick(v));

        SeekBar seekBar = view.findViewById(R.id.audio_seek_bar);
        // The progress is set before the listener below is attached, so no callback fires here;
        // the player does not exist yet, and loadAudio applies the volume after creating it.
        if (initialVolume != -1) {
            percentView.setText(String.format(Locale.CHINA, "%d%%",
                    (int) (initialVolume * 100)));
            seekBar.setProgress((int) (initialVolume * 100));
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                percentView.setText(String.format(Locale.CHINA, "%d%%", progress));
                applyVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        loadAudio();
    }

    private void loadAudio() {
        if (!TextUtils.isEmpty(audioPath)) {
            player = new AudioPlayer(audioPath);
            // Registers the player on this fragment's lifecycle so it receives the fragment's
            // lifecycle events.
            getLifecycle().addObserver(player);

            if (initialVolume != -1) {
                applyVolume(initialVolume);
            }

            audioDuration = MediaUtils.getDuration(getContext(), audioPath);
            // Clamps the end to the file length. If the duration is 0, endMs also becomes 0 and
            // the else branch below runs, which keeps the percentage division from dividing by
            // zero.
            if (endMs <= 0 || endMs >= audioDuration) {
                endMs = audioDuration;
            }
            applyRangeToPlayer();

            if (endMs != 0 && endMs > startMs) {
                long start = startMs;
                long end = endMs;

                long duration = audioDuration;
                // Example: startMs 30000 and endMs 90000 in a 120000 ms file give left 25 and
                // right 75; values above 100 are capped for the slider.
                int left = (int) (start * 100 / duration);
                int right = (int) (end * 100 / duration);
                if (left > 100) left = 100;
                if (right > 100) right = 100;
                rangeSlider.setSelectedRange(left, right);
                refreshTimeLabels(start, end);
            } else {
                // Reached when the range is empty or reversed; the labels then show the whole
                // file, but startMs and endMs stay as they were.
                refreshTimeLabels(0, audioDuration);
            }

            waveView.setMusicDuration(audioDuration);
            waveView.setVideoDuration(audioDuration);
            waveView.render();
        }
    }

    /**
     * Sends the current fields to the player and calls resume, so playback follows the newly
     * selected segment.
     */
    private void applyRangeToPlayer() {
        if (player != null) {
            player.setClipRange(startMs, endMs);
            player.resume();
        }
    }

    /**
     * The parameters shadow the fields; the middle label is the selected length, and the right
     * label always shows the full file length whatever the selection.
     */
    private void refreshTimeLabels(long startMs, long endMs) {
        startTimeView.setText(TrimVideoUtils.INSTANCE.stringForTimeSeconds(startMs));
        selectDurationView.setText(TrimVideoUtils.INSTANCE.stringForTimeSeconds(endMs - startMs));
        endTimeView.setText(TrimVideoUtils.INSTANCE.stringForTimeSeconds(audioDuration));
    }

    private void applyVolume(float volume) {
        if (null != player) {
            player.setVolume(volume);
        }
    }

    /**
     * Only notifies the listener and leaves the dialog open.
     */
    private void onDeleteClick(View view) {
        if (listener != null) {
            listener.onDelete();
        }
    }

    private void onConfirmClick(View view) {
        // The listener is skipped when no player exists, but the dialog is dismissed either way.
        if (null != listener && null != player) {
            listener.onConfirm(audioPath, player.getVolume(), startMs, endMs);
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The content view is inflated and wired here rather than in onCreateView. The base
        // class's getLayoutRes returns 0, so its onCreateView returns null and this dialog's own
        // view is shown. The touch-outside flag set below is later replaced by
        // shouldCancelOnTouchOutside, which the base onCreateView applies after the dialog exists.
        Dialog dialog = new Dialog(requireContext(), R.style.qnet_video_edit_bottom_in_out_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.layout_modify_audio, null);
        initViews(view, savedInstanceState);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        Objects.requireNonNull(win);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixes the window at 240 dp tall across the full width, matching the BOTTOM gravity.
        lp.height = ScreenUtils.dipToPx(requireContext(), 240f);
        win.setAttributes(lp);
        return dialog;
    }

    public interface AudioEditListener {
        void onConfirm(String path, float volume, long startMs, long endMs);
        void onDelete();
    }
}
