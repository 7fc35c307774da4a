/*
 * Base binding for layout_recycler_scroll with nine public final views: a frame, a
 * HorizontalScrollView with its RelativeLayout content, a RecyclerView, and the section widgets.
 * The section widgets are a tools row, a top container, a body text, and front and rear handle
 * images. The constructor forwards component, root and local field count to ViewDataBinding, then
 * stores each view. inflate and bind go through the data binding machinery with the default
 * component, resolving the binding from this layout id.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

/**
 * Views of layout_recycler_scroll: the scrolling thumbnail strip and the section seek handles over it.
 */
public abstract class RecyclerScrollBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flTop;

    @NonNull
    public final android.widget.HorizontalScrollView hsScroll;

    @NonNull
    public final android.widget.RelativeLayout llScrollList;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rcList;

    @NonNull
    public final android.widget.LinearLayout sectionTools;

    @NonNull
    public final android.widget.RelativeLayout sectionTop;

    @NonNull
    public final android.widget.TextView seekBody;

    @NonNull
    public final android.widget.ImageView seekFront;

    @NonNull
    public final android.widget.ImageView seekRear;

    /**
     * seekFront and seekRear are both ImageView, and llScrollList and sectionTop are both
     * RelativeLayout. A subclass that swaps either pair still compiles, so its argument order must
     * follow this parameter list.
     */
    public RecyclerScrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout flTop,
            android.widget.HorizontalScrollView hsScroll,
            android.widget.RelativeLayout llScrollList,
            androidx.recyclerview.widget.RecyclerView rcList,
            android.widget.LinearLayout sectionTools,
            android.widget.RelativeLayout sectionTop,
            android.widget.TextView seekBody,
            android.widget.ImageView seekFront,
            android.widget.ImageView seekRear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTop = flTop;
        this.hsScroll = hsScroll;
        this.llScrollList = llScrollList;
        this.rcList = rcList;
        this.sectionTools = sectionTools;
        this.sectionTop = sectionTop;
        this.seekBody = seekBody;
        this.seekFront = seekFront;
        this.seekRear = seekRear;
    }

    @NonNull
    public static RecyclerScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<RecyclerScrollBinding>inflateInternal(inflater, R.layout.layout_recycler_scroll, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RecyclerScrollBinding bind(@NonNull View view) {
        // The view must carry the tag "layout/layout_recycler_scroll_0". Otherwise
        // DataBinderMapperImpl throws: RuntimeException for no tag, IllegalArgumentException for
        // another tag.
        return (RecyclerScrollBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_recycler_scroll);
    }
}
