/*
 * Hosts an image editing panel made of a preview image, a horizontal toolbar of edit actions built
 * from resource arrays, and an embedded CropLayout that is shown on demand. The caller passes a
 * bitmap to setInputBitmap, which keeps a private mutable copy in the bitmap field. Rotate and
 * flip taps replace that field and refresh the preview. The crop tap hands the field to the crop
 * panel and waits for its callback. Confirming sends a further copy to the YesOrCloseListener, and
 * detaching from the window recycles the working copy.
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

import app.editor.template.BindingId;
import app.editor.template.binding.ItemCropEditBinding;
import app.editor.template.binding.LayoutCropEditBinding;
import app.editor.template.model.ToolbarItem;
import app.imageutil.BitmapTransforms;
import org.jetbrains.annotations.NotNull;

public class CropEditLayout extends FrameLayout {
    private Context context;
    private LayoutCropEditBinding binding;
    private EditAdapter editAdapter;
    private ArrayList<ToolbarItem> items;

    private YesOrCloseListener listener;

    /**
     * Working copy that every edit reads and replaces; it is null before setInputBitmap and again
     * after the view detaches.
     */
    private Bitmap bitmap;

    /**
     * Callbacks for the confirm and close buttons; neither button does anything while no listener
     * is set.
     */
    public interface YesOrCloseListener {
        void onSave(Bitmap bitmap);

        void onClose();
    }

    public void setYesOrCloseListener(YesOrCloseListener listener) {
        this.listener = listener;
    }

    public CropEditLayout(@NonNull Context context) {
        this(context, null);
    }

    public CropEditLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropEditLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and wiring run for every constructor, because the shorter constructors
        // delegate here.
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated views become children of this FrameLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_crop_edit, this, true);
        bindListeners();
        // Items must be loaded before setupAdapter submits them, otherwise the adapter would
        // receive null instead of the toolbar entries.
        loadEditItems();
        setupAdapter();
    }

    @Override
    public void onDetachedFromWindow() {
        // Only this view's own copy is recycled. The image view is cleared as well so it no longer
        // draws a recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            binding.imageView.setImageBitmap(null);
        }
        super.onDetachedFromWindow();
    }

    public void setInputBitmap(Bitmap mBitmap) {
        // The preview shows the caller's bitmap, while edits work on this mutable ARGB_8888 copy,
        // so the caller's bitmap is never the one that gets replaced or recycled here.
        this.bitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        binding.imageView.setImageBitmap(mBitmap);
    }

    private void bindListeners() {
        binding.btnYes.setOnClickListener(view -> {
            if (listener != null && bitmap != null) {
                // A fresh copy is handed out so the listener can keep it after this view recycles
                // its working bitmap on detach.
                listener.onSave(bitmap.copy(Bitmap.Config.ARGB_8888, true));
            }
        });
        binding.btnClose.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClose();
            }
        });

        binding.cropLayout.setmCropEditListener(new CropLayout.CropListener() {
            @Override
            public void onClose() {
                // Closing the crop panel only hides it; the working bitmap and the preview stay as
                // they were.
                binding.cropLayout.setVisibility(GONE);
            }

            @Override
            public void onCrop(Bitmap croppedImage) {
                binding.imageView.setImageBitmap(croppedImage);
                // The cropped image replaces the current bitmap only while that one is still usable
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = croppedImage;
                }
                binding.cropLayout.setVisibility(GONE);
            }
        });
    }

    private void setupAdapter() {
        editAdapter = new EditAdapter(new ToolbarItem.DiffCallback());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(editAdapter);
        editAdapter.submitList(items);
    }

    private void loadEditItems() {
        // Icons are read through a TypedArray so that their resource ids can be resolved, and a
        // missing entry falls back to the crop icon. The loop length comes from the icon array, so
        // titles[i] needs a title array that is at least as long.
        TypedArray icons = context.getResources().obtainTypedArray(R.array.array_edit_icon);
        int[] ids = context.getResources().getIntArray(R.array.array_edit_icon);
        String[] titles = context.getResources().getStringArray(R.array.array_edit_title);
        items = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            ToolbarItem item = new ToolbarItem(icons.getResourceId(i, R.mipmap.ic_edit_crop), titles[i]);
            items.add(item);
        }
        // A TypedArray has to be recycled once its values have been read.
        icons.recycle();
    }

    /**
     * Binds each toolbar item and dispatches taps. It reads the outer items list directly, which
     * is the same list given to submitList.
     */
    public class EditAdapter extends ListAdapter<ToolbarItem, EditAdapter.EditViewHolder> {
        public EditAdapter(@NonNull @NotNull DiffUtil.ItemCallback<ToolbarItem> diffCallback) {
            super(diffCallback);
        }

        // Runs the edit action whose title matches the tapped item
        private void onItemClick(int i, View view) {
            ToolbarItem item = items.get(i);
            // Items are matched by their title string, so a tapped item whose title equals none of
            // these strings does nothing.
            if (getResources().getString(R.string.edit_crop).equals(item.getTitle())) {
                // The crop panel makes its own copy of the working bitmap, and the result comes
                // back through onCrop above.
                binding.cropLayout.setBitmap(bitmap);
                binding.cropLayout.setVisibility(VISIBLE);
            } else if (getResources().getString(R.string.edit_rotate_minus90).equals(item.getTitle())) {
                // Each transform's result replaces the working bitmap and is shown at once, so
                // later edits build on earlier ones.
                bitmap = BitmapTransforms.rotateBitmap(bitmap, -90f, true);
                binding.imageView.setImageBitmap(bitmap);
            } else if (getResources().getString(R.string.edit_rotate_90).equals(item.getTitle())) {
                bitmap = BitmapTransforms.rotateBitmap(bitmap, 90f, true);
                binding.imageView.setImageBitmap(bitmap);
            } else if (getResources().getString(R.string.edit_horizontal).equals(item.getTitle())) {
                bitmap = BitmapTransforms.flipBitmap(bitmap, true, false, true);
                binding.imageView.setImageBitmap(bitmap);
            } else if (getResources().getString(R.string.edit_vertical).equals(item.getTitle())) {
                bitmap = BitmapTransforms.flipBitmap(bitmap, false, true, true);
                binding.imageView.setImageBitmap(bitmap);
            }
        }

        @NonNull
        @NotNull
        @Override
        public EditViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            ItemCropEditBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_crop_edit, parent, false);
            return new EditViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull EditViewHolder holder, int i) {
            // The row's layout reads the item through the data-binding variable; the click
            // listener captures the bound position.
            holder.binding.setVariable(BindingId.item, items.get(i));
            holder.itemView.setOnClickListener(v -> onItemClick(i, v));
        }

        public class EditViewHolder extends RecyclerView.ViewHolder {
            public ItemCropEditBinding binding;

            public EditViewHolder(ItemCropEditBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
