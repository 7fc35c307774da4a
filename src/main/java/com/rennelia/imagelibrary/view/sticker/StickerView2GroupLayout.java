/*
 * Hosts a stack of full-size, centered sticker views, tracking every added sticker and the
 * currently selected ones, and keeps at most one help box shown. Stickers enter through
 * addSticker, which defers to addStickerView; that applies this layout's box color and pointer
 * setting, routes the sticker's operate callback into onStickerOperate, and raises its elevation
 * so the newest sticker draws on top. onStickerOperate then maintains the selection, optionally
 * lifts the sticker to the front when auto-top is on, and forwards events to the registered
 * listeners.
 */
package com.rennelia.imagelibrary.view.sticker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.editor.image.sticker.view.StickerView;

public class StickerView2GroupLayout extends RelativeLayout {
    private static final String TAG = StickerView2GroupLayout.class.getSimpleName();
    private ArrayList<StickerView> allStickerViews = new ArrayList<>();
    private ArrayList<StickerView> selectedStickerViews = new ArrayList<>();
    /**
     * Only ever increases, so each newly raised sticker draws above all others: starting at 10,
     * the first sticker gets 11, the second 12, and bringing the first to the front gives it 13.
     */
    private float maxElevation = 10;
    private int selectedBoxColor = Color.WHITE;
    private boolean pointerIsEnable;
    private Context context;
    private OnAddStickerListener addStickerListener;
    private OnSelectedNoneListener selectedNoneListener;
    private StickerView.OnStickerOperateListener stickerOperateListener;
    private boolean autoTop;

    public StickerView2GroupLayout(@NonNull Context context) {
        this(context, null);
    }

