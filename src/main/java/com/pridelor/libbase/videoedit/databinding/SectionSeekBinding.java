/*
 * Base binding for view_section_seek with eight public final views: a RecyclerAndScrollLayout
 * strip, a section indicator, a seek bar container, a tools row, a top container, a body text, and
 * front and rear handle images. The constructor forwards component, root and local field count to
 * ViewDataBinding and stores each view once. inflate creates the layout with the default
 * component, and bind wraps a view already inflated from it. DataBinderMapperImpl picks the
 * concrete class from the layout id.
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
 * Views of view_section_seek: the thumbnail strip, the section indicator and the section seek handles.
 */
public abstract class SectionSeekBinding extends ViewDataBinding {
    @NonNull
    public final com.pridelor.libbase.videoedit.view.videorange.RecyclerAndScrollLayout layoutRecyclerAndScroll;

    @NonNull
    public final android.view.View sectionIndicator;

    @NonNull
    public final android.widget.RelativeLayout seekBarLayout;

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
     * seekBarLayout and sectionTop are both RelativeLayout, and seekFront and seekRear are both
     * ImageView. A subclass that swaps either pair still compiles, so its slot order must follow
     * this parameter list.
     */
    public SectionSeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.pridelor.libbase.videoedit.view.videorange.RecyclerAndScrollLayout layoutRecyclerAndScroll,
            android.view.View sectionIndicator,
            android.widget.RelativeLayout seekBarLayout,
            android.widget.LinearLayout sectionTools,
            android.widget.RelativeLayout sectionTop,
            android.widget.TextView seekBody,
            android.widget.ImageView seekFront,
            android.widget.ImageView seekRear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRecyclerAndScroll = layoutRecyclerAndScroll;
        this.sectionIndicator = sectionIndicator;
        this.seekBarLayout = seekBarLayout;
        this.sectionTools = sectionTools;
        this.sectionTop = sectionTop;
        this.seekBody = seekBody;
        this.seekFront = seekFront;
        this.seekRear = seekRear;
    }

    @NonNull
    public static SectionSeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SectionSeekBinding>inflateInternal(inflater, R.layout.view_section_seek, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SectionSeekBinding bind(@NonNull View view) {
        // The view's tag must be "layout/view_section_seek_0". Another tag makes the mapper throw
        // IllegalArgumentException, and a missing tag throws RuntimeException.
        return (SectionSeekBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_section_seek);
    }
}
