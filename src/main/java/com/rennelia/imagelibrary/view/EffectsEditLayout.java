/*
 * Shows a horizontal list of effect tools built from resource arrays and routes taps to an
 * EffectsListener. The icon and title arrays are read during construction into items, which the
 * inner adapter both submits and reads by position. A tap is matched by its title against two
 * known strings to decide which listener method fires.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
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
import app.editor.template.model.ToolbarItem;
import app.editor.template.binding.ItemCropEditBinding;
import app.editor.template.binding.EffectsEditBinding;

import org.jetbrains.annotations.NotNull;

public class EffectsEditLayout extends FrameLayout {
    private EffectsEditBinding binding;
    private Context context;
    /**
     * Built once in loadEffects; the adapter reads this list directly by position instead of using
     * getItem.
     */
    private ArrayList<ToolbarItem> items;
    private EffectsAdapter adapter;
    private EffectsEditLayout.EffectsListener effectsListener;

    public EffectsEditLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Pairs icon i with title i; the loop length comes from the icon array, so the title array
     * needs at least as many entries, and a missing icon resource falls back to ic_effects_light.
     */
    private void loadEffects() {
        TypedArray ta = context.getResources().obtainTypedArray(R.array.array_effects_icon);
        int[] effectIcons = context.getResources().getIntArray(R.array.array_effects_icon);
        String[] titles = context.getResources().getStringArray(R.array.array_effects_title);

        items = new ArrayList<>();

        for (int i = 0; i < effectIcons.length; i++) {
            ToolbarItem item = new ToolbarItem(
                    ta.getResourceId(i, R.mipmap.ic_effects_light),
                    titles[i]
            );

            items.add(item);
        }

        // The TypedArray is recycled once all resource ids have been read, since it must not be
        // used afterwards.
        ta.recycle();
    }

    /**
     * Order matters: loadEffects must fill items before setupRecycler submits them.
     */
    private void init(Context context) {
        this.context = context;

        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_effects_edit,
                this,
                true);

        loadEffects();
        setupRecycler();
    }

    private void setupRecycler() {
        adapter = new EffectsAdapter(
                new ToolbarItem.DiffCallback()
        );

        binding.rvEffects.setLayoutManager(
                new LinearLayoutManager(
                        context,
                        RecyclerView.HORIZONTAL,
                        false
                )
        );

        binding.rvEffects.setAdapter(adapter);
        adapter.submitList(items);
    }

    /**
     * May be set at any time; taps made while it is null are ignored.
     */
    public void setmEffectsListener(EffectsEditLayout.EffectsListener mEffectsListener) {
        this.effectsListener = mEffectsListener;
    }

    public EffectsEditLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectsEditLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public interface EffectsListener {
        void onLightClick();
        void onBackground();
    }
    public class EffectsAdapter extends ListAdapter<ToolbarItem, EffectsAdapter.EffectsViewHolder> {

        public EffectsAdapter(@NonNull @NotNull DiffUtil.ItemCallback<ToolbarItem> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public @NotNull EffectsViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            ItemCropEditBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.item_crop_edit,
                    parent,
                    false
            );
            return new EffectsViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull EffectsViewHolder holder, int position) {
            // Binds the element of items at this position to the item layout's item variable.
            holder.binding.setVariable(BindingId.item, items.get(position));

            holder.itemView.setOnClickListener(v -> {
                onItemClick(position, v);
            });
        }

        /**
         * Tools are recognised by title, compared with the light_title and
         * add_effects_background_title strings; a title matching neither does nothing.
         */
        private void onItemClick(int position, View v) {
            ToolbarItem item = items.get(position);

            if (effectsListener == null) {
                return;
            }

            if (context.getResources().getString(R.string.light_title).equals(item.getTitle())) {
                effectsListener.onLightClick();
            } else if (context.getResources().getString(R.string.add_effects_background_title).equals(item.getTitle())) {
                effectsListener.onBackground();
            }
        }

        public class EffectsViewHolder extends RecyclerView.ViewHolder {
            public EffectsViewHolder(ItemCropEditBinding itemCropEditBinding) {
                super(itemCropEditBinding.getRoot());
                // This assigns the holder's own binding field declared below, not the outer
                // layout's binding.
                binding = itemCropEditBinding;
            }

            public ItemCropEditBinding binding;
        }
    }
}
