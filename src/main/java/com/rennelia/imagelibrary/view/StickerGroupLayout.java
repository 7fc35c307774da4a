/*
 * Hosts text stickers as full-size children and keeps a TextStyle record and a selection list in
 * step with each sticker's help box. addSticker defers creation to the view's message queue. Each
 * created sticker gets a listener that hides every other help box, updates the selection list, and
 * forwards selection, delete and edit events to the registered operate listener. An empty
 * selection is reported through the none-selected listener. The map's insertion order decides
 * which sticker counts as first for that report.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.editor.template.model.TextStyle;
import app.editor.sticker.StickerView;

public class StickerGroupLayout extends RelativeLayout {
    /**
     * Set from the class's simple name in the static block at the end of the class.
     */
    private static final String LOG_TAG;
    private Context context;
    private OnNoneSelectedListener selectedNoneListener;
    private StickerView.OnStickerOperateListener operateListener;
    /**
     * Insertion-ordered, so the first key is the earliest added sticker not deleted, which the
     * none-selected check relies on; each value starts as a new default TextStyle.
     */
    private LinkedHashMap<StickerView, TextStyle> stickerViews;
    /**
     * Holds each selected sticker once: it is added when its help box is shown and removed when
     * the box is hidden or the sticker is deleted.
     */
    private ArrayList<StickerView> selectedStickers;

    public StickerGroupLayout(@NonNull Context context) {
        this(context, null);
    }

    public StickerGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
        this.stickerViews = new LinkedHashMap<>();
        this.selectedStickers = new ArrayList<>();
        this.setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a sticker never added here or deleted, including one whose posted
     * addSticker call has not run yet.
     */
    public TextStyle getStickerState(StickerView stickerView) {
        return this.stickerViews == null ? null : this.stickerViews.get(stickerView);
    }

    /**
     * Passing null hides every visible help box, since no sticker equals null; stickers already
     * hidden get no setter call.
     */
    private void hideHelpBoxesExcept(StickerView except) {
        Iterator<Map.Entry<StickerView, TextStyle>> iterator = this.stickerViews.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<StickerView, TextStyle> entry = iterator.next();
            StickerView stickerView = entry.getKey();
            if (!stickerView.equals(except) && stickerView.isShowHelpBox()) {
                stickerView.setShowHelpBox(false);
            }
        }

    }

    /**
     * Only hides help boxes and empties the list; neither listener is called from here.
     */
    public void clearSelection() {
        this.hideHelpBoxesExcept((StickerView)null);
        this.selectedStickers.clear();
    }

    /**
     * Creation is posted, so the sticker and its map entry exist only after the queued runnable
     * runs on the UI thread; getAllStickerView called right after this will not contain it yet.
     */
    public void addSticker(String text) {
        post(new Runnable() {
            @Override
            public void run() {
                addTextSticker(text);
            }
        });
    }

    private void addTextSticker(String text) {
        StickerView sticker = new StickerView(context, 1,
                (Typeface) null);
        sticker.setText(text);
        sticker.setOnStickerOperateListener(new StickerView.OnStickerOperateListener() {
            @Override
            public void onTopRightClick(StickerView stickerView) {

            }

            @Override
            public void onSelectChanged(StickerView stickerView, boolean isShowHelpBox) {
                // Hiding the others first leaves at most this sticker's help box visible after any
                // selection change.
                StickerGroupLayout.this.hideHelpBoxesExcept(stickerView);
                if (isShowHelpBox) {
                    if (StickerGroupLayout.this.operateListener != null) {
                        StickerGroupLayout.this.operateListener.onSelectChanged(stickerView, isShowHelpBox);
                    }

                    if (!StickerGroupLayout.this.selectedStickers.contains(stickerView)) {
                        StickerGroupLayout.this.selectedStickers.add(stickerView);
                    }
                } else if (StickerGroupLayout.this.selectedStickers.contains(stickerView)) {
                    StickerGroupLayout.this.selectedStickers.remove(stickerView);
                }

                // Fires only when the changed sticker is the earliest added one and nothing is
                // left selected; deselecting any other sticker stays silent even if the list
                // becomes empty.
                if (StickerGroupLayout.this.stickerViews.size() > 0 && stickerView.equals(StickerGroupLayout.this.getFristStickerView()) && StickerGroupLayout.this.selectedStickers.size() == 0) {
                    Log.d(LOG_TAG, "mSelectedSticker = 0");
                    if (StickerGroupLayout.this.selectedNoneListener != null) {
                        StickerGroupLayout.this.selectedNoneListener.onNoneSelected();
                    }
                }

            }

            @Override
            public void onDelete(StickerView stickerView) {
                // A deleted sticker leaves the map and the selection, so it is neither saved nor
                // counted as the first or a selected sticker any more.
                StickerGroupLayout.this.stickerViews.remove(stickerView);
                StickerGroupLayout.this.selectedStickers.remove(stickerView);
                if (StickerGroupLayout.this.operateListener != null) {
                    StickerGroupLayout.this.operateListener.onDelete(stickerView);
                }

            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (StickerGroupLayout.this.operateListener != null) {
                    StickerGroupLayout.this.operateListener.onEdit(stickerView);
                }

            }
        });
        // -1 is MATCH_PARENT for width and height, so every sticker covers the whole layout.
        LayoutParams params = new LayoutParams(-1, -1);
        params.addRule(13);
        sticker.setLayoutParams(params);
        this.addView(sticker);
        this.stickerViews.put(sticker, new TextStyle());
        // The new sticker is announced as selected and put in the selection list directly, without
        // going through its own onSelectChanged, and only then is every other help box hidden.
        if (this.operateListener != null) {
            this.operateListener.onSelectChanged(sticker, true);
        }

        this.selectedStickers.add(sticker);
        this.hideHelpBoxesExcept(sticker);
    }

    private StickerView getFristStickerView(){
        Iterator<Map.Entry<StickerView, TextStyle>> iterator = this.stickerViews.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<StickerView, TextStyle> entry = iterator.next();
            return entry.getKey();
        }
        return null;
    }

    public static interface OnNoneSelectedListener {
        void onNoneSelected();
    }

    /**
     * Returns the live map, so changes the caller makes alter this layout's bookkeeping.
     */
    public LinkedHashMap<StickerView, TextStyle> getAllStickerView() {
        return this.stickerViews;
    }

    public OnNoneSelectedListener getmSelectedNoneListener() {
        return selectedNoneListener;
    }

    public void setOnStickerOperateListener(StickerView.OnStickerOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public void setmSelectedNoneListener(OnNoneSelectedListener selectedNoneListener) {
        this.selectedNoneListener = selectedNoneListener;
    }

    static {
        LOG_TAG = StickerGroupLayout.class.getSimpleName();
    }
}
