/*
 * Previews a bitmap through one GPU color-adjustment filter and lets the user tune it from a row
 * of adjustment items and a seek bar. Tapping an item sets which adjustment the shared filter
 * controls and reconfigures the bar. Moving the bar pushes a value into that filter and re-renders
 * the preview. Holding the compare button swaps in an empty filter until release. Apply renders a
 * copy of the filter over the source bitmap on a background thread, with an ImageSaver shown
 * meanwhile, and delivers the result through RenderCallback on the main thread.
 */
package com.rennelia.imagelibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import app.editor.filter.ColorAdjustFilter;
import app.editor.core.filter.FilterAdjust;
import app.editor.sticker.ImageSaver;
import app.editor.template.model.EditorFilterItem;

public class ColorMixingLayout extends FrameLayout {
    /**
     * Mutable ARGB_8888 copy of the bitmap passed to setBitmap; both the preview and the final
     * render read it.
     */
    private Bitmap sourceBitmap;
    /**
     * Filter currently shown in the preview; it stays non-null once setBitmap has run, and the
     * compare button and the final render both key off it.
     */
    private GPUImageFilter filter;
    private GPUImageView imageView;
    private ImageSaver renderer;
    private BubbleSeekBar seekBar;
    /**
     * Wraps filter and receives the type from the tapped item and the value from the seek bar; it
     * is created only in applyFilter, so items need setBitmap to have run before they are tapped.
     */
    private FilterAdjust.Adjuster filterWrapper;
    private RenderCallback callback;
    private MirrorAdapter adapter;
    /**
     * Item whose value the seek bar is editing; null until the first tap.
     */
    private EditorFilterItem selectedItem;
    /**
     * Same list handed to the adapter; onBindViewHolder reads from it directly, so selection flags
     * set here show up on the next rebind.
     */
    private List<EditorFilterItem> items;

