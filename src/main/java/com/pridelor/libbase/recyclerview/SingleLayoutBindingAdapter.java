/*
 * Specialises the binding list adapter for rows that all share one layout. The resource id given
 * to the constructor is returned for every view type, so subclasses only implement bindItem.
 */
package com.pridelor.libbase.recyclerview;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

public abstract class SingleLayoutBindingAdapter<M, B extends ViewDataBinding>
        extends BaseBindingListAdapter<M, B> {

    private final int layoutRes;

    public SingleLayoutBindingAdapter(Context context, int layoutRes, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(context, diffCallback);
        this.layoutRes = layoutRes;
    }

    @Override
    public @LayoutRes
    int getLayoutRes(int viewType) {
        return layoutRes;
    }
}
