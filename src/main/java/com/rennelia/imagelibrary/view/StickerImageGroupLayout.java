/*
 * Hosts bitmap stickers as full-size children, tracking them in a list ordered by when each was
 * added or last brought to front, plus a separate selection list. Stickers enter through
 * insertBitmapSticker, reached from the public add methods via a posted runnable, or through
 * setupSticker for a sticker built elsewhere. Both paths apply the box color and pointer flag and
 * wire a listener that hides other help boxes, maintains the selection list, optionally raises the
 * selected sticker and forwards events. Both then notify the added-sticker listener. Color,
 * pointer flag and default stroke are read at add time; autoTop is read on each selection change.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import app.editor.sticker.StickerView;

public class StickerImageGroupLayout extends RelativeLayout {

    private static final String LOG_TAG = StickerImageGroupLayout.class.getSimpleName();
    private Context context;
    private StickerView.OnStickerOperateListener operateListener;
    private OnNoneSelectedListener selectedNoneListener;
    /**
     * bringStickerToFront moves a sticker to the end, so the head is the sticker added or raised
     * longest ago, which decides when the none-selected listener fires.
     */
    private ArrayList<StickerView> stickerViews;
    private ArrayList<StickerView> selectedStickers;
    /**
     * Only grows. Each zero-elevation insert or bring-to-front takes the next value, e.g. 11 then
     * 12, so later raises sit above earlier ones.
     */
    private float elevationCounter = 10F;
    private boolean autoTop;
    private int selectedBoxColor = -1;
    private boolean stickerPointerEnable;
    /**
     * Zero means tagged stickers inserted later get neither stroke nor shadow.
     */
    private float defaultImageStroke;
    private OnStickerAddedListener addStickerListener;

    public StickerImageGroupLayout(@NonNull Context context) {
        this(context, null);
    }

    public StickerImageGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerImageGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
        this.stickerViews = new ArrayList<>();
        this.selectedStickers = new ArrayList<>();
        this.setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /***
     * Add binary image to image list in this layout
     *
     * @param image bitmap image which is added
     */
    public void addBitmapSticker(Bitmap image) {
        // Scale, center and angle are all passed as zero; the sticker is still created
        // asynchronously, with elevation 1 and an empty tag.
        addBitmapStickerAt(image, 0F, 0F, 0F, 0F);
    }

    /**
     * The view is detached only if the list tracked it, while the selection entry is dropped
     * independently. Any exception is swallowed, so the caller gets no signal of failure, and no
     * listener is notified.
     */
    public void removeSticker(StickerView stickerView) {
        try {
            if (stickerViews.contains(stickerView)) {
                stickerViews.remove(stickerView);
                removeView(stickerView);
            }
            if (selectedStickers.contains(stickerView)) {
                selectedStickers.remove(stickerView);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Posting defers attachment to the UI thread queue. Unlike insertBitmapSticker, setupSticker
     * sets no elevation, tag or stroke.
     */
    public void setupStickerAsync(StickerView stickerView) {
        post(new Runnable() {
            @Override
            public void run() {
                setupSticker(stickerView);
            }
        });
    }


    /**
     * Acts on stickers already added whose tag is a non-empty string: their help box is hidden and
     * their stroke set to the argument. The stored default used by later inserts is not changed.
     */
    public void setTaggedStickerStroke(float defaultImageStroke) {
        if (stickerViews != null) {
            for (StickerView stickerView : stickerViews) {
                if (!TextUtils.isEmpty((String) stickerView.getTag())) {
                    stickerView.setShowHelpBox(false);
                    stickerView.setStrokeWidth(defaultImageStroke);
                }
            }
        }
    }


    private void setupSticker(StickerView stickerView) {
        stickerView.setBoxColor(selectedBoxColor);
        stickerView.setPointerIsEnable(stickerPointerEnable);
        stickerView.setOnStickerOperateListener(new StickerView.OnStickerOperateListener() {

            @Override
            public void onTopRightClick(StickerView stickerView) {

            }

            @Override
            public void onSelectChanged(StickerView stickerView, boolean isShowHelpBox) {
                // Hiding the others first leaves at most this sticker's help box visible after any
                // selection change.
                StickerImageGroupLayout.this.hideHelpBoxesExcept(stickerView);
                if (isShowHelpBox) {
                    if (StickerImageGroupLayout.this.operateListener != null) {
                        StickerImageGroupLayout.this.operateListener.onSelectChanged(stickerView, isShowHelpBox);
                    }

                    if (!StickerImageGroupLayout.this.selectedStickers.contains(stickerView)) {
                        StickerImageGroupLayout.this.selectedStickers.add(stickerView);
                    }

                    // With autoTop on, a newly shown sticker moves to the end of the list and
                    // takes the next counter elevation, drawing above the rest.
                    if (StickerImageGroupLayout.this.autoTop) {
                        if (StickerImageGroupLayout.this.selectedStickers.contains(stickerView)) {
                            StickerImageGroupLayout.this.bringStickerToFront(stickerView);
                        }
                    }

                } else if (StickerImageGroupLayout.this.selectedStickers.contains(stickerView)) {
                    StickerImageGroupLayout.this.selectedStickers.remove(stickerView);
                }

                // Fires only when the changed sticker is the head of stickerViews and the
                // selection list is empty; with autoTop on, raising stickers changes which one is
                // the head.
                if (StickerImageGroupLayout.this.stickerViews.size() > 0 && stickerView.equals(StickerImageGroupLayout.this.getFristStickerView()) && StickerImageGroupLayout.this.selectedStickers.size() == 0) {
                    Log.d(LOG_TAG, "mSelectedSticker = 0");
                    if (StickerImageGroupLayout.this.selectedNoneListener != null) {
                        StickerImageGroupLayout.this.selectedNoneListener.onNoneSelected();
                    }
                }

            }

            @Override
            public void onDelete(StickerView stickerView) {
                if (StickerImageGroupLayout.this.operateListener != null) {
                    StickerImageGroupLayout.this.operateListener.onDelete(stickerView);
                }

            }

            @Override
            public void onEdit(StickerView stickerView) {

            }
        });
        // -1 is MATCH_PARENT in both directions, so the sticker fills the layout.
        LayoutParams params = new LayoutParams(-1, -1);
        params.addRule(13);
        stickerView.setLayoutParams(params);
        this.addView(stickerView);
        this.stickerViews.add(stickerView);
        // The new sticker is announced as selected and put in the selection list directly, then
        // all other help boxes are hidden. The added listener hears of it last, after this
        // bookkeeping.
        if (this.operateListener != null) {
            this.operateListener.onSelectChanged(stickerView, true);
        }

        this.selectedStickers.add(stickerView);
        this.hideHelpBoxesExcept(stickerView);

        if (addStickerListener != null) {
            addStickerListener.onStickerAdded(stickerView);
        }
    }

    public ArrayList<StickerView> getAllStickerView() {
        return this.stickerViews;
    }

    public OnNoneSelectedListener getmSelectedNoneListener() {
        return selectedNoneListener;
    }

    /**
     * The argument order differs from insertBitmapSticker, which takes angle and tag before
     * elevation; the runnable passes them by name. A z of zero asks for the next counter value.
     */
    public void addBitmapStickerAsync(Bitmap image, float imageScale, float centerX, float centerY, int z, float angle, String tag) {
        post(new Runnable() {
            @Override
            public void run() {
                insertBitmapSticker(image, imageScale, centerX, centerY, angle, tag, z);
            }
        });
    }

    /***
     * Load image from bitmap and set the state of loaded sticker image
     */
    public void addBitmapStickerAt(Bitmap image, float imageScale, float centerX, float centerY, float angle) {
        // Always passes elevation 1 and an empty tag. Such stickers skip stroke and shadow, leave
        // the counter alone, and sit below any sticker given a counter value, since those start at
        // 11.
        this.addBitmapStickerAsync(image, imageScale, centerX, centerY, 1, angle, "");
    }


    /*
     * Creates a bitmap sticker with the given state and adds it to this layout.
     * A zero elevation stacks the sticker above the previously added ones.
     */
    private void insertBitmapSticker(Bitmap image, float imageScale, float centerX, float centerY, float angle, String tag, int elevation) {
        StickerView stickerView = new StickerView(this.context, 2, image, imageScale, centerX, centerY, angle);
        stickerView.setBoxColor(this.selectedBoxColor);
        stickerView.setPointerIsEnable(this.stickerPointerEnable);
        // TextUtils.isEmpty treats null and an empty string alike, so only a real tag marks the
        // sticker. That tag is what setTaggedStickerStroke later looks for.
        if (!TextUtils.isEmpty(tag)) {
            stickerView.setTag(tag);
            if (this.defaultImageStroke != 0) {
                stickerView.setStrokeWidth(defaultImageStroke);
                stickerView.setShadowIsEnable(true);
            }
        }
        stickerView.setOnStickerOperateListener(new StickerView.OnStickerOperateListener() {
            @Override
            public void onTopRightClick(StickerView stickerView) {

            }

            @Override
            public void onSelectChanged(StickerView stickerView, boolean isShowHelpBox) {
                StickerImageGroupLayout.this.hideHelpBoxesExcept(stickerView);
                if (isShowHelpBox) {
                    if (StickerImageGroupLayout.this.operateListener != null) {
                        StickerImageGroupLayout.this.operateListener.onSelectChanged(stickerView, isShowHelpBox);
                    }

                    if (!StickerImageGroupLayout.this.selectedStickers.contains(stickerView)) {
                        StickerImageGroupLayout.this.selectedStickers.add(stickerView);
                    }

                    if (StickerImageGroupLayout.this.autoTop) {
                        if (StickerImageGroupLayout.this.selectedStickers.contains(stickerView)) {
                            StickerImageGroupLayout.this.bringStickerToFront(stickerView);
                        }
                    }

                } else if (StickerImageGroupLayout.this.selectedStickers.contains(stickerView)) {
                    StickerImageGroupLayout.this.selectedStickers.remove(stickerView);
                }

                if (StickerImageGroupLayout.this.stickerViews.size() > 0 && stickerView.equals(StickerImageGroupLayout.this.getFristStickerView()) && StickerImageGroupLayout.this.selectedStickers.size() == 0) {
                    Log.d(LOG_TAG, "mSelectedSticker = 0");
                    if (StickerImageGroupLayout.this.selectedNoneListener != null) {
                        StickerImageGroupLayout.this.selectedNoneListener.onNoneSelected();
                    }
                }

            }

            @Override
            public void onDelete(StickerView stickerView) {
                if (StickerImageGroupLayout.this.operateListener != null) {
                    StickerImageGroupLayout.this.operateListener.onDelete(stickerView);
                }

            }

            @Override
            public void onEdit(StickerView stickerView) {

            }
        });
        LayoutParams params = new LayoutParams(-1, -1);
        params.addRule(13);
        stickerView.setLayoutParams(params);
        // Example: with the counter at 10, an elevation of 0 sets 11 and leaves the counter at 11;
        // an elevation of 5 sets 5 and leaves the counter at 10.
        if (elevation != 0) {
            stickerView.setElevation(elevation);
        } else {
            stickerView.setElevation(++elevationCounter);
        }
        this.addView(stickerView);
        this.stickerViews.add(stickerView);
        if (this.operateListener != null) {
            this.operateListener.onSelectChanged(stickerView, true);
        }

        this.selectedStickers.add(stickerView);
        this.hideHelpBoxesExcept(stickerView);

        if (addStickerListener != null) {
            addStickerListener.onStickerAdded(stickerView);
        }
    }

    /***
     * Do not show all stickerView helpbox except sticker which focused on
     */
    private void hideHelpBoxesExcept(StickerView except) {
        // Passing null hides every visible help box, since nothing equals null.
        for (StickerView stickerView : this.stickerViews) {
            if (!stickerView.equals(except) && stickerView.isShowHelpBox()) {
                stickerView.setShowHelpBox(false);
            }

        }
    }

    /**
     * Moving the sticker to the end changes the list's head for the none-selected check. The loop
     * then finds the sticker and raises it, e.g. with the counter at 12 it gets elevation 13.
     */
    private void bringStickerToFront(StickerView stickerView) {
        this.stickerViews.remove(stickerView);
        this.stickerViews.add(stickerView);

        for (StickerView stickerView1 : this.stickerViews) {
            if (stickerView1.equals(stickerView)) {
                stickerView1.setElevation(++elevationCounter);
            }
        }

    }

    /**
     * Returns the head of stickerViews, or null when the list is empty.
     */
    private StickerView getFristStickerView() {
        Iterator<StickerView> iterator = this.stickerViews.iterator();
        if (iterator.hasNext()) {
            StickerView stickerView = iterator.next();
            return stickerView;
        }
        return null;
    }


    public void setDefaultImageStroke(float defaultImageStroke) {
        this.defaultImageStroke = defaultImageStroke;
    }

    /**
     * Read on every selection change, so it also applies to stickers already added.
     */
    public void setIsAutoTop(boolean isSetAutoTop) {
        this.autoTop = isSetAutoTop;
    }

    public void setOnStickerOperateListener(StickerView.OnStickerOperateListener listener) {
        this.operateListener = listener;
    }

    public void setmOnAddStickerListener(OnStickerAddedListener listener) {
        this.addStickerListener = listener;
    }

    public void setmSelectedBoxColor(int color) {
        this.selectedBoxColor = color;
    }

    public void setmSelectedNoneListener(OnNoneSelectedListener selectedNoneListener) {
        this.selectedNoneListener = selectedNoneListener;
    }

    public void setmStickerPointerIsEnable(boolean isEnable) {
        this.stickerPointerEnable = isEnable;
    }

    public boolean isStickerPointerEnable() {
        return this.stickerPointerEnable;
    }

    public interface OnStickerAddedListener {
        void onStickerAdded(StickerView stickerView);
    }

    public interface OnNoneSelectedListener {
        void onNoneSelected();
    }

    /***
     * This function does not clear current state of stickerView
     */
    public void clearSelection() {
        this.hideHelpBoxesExcept((StickerView) null);
        this.selectedStickers.clear();
    }
}
