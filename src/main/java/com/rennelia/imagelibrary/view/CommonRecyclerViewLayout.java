/*
 * Wraps a horizontal RecyclerView that shows ToolbarItem entries with an icon and a title in a
 * caller-chosen row layout, keeps one selected position and reports taps by position.
 * setLayoutAndData must run first because it creates the adapter; until then setData and
 * setSelectedPosition do nothing and getSelectedPosition returns NO_POSITION. The adapter binds
 * rows straight from the shared items list, which is refilled in place and redrawn in full after
 * each change.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;

import java.util.ArrayList;

import app.editor.template.binding.CommonRecyclerViewBinding;
import app.editor.template.model.ToolbarItem;

import org.jetbrains.annotations.NotNull;

public class CommonRecyclerViewLayout extends FrameLayout {

    private Context context;
    /**
     * Always the same list instance; ListAdapter ignores a resubmitted identical list, so
     * notifyDataSetChanged forces the redraw.
     */
    private ArrayList<ToolbarItem> items = new ArrayList<>();
    private CommonRecyclerViewBinding binding;
    /**
     * Row layout inflated for each item; it has to contain iv_icon and tv_title.
     */
    private int itemLayoutId;
    private ItemAdapter adapter;
    private OnItemSelectedListener itemSelectedListener;

    public CommonRecyclerViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommonRecyclerViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRecyclerViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_common_recyclerview, this, true);
    }

    /**
     * A new adapter starts at 0; with no adapter yet this returns NO_POSITION.
     */
    public int getSelectedPosition() {
        if (adapter != null)
            return adapter.getSelectedPosition2();
        return RecyclerView.NO_POSITION;
    }

    public void setData(ArrayList<ToolbarItem> datas) {
        if (adapter == null || datas == null)
            return;
        items.clear();
        items.addAll(datas);
        adapter.submitList(items);
        adapter.notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Only the upper bound is checked, so -1 is stored and then reported back as NO_POSITION,
        // meaning nothing is selected.
        if (adapter != null && items != null && position < items.size())
            adapter.setSelectedPosition2(position);
    }

    /**
     * Holds one listener; a later call replaces it.
     */
    public void setmSelectedLinstener(OnItemSelectedListener mSelectedLinstener) {
        this.itemSelectedListener = mSelectedLinstener;
    }

    private void setupRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new ItemAdapter(new ToolbarItem.DiffCallback());
        binding.recyclerView.setAdapter(adapter);
        adapter.submitList(items);
    }

    /**
     * Each call builds a new layout manager and adapter, so the selected position goes back to 0;
     * datas must not be null, because addAll throws on null.
     */
    public void setLayoutAndData(int itemLayoutId, ArrayList<ToolbarItem> datas) {
        this.itemLayoutId = itemLayoutId;
        setupRecycler();
        items.clear();
        items.addAll(datas);
        adapter.submitList(items);
        adapter.notifyDataSetChanged();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public class ItemAdapter extends ListAdapter<ToolbarItem, ItemAdapter.ItemViewHolder> {
        private int selectedPosition = 0;

        public int getSelectedPosition2() {
            return selectedPosition;
        }

        public void setSelectedPosition2(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Rebinds every row so the new position shows.
            notifyDataSetChanged();
        }

        public ItemAdapter(@NonNull @NotNull DiffUtil.ItemCallback<ToolbarItem> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @NotNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(itemLayoutId, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull ItemViewHolder holder, final int position) {
            // Reads from items, the list setData and setLayoutAndData fill, rather than from the
            // adapter's submitted copy.
            final ToolbarItem item = items.get(position);
            // set data
            holder.icon.setImageResource(item.getIcon());
            holder.title.setText(item.getTitle());

            holder.rootView.setOnClickListener(view -> {
                // The position is captured at bind time and passed on as it is; the tap doesn't
                // change selectedPosition, so the listener has to call setSelectedPosition itself.
                onItemClick(position, view);
            });
        }

        private void onItemClick(int position, View view) {
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(position);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public ImageView icon;
            public TextView title;

            public ItemViewHolder(@NonNull @NotNull View view) {
                super(view);
                rootView = view;
                icon = view.findViewById(R.id.iv_icon);
                title = view.findViewById(R.id.tv_title);
            }
        }
    }
}
