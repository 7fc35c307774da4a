/*
 * A panel for adding timed text stickers to a video. It wires the play, confirm and add buttons
 * and keeps a list of StickerView stickers in step with the sections on a SectionSeekLayout
 * timeline. Sticker i in stickerViews belongs to timeline section i + 1, so every callback adds or
 * subtracts one to move between them. A new sticker goes through an AddTextDialog, and it joins
 * the list and gets its section from startSeek2 only when the dialog returns and a listener is
 * set. The owner supplies the listener, the sticker size from setViewSize and the video path; the
 * path starts a background duration query whose result is posted back to set up the timeline.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.media.utils.MediaUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.dialog.AddTextDialog;
import com.pridelor.libbase.videoedit.view.kt.utils.TrimVideoUtils;
import com.pridelor.libbase.videoedit.view.videorange.SectionSeekLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AddTextView extends FrameLayout {
    private static final String TAG = AddTextView.class.getSimpleName();

    private AppCompatActivity activity;

    private TextView endTimeView;
    private TextView currentTimeView;

    private ImageButton playButton;

    private SectionSeekLayout seekLayout;

    private CopyOnWriteArrayList<StickerView> stickerViews;

    private TextEditListener listener;

    private String videoPath;

    private int viewHeight;
    private int viewWidth;

    public AddTextView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AddTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The cast requires the context to be an AppCompatActivity; its fragment manager later
        // hosts the text dialog.
        activity = (AppCompatActivity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_edit_sub_title, this, true);

        endTimeView = findViewById(R.id.tv_end_time);
        currentTimeView = findViewById(R.id.tv_current_time);

        ImageButton confirmImageButton = findViewById(R.id.ib_editor_yes);
        confirmImageButton.setOnClickListener(this::onConfirmClicked);

        playButton = findViewById(R.id.ib_text_play);
        playButton.setOnClickListener(this::onPlayClicked);
        seekLayout = findViewById(R.id.thumb_line_view);
        seekLayout.setOnSectionSeekListener(new SectionSeekLayout.OnSectionSeekListener() {
            @Override
            public void onSeekStart() {
                if (listener != null) {
                    listener.onSeekStart();
                }

            }

            @Override
            public void onSectionUpdated(int i) {

            }

            @Override
            public void onSectionSelected(int selectedIndex) {
                // Section indexes start at one, so section 1 maps to list index 0; this assumes
                // the list already holds a sticker at that position.
                StickerView textStickerView = stickerViews.get(selectedIndex - 1);
                if (textStickerView != null) {
                    textStickerView.setShowHelpBox(true);
                }
            }

            @Override
            public void onSectionDone(int index) {
                // Leaving a section hides its sticker's help box, the reverse of
                // onSectionSelected.
                StickerView textStickerView = stickerViews.get(index - 1);
                if (textStickerView != null) {
                    textStickerView.setShowHelpBox(false);
                }
            }

            @Override
            public void onSectionRangeChanged(int position, long startTime, long endTime) {
                QLog.logDebug(TAG, "index : " + position);
                QLog.logDebug(TAG, "start : " + startTime);
                QLog.logDebug(TAG, "end : " + endTime);
                applyStickerTime(position, startTime, endTime);
            }

            @Override
            public void onSeekPosition(long millis) {
                if (listener != null) {
                    listener.onSeekProgress(millis);
                }
                // The current time label follows every seek, even when no listener is set.
                setCurrentTime(millis);
            }
        });


        View addSubTitleButton = findViewById(R.id.ib_add_sub_title);
        addSubTitleButton.setOnClickListener(this::onAddClicked);
    }


    private void applyStickerTime(int index, long startTime, long endTime) {
        // Turns the section number into a list index, so section 3 updates stickerViews[2]; a null
        // or shorter list skips the update.
        index = index - 1;
        if (stickerViews != null && stickerViews.size() > index) {
            StickerView textStickerView = stickerViews.get(index);
            textStickerView.setStartTime(startTime);
            textStickerView.setEndTime(endTime);
        }
    }

    private void onPlayClicked(View v) {
        if (listener != null) {
            // The selected state flips only when a listener is set; setPlaySelect lets the owner
            // set it directly.
            playButton.setSelected(!playButton.isSelected());
            listener.onPlayClick();
        }
    }

    private void onConfirmClicked(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onAddClicked(View v) {
        addSticker();
    }


    private void addSticker() {
        // The sticker is created here but added to stickerViews only later, in updateStickerText,
        // once the dialog returns text.
        StickerView stickerView = new StickerView(activity, 1, null);
        // Uses the size stored by setViewSize; if setViewSize was never called, both values are
        // zero.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerView.setLayoutParams(layoutParams);
        showTextDialog(stickerView);
    }

    private void showTextDialog(final StickerView stickerView) {
        AddTextDialog addTextDialog = AddTextDialog.newInstance();
        // The dialog is prefilled only for a sticker that is already in the list, which is the
        // edit case and not the add case.
        if (stickerViews != null && stickerViews.contains(stickerView)) {
            String tText = stickerView.getmText().trim();
            if (!TextUtils.isEmpty(tText)) {
                addTextDialog.setText(tText);
            }
        }
        // Each time the dialog opens, both listeners are set again and capture this sticker.
        addTextDialog.setListener(tv -> updateStickerText(stickerView, tv));
        stickerView.setOnStickerOperateListener(new StickerOperateListener() {

            @Override
            public void onStickerSelected(StickerView tsv) {
                QLog.logDebug(TAG, "onStickerSelected");
                if (stickerViews != null) {
                    // Selecting a sticker starts seeking on its section (list index + 1) with its
                    // current text.
                    int index = stickerViews.indexOf(stickerView);
                    if (index != -1) {
                        startSeek2(index + 1, stickerView.getmText());
                    }
                }
                hideOtherHelpBoxes(tsv);
            }

            // Reopens the dialog for the sticker passed in; because that sticker is already
            // listed, the dialog starts with its text.
            @Override
            public void onEditClicked(StickerView stickerView) {
                QLog.logDebug(TAG, "onEditClicked");
                showTextDialog(stickerView);
            }

            @Override
            public void onDeleteClicked(StickerView stickerView) {
                QLog.logDebug(TAG, "onDeleteClicked");
                // Creates the list if needed, so that the contains and indexOf checks below can
                // run before any sticker was added.
                if (stickerViews == null) {
                    stickerViews = new CopyOnWriteArrayList<>();
                }
                if (listener != null) {
                    // The listener is told first in every case. This method itself removes only
                    // the matching timeline section and does not take the sticker out of
                    // stickerViews.
                    listener.onStickerDelete(stickerView);
                }
                if (stickerViews.contains(stickerView)) {
                    int index = stickerViews.indexOf(stickerView);
                    if (index != -1) {
                        QLog.logDebug(TAG, "删除 : " + stickerViews.get(index).getmText());
                        ArrayList<Integer> indexList = new ArrayList<>();
                        // Section numbers start at one, so list index 0 removes section 1.
                        indexList.add(index + 1);
                        removeSections(indexList);
                    }
                }
            }
        });
        addTextDialog.show(activity.getSupportFragmentManager(), "AddTextDialog");
    }

    private void updateStickerText(StickerView stickerView, TextView tv) {
        // Without a listener the dialog result is ignored and the sticker is never added.
        if (listener != null) {
            if (stickerViews == null) {
                stickerViews = new CopyOnWriteArrayList<>();
            }
            // A new sticker is appended, reported to the listener and made the only sticker
            // showing a help box; an existing sticker skips all of this.
            if (!stickerViews.contains(stickerView)) {
                stickerViews.add(stickerView);
                listener.onStickerSelected(stickerView);
                hideOtherHelpBoxes(stickerView);
            }
            String text = tv.getText().toString().trim();
            // A blank entry keeps the sticker's earlier text instead of clearing it.
            if (TextUtils.isEmpty(text)) {
                text = stickerView.getmText();
            }
            // For a new sticker this is the list size, which is the next section number: the third
            // sticker added becomes section 3.
            startSeek2(stickerViews.indexOf(stickerView) + 1, text);
            stickerView.setText(text);
        }

    }

    // 隐藏除当前贴纸外其他贴纸的辅助框
    private void hideOtherHelpBoxes(StickerView stickerView) {
        if (stickerViews != null && stickerView != null) {
            for (StickerView other : stickerViews) {
                if (stickerView != other) {
                    other.setShowHelpBox(false);
                }
            }
        }
    }

    /**
     * Runs on the thread started by setVideoPath. The duration is read from the argument, which
     * also goes to the timeline.
     */
    private void loadThumbnails(String videoUri) {
        long mEndMs = MediaUtils.getVideoDuration(getContext(), videoUri);
        postSeekToTime(mEndMs, videoUri);
    }

    private void postSeekToTime(long endDuration, String videoUri) {
        // Posting through a view moves the label and timeline setup back to the UI thread.
        endTimeView.post(() -> seekToTime(endDuration, videoUri));
    }

    private void seekToTime(long endDuration, String videoUri) {
        setEndTimeText(endDuration);
        seekLayout.setupTimeline(endDuration, videoUri);
    }

    public void setListener(TextEditListener i) {
        listener = i;
    }

    /**
     * 寻址到指定的时间
     */
    public void seekTo(long seekTime) {
        seekLayout.seekToTime(seekTime);
        setCurrentTime(seekTime);
    }

    public void reset() {
        if (seekLayout != null) {
            seekLayout.setScrollPassive();
        }
    }

    public void setEndTimeText(long endMs) {
        endTimeView.setText(TrimVideoUtils.INSTANCE.stringForTimeSeconds(endMs));
    }

    public void setCurrentTime(long currentMs) {
        // Sets the label only when the formatted text differs, which avoids repeated setText calls
        // during frequent seek callbacks.
        if (!currentTimeView.getText().toString().equals(TrimVideoUtils.INSTANCE.stringForTimeSeconds((float) currentMs))) {
            currentTimeView.setText(TrimVideoUtils.INSTANCE.stringForTimeSeconds((float) currentMs));
        }

    }

    public void setPlaySelect(boolean select) {
        playButton.setSelected(select);
    }

    public CopyOnWriteArrayList<StickerView> getTextStickerViews() {
        // Returns the shared list itself, which stays null until a sticker is added or
        // setTextStickerViews is called.
        return stickerViews;
    }

    public void setTextStickerViews(CopyOnWriteArrayList<StickerView> textStickerViews) {
        // Replaces the list used for the section mapping, so its order has to match the timeline
        // sections.
        this.stickerViews = textStickerViews;
    }

    public SectionSeekLayout getmSectionSeekLayout() {
        return seekLayout;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        if (!TextUtils.isEmpty(videoPath)) {
            // The duration query runs off the UI thread; a null or empty path skips it and leaves
            // the timeline as it was.
            new Thread(() -> loadThumbnails(videoPath)).start();
        }

    }

    public void clearSelection() {
        seekLayout.refreshThumbs();
    }

    /**
     * 删除片段
     *
     * @param index 片段下标
     */
    public void removeSections(List<Integer> index) {
        // Null or empty lists are ignored; the entries are section numbers that start at one.
        if (index != null && !index.isEmpty()) {
            seekLayout.removeSections(index);
        }
    }

    /**
     * 开始调整
     *
     * @param index   调整片段
     * @param subText 文字信息
     */
    public void startSeek2(int index, String subText) {
        QLog.logDebug(TAG, "startSeek() id : " + index);
        QLog.logDebug(TAG, "startSeek() text : " + subText);
        seekLayout.startSeek3(index, subText);
    }

    public void refreshSeek() {
        if (seekLayout != null) {
            seekLayout.setScrollAuto();
        }
    }

    /**
     * 设置画面裁剪后的边距
     */
    public void setThumbMargins(int left, int top, int right, int bottom) {
        seekLayout.setCropRect(left, top, right, bottom);
    }

    /**
     * 设置新增文字贴纸的布局宽高
     *
     * @param width  宽度
     * @param height 高度
     */
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * Events passed to the hosting screen: button presses, timeline seeking, and sticker selection
     * and deletion.
     */
    public interface TextEditListener {
        //确定添加视频编辑内容
        void onConfirm();

        void onSectionTapped(int index);

        void onSectionTimeChanged(int index, long startTime, long endTime);

        void onSeekStart();

        void onSeekProgress(long progress);

        void onStickerSelected(StickerView selectedSticker);

        void onStickerDelete(StickerView selectedSticker);

        void onPlayClick();
    }
}
