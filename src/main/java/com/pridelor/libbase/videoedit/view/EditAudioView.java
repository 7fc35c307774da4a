/*
 * Music panel for the video editor: it inflates a layout with a file-name label, a volume slider
 * with percentage text, and close, confirm and edit buttons, and reports user actions through
 * EditorListener. The host sets the path, volume and time range and registers a listener. The edit
 * button opens an AudioTrimDialog that reads this state, and the dialog's confirm or delete
 * callbacks write the new path, volume and range back into the fields. The confirm button hands
 * those fields to onAudioConfirmed. The view needs an AppCompatActivity context, since initView
 * casts it and the dialog uses its fragment manager.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.FileUtils;
import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.dialog.AudioTrimDialog;

import java.util.Locale;

public class EditAudioView extends FrameLayout {

    private static final String TAG = EditAudioView.class.getSimpleName();
    /**
     * Used for the fragment manager when showing the dialog and for the default label string after
     * a delete.
     */
    private AppCompatActivity activity;
    private EditorListener listener;
    private TextView percentText;
    private SeekBar seekBar;
    private ImageButton editButton;
    private TextView addMusicText;
    /**
     * Null until setAudioPath or a dialog confirm sets it, and set to an empty string on delete.
     */
    private String audioPath;
    /**
     * Trim range in milliseconds, set by setTimeRange or the dialog; 0 and 0 mean no range, and
     * showAudioDialog then passes none.
     */
    private long startTime;
    private long endTime;

    // -1 表示未设置音量
    private float volume = -1;

    /**
     * Created lazily and reused across showAudioDialog calls; it is null only before the first
     * show or after dismissAudioDialog.
     */
    private AudioTrimDialog audioDialog;

    public EditAudioView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EditAudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditAudioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Throws ClassCastException if the view is created with a context that is not an
        // AppCompatActivity, such as a theme wrapper.
        activity = (AppCompatActivity) context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_audio, this, true);
        percentText = view.findViewById(R.id.tv_audio_percent);
        addMusicText = view.findViewById(R.id.tv_add_music);
        // 1. 返回键
        ImageView backIcon = view.findViewById(R.id.iv_text_back);
        backIcon.setOnClickListener(this::onBackClick);
        // 2. 添加音乐
        addMusicText.setOnClickListener(this::onAddMusicClick);
        // 3. seek bar
        seekBar = view.findViewById(R.id.audio_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is shown as a whole percentage and divided by 100 for the listener, so
                // progress 50 shows 50% and reports 0.5f; the volume field is changed only by the
                // dialog callbacks, not here.
                percentText.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (listener != null) {
                    listener.onVolumeChanged(progress / 100.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // 4. 关闭界面
        view.findViewById(R.id.ib_editor_close).setOnClickListener(this::onEditorCloseClick);
        // 5. 对号
        view.findViewById(R.id.ib_editor_yes).setOnClickListener(this::onConfirmClick);
        // 6. 编辑
        editButton = view.findViewById(R.id.ib_image_edit);
        editButton.setOnClickListener(this::onEditAudioClick);
    }

    public void setTimeRange(long startMs, long endMs) {
        this.startTime = startMs;
        this.endTime = endMs;
    }

    public void setAudioPath(String path) {
        QLog.logDebug(TAG, "音乐面板设置音乐path:" + path);
        audioPath = path;
        // TextUtils.isEmpty treats null and empty alike, so both hide the edit button; the label
        // is left as it was, which is why onDelete resets it before calling this.
        if (!TextUtils.isEmpty(path)) {
            editButton.setVisibility(VISIBLE);
            addMusicText.setText(FileUtils.getFileName(path));
        } else {
            editButton.setVisibility(GONE);
        }
    }

    public void setListener(EditorListener listener) {
        this.listener = listener;
    }

    // 设置音量初始值
    public void setVolume(float value) {
        // Scales the 0 to 1 value to a percentage truncated toward zero, e.g. 0.5 gives 50; if the
        // progress changes, the seek bar listener runs as well and reports the volume to
        // onVolumeChanged.
        percentText.setText(String.format(Locale.CHINA, "%d%%", (int) (value * 100)));
        seekBar.setProgress((int) (value * 100));
    }

    public void dismissAudioDialog() {
        if (audioDialog != null) {
            audioDialog.dismiss();
            // Dropping the reference makes the next showAudioDialog build a new dialog.
            audioDialog = null;
        }
    }

    private void onAddMusicClick(View view) {
        // Adding music and the back icon both end in onClose; choosing a file is left to the
        // listener.
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onBackClick(View view) {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onEditorCloseClick(View view) {
        if (listener != null) {
            listener.onEditorClosed();
        }
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            // Passes the fields as they stand, so volume is -1 and the range 0 to 0 if the dialog
            // was never confirmed, and audioPath may still be null.
            listener.onAudioConfirmed(audioPath, volume, startTime, endTime);
        }
    }

    private void onEditAudioClick(View view) {
        showAudioDialog(audioPath);
    }

    public void showAudioDialog(String path) {
        if (audioDialog == null) {
            audioDialog = AudioTrimDialog.newInstance();
        }
        // Only a non-empty forward range is passed: 2000 to 5000 is set, while 0 to 0 or 5000 to
        // 3000 is skipped and the dialog keeps its own range.
        if (endTime != 0 && endTime > startTime) {
            audioDialog.setRange(startTime, endTime);
        }
        // The -1 value means no volume was chosen, so the dialog keeps its own initial volume.
        if (volume != -1) {
            audioDialog.setInitialVolume(volume);
        }
        audioDialog.setArgument("audio_path", path);
        // A new listener is set on every show, replacing the one from an earlier call on the
        // reused dialog.
        audioDialog.setListener(new AudioTrimDialog.AudioEditListener() {
            @Override
            public void onConfirm(String trimmedAudioPath, float volume, long startTime, long endTime) {
                addMusicText.setText(FileUtils.getFileName(trimmedAudioPath));
                audioPath = trimmedAudioPath;
                // The callback's parameters share the field names, so the outer instance is named
                // explicitly.
                EditAudioView.this.volume = volume;
                EditAudioView.this.startTime = startTime;
                EditAudioView.this.endTime = endTime;
                // onAudioChanged is skipped for an empty result, but the fields above have already
                // been overwritten.
                if (listener != null && !TextUtils.isEmpty(audioPath)) {
                    listener.onAudioChanged(audioPath, volume, startTime, endTime);
                }
                if (!TextUtils.isEmpty(trimmedAudioPath)) {
                    editButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onDelete() {
                addMusicText.setText(activity.getString(R.string.text_add_local_audio));
                // Clears the path and hides the edit button; the label was set just before,
                // because setAudioPath leaves it untouched for empty paths.
                setAudioPath("");
                volume = -1;
                startTime = 0;
                endTime = 0;
                if (listener != null) {
                    listener.onAudioRemoved();
                }
                // The dialog is dismissed but the field still holds it, so a later showAudioDialog
                // reuses that instance.
                audioDialog.dismiss();
            }
        });
        audioDialog.show(activity.getSupportFragmentManager(), "EditAudioDialog");
        // onDialogShown is called right after show is requested through the activity's fragment
        // manager.
        if (listener != null) {
            listener.onDialogShown();
        }
    }

    /**
     * onEditorClosed comes from the close button, onClose from back and add music,
     * onAudioConfirmed from the confirm button, onAudioChanged and onAudioRemoved from the trim
     * dialog, onVolumeChanged from the slider, and onDialogShown after the dialog is shown.
     */
    public interface EditorListener {
        /**
         * 当音频面板关闭时回调(编辑器)
         */
        void onEditorClosed();

        /**
         * 点击返回键或添加音乐时回调
         */
        void onClose();

        /**
         * 当用户确认音频编辑时回调
         *
         * @param path      音频路径
         * @param volume    音频音量
         * @param startMs   开始时间(毫秒)
         * @param endMs     结束时间(毫秒)
         */
        void onAudioConfirmed(String path, float volume, long startMs, long endMs);

        /**
         * 当音频发生改变时回调(新增)
         *
         * @param path      音频路径
         * @param volume    音频音量
         * @param startMs   开始时间(毫秒)
         * @param endMs     结束时间(毫秒)
         */
        void onAudioChanged(String path, float volume, long startMs, long endMs);

        /**
         * 当音频发生改变时回调(删除)
         */
        void onAudioRemoved();

        /**
         * 当音量滑动条发生改变时回调
         *
         * @param volume 音量大小
         */
        void onVolumeChanged(float volume);

        /**
         * 当音频设置面板显示时回调
         */
        void onDialogShown();
    }

}
