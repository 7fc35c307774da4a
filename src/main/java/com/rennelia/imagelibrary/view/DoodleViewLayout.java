/*
 * Hosts a doodle editor over a supplied bitmap: setBitmap builds an UndoRedoDoodleView inside the
 * image container, and a template list picks the stroke style. In normal mode the styles are plain
 * color, dotted line, shape layer or a bitmap pattern; in mosaic mode they are mosaic patterns. A
 * seek bar sets stroke width and shows a preview popup while dragged. The doodle reference,
 * selectedIndex, currentColor and strokeWidth are shared by the private setters and by static
 * accessors that the listeners, adapter and doodle subclass call. Saving renders the doodle off
 * the main thread and hands the bitmap to DoodleCallback on the main thread; most drawing
 * operations do nothing until setBitmap has run.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.bubble.BubbleSeekBar;

import io.alterac.blurkit.BlurKit;

import java.util.List;

import app.editor.template.TemplateRepository;
import app.editor.sticker.ImageSaver;
import app.editor.template.effect.BitmapFilter;
import app.editor.template.effect.FilterConfig;
import app.editor.template.model.PatternItem;

import com.blankj.utilcode.util.ImageUtils;

import libs.doodle.core.DoodleColor;
import libs.doodle.core.DoodleEventListener;
import libs.doodle.core.DoodleHelper;
import libs.doodle.core.DoodleTouchDetector;
import libs.doodle.core.DoodleView;
import libs.doodle.core.PenKind;
import libs.doodle.core.SelectionTouchDetector;
import libs.doodle.core.ShapeKind;
import libs.doodle.core.api.Doodle;
import libs.doodle.core.api.DoodleItem;
import libs.doodle.core.api.DoodlePen;
import libs.doodle.core.api.DoodleShape;
import libs.doodle.core.api.SelectableItem;

public class DoodleViewLayout extends FrameLayout {

    /**
     * Chosen by the two-argument constructor or by switchToMosaicMode; it decides which template
     * set is loaded and whether refreshPaintMode picks the brush or the mosaic pen.
     */
    private boolean mosaicMode = false;

    // UI Components
    private FrameLayout imageContainer;
    /**
     * The selected state of the undo and redo buttons doubles as an enabled flag:
     * UndoRedoDoodleView sets it from the history counts, and the click handlers act only while it
     * is true.
     */
    private View undoButton, redoButton, penButton, eraserButton;
    private ColorPickerView colorPicker;
    private BubbleSeekBar filterSeekBar;

    // Doodle Components
    private DoodleView doodleView;
    /**
     * Points at the same object as doodleView once initDoodleView has run; it is null before
     * setBitmap, so the drawing setters silently do nothing until then.
     */
    private Doodle doodle;
    /**
     * Kept so applyStrokeWidth can resize the currently selected item along with the pen; it is
     * assigned in the same step as doodle.
     */
    private SelectionTouchDetector shapeTool;
    private GraffitiAdapter graffitiAdapter;
    private ImageSaver loadingDialog;

    // State
    private List<PatternItem> graffitiItems;
    /**
     * Remembers the last picked color so that choosing template 0, 1 or 2 again reapplies it in
     * that item's style.
     */
    private int currentColor = Color.WHITE;
    /**
     * List position of the last clicked template item. getColorMode reads it both to route picker
     * colors and to restore the list highlight whenever a non-eraser pen is set; the default 0
     * means plain color.
     */
    private int selectedIndex = 0;
    /**
     * Width in dp; applyStrokeWidth multiplies it by display density. It starts at 50, matching
     * the seek bar's initial progress.
     */
    private float strokeWidth;
    /**
     * Returned unchanged by getBitmap when no doodle view has been built.
     */
    private Bitmap sourceBitmap;
    private Bitmap cachedBitmap;

    // PaintModeView Components
    private View popupView;
    private PopupWindow popupWindow;
    private PaintModeView paintModeView;

    // callback
    private DoodleCallback callback;

    /**
     * Both methods run on the main thread: onDoodleSaved is posted through the main Looper, and
     * onCancel comes from a click.
     */
    public interface DoodleCallback {
        void onDoodleSaved(Bitmap bitmap);
        void onCancel();
    }
    public DoodleViewLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * mosaicMode is set before initViews so that initGraffitiList loads the mosaic templates
     * instead of the doodle ones.
     */
    public DoodleViewLayout(@NonNull Context context, boolean isMosaic) {
        super(context);
        mosaicMode = isMosaic;
        initViews(context);
    }

    public DoodleViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DoodleViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Binding order matters: colorPicker must exist before initGraffitiList, because the mosaic
     * branch hides it. popupView and paintModeView are created last, by initPaintModeView.
     */
    private void initViews(Context context) {
        BlurKit.init(context);
        // Inflate layout
        inflate(context, R.layout.layout_doodle_view, this);

        // Bind views
        imageContainer = findViewById(R.id.image_container);
        colorPicker = findViewById(R.id.colorPickerView);
        colorPicker.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView colorPickerView, int color) {
                // index 1 is the dotted-line item, index 2 the shape-layer item
                if( getColorMode(DoodleViewLayout.this) == 1){
                    setDoodleDottedLineOf(DoodleViewLayout.this,color);
                }
                else if (getColorMode(DoodleViewLayout.this) == 2) {
                    setColorShapeLayerOf(DoodleViewLayout.this, color);
                } else {
                    setDoodleColorOf(DoodleViewLayout.this, color);
                }
                ColorPickerView colorPicker = getColorPicker(DoodleViewLayout.this);
                colorPicker.setIndicatorColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView colorPickerView) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView colorPickerView) {

            }
        });
        undoButton = findViewById(R.id.ib_editor_last);
        undoButton.setOnClickListener(this::onUndoClick);
        redoButton = findViewById(R.id.ib_editor_next);
        redoButton.setOnClickListener(this::onRedoClick);
        penButton = findViewById(R.id.ib_editor_paint);
        penButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMosaicMode(DoodleViewLayout.this) && getColorMode(DoodleViewLayout.this) <= 2) colorPicker.setVisibility(View.VISIBLE);
                if (isMosaicMode(DoodleViewLayout.this) && getColorMode(DoodleViewLayout.this) != 0) setMosaicPenOf(DoodleViewLayout.this);
                else refreshPenModeOf(DoodleViewLayout.this);
            }
        });
        eraserButton = findViewById(R.id.ib_editor_eraser);
        eraserButton.setOnClickListener(this::onEraserClick);
        filterSeekBar = findViewById(R.id.seekbar_filter);
        // Matches the default strokeWidth of 50 set in initPaintModeView.
        filterSeekBar.setProgress(50);
        filterSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                // The progress is stored as the preview width first. A zero is never applied to
                // the doodle; the bar is moved to 1 instead. Any positive value is converted to
                // pixels and applied right away.
                setPaintWidthOf(DoodleViewLayout.this, progress);
                if (progress <= 0) getFilterSeekBar(DoodleViewLayout.this).setProgress(1);
                else applyStrokeWidthOf(DoodleViewLayout.this);
            }

            @Override
            public void onStartTracking(BubbleSeekBar seekBar, int progress, boolean fromUserTouch) {
                // The width preview popup is visible only between touch start and touch stop.
                showPopupWindowOf(DoodleViewLayout.this);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar seekBar, int progress, float progressFloat) {
                dismissPopup();
            }

            @Override public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {}
        });

        findViewById(R.id.ib_editor_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.ib_editor_yes).setOnClickListener(this::onSaveClick);
        // Setup RecyclerView
        initGraffitiList(context);
        initPaintModeView();
    }

    private void onCloseClick(View v) {
        cancelEditing();
    }

    private void cancelEditing() {
        if (callback != null) callback.onCancel();
    }

    private void onSaveClick(View v) {
        showLoadingDialog();
        // The doodle is rendered on a worker thread so the loading dialog can appear; the result
        // comes back to the main thread before the callback runs and the dialog is dismissed.
        new Thread(() -> saveDoodleAsync()).start();
    }

    private void saveDoodleAsync() {
        Bitmap result = getBitmap();
        new Handler(Looper.getMainLooper()).post(() -> onDoodleSaved(result));
    }

    private void onDoodleSaved(Bitmap result) {
        dispatchSaved(result);
        dismissLoadingDialog();
    }

    private Bitmap getBitmap() {
        // Falls back to the untouched source bitmap when setBitmap never built a doodle view; if
        // no bitmap was set either, the callback receives null.
        Bitmap result = doodle != null ? doodle.getDoodleBitmap() : sourceBitmap;
        return result;
    }

    private void dispatchSaved(Bitmap result) {
        if (callback != null) callback.onDoodleSaved(result);
    }


    private void initGraffitiList(Context context) {
        RecyclerView rvTemplates = findViewById(R.id.rv_mirror);
        SimpleItemAnimator animator = (SimpleItemAnimator) rvTemplates.getItemAnimator();
        // Change animations are turned off so that the notifyItemChanged calls made while toggling
        // selection redraw a row in place, without the default change animation.
        if (animator != null) animator.setSupportsChangeAnimations(false);
        graffitiAdapter = new GraffitiAdapter(context, new PatternItem.PatternItemDiff());
        rvTemplates.setAdapter(graffitiAdapter);
        // Each branch submits exactly one template set, and switchToMosaicMode also hides the
        // color picker.
        if (mosaicMode) switchToMosaicMode();
        else loadGraffitiItems(context);
    }

    private void loadGraffitiItems(Context context) {
        // The same list object is handed to the adapter; onBindViewHolder and the selection code
        // index into this field by position, so it must always be the list the adapter shows.
        graffitiItems = TemplateRepository.getInstance().loadTemplates(context, "doodle");
        graffitiAdapter.submitList(graffitiItems);
    }

    private void initPaintModeView() {
        strokeWidth = 50;
        // The view has no parent because it becomes the content of the PopupWindow created below.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_set_stoke_width, null);
        paintModeView = popupView.findViewById(R.id.paint_view);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        paintModeView.setPaintStrokeColor(Color.WHITE);
        paintModeView.setPaintStrokeWidth(strokeWidth);
    }

    private void showPopupWindow() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // measure(0, 0) passes UNSPECIFIED specs, so the popup gets its wrap-content height
            // before the first show.
            if (popupView.getMeasuredHeight() == 0) popupView.measure(0, 0);
            int[] location = new int[2];
            View anchor = findViewById(R.id.cs_edit);
            anchor.getLocationOnScreen(location);
            int popupHeight = popupView.getMeasuredHeight();
            // The popup is placed above the cs_edit anchor, then raised another 150 px. For
            // example, an anchor top at 1600 and a popup height of 300 give a y of 1300 - 150 =
            // 1150.
            int yOffset = location[1] - popupHeight;
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, yOffset - 150);
        }
    }
    /**
     * Can be called after construction. It swaps the list to the mosaic templates and reapplies
     * the pen; the pen step does nothing until a bitmap is set. selectedIndex goes back to 0.
     */
    public void switchToMosaicMode() {
        mosaicMode = true;// Chuyển sang mosaic
        selectedIndex = 0;
        colorPicker.setVisibility(View.GONE);
        graffitiItems = TemplateRepository.getInstance().loadTemplates(getContext(), "mosaic");
        graffitiAdapter.submitList(graffitiItems);
        refreshPenModeOf(DoodleViewLayout.this);
    }

    /**
     * Each call builds a new doodle view that replaces the old one in the container, so the
     * previous drawing and its undo history are dropped. refreshPaintMode then applies the brush
     * or the mosaic pen.
     */
    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        initDoodleView();
        refreshPenModeOf(DoodleViewLayout.this);
    }

    private void initDoodleView() {
        doodleView = new UndoRedoDoodleView(getContext(), sourceBitmap, true, new DoodleEventListener() {
            @Override
            public void onSaved(Doodle doodle, Bitmap bitmap, Runnable runnable) {

            }

            @Override
            public void onReady(Doodle doodle) {
                // Every doodle change reapplies the stroke width; applyStrokeWidth returns early
                // when the size already matches.
                applyStrokeWidthOf(DoodleViewLayout.this);
            }
        });
        doodle = doodleView;
        // The selection callbacks are empty. The detector is kept for its selected item, which
        // applyStrokeWidth resizes, and it is passed to DoodleTouchDetector as the gesture
        // handler.
        shapeTool = new SelectionTouchDetector(doodleView, new SelectionTouchDetector.SelectionListener() {

            @Override
            public void onItemSelected(Doodle doodle, SelectableItem selectableItem, boolean touchMove) {

            }

            @Override
            public void onCreateItem(Doodle doodle, float x, float y) {

            }
        });
        DoodleTouchDetector defaultTD = new DoodleTouchDetector(getContext(), shapeTool);

        doodleView.setDefaultTouchDetector(defaultTD);
        // This call goes through the UndoRedoDoodleView override, which highlights the pen button
        // and restores the list highlight to selectedIndex.
        doodleView.setPen(PenKind.BRUSH);
        doodleView.setShape(ShapeKind.HAND_WRITE);
        doodleView.setColor(new DoodleColor(Color.WHITE));
        imageContainer.removeAllViews();
        imageContainer.addView(doodleView);
    }
    public void setCallback(DoodleCallback callback) {
        this.callback = callback;
    }
    /**
     * Converts dp to pixels, so strokeWidth 50 at density 2.0 gives 100 px. The early return
     * compares the doodle's size, truncated to int, with that float. The currently selected item
     * is resized too, so moving the bar also changes a selected stroke.
     */
    private void applyStrokeWidth() {
        if (doodle != null) {
            float scaledWidth = strokeWidth * getResources().getDisplayMetrics().density;
            if ((int) doodle.getSize() == scaledWidth) return;
            doodle.setSize(scaledWidth);
            if (shapeTool.getSelectedItem() != null) {
                shapeTool.getSelectedItem().setSize(scaledWidth);
            }
        }
    }

    /**
     * Stops at the first selected item and notifies only that row, relying on selectGraffitiItem
     * to keep at most one item selected.
     */
    private void deselectAllItems() {
        for (int i = 0; i < graffitiItems.size(); i++) {
            PatternItem item = graffitiItems.get(i);
            if (item.isSelect()) {
                item.setSelect(false);
                notifyItemChangedAt(i);
                break;
            }
        }
    }

    private void notifyItemChangedAt(int index) {
        graffitiAdapter.notifyItemChanged(index);
    }

    public void showLoadingDialog() {
        // The dialog is created once, on first save, and reused afterwards.
        if (loadingDialog == null) loadingDialog = new ImageSaver(getContext());
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void dismissPopup() {
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * The three apply methods re-send the stored currentColor through the plain, shape-layer and
     * dotted-line setters when the user picks template 0, 2 or 1.
     */
    private void applyCurrentColor() {
        setDoodleColor(currentColor);
    }

    private void applyCurrentShapeLayer() {
        setDoodleColorShapeLayer(currentColor);
    }

    private void applyDottedLine() {
        setDoodleDottedLine(currentColor);
    }

    private void setMosaicPen() {
        if(doodle != null){
            doodle.setPen(PenKind.MOSAIC);
            // The hand-write shape makes the mosaic follow freehand strokes.
            doodle.setShape(ShapeKind.HAND_WRITE);
        }
    }

    private Bitmap applyMosaicEffect(Bitmap original) {
        FilterConfig.Shape shape = FilterConfig.Shape.Square;
        return BitmapFilter.apply(original, new FilterConfig.Builder(shape).setRadius(30).setStrength(30).build());
    }

    private void setEraserPen() {
        if (doodle != null) {
            // The pen switch goes through the UndoRedoDoodleView override, which flips the button
            // highlights and clears the list selection.
            doodle.setPen(PenKind.ERASER);
            doodle.setSize(doodle.getSize());
        }
    }

    private void setDoodleColor(int color) {
        currentColor = color;
        if (doodle != null) {
            doodle.setColor(new DoodleColor(color));
        }
    }
    private void setDoodleColorShapeLayer(int color) {
        currentColor = color;
        if (doodle != null) {
            // A new DoodleColor that carries only the shape color replaces the doodle's color
            // object as a whole; the dotted-line setter below does the same with its own color.
            DoodleColor doodleColor = new DoodleColor();
            doodleColor.setShapeColor(color);
            doodle.setColor(doodleColor);
        }
    }

    private void setDoodleDottedLine(int color) {
        currentColor = color;
        if (doodle != null) {
            DoodleColor doodleColor = new DoodleColor();
            doodleColor.setDottedLineColor(color);
            doodle.setColor(doodleColor);
        }
    }

    private void setDoodleColorBitmapPath(Bitmap[] path) {
        if (doodle != null) {
            DoodleColor doodleColor = new DoodleColor();
            // Takes one bitmap per template color file, in list order.
            doodleColor.setBitmaps(path);
            doodle.setColor(doodleColor);
        }
    }

    private void setColorBitmap(Drawable drawable) {
        if (doodle != null) {
            setColorBitmap(ImageUtils.drawable2Bitmap(drawable));
        }
    }

    private void setColorBitmapMode(Drawable drawable) {
        if (doodle != null) {
            Bitmap bitmap = ImageUtils.drawable2Bitmap(drawable);
            // Both tile modes are REPEAT, so the drawable's bitmap repeats along strokes of any
            // size.
            doodle.setColor(new DoodleColor(bitmap,
                    null, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    private void setColorBitmap(Bitmap bitmap) {
        if (doodle != null) {
            doodle.setColor(new DoodleColor(bitmap));
        }
    }

    private void setColorBitmap(DoodleColor doodlecolor) {
        if (doodle != null) {
            doodle.setColor(doodlecolor);
        }
    }

    /**
     * In normal mode only the pen changes and the current color is kept. In mosaic mode it sets
     * the mosaic pen plus a fresh mosaic color, built with the same argument 100 that onItemClick
     * uses for position 0.
     */
    private void refreshPaintMode() {
        if (doodle != null) {
            if (!mosaicMode) {
                doodle.setPen(PenKind.BRUSH);
            } else {
                setMosaicPen();
                setColorBitmap(DoodleHelper.createMosaicColor(doodle, 100));
            }
        }
    }

    private void selectGraffitiItem(int index) {
        // An empty list returns early, which covers pen changes made before any templates load.
        // Any other index must lie within the list, or get throws.
        if (graffitiItems.isEmpty()) return;
        if (index == -1) {
            deselectAllItems();
        } else {
            deselectAllItems();
            PatternItem item = graffitiItems.get(index);
            if (item != null) item.setSelect(true);
            notifyItemChangedAt(index);
        }
    }

    private void setShape(DoodleShape kind) {
        if (doodle != null) doodle.setShape(kind);
    }

    private void undoLast() {
        if (doodle != null) doodle.undo();
    }

    private void redoStep() {
        if (doodle != null) doodle.redo(1);
    }

    private void setPaintModeViewWidth(int width) {
        // The assignment inside the call updates both the strokeWidth field and the preview.
        if (paintModeView != null) paintModeView.setPaintStrokeWidth(strokeWidth = width);
    }

    private void onUndoClick(View v) {
        // Clicks are ignored until the button is selected, which UndoRedoDoodleView does only
        // while there is history to undo; the redo handler below follows the same rule.
        if (v.isSelected()) undoLast();
    }

    private void onRedoClick(View v) {
        if (v.isSelected()) redoStep();
    }

    private void onEraserClick(View v) {
        // Hiding the picker is paired with the eraser pen; the picker returns when one of the
        // first three templates is clicked, or when the pen is tapped while one of them is chosen.
        colorPicker.setVisibility(View.GONE);
        setEraserPen();
    }

    /**
     * These static accessors expose the layout's private state and setters to the inner adapter,
     * the listeners and the doodle subclass, each forwarding to one field or method.
     */
    public static boolean isMosaicMode(DoodleViewLayout layout) {
        return layout.mosaicMode;
    }

    /**
     * Returns the same index it stores.
     */
    public static int setSelectedIndexOf(DoodleViewLayout layout, int index) {
        layout.selectedIndex = index;
        return index;
    }

    public static ColorPickerView getColorPicker(DoodleViewLayout layout) {
        return layout.colorPicker;
    }

    public static void applyCurrentColorOf(DoodleViewLayout layout) {
        layout.applyCurrentColor();
    }

    public static void refreshPenModeOf(DoodleViewLayout layout) {
        layout.refreshPaintMode();
    }

    public static Doodle getDoodle(DoodleViewLayout layout) {
        return layout.doodle;
    }

    /**
     * Returned as a raw List, so onBindViewHolder casts each element back to PatternItem.
     */
    public static List getGraffitiItems(DoodleViewLayout layout) {
        return layout.graffitiItems;
    }

    public static void applyStrokeWidthOf(DoodleViewLayout layout) {
        layout.applyStrokeWidth();
    }

    public static void setColorOf(DoodleViewLayout layout, DoodleColor doodleColor) {
        layout.setColorBitmap(doodleColor);
    }

    public static View getUndoButton(DoodleViewLayout layout) {
        return layout.undoButton;
    }

    public static View getEraserButton(DoodleViewLayout layout) {
        return layout.eraserButton;
    }

    public static void setPaintWidthOf(DoodleViewLayout layout, int width) {
        layout.setPaintModeViewWidth(width);
    }

    public static void setColorShapeLayerOf(DoodleViewLayout layout, int color) {
        layout.setDoodleColorShapeLayer(color);
    }

    public static void setDoodleDottedLineOf(DoodleViewLayout layout, int color) {
        layout.setDoodleDottedLine(color);
    }

    public static void applyShapeLayerOf(DoodleViewLayout layout) {
        layout.applyCurrentShapeLayer();
    }

    /**
     * In normal mode, 1 routes picker colors to the dotted-line style and 2 to the shape layer;
     * every other value uses the plain color.
     */
    public static int getColorMode(DoodleViewLayout layout) {
        return layout.selectedIndex;
    }

    public static void showPopupWindowOf(DoodleViewLayout layout) {
        layout.showPopupWindow();
    }

    public static void applyDottedLineOf(DoodleViewLayout layout) {
        layout.applyDottedLine();
    }

    public static View getRedoButton(DoodleViewLayout layout) {
        return layout.redoButton;
    }

    public static void setColorBitmapModeOf(DoodleViewLayout layout, Drawable drawable) {
        layout.setColorBitmapMode(drawable);
    }

    public static View getPenButton(DoodleViewLayout layout) {
        return layout.penButton;
    }

    public static void setDoodleColorOf(DoodleViewLayout layout, int color) {
        layout.setDoodleColor(color);
    }

    public static void setDoodleColorFromBitmapsOf(DoodleViewLayout layout, Bitmap[] bitmaps) {
        layout.setDoodleColorBitmapPath(bitmaps);
    }

    public static void setSelectedIndexAndRefresh(DoodleViewLayout layout, int index) {
        layout.selectGraffitiItem(index);
    }

    public static void setMosaicPenOf(DoodleViewLayout layout) {
        layout.setMosaicPen();
    }

    public static BubbleSeekBar getFilterSeekBar(DoodleViewLayout layout) {
        return layout.filterSeekBar;
    }

    public static void setShapeOf(DoodleViewLayout layout, DoodleShape shape) {
        layout.setShape(shape);
    }

    public static class GraffitiViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView thumbnail;
        public ImageView strokeIndicator;
        public View itemRoot;

        public GraffitiViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            thumbnail = itemView.findViewById(R.id.iv_mirror);
            // Shown only for the selected item, as decided in onBindViewHolder.
            strokeIndicator = itemView.findViewById(R.id.iv_stroke);
        }
    }

    /**
     * Declared as an inner class so item clicks can reach the enclosing layout. Binding reads
     * graffitiItems by position instead of the adapter's own item, so the two lists must stay the
     * same.
     */
    public class GraffitiAdapter extends ListAdapter<PatternItem, GraffitiViewHolder> {
        private final Context context;

        public GraffitiAdapter(Context context, @NonNull DiffUtil.ItemCallback<PatternItem> diffCallback) {
            super(diffCallback);
            this.context = context;
        }

        @NonNull
        @Override
        public GraffitiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_graffiti, parent, false);
            return new GraffitiViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull GraffitiViewHolder viewHolder, int position) {
            PatternItem item = (PatternItem) getGraffitiItems(DoodleViewLayout.this).get(position);
            viewHolder.itemView.setOnClickListener(v -> onItemClick(item, position, viewHolder, v));
            // The 3 dp corner radius is converted to pixels with the current display metrics on
            // every bind.
            viewHolder.thumbnail.setShapeAppearanceModel(
                    viewHolder.thumbnail.getShapeAppearanceModel().toBuilder()
                            .setAllCorners(CornerFamily.ROUNDED,
                                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics()))
                            .build()
            );
            // The thumbnail is decoded from the item's file path on each bind.
            viewHolder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(item.getImagePath()));
            viewHolder.strokeIndicator.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
        }

        /**
         * Clicking the already selected item does nothing. Otherwise the index is stored, the row
         * is highlighted, and the pen is refreshed before the style for that position is applied.
         * Example: position 1 in normal mode shows the picker and applies currentColor as a dotted
         * line with the hand-write shape.
         */
        private void onItemClick(PatternItem item, int position, GraffitiViewHolder viewHolder, View view) {
            if (item.isSelect()) return;

            setSelectedIndexOf(DoodleViewLayout.this, position);
            setSelectedIndexAndRefresh(DoodleViewLayout.this, position);
            refreshPenModeOf(DoodleViewLayout.this);

            if (!isMosaicMode(DoodleViewLayout.this)) {
                if (position == 0 || position == 1 || position == 2) {
                    ColorPickerView colorPicker = getColorPicker(DoodleViewLayout.this);
                    colorPicker.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        applyCurrentColorOf(DoodleViewLayout.this);
                    } else if (position == 1) {
                        applyDottedLineOf(DoodleViewLayout.this);
                    } else if (position == 2) {
                        applyShapeLayerOf(DoodleViewLayout.this);
                    }
                    setShapeOf(DoodleViewLayout.this, ShapeKind.HAND_WRITE);
                } else {
                    getColorPicker(DoodleViewLayout.this).setVisibility(View.GONE);
                    setShapeOf(DoodleViewLayout.this, ShapeKind.HAND_WRITE);

                    // Items at position 3 and above take their stroke pattern from the item's
                    // color files, decoded into bitmaps in list order; an empty or missing list
                    // leaves the color unchanged.
                    List<String> colorList = item.getColors();
                    if (colorList != null && !colorList.isEmpty()) {
                        Bitmap[] colorPath = new Bitmap[colorList.size()];
                        for (int i = 0; i < colorList.size(); i++) {
                            colorPath[i] = BitmapFactory.decodeFile(colorList.get(i));
                        }
                        setDoodleColorFromBitmapsOf(DoodleViewLayout.this, colorPath);
                    }
                }
            } else {
                // refreshPenModeOf has already set the mosaic pen. Position 0 reapplies the
                // built-in mosaic color, and every other item tiles its own thumbnail as the
                // stroke pattern.
                if (position == 0) {
                    setMosaicPenOf(DoodleViewLayout.this);
                    setColorOf(DoodleViewLayout.this,
                            DoodleHelper.createMosaicColor(getDoodle(DoodleViewLayout.this), 100));
                } else {
                    setColorBitmapModeOf(DoodleViewLayout.this, viewHolder.thumbnail.getDrawable());
                }
            }
        }
    }

    /**
     * Keeps the undo and redo button states matched to the doodle history after every change. For
     * example, with two strokes drawn and one undone, the item count is 1 and the redo count is 1,
     * so both buttons stay selected.
     */
    public class UndoRedoDoodleView extends DoodleView {

        public UndoRedoDoodleView(Context context, Bitmap bitmap, boolean darkMode, DoodleEventListener listener) {
            super(context, bitmap, darkMode, listener);
        }

        @Override
        public boolean undo() {
            boolean result = super.undo();
            getRedoButton(DoodleViewLayout.this).setSelected(getRedoItemCount() > 0);
            getUndoButton(DoodleViewLayout.this).setSelected(getItemCount() > 0);
            return result;
        }

        @Override
        public boolean redo(int count) {
            boolean result = super.redo(count);
            getRedoButton(DoodleViewLayout.this).setSelected(getRedoItemCount() > 0);
            getUndoButton(DoodleViewLayout.this).setSelected(getItemCount() > 0);
            return result;
        }

        /**
         * Switching to the eraser highlights the eraser button and clears the list selection. Any
         * other pen highlights the pen button and restores the highlight at selectedIndex, so the
         * previous template reappears after erasing.
         */
        @Override
        public void setPen(DoodlePen pen) {
            super.setPen(pen);
            if (pen == PenKind.ERASER) {
                getPenButton(DoodleViewLayout.this).setSelected(false);
                getEraserButton(DoodleViewLayout.this).setSelected(true);
                setSelectedIndexAndRefresh(DoodleViewLayout.this, -1);
            } else {
                getPenButton(DoodleViewLayout.this).setSelected(true);
                getEraserButton(DoodleViewLayout.this).setSelected(false);
                setSelectedIndexAndRefresh(DoodleViewLayout.this, getColorMode(DoodleViewLayout.this));
            }
        }

        @Override
        public void addItem(DoodleItem item) {
            // Runs after each new item is added, so the undo button becomes selected after the
            // first stroke.
            super.addItem(item);
            getRedoButton(DoodleViewLayout.this).setSelected(getRedoItemCount() > 0);
            getUndoButton(DoodleViewLayout.this).setSelected(getItemCount() > 0);
        }
    }


}
