/*
 * Data-binding adapters that let layout XML attach adapters, lists, grid span counts and scroll
 * behaviour to a RecyclerView. Two adapter styles are served. bindAdapterAndList expects a
 * BaseBindingListAdapter, submits the list to it and then redraws everything. bindSubmitList hands the
 * list to a ListAdapter for diffing. With requireAll = false, data binding may call a method with
 * only some attributes set and pass defaults (null, false) for the rest.
 */
package com.pridelor.libbase.recyclerview;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 数据绑定
 */
public class RecyclerViewBindings {

    @BindingAdapter(value = {"setAdapter", "refreshList"}, requireAll = false)
    public static void bindAdapterAndList(RecyclerView rv, RecyclerView.Adapter adapter, List dataList) {
        // A null list skips everything, including installing the adapter, so the setAdapter
        // attribute has no effect until a list arrives.
        if (rv == null || dataList == null) return;
        RecyclerView.Adapter rvAdapter = rv.getAdapter();
        // An adapter already on the view is kept and the passed one is ignored, so the cast below
        // applies to whichever adapter is installed.
        if (rvAdapter == null) {
            rv.setAdapter(adapter);
        }
        ((BaseBindingListAdapter) rv.getAdapter()).submitList(dataList);
        rv.getAdapter().notifyDataSetChanged();
    }

    @BindingAdapter(value = {"setSpanCount"})
    public static void bindSpanCount(RecyclerView rv, int spanCount) {
        if (rv == null) return;
        // No layout manager, or a non-grid one, is replaced by a new grid. An existing grid only
        // has its span count changed and keeps its other settings.
        if (rv.getLayoutManager() == null || !(rv.getLayoutManager() instanceof GridLayoutManager)) {
            rv.setLayoutManager(new GridLayoutManager(rv.getContext(), spanCount));
        } else if (rv.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) rv.getLayoutManager();
            layoutManager.setSpanCount(spanCount);
        }
    }

    @BindingAdapter(value = {"notifyCurrentListChanged"}, requireAll = false)
    public static void bindNotifyCurrentListChanged(RecyclerView rv, boolean isNotify) {
        // A false value does nothing; only true forces a full redraw.
        if (isNotify) {
            RecyclerView.Adapter adapter = rv.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @param recyclerView    recyclerView
     * @param isTopInsert     是否开启数据插入的时候recyclerView自动滚动到顶部
     * @param isBottomsInsert 是否开启数据插入的时候recyclerView自动滚动到底部
     */
    @BindingAdapter(value = {"autoScrollToTopWhenInsert", "autoScrollToBottomWhenInsert"}, requireAll = false)
    public static void bindAutoScroll(RecyclerView recyclerView, boolean isTopInsert, boolean isBottomsInsert) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // The observer is attached only if an adapter is already set when this binding runs.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // Top wins when both flags are true. For example, with 10 items and only the
                    // bottom flag set, an insert scrolls to position 9.
                    if (isTopInsert) {
                        recyclerView.scrollToPosition(0);
                    } else if (isBottomsInsert) {
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    }
                }
            });
        }
    }

    @BindingAdapter(value = "adapter", requireAll = false)
    public static void bindAdapter(RecyclerView recyclerView,
                                   RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }


    @BindingAdapter(value = "submitList", requireAll = false)
    public static void bindSubmitList(RecyclerView recyclerView, List list) {
        // Without an adapter the list is dropped. Otherwise the adapter must be a ListAdapter, or
        // the cast throws ClassCastException.
        if (recyclerView.getAdapter() != null) {
            ((ListAdapter) recyclerView.getAdapter()).submitList(list);
        }
    }


}
