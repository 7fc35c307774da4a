/*
 * Generic ListAdapter base that inflates each row with data binding and leaves subclasses two
 * jobs: pick a layout per view type and fill the binding for an item. onCreateViewHolder inflates
 * with the stored context, wraps the root in a BindingViewHolder and wires row clicks and long
 * clicks to the optional listeners. onBindViewHolder recovers the binding from the row view, calls
 * bindItem, then flushes pending bindings. Lists are diffed with the DiffUtil callback given to
 * the constructor.
 */
package com.pridelor.libbase.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingListAdapter<M, B extends ViewDataBinding>
        extends ListAdapter<M, RecyclerView.ViewHolder> {

    public interface OnItemClickListener<M> {
        void onItemClick(int targetViewId, M item, int position);
    }

    public interface OnItemLongClickListener<M> {
        void onItemLongClick(int targetViewId, M item, int position);
    }

    @LayoutRes
    public abstract int getLayoutRes(int viewType);

    /**
     * Called on every bind with the row's binding, the item at the bound position and the holder.
     */
    public abstract void bindItem(B binding, M item, RecyclerView.ViewHolder holder);

    public OnItemClickListener<M> clickListener;
    public BaseBindingListAdapter.OnItemLongClickListener<M> longClickListener;

    public Context context;

    public BaseBindingListAdapter(Context context, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        this.context = context;
    }

    /**
     * Returns true, consuming the long press, only when a listener exists; without one the view
     * falls back to its normal handling.
     */
    private boolean handleLongClick(BaseBindingListAdapter.BindingViewHolder holder, View view) {
        if (longClickListener != null) {
            // The position is read when the event happens, so it reflects moves since the row was
            // bound. It is passed together with the id of the row's root view.
            final int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return true;
            }
            longClickListener.onItemLongClick(holder.itemView.getId(), getItem(adapterPosition), adapterPosition);
            return true;
        }
        return false;
    }

    private void submitListInternal(@Nullable List<M> list) {
        // A null list becomes an empty copy, so the adapter never keeps a null or the caller's own
        // list instance.
        List<M> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        super.submitList(copy);
    }

    private void handleClick(BaseBindingListAdapter.BindingViewHolder holder, View view) {
        if (clickListener != null) {
            final int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onItemClick(holder.itemView.getId(), getItem(adapterPosition), adapterPosition);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<M> listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        List<M> currentList = getCurrentList();
        int size = currentList.size();
        // Positions beyond the list size are pulled back to the last index. For example, with 5
        // items, position 7 becomes 4.
        if (!currentList.isEmpty() && position > size) { //避免容量超出报错
            position = size - 1;
        }
        // The cast is unchecked; the binding's real type comes from the layout returned by
        // getLayoutRes.
        bindItem((B) binding, getItem(position), holder);
        if (binding != null) {
            binding.executePendingBindings();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutRes(viewType), parent, false);
        BaseBindingListAdapter.BindingViewHolder holder = new BaseBindingListAdapter.BindingViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener(view -> handleClick(holder, view));
        holder.itemView.setOnLongClickListener(view -> handleLongClick(holder, view));
        return holder;
    }

    @Override
    public void submitList(@Nullable List<M> list) {
        // After DiffUtil commits the given list, the callback submits a fresh ArrayList copy of
        // it. The adapter's final current list is therefore its own copy, and a second diff runs
        // against that copy.
        super.submitList(
                list,
                () -> submitListInternal(list) // re-submit a copy once the list has been committed
        );
    }

    public void setOnItemLongClickListener(BaseBindingListAdapter.OnItemLongClickListener<M> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {

        public BindingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