    public ColorMixingLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ColorMixingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ColorMixingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ColorMixingLayout(@NonNull Context context, Bitmap original) {
        super(context);
        initViews(context);
        setBitmap(original);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        View view = inflate(context, R.layout.layout_color_mixing, this);

        this.imageView = view.findViewById(R.id.image_view);
        imageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

        seekBar = view.findViewById(R.id.seekbar_filter);
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Bar movement is ignored until a filter exists.
                if (filterWrapper != null) {
                    // Centered adjustments use a -50..50 bar; shift them into the 0..100 range of the adjuster
                    int p = selectedItem != null && selectedItem.getFilterType() != FilterAdjust.FilterType.HUE && selectedItem.getFilterType() != FilterAdjust.FilterType.VIGNETTE ? progress + 50 : progress;
                    // For example, brightness at -20 sends 30, while hue at 70 sends 70 unchanged;
                    // with no item selected, no shift is applied.
                    filterWrapper.setValue(p);
                    imageView.requestRender();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (selectedItem != null) {
                    // Saves the bar's own value, not the shifted one, so onItemClick can put it
                    // back on the bar when this item is chosen again.
                    selectedItem.setProgress(bubbleSeekBar.getProgress());
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        view.findViewById(R.id.ib_editor_close).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.ib_editor_yes).setOnClickListener(v -> this.onApplyClick(context, v));

        initItems(context);

        view.<ImageView>findViewById(R.id.iv_compared)
                .setOnTouchListener(this::onCompareTouch);
    }

    private void refreshItem(int index) {
        adapter.notifyItemChanged(index);
    }

    /**
     * Moves the selection flag to position and refreshes both the old and new rows; an empty list
     * is a no-op, and an out-of-range position throws from items.get.
     */
    private void selectItem(int position) {
        if (items.isEmpty()) {
            return;
        }

        // Clears only the first selected item found; onItemClick keeps at most one selected at a
        // time.
        for (int i = 0; i < items.size(); i++) {
            EditorFilterItem item = items.get(i);
            if (item.isSelected()) {
                item.setSelect(false);
                refreshItem(i);
                break;
            }
        }
        EditorFilterItem item = items.get(position);
        if (item != null) {
            item.setSelect(true);
        }
        refreshItem(position);
    }

    // Shows the unfiltered image while pressed, restores the filter on release
    private boolean onCompareTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showOriginal();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restorePreview();
                break;
        }
        return true;
    }

    /**
     * Swaps in a fresh NONE filter on each press; filter and its adjuster are left untouched, so
     * restorePreview brings back the same settings.
     */
    private void showOriginal() {
        if (filter != null) {
            imageView.setFilter(FilterAdjust.FilterFactory.create(getContext(), FilterAdjust.FilterType.NONE));
        }
    }

    private void restorePreview() {
        if (filter != null) {
            imageView.setFilter(filter);
        }
    }

    /**
     * Replaces the filter and builds a new adjuster only when the given one differs by equals;
     * passing the current filter again keeps the existing adjuster.
     */
    private void applyFilter(GPUImageFilter filter) {
        if (this.filter == null || !this.filter.equals(filter)) {
            this.filter = filter;
            this.imageView.setFilter(filter);
            this.filterWrapper = new FilterAdjust.Adjuster(filter);
        }
    }

    public void cancelRender() {
        if (renderer != null && renderer.isShowing()) {
            renderer.dismiss();
        }
    }

    /**
     * Creates the ImageSaver once and reuses it for later applies; it is shown before the render
     * thread starts and dismissed by onResultReady.
     */
    public void prepareRenderer() {
        if (renderer == null) {
            renderer = new ImageSaver(getContext());
        }
        renderer.show();
    }

    private void cancelEdit() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Hands the bitmap to the callback first, then dismisses the ImageSaver if it is still
     * showing.
     */
    private void onResultReady(Bitmap bitmap) {
        dispatchBitmap(bitmap);
        cancelRender();
    }

    private void onCloseClick(View v) {
        cancelEdit();
    }

    /**
     * Rendering runs on a new thread so the UI stays responsive; a second tap while one render is
     * running starts another thread.
     */
    private void onApplyClick(Context context, View v) {
        prepareRenderer();
        new Thread(() -> renderResult(context)).start();
    }

    // Runs off the main thread; the result is delivered back on the main looper
    private void renderResult(Context context) {
        // A separate GPUImage is used instead of the on-screen view, so the preview is not
        // disturbed.
        GPUImage renderer = new GPUImage(context);
        // Gives the offscreen renderer the filter's copy() rather than the instance attached to
        // the preview; any other filter type falls back to a plain GPUImageFilter, so the output
        // carries no adjustment.
        if (filter instanceof ColorAdjustFilter) {
            renderer.setFilter(((ColorAdjustFilter) this.filter).copy());
        } else {
            renderer.setFilter(new GPUImageFilter());
        }
        renderer.setImage(sourceBitmap);
        Bitmap bitmap = renderer.getBitmapWithFilterApplied();
        // Posts to the main looper because the callback and the ImageSaver dismissal touch the UI.
        new Handler(Looper.getMainLooper()).post(() -> onResultReady(bitmap));
    }

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    private void dispatchBitmap(Bitmap result) {
        if (callback != null) {
            callback.onBitmapReady(result);
        }
    }

    /**
     * The bitmap must be non-null. The view's ratio is width over height, so 1200x800 gives 1.5.
     * Each call builds a new COLOR_MERGE filter through applyFilter.
     */
    public void setBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        imageView.setRatio(1.0f * bitmap.getWidth() / bitmap.getHeight());
        imageView.setImage(sourceBitmap);
        applyFilter(FilterAdjust.FilterFactory.create(getContext(), FilterAdjust.FilterType.COLOR_MERGE));
    }

    private void initItems(Context context) {
        RecyclerView recyclerView = findViewById(R.id.rv_mirror);

        // Change animations are off so the notifyItemChanged calls from selectItem redraw rows
        // without a cross-fade.
        if ((SimpleItemAnimator) recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter = new MirrorAdapter(context, new EditorFilterItem.FilterItemDiff()));

        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.array_color_mixing_icon);
        // The same resource is read as ints only to get the item count; titles are indexed with
        // the same i, so the title array must be at least as long.
        int[] iconTypes = context.getResources().getIntArray(R.array.array_color_mixing_icon);
        String[] titles = context.getResources().getStringArray(R.array.array_color_mixing_title);
        items = new ArrayList<>();
        for (int i = 0; i < iconTypes.length; i++) {
            EditorFilterItem item = new EditorFilterItem();
            // Falls back to the curve icon when an entry has no resource id.
            item.setIcon(typedArray.getResourceId(i, R.mipmap.ic_color_mixing_curve));
            item.setTitle(titles[i]);
            item.setProgress(0);

            String title = item.getTitle();

            // Filter types are matched by comparing the title with localized strings; a title that
            // matches none leaves the item's type unset.
            if (getContext().getString(R.string.text_color_mixing_brightness).equals(title)) {
                item.setFilterType(FilterAdjust.FilterType.BRIGHTNESS);
            } else if (getContext().getString(R.string.text_color_mixing_contrast).equals(title)) {
                item.setFilterType(FilterAdjust.FilterType.CONTRAST);
            } else if (getContext().getString(R.string.text_color_mixing_temperature).equals(title)) {
                item.setFilterType(FilterAdjust.FilterType.WHITE_BALANCE);
            } else if (getContext().getString(R.string.text_color_mixing_saturation).equals(title)) {
                item.setFilterType(FilterAdjust.FilterType.SATURATION);
            } else if (getContext().getString(R.string.text_color_mixing_hue).equals(title)) {
                item.setProgress(0);
                item.setFilterType(FilterAdjust.FilterType.HUE);
            } else if (getContext().getString(R.string.text_color_mixing_vignette).equals(title)) {
                item.setProgress(0);
                item.setFilterType(FilterAdjust.FilterType.VIGNETTE);
            } else if (getContext().getString(R.string.text_color_mixing_sharpen).equals(title)) {
                item.setFilterType(FilterAdjust.FilterType.SHARPEN);
            } else if (getContext().getString(R.string.text_color_mixing_exposure).equals(title)) {
                item.setFilterType(FilterAdjust.FilterType.EXPOSURE);
            }

            items.add(item);
        }
        adapter.submitList(items);
        // Recycled only after the loop, because getResourceId is read for every item.
        typedArray.recycle();
    }

    /**
     * onCancel comes from the close button; onBitmapReady is always called on the main thread
     * after a render.
     */
    public interface RenderCallback {
        void onCancel();

        void onBitmapReady(Bitmap result);
    }

    public static class MirrorViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView imageView;
        public TextView titleView;

        public MirrorViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_mirror);
            titleView = itemView.findViewById(R.id.tv_mirror);
        }
    }

    public class MirrorAdapter extends ListAdapter<EditorFilterItem, MirrorViewHolder> {
        private final Context context;

        public MirrorAdapter(Context context, @NonNull DiffUtil.ItemCallback<EditorFilterItem> diffCallback) {
            super(diffCallback);
            this.context = context;
        }

        @NonNull
        @Override
        public MirrorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_color_mixing, parent, false);
            return new MirrorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MirrorViewHolder holder, final int position) {
            // Reads from items rather than getItem, so this relies on the submitted list being
            // that same list.
            final EditorFilterItem item = items.get(position);
            holder.imageView.setSelected(item.isSelected());
            holder.titleView.setSelected(item.isSelected());
            // The click captures the bind-time position; it stays valid because items is built
            // once and never reordered.
            holder.itemView.setOnClickListener(v -> onItemClick(item, position, v));
            // Rounds every corner by 3dp, converted to pixels for the current display density.
            holder.imageView.setShapeAppearanceModel(
                    holder.imageView.getShapeAppearanceModel().toBuilder()
                            .setAllCorners(CornerFamily.ROUNDED, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics())).build());
            holder.titleView.setText(item.getTitle());
            holder.imageView.setImageResource(item.getIcon());
        }

        private void onItemClick(EditorFilterItem item, int position, View v) {
            // Tapping the already selected item does nothing, so its bar value is not reset.
            if (item.isSelected()) {
                return;
            }
            // selectedItem is set before the bar is reconfigured, so the progress listener already
            // applies the new item's range shift.
            selectedItem = item;
            selectItem(position);

            // Switches the adjustment the shared filter controls to this item's type.
            filterWrapper.setType(item.getFilterType());

            seekBar.setVisibility(View.VISIBLE);
            // Hue and vignette run 0..100, the other adjustments are centered around zero
            if (item.getFilterType() != FilterAdjust.FilterType.HUE && item.getFilterType() != FilterAdjust.FilterType.VIGNETTE) {
                seekBar.getConfigBuilder().min(-50).max(50).build();
            } else {
                seekBar.getConfigBuilder().min(0).max(100).build();
            }

            // Restores the saved value; it starts at 0 for every item, which is the centre of a
            // -50..50 bar and the low end of a 0..100 bar.
            seekBar.setProgress(item.getProgress());
        }
    }
}
