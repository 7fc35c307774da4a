/*
 * Shows a base image and lets the user place one movable, rotatable sticker image over it, then
 * edit that sticker with crop, filter, flip and alpha tools picked from a horizontal toolbar. The
 * base image arrives through setInputBitmap and the sticker through setStickerBitmap. The sticker
 * view is built once, after layout, and is sized to the displayed image; later calls only swap its
 * bitmap. Crop and filter open full-size child layouts in editContainer, and their callbacks
 * remove the layout and put the result back on the sticker. On confirm, a worker thread maps the
 * sticker into base-image pixels, overlays it on the base copy and hands the result to the
 * listener on the main thread.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.bubble.BubbleSeekBar;
import com.rennelia.imagelibrary.view.template.TemplateLayout;

import java.util.ArrayList;

import app.editor.template.BindingId;
import app.editor.template.binding.ItemCropEditBinding;
import app.editor.template.binding.LayoutAddImageBinding;
import app.imageutil.BitmapTransforms;
import app.imageutil.ImageMatrixUtils;
import app.editor.template.model.ToolbarItem;
import app.editor.sticker.ImageSaver;
import app.editor.sticker.StickerView;
import org.jetbrains.annotations.NotNull;

public class AddImageLayout extends FrameLayout {

    private static final String TAG = AddImageLayout.class.getSimpleName();
    private LayoutAddImageBinding binding;
    /**
     * Created on the first showStickerOverlay call and reused after that; hideStickerOverlay only
     * dismisses it when it is showing.
     */
    private ImageSaver stickerOverlay;
    private Context context;
    //资源外部传进来
    private Bitmap originalBitmap;
    private TemplateLayout.YesOrCloseListener listener;

    /**
     * Filled by loadToolItems before setupAdapter runs; the adapter reads this same list by
     * position when binding and handling clicks.
     */
    private ArrayList<ToolbarItem> items;//底部工具列表
    private ItemAdapter adapter;

    /**
     * Stays null until the runnable posted by the first setStickerBitmap runs, so every tool and
     * the alpha slider check it first.
     */
    private StickerView stickerView;



    public AddImageLayout(@NonNull Context context) {
        this(context, null);
    }

    public AddImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Callback contract for a caller: onClose when the user cancels, onComplete with the composed
     * bitmap.
     */
    public interface ResultListener {

        void onClose();

        void onComplete(Bitmap result);
    }

    private void setupClickListeners() {
        // Composition runs on a new thread because scaling, rotating and overlaying
        // full-resolution bitmaps can take long; composeBitmap posts its result back to the main
        // looper.
        binding.btnConfirm.setOnClickListener(new OnClickListener() {
            private void composeInBackground() {
                AddImageLayout.this.composeBitmap();
            }
            @Override
            public void onClick(View v) {
                //点击确定
                new Thread(() -> composeInBackground()).start();
            }
        });
        binding.btnClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击取消
                if (listener != null) {
                    // Only notifies the listener; the view is neither removed nor cleared here, so
                    // the owner decides what closing means.
                    listener.onClose();
                }
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout. The
        // tool items must be loaded before setupAdapter submits them.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_add_image, this, true);
        setupClickListeners();

        loadToolItems();
        setupSeekBar();
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new ItemAdapter(new ToolbarItem.DiffCallback());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        binding.toolList.setLayoutManager(layoutManager);
        binding.toolList.setAdapter(adapter);
        adapter.submitList(items);

    }

    private void setupSeekBar() {
        binding.alphaSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // 将 0-100 的进度换算成 0-255 的透明度
                int progress = (int) (i * 2.55f + 0.5f);
                // Maps slider 0–100 to alpha 0–255 with rounding: 50 gives 50×2.55+0.5 = 128.0, so
                // 128; 100 gives about 255.5, so 255. The clamps keep any value outside 0–100
                // within the byte range.
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 255) {
                    progress = 255;
                }
                // The label shows the raw 0–100 slider value, not the 0–255 alpha.
                binding.alphaValue.setText(i + "");
                // Alpha only reaches the sticker when a live bitmap exists. Moving the slider
                // earlier changes only the label and stores no alpha for a sticker added later.
                if (stickerView != null && stickerView.getImageBitmap() != null && !stickerView.getImageBitmap().isRecycled()) {
                    stickerView.setImagePaintAlpha(progress);
                }
            }

            public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }

            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int i, boolean b) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }
        });
    }

    private void checkBitmap() {
        if (stickerView != null && stickerView.getImageBitmap()!=null) {
            if (stickerView.getImageBitmap().isRecycled()) {

            }
        }
    }

    /**
     * Opens a CropLayout over the sticker's current bitmap. Either callback removes that layout
     * from the container, and a crop result replaces the sticker's bitmap while the sticker view
     * itself stays in place. Each call adds a new layer.
     */
    private void addCropLayer() {
        if (stickerView != null && stickerView.getImageBitmap()!=null) {
            if (!stickerView.getImageBitmap().isRecycled()) {
                // The layer fills the whole edit container and covers the editor while it is open.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                CropLayout cropLayout = new CropLayout(context);
                cropLayout.setBitmap(stickerView.getImageBitmap());
                binding.editContainer.addView(cropLayout, lp);
                cropLayout.setmCropEditListener(new CropLayout.CropListener() {
                    @Override
                    public void onClose() {
                        binding.editContainer.removeView(cropLayout);
                    }

                    @Override
                    public void onCrop(Bitmap bitmap) {
                        binding.editContainer.removeView(cropLayout);
                        if (stickerView != null) {
                            stickerView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same flow as addCropLayer, but with FilterLayout: cancel removes the layer, and a filter
     * result replaces the sticker bitmap.
     */
    private void addFilterLayer() {
        if (stickerView != null && stickerView.getImageBitmap()!=null) {
            if (!stickerView.getImageBitmap().isRecycled()) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                FilterLayout filterLayout = new FilterLayout(context);
                filterLayout.setBitmap(stickerView.getImageBitmap());
                binding.editContainer.addView(filterLayout, lp);
                filterLayout.setCallback(new FilterLayout.FilterCallback() {
                    @Override
                    public void onCancel() {
                        binding.editContainer.removeView(filterLayout);
                    }

                    @Override
                    public void onFilterResult(Bitmap bitmap) {
                        binding.editContainer.removeView(filterLayout);
                        if (stickerView != null) {
                            stickerView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }
    }

    /**
     * Icons and titles are read from two resource arrays by the same index. The item count comes
     * from the icon array's length, so the title array must be at least that long. An entry
     * without a resource id falls back to ic_edit_crop.
     */
    private void loadToolItems() {
        TypedArray toolIcon = context.getResources().obtainTypedArray(R.array.array_add_image_bottom_icon);
        int[] toolId = context.getResources().getIntArray(R.array.array_add_image_bottom_icon);
        String[] textTool = context.getResources().getStringArray(R.array.array_add_image_bottom_text);

        items = new ArrayList<>();
        for (int i = 0; i < toolId.length; i++) {
            ToolbarItem toolbarItem = new ToolbarItem(
                    toolIcon.getResourceId(i, R.mipmap.ic_edit_crop),
                    textTool[i]
            );
            items.add(toolbarItem);
        }
        // A TypedArray must be recycled once read; the icon ids were already copied into the
        // items.
        toolIcon.recycle();
    }


    /**
     * Keeps a mutable ARGB_8888 copy, so the caller's bitmap is left untouched and this view owns
     * the copy it later recycles. Must be called before confirm, because composeBitmap reads this
     * bitmap's width.
     */
    public void setInputBitmap(Bitmap inputBitmap) {
        originalBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (binding != null) {
            binding.imageView.setImageBitmap(originalBitmap);
        }
    }


    public void setYesOrCloseListener(TemplateLayout.YesOrCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        // Frees the base copy's pixels on detach and clears the ImageView so it does not draw a
        // recycled bitmap. A re-attached view needs setInputBitmap again.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
            binding.imageView.setImageBitmap(null);
        }
        super.onDetachedFromWindow();
    }

    public void showStickerOverlay() {
        if (stickerOverlay == null) {
            stickerOverlay = new ImageSaver(getContext());
        }
        stickerOverlay.show();
    }

    public void hideStickerOverlay() {
        if (stickerOverlay != null && stickerOverlay.isShowing()) {
            stickerOverlay.dismiss();
        }
    }

    public TemplateLayout.YesOrCloseListener getYesOrCloseListener() {
        return listener;
    }


    /**
     * 设置StickerBitmap
     * 由外部传入
     * @param stickerBitmap
     */
    public void setStickerBitmap(Bitmap stickerBitmap) {
        // The sticker is copied as mutable ARGB_8888 before any check, so later flips, crops and
        // alpha never touch the caller's bitmap.
        Bitmap stickerVBitmap = stickerBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (binding == null || this.context == null) {
            return;
        }

        // Once a sticker view exists, a new bitmap only replaces its image and keeps its current
        // position and rotation.
        if (stickerView != null) {
            stickerView.setImageBitmap(stickerVBitmap);
            return;
        }

        // Posted to the ImageView so it runs after layout, when the displayed image rectangle can
        // be measured.
        binding.imageView.post(new Runnable() {

            @Override
            public void run() {
                // The area the base image really occupies inside imageView after fitting; the
                // sticker view takes this size.
                RectF rectF = ImageMatrixUtils.getImageDisplayRect(binding.imageView);
                stickerView = new StickerView(context,2,stickerVBitmap,0,0,0,15);
                stickerView.setPointerIsEnable(true);
                stickerView.setShadowIsEnable(true);
                stickerView.setOnStickerOperateListener(new StickerView.OnStickerOperateListener() {
                    @Override
                    public void onDelete(StickerView view) {
                        // Removes the sticker from its container.
                        binding.stickerContainer.removeView(view);
                        if (stickerView == view) {
                            stickerView = null;
                        }
                    }

                    @Override
                    public void onEdit(StickerView view) {

                    }

                    @Override
                    public void onSelectChanged(StickerView view, boolean select) {

                    }

                    @Override
                    public void onTopRightClick(StickerView view) {

                    }
                });


                // Sized to exactly the displayed image rectangle and centred in the container, so
                // the sticker's content rect in composeBitmap can be read as coordinates within
                // the displayed image.
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams((int) rectF.width(),(int) rectF.height());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                stickerView.setLayoutParams(layoutParams);
                binding.stickerContainer.addView(stickerView);


            }
        });
    }

    /**
     * Maps the sticker into base-image pixels. scaleX is on-screen sticker width over sticker
     * bitmap width; scaleY is base bitmap width over displayed base width; their product scales
     * sticker pixels to base pixels. Example: a 400 px sticker shown 200 px wide gives 0.5, and a
     * 2000 px base shown 500 px wide gives 4, so the sticker is drawn 800 px wide. The placement
     * rect is scaled by scaleY alone, since it is already in screen pixels.
     */
    private void composeBitmap() {
        if (stickerView != null && !stickerView.getImageBitmap().isRecycled()) {
            RectF cropRect = stickerView.getContentRect();
            RectF mImageRect = ImageMatrixUtils.getImageDisplayRect(binding.imageView);
            float scaleX = cropRect.width() / (float) stickerView.getImageBitmap().getWidth();
            float scaleY = (float) originalBitmap.getWidth() / mImageRect.width();
            float scale = scaleX * scaleY;
            float rotation = stickerView.getRotateAngle();
            Bitmap mSticker = BitmapTransforms.scaleBitmap(stickerView.getImageBitmap(), scale, false);
            RectF mContentRect1 = ImageMatrixUtils.scaleRect(cropRect, scaleY);
            // Bitmap and rect are rotated by the same angle, the rect about its own centre, so the
            // rotated sticker lands where it appeared on screen.
            Bitmap mSticker1 = BitmapTransforms.rotateBitmap(mSticker, rotation, true);
            RectF mContentRect2 = ImageMatrixUtils.rotateRectAboutCenter(mContentRect1, rotation);
            // Alpha is applied last, from the value the slider set on the sticker view.
            Bitmap mSticker2 = BitmapTransforms.setBitmapAlpha(mSticker1, stickerView.getImagePaintAlpha(), true);
            Bitmap result = BitmapTransforms.overlayBitmap(originalBitmap, mSticker2, ImageMatrixUtils.toRect(mContentRect2));
            // The sticker bitmap has been drawn into the result and is no longer needed.
            mSticker2.recycle();
            // The listener is called through the main looper because it may touch views.
            new Handler(Looper.getMainLooper()).post(() -> onComposed(result));
        }
    }

    /**
     * Runs on the main thread; it hides the overlay before passing the composed bitmap to onYes.
     */
    private void onComposed(Bitmap bitmap) {
        hideStickerOverlay();
        if (listener != null) {
            listener.onYes(bitmap);
        }
    }


    /**
     * A ListAdapter with a diff callback, but binding and clicks read from the outer items list by
     * position rather than from getItem; both hold the same submitted list.
     */
    public class ItemAdapter extends ListAdapter<ToolbarItem, ItemAdapter.ItemViewHolder> {

        /**
         * Creates a new ListAdapter.
         *
         * @param diffCallback The callback that controls the behavior of the ListAdapter.
         */
        public ItemAdapter(@NonNull @NotNull DiffUtil.ItemCallback<ToolbarItem> diffCallback) {
            super(diffCallback);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull ItemAdapter.ItemViewHolder holder, int position) {
            // The item is handed to the row layout through the BindingId.item data-binding
            // variable.
            holder.binding.setVariable(BindingId.item, items.get(position));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a toast when there is no live sticker, but dispatch still continues;
                    // each branch below does its own null check.
                    if (stickerView == null || stickerView.getImageBitmap()==null || stickerView.getImageBitmap().isRecycled()) {
                        Toast.makeText(context, "请先添加图片!", Toast.LENGTH_SHORT).show();
                    }
                    ToolbarItem toolbarItem = items.get(position);
                    // Dispatch compares the item's title with string resources, so titles in
                    // array_add_image_bottom_text must equal these strings exactly. An unmatched
                    // title does nothing.
                    if (getResources().getString(R.string.edit_crop).equals(toolbarItem.getTitle())) {
                        addCropLayer();
                    } else if (getResources().getString(R.string.add_image_eraser).equals(toolbarItem.getTitle())) {
                        checkBitmap();
                    } else if (getResources().getString(R.string.text_filter).equals(toolbarItem.getTitle())) {
                        addFilterLayer();
                    } else if (getResources().getString(R.string.edit_horizontal).equals(toolbarItem.getTitle())) {
                        //水平方向镜像
                        if (stickerView != null && stickerView.getImageBitmap() != null ) {
                            // The first flag mirrors left to right; the result replaces the
                            // sticker bitmap and invalidate redraws the view.
                            stickerView.setImageBitmap(BitmapTransforms.flipBitmap(stickerView.getImageBitmap(), true, false, true));
                            stickerView.invalidate();
                        }
                    } else if (getResources().getString(R.string.edit_vertical).equals(toolbarItem.getTitle())) {
                        //垂直方向镜像
                        if (stickerView != null && stickerView.getImageBitmap() != null ) {
                            // The second flag mirrors top to bottom, and the view is redrawn the
                            // same way.
                            stickerView.setImageBitmap(BitmapTransforms.flipBitmap(stickerView.getImageBitmap(), false, true, true));
                            stickerView.invalidate();
                        }
                    }
                }
            });
        }

        @NonNull
        @NotNull
        @Override
        public ItemAdapter.ItemViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches item views itself.
            ItemCropEditBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_crop_edit, parent, false);
            return new ItemViewHolder(binding);
        }


        /**
         * Holds the row binding so onBindViewHolder can set its variable without looking up views.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public ItemCropEditBinding binding;

            public ItemViewHolder(ItemCropEditBinding binding) {
                super(binding.getRoot());

                this.binding = binding;
            }
        }
    }
}
