/*
 * Abstract binding for the poster_layout_detail_video_container layout, exposing its background
 * image, cover image and FullScreenVideoView. The constructor receives those views from a
 * subclass. The static factories inflate the layout or bind an existing view. The short forms
 * supply DataBindingUtil's default component and delegate to the deprecated forms that take it
 * explicitly.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;
import com.pridelor.poster.ui.view.FullScreenVideoView;

public abstract class PosterLayoutDetailVideoContainerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backgroundView;
    @NonNull
    public final ImageView coverView;
    @NonNull
    public final FullScreenVideoView videoView;

    /**
     * localFieldCount is forwarded unchanged to ViewDataBinding, which sizes its observable-field
     * slots from it.
     */
    public PosterLayoutDetailVideoContainerBinding(Object bindingComponent, View root, int localFieldCount, ImageView backgroundView, ImageView coverView, FullScreenVideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundView = backgroundView;
        this.coverView = coverView;
        this.videoView = videoView;
    }

    @NonNull
    public static PosterLayoutDetailVideoContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Calls the four-argument inflateWithGroup so the parent and attach flag reach
        // inflateInternal unchanged.
        return PosterLayoutDetailVideoContainerBinding.inflateWithGroup(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PosterLayoutDetailVideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PosterLayoutDetailVideoContainerBinding inflateWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object dataBindingComponent) {
        return (PosterLayoutDetailVideoContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poster_layout_detail_video_container, parent, attachToParent, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static PosterLayoutDetailVideoContainerBinding inflateWith(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // The null parent with attachToParent false yields a root that is not attached to any view
        // group.
        return (PosterLayoutDetailVideoContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poster_layout_detail_video_container, null, false, dataBindingComponent);
    }

    public static PosterLayoutDetailVideoContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PosterLayoutDetailVideoContainerBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Wraps a view already inflated from this layout instead of creating new views.
        return (PosterLayoutDetailVideoContainerBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.poster_layout_detail_video_container);
    }

}
