/*
 * Shows a copy of a bitmap in a doodle canvas where the user erases parts of it or paints them
 * back with the image itself as the brush color, and can undo or redo strokes. setBitmap must be
 * called first: it builds the canvas, and until then the undo, redo, pen, color and size actions
 * do nothing. A seek bar sets the stroke size and shows a popup preview while it is dragged. The
 * inner view subclass keeps the highlight of the undo, redo, eraser and repair buttons in step
 * with the canvas history and the current pen. The yes and close buttons report the edited bitmap
 * or a cancel to the registered callback.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.bubble.BubbleSeekBar;

import libs.doodle.core.DoodleColor;
import libs.doodle.core.DoodleEventListener;
import libs.doodle.core.DoodleTouchDetector;
import libs.doodle.core.DoodleView;
import libs.doodle.core.PenKind;
import libs.doodle.core.SelectionTouchDetector;
import libs.doodle.core.ShapeKind;
import libs.doodle.core.api.Doodle;
import libs.doodle.core.api.DoodleItem;
import libs.doodle.core.api.DoodlePen;
import libs.doodle.core.api.SelectableItem;

public class EraserBitmapLayout extends FrameLayout {

    /**
     * Receives the final bitmap or the cancel; every notify call checks it for null, so it may
     * stay unset.
     */
    private DoodleViewLayout.DoodleCallback callback;
    private DoodleView doodleView;
    /**
     * The same object as doodleView, seen through the Doodle interface; both are null until
     * setBitmap runs.
     */
    private Doodle doodle;
    /**
     * Created together with doodle in initDoodle, so it is non-null whenever doodle is.
     */
    private SelectionTouchDetector itemSelector;
    private FrameLayout imageContainer;
    private BubbleSeekBar seekBar;
    private PopupWindow paintPopup;
    private View paintPopupView;
    private PaintModeView paintModeView;
    private Bitmap bitmap;
    private View eraserButton;
    private View lastButton;
    private View nextButton;
    private View repairButton;

    public EraserBitmapLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_eraser_bitmap, this);
        imageContainer = findViewById(R.id.image_container);
        initPaintPopup();
        findViewById(R.id.ib_editor_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.ib_editor_yes).setOnClickListener(this::onYesClick);
        lastButton = findViewById(R.id.ib_editor_last);
        lastButton.setOnClickListener(v -> undo());
        nextButton = findViewById(R.id.ib_editor_next);
        nextButton.setOnClickListener(v -> redo());
        eraserButton = findViewById(R.id.ib_editor_eraser);
        eraserButton.setOnClickListener(v -> applyEraserPen());

        repairButton = findViewById(R.id.ib_editor_repair);
        repairButton.setOnClickListener(v -> applyBitmapColor());

        seekBar = findViewById(R.id.seekbar);
        // Starting stroke size; the doodle only gets a size once the user finishes a drag.
        seekBar.setProgress(20);
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The preview takes the raw progress value as its stroke width, so it changes even
                // when the progress is zero.
                setPaintModeViewWidth(i);
                // A zero size is never passed to the doodle; the bar is pushed back to 1 instead.
                if (i <= 0) {
                    seekBar.setProgress(1);
                } else {
                    setSize(i);
                }
            }

            @Override
            public void onStartTracking(BubbleSeekBar bubbleSeekBar, int i, boolean b) {
                showPaintPopup();
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                dismissPaintPopup();
            }
        });
    }

    /**
     * Does nothing before a bitmap is loaded or when the size is unchanged; the comparison
     * truncates the float size, so a size of 20.7 counts as equal to 20. A selected item is
     * resized too, so the new size affects the existing selection as well as later strokes.
     */
    private void setSize(int size) {
        if (doodle == null) {
            return;
        }
        if ((int) doodle.getSize() == size) {
            return;
        }
        doodle.setSize(size);
        if (itemSelector.getSelectedItem() != null) {
            itemSelector.getSelectedItem().setSize(size);
        }
    }

    /**
     * Switching the pen also updates the eraser and repair highlights through
     * UndoRedoDoodleView.setPen.
     */
    private void applyEraserPen() {
        if (doodle != null) {
            doodle.setPen(PenKind.ERASER);
            doodle.setSize(doodle.getSize());
        }
    }

    /**
     * Switches to the brush pen and sets the stroke color from the working bitmap copy, so strokes
     * paint the image's own pixels back.
     */
    private void applyBitmapColor() {
        if (doodle != null) {
            doodle.setPen(PenKind.BRUSH);
            doodle.setColor(new DoodleColor(bitmap));
        }
    }

    private void initPaintPopup() {
        // The preview starts at 8 dp, which is 24 px on a density-3 screen; later seek bar changes
        // set it in raw progress units.
        int defaultWidth = 8;
        float paintWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultWidth, getResources().getDisplayMetrics());
        paintPopupView = LayoutInflater.from(getContext()).inflate(R.layout.view_set_stoke_width, null);
        paintModeView = paintPopupView.findViewById(R.id.paint_view);
        paintPopup = new PopupWindow(paintPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paintPopup.setBackgroundDrawable(new BitmapDrawable());
        paintModeView.setPaintStrokeColor(Color.WHITE);
        paintModeView.setPaintStrokeWidth(paintWidth);
    }

    private void showPaintPopup() {
        if (paintPopup != null && !paintPopup.isShowing()) {
            // A view that has never been shown has no measured height, so it is measured with
            // unspecified constraints first.
            if (paintPopupView.getMeasuredHeight() == 0) {
                paintPopupView.measure(0, 0);
            }

            int[] location = new int[2];
            View csEdit = findViewById(R.id.cs_edit);
            csEdit.getLocationOnScreen(location);
            // place the popup above the edit bar with a fixed gap
            int popupHeight = paintPopupView.getMeasuredHeight() + 150;
            // The y value is the edit bar's top on screen minus the popup height plus the gap;
            // with the bar at 1600 and a popup 100 tall, the popup is placed at y 1350.
            paintPopup.showAtLocation(csEdit, Gravity.NO_GRAVITY, 0, (location[1] - popupHeight));
        }
    }

    private void setPaintModeViewWidth(int width) {
        if (paintModeView != null) {
            paintModeView.setPaintStrokeWidth(width);
        }
    }

    public void dismissPaintPopup() {
        if (paintPopup != null && paintPopup.isShowing()) {
            paintPopup.dismiss();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Works on a mutable ARGB_8888 copy, so the caller's bitmap is left untouched; a null
            // bitmap is ignored and the previous canvas stays.
            this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            initDoodle();
            // initDoodle leaves the brush pen selected, so the layout always opens in eraser mode.
            applyEraserPen();
        }
    }

    public void setCallback(DoodleViewLayout.DoodleCallback callback) {
        this.callback = callback;
    }

    private void onCloseClick(View view) {
        notifyCancel();
    }

    private void onYesClick(View view) {
        // The Handler is built on the calling thread, which here is the main thread of the click,
        // so the bitmap is read and delivered there one second later.
        new Handler().postDelayed(this::deliverBitmap, 1000);
    }

    private void undo() {
        if (doodle != null) {
            doodle.undo();
        }
    }

    private void redo() {
        if (doodle != null) {
            // Redoes one step at a time.
            doodle.redo(1);
        }
    }

    private void initDoodle() {
        // The true flag is passed on as the view's optimizeDrawing argument; both listener
        // callbacks are left empty.
        doodleView = new UndoRedoDoodleView(getContext(), bitmap, true, new DoodleEventListener() {
            @Override
            public void onReady(Doodle doodle) {

            }

            @Override
            public void onSaved(Doodle doodle, Bitmap bitmap, Runnable runnable) {

            }
        });
        doodle = doodleView;
        itemSelector = new SelectionTouchDetector(doodleView, new SelectionTouchDetector.SelectionListener() {

            @Override
            public void onCreateItem(Doodle doodle, float x, float y) {

            }

            @Override
            public void onItemSelected(Doodle doodle, SelectableItem item, boolean selected) {

            }

        });
        DoodleTouchDetector detector = new DoodleTouchDetector(getContext(), itemSelector);
        doodleView.setDefaultTouchDetector(detector);
        // The brush pen with white color and freehand shape is the starting state; setBitmap
        // changes it to the eraser right after.
        doodleView.setPen(PenKind.BRUSH);
        doodleView.setShape(ShapeKind.HAND_WRITE);
        doodleView.setColor(new DoodleColor(Color.WHITE));

        // Removing old views means that loading another bitmap replaces the previous canvas
        // instead of stacking a new one on top.
        imageContainer.removeAllViews();
        imageContainer.addView(doodleView);
    }

    private void notifyCallback(Bitmap bitmap) {
        if (callback != null) {
            callback.onDoodleSaved(bitmap);
        }
    }

    private void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private Bitmap getBitmap() {
        // Prefers the canvas's drawn result; the unedited copy is used only when no canvas exists,
        // and both are null before setBitmap.
        return doodle != null ? doodle.getDoodleBitmap() : bitmap;
    }

    private void deliverBitmap() {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            notifyCallback(bitmap);
        }
    }

    public static interface EditCallback {
        void onCancel();

        void onBitmapReady(Bitmap bitmap);
    }


    public EraserBitmapLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EraserBitmapLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Non-static so it can reach the outer layout's buttons; each history change recomputes their
     * selected state.
     */
    public class UndoRedoDoodleView extends DoodleView {
        public UndoRedoDoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, DoodleEventListener listener) {
            super(context, bitmap, optimizeDrawing, listener);
        }

        @Override
        public boolean undo() {
            boolean ret = super.undo();
            // Redo is highlighted while undone steps remain, and undo while any item is on the
            // canvas.
            nextButton.setSelected(getRedoItemCount() > 0);
            lastButton.setSelected(getItemCount() > 0);
            return ret;
        }

        @Override
        public boolean redo(int count) {
            boolean ret = super.redo(count);
            nextButton.setSelected(getRedoItemCount() > 0);
            lastButton.setSelected(getItemCount() > 0);
            return ret;
        }

        @Override
        public void setPen(DoodlePen pen) {
            super.setPen(pen);
            // Only the brush and eraser change the highlights; any other pen leaves both buttons
            // as they were.
            if (pen == PenKind.BRUSH) {
                repairButton.setSelected(true);
                eraserButton.setSelected(false);
            } else if (pen == PenKind.ERASER) {
                repairButton.setSelected(false);
                eraserButton.setSelected(true);
            }
        }

        @Override
        public void addItem(DoodleItem item) {
            // Adding a stroke refreshes both buttons, so the redo highlight reflects whatever
            // history the parent keeps after a new item.
            super.addItem(item);
            nextButton.setSelected(getRedoItemCount() > 0);
            lastButton.setSelected(getItemCount() > 0);
        }
    }
}
