/*
 * Shows a crop panel made of a crop image view, a horizontal list of aspect-ratio choices built
 * from resource arrays, and confirm and close buttons. setBitmap stores a mutable copy and
 * displays it. Tapping a ratio marks it selected, redraws the list and maps the item's title to an
 * aspect ratio on the crop view. Confirming takes the cropped image from the crop view and passes
 * it to the CropListener while a progress dialog is shown; closing only notifies the listener.
 * Neither button does anything when no listener is set.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;

import java.util.ArrayList;

import app.editor.sticker.ImageSaver;
import app.editor.template.BindingId;
import app.editor.template.binding.ItemCropBinding;
import app.editor.template.binding.LayoutCropBinding;
import app.editor.template.model.ToolbarItem;
import org.jetbrains.annotations.NotNull;

public class CropLayout extends FrameLayout {
    private Context context;
    private LayoutCropBinding binding;
    private RatioAdapter ratioAdapter;
    private ArrayList<ToolbarItem> items;
    private CropListener cropListener;
    /**
     * Created on the first showDialog call and reused afterwards.
     */
    private ImageSaver dialog;
    /**
     * Copy made in setBitmap. It is both the displayed image and the source for the
     * original-proportion ratio.
     */
    private Bitmap bitmap;

    public interface CropListener {
        void onCrop(Bitmap croppedImage);

        void onClose();
    }


    public CropLayout(@NonNull Context context) {
        this(context, null);
    }

    public CropLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_crop, this, true);
        bindEvents();
        loadRatioItems();
        setupRatioAdapter();
    }

    public void setBitmap(Bitmap mBitmap) {
        // The crop view displays this copy, not the caller's bitmap.
        this.bitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        binding.cropImageView.setImageBitmap(bitmap);
    }

    public CropListener getmCropEditListener() {
        return cropListener;
    }

    public void setmCropEditListener(CropListener mCropEditListener) {
        this.cropListener = mCropEditListener;
    }

    private void bindEvents() {
        binding.btnClose.setOnClickListener(this::onCloseClick);
        binding.btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cropListener != null) {
                    // The dialog stays up while the cropped image is taken and handed over
                    showDialog();
                    // The crop is taken and delivered synchronously within the click, so the
                    // listener has finished before the dialog is dismissed.
                    cropListener.onCrop(binding.cropImageView.getCroppedImage());
                    dismissDialog();
                }
            }
        });
    }

    private void onCloseClick(View view) {
        if (cropListener != null) {
            cropListener.onClose();
        }
    }

    private void setupRatioAdapter() {
        ratioAdapter = new RatioAdapter(new ToolbarItem.DiffCallback());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(ratioAdapter);
        ratioAdapter.submitList(items);
    }

    private void loadRatioItems() {
        TypedArray icons = context.getResources().obtainTypedArray(R.array.array_crop_ratio_icon);
        // These values are used only for their count; titles[i] needs the title array to be at
        // least as long.
        int[] ids = context.getResources().getIntArray(R.array.array_crop_ratio_icon);
        String[] titles = context.getResources().getStringArray(R.array.array_crop_ratio_title);
        items = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            // A missing icon entry falls back to the free-crop icon.
            ToolbarItem item = new ToolbarItem(icons.getResourceId(i, R.mipmap.ic_crop_free_normal), titles[i]);
            items.add(item);
        }
        // A TypedArray has to be recycled once its values have been read.
        icons.recycle();
    }

    public class RatioAdapter extends ListAdapter<ToolbarItem, RatioAdapter.RatioViewHolder> {
        /**
         * Starts at 1, so the second ratio item is marked selected before any tap. No ratio is
         * applied to the crop view until a different item is tapped.
         */
        private int selectedIndex = 1;

        public RatioAdapter(@NonNull @NotNull DiffUtil.ItemCallback<ToolbarItem> diffCallback) {
            super(diffCallback);
        }

        private void onItemClick(int i, ToolbarItem item, View view) {
            // Tapping the already selected item returns early, so its ratio is not applied again.
            if (selectedIndex == i) {
                return;
            }
            selectedIndex = i;
            // Rebinding every row lets onBindViewHolder clear the old selection flag and set the
            // new one.
            notifyDataSetChanged();
            CropLayout.selectRatio(CropLayout.this, item.getTitle());
        }

        @NonNull
        @NotNull
        @Override
        public RatioViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            ItemCropBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_crop, parent, false);
            return new RatioViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull RatioViewHolder holder, int i) {
            ToolbarItem item = items.get(i);
            // The selection flag is stored on the shared ToolbarItem and recomputed at each bind
            // from selectedIndex.
            item.setSelected(i == selectedIndex);
            holder.binding.setVariable(BindingId.item, item);
            holder.itemView.setOnClickListener(v -> onItemClick(i, item, v));
            // Applying the binding immediately keeps a reused row from briefly showing the
            // previous item's state.
            holder.binding.executePendingBindings();
        }

        public class RatioViewHolder extends RecyclerView.ViewHolder {
            public ItemCropBinding binding;

            public RatioViewHolder(ItemCropBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Static entry point used by the inner adapter; it simply forwards to applyRatio on the given
     * view.
     */
    private static void selectRatio(CropLayout view, String ratioType) {
        view.applyRatio(ratioType);
    }

    private void applyRatio(String ratioType) {
        // Matching is by title string, so an unknown title leaves the crop view's ratio unchanged.
        // For example, an item titled with edit_crop_16_9 leads to setAspectRatio(16, 9).
        if (getResources().getString(R.string.edit_crop_free).equals(ratioType)) {
            // Free mode only turns off the fixed ratio and sets no new proportion.
            binding.cropImageView.setFixedAspectRatio(false);
        } else if (getResources().getString(R.string.edit_crop_1_1).equals(ratioType)) {
            binding.cropImageView.setAspectRatio(1, 1);
        } else if (getResources().getString(R.string.edit_crop_16_9).equals(ratioType)) {
            binding.cropImageView.setAspectRatio(16, 9);
        } else if (getResources().getString(R.string.edit_crop_9_16).equals(ratioType)) {
            binding.cropImageView.setAspectRatio(9, 16);
        } else if (getResources().getString(R.string.edit_crop_2_3).equals(ratioType)) {
            binding.cropImageView.setAspectRatio(2, 3);
        } else if (getResources().getString(R.string.edit_crop_3_2).equals(ratioType)) {
            binding.cropImageView.setAspectRatio(3, 2);
        } else if (getResources().getString(R.string.edit_crop_3_4).equals(ratioType)) {
            binding.cropImageView.setAspectRatio(3, 4);
        } else if (getResources().getString(R.string.edit_crop_4_3).equals(ratioType)) {
            binding.cropImageView.setAspectRatio(4, 3);
        } else if (getResources().getString(R.string.edit_crop_origin).equals(ratioType)) {
            // Keeps the proportions of the loaded bitmap
            if (bitmap != null) {
                // For example, a 1200×800 bitmap gives setAspectRatio(1200, 800), which is the
                // same as 3:2. Without a bitmap, the current ratio is kept.
                binding.cropImageView.setAspectRatio(bitmap.getWidth(), bitmap.getHeight());
            }
        } else if (getResources().getString(R.string.edit_crop_launcher).equals(ratioType)) {
            binding.cropImageView.setAspectRatio(3, 6);
        }
    }

    public void showDialog() {
        // Lazy creation means a panel that never crops never builds the dialog.
        if (dialog == null) {
            dialog = new ImageSaver(getContext());
        }
        dialog.show();
    }

    public void dismissDialog() {
        // The isShowing check means dismiss is called only on a dialog that is actually up, and
        // nothing happens before the first showDialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