    public StickerView2GroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView2GroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setContext(context);
    }

    /**
     * Moving the sticker to the end of the list keeps list order matching stacking order, with the
     * front-most sticker last.
     */
    private void bringStickerToFront(StickerView sticker) {
        allStickerViews.remove(sticker);
        allStickerViews.add(sticker);
        for (StickerView stickerView : allStickerViews) {
            if (stickerView.equals(sticker)) {
                maxElevation += 1f;
                stickerView.setElevation(maxElevation);
            }
        }
    }

    /**
     * Each sticker is selected as soon as it is added: it joins the selection list, the
     * select-changed listener is told, and every other help box is hidden.
     */
    private void addStickerView(StickerView sticker) {
        sticker.setBoxColor(selectedBoxColor);
        sticker.setPointerIsEnable(pointerIsEnable);
        // Every sticker reports through this layout, so selection changes always pass through
        // onStickerOperate.
        sticker.setOnStickerOperateListener((sticker2, isShow) -> onStickerOperate(sticker2, isShow));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        sticker.setLayoutParams(params);
        maxElevation += 1f;
        sticker.setElevation(maxElevation);
        addView(sticker);
        allStickerViews.add(sticker);
        if (stickerOperateListener != null) {
            stickerOperateListener.onStickerSelectChanged(sticker, true);
        }
        selectedStickerViews.add(sticker);
        hideOtherHelpBoxes(sticker);
        if (addStickerListener != null) {
            addStickerListener.onStickerAdded(sticker);
        }
    }

    /**
     * Returns the earliest sticker still in the list, which is the back-most one, or null when the
     * list is empty.
     */
    private StickerView getFristStickerView() {
        for (StickerView stickerView : allStickerViews) {
            return stickerView;
        }
        return null;
    }

    /**
     * A null argument hides every shown help box, since no sticker equals null.
     */
    private void hideOtherHelpBoxes(StickerView sticker) {
        for (StickerView stickerView : allStickerViews) {
            if (!stickerView.equals(sticker) && stickerView.isHelpBoxShown()) {
                stickerView.setShowHelpBox(false);
            }
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Called by a sticker when its help box is shown or hidden; isShow true means selected.
     */
    private void onStickerOperate(StickerView sticker, boolean isShow) {
        hideOtherHelpBoxes(sticker);

        if (isShow) {
            if (stickerOperateListener != null) {
                stickerOperateListener.onStickerSelectChanged(sticker, isShow);
            }
            if (!selectedStickerViews.contains(sticker)) selectedStickerViews.add(sticker);

            if (autoTop) {
                // The contains check always passes here, because the sticker was added to the
                // selection just above.
                if (selectedStickerViews.contains(sticker)) {
                    bringStickerToFront(sticker);
                }
            }

        } else {
            if (selectedStickerViews.contains(sticker)) {
                selectedStickerViews.remove(sticker);
            }
        }

        // The no-selection listener fires only when the reporting sticker is the first in the list
        // and nothing remains selected.
        if (allStickerViews.size() > 0 && sticker.equals(getFristStickerView()) && selectedStickerViews.size() == 0) {
            Log.d(TAG, "mSelectedSticker = 0");
            if (selectedNoneListener != null) {
                selectedNoneListener.onSelectedNone();
            }
        }
    }

    /**
     * Removes the sticker from both lists and detaches it; a sticker that was never added is left
     * alone.
     */
    public void removeStickerView(StickerView stickerView) {
        try {
            if (allStickerViews.contains(stickerView)) {
                allStickerViews.remove(stickerView);
                removeView(stickerView);
            }
            if (selectedStickerViews.contains(stickerView)) {
                selectedStickerViews.remove(stickerView);
            }
        } catch (Exception ignored) {
        }

    }

    public boolean isPointerEnable() {
        return pointerIsEnable;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers affect the layout's own
     * bookkeeping.
     */
    public ArrayList<StickerView> getAllStickerView() {
        return allStickerViews;
    }

    public OnSelectedNoneListener getmSelectedNoneListener() {
        return selectedNoneListener;
    }

    /**
     * Hides every help box and empties the selection without notifying any listener.
     */
    public void clearSelectedStickers() {
        hideOtherHelpBoxes(null);
        selectedStickerViews.clear();
    }

    /**
     * Adding is posted to the UI message queue, so the sticker is not yet in the list or attached
     * when this returns.
     */
    public void addSticker(StickerView sticker) {
        post(() -> addStickerView(sticker));
    }

    /**
     * Only stickers whose tag is a non-empty string get the new stroke width, and their help boxes
     * are hidden as well.
     */
    public void setAllStickerStroke(float stroke) {
        if (allStickerViews != null) {
            for (StickerView stickerView : allStickerViews) {
                if (TextUtils.isEmpty((String) stickerView.getTag())) continue;
                stickerView.setShowHelpBox(false);
                stickerView.setStrokeWidth(stroke);
            }
        }
    }

    /**
     * When on, a sticker that becomes selected is moved above all the others.
     */
    public void setIsAutoTop(boolean isAutoTop) {
        this.autoTop = isAutoTop;
    }

    public void setOnStickerOperateListener(StickerView.OnStickerOperateListener listener) {
        this.stickerOperateListener = listener;
    }

    public void setmOnAddStickerListener(OnAddStickerListener mOnAddStickerListener) {
        addStickerListener = mOnAddStickerListener;
    }

    /**
     * Takes effect only for stickers added afterwards, because the color is copied to each sticker
     * when it is added.
     */
    public void setmSelectedBoxColor(int mSelectedBoxColor) {
        selectedBoxColor = mSelectedBoxColor;
    }

    public void setmSelectedNoneListener(OnSelectedNoneListener mSelectedNoneListener) {
        selectedNoneListener = mSelectedNoneListener;
    }

    /**
     * Like the box color, this is applied only to stickers added after the call.
     */
    public void setmStickerPointerIsEnable(boolean mStickerPointerIsEnable) {
        this.pointerIsEnable = mStickerPointerIsEnable;
    }

    public interface OnAddStickerListener {
        void onStickerAdded(StickerView sticker);
    }

    public interface OnSelectedNoneListener {
        void onSelectedNone();
    }

}
