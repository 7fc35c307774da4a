/*
 * A horizontal list of picture choices (a thumbnail from a resource or a file, and a title) in
 * which one choice is selected at a time; the first is selected at the start. Tapping a choice
 * selects it and tells the SelectedListener its position.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;

import java.util.ArrayList;

import app.editor.template.model.ToolbarItem;

/**
 * selectedPosition starts at 0 (the int default) and setData resets it to 0 even when the new list
 * is empty, so the first item comes up selected.
 */
public class RectCommonRecyclerViewLayout extends FrameLayout {

    public interface SelectedListener {
        void onSelected(int index);
    }

    /**
     * setData copies the caller's list into items, which the adapter reads on every bind.
     */
    private final ArrayList<ToolbarItem> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    private SelectedListener listener;
    private int selectedPosition;

    public RectCommonRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RectCommonRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(ArrayList<ToolbarItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        selectedPosition = 0;
        adapter.notifyDataSetChanged();
    }

    public void setmSelectedLinstener(SelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * No range check is made; the value only decides which item binds as selected.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            ToolbarItem item = items.get(position);
            // A non-empty icon path wins over the resource id; the file is decoded on every bind,
            // and if it cannot be decoded decodeFile returns null and the image is cleared.
            if (!TextUtils.isEmpty(item.getIconPath())) {
                holder.icon.setImageBitmap(BitmapFactory.decodeFile(item.getIconPath()));
            } else {
                holder.icon.setImageResource(item.getIcon());
            }
            holder.title.setText(item.getTitle());
            // Set on every bind, true or false, because a recycled view may still carry the state
            // of its last item.
            holder.itemView.setSelected(position == selectedPosition);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time since the bound one can go stale; NO_POSITION
                // means the item no longer has a place in the adapter.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                // Same effect as setSelectedPosition: the field changes and every item rebinds
                // before the listener hears the new index.
                selectedPosition = clicked;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelected(clicked);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Finds the icon and title views of item_crop once per holder, so binding does not search the
     * view tree again.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }
}
