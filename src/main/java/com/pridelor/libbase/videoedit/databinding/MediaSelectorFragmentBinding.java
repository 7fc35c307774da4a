/*
 * Binds the media_selector_fragment layout to typed fields for its views and to two bindable
 * variables: a VideoSelectorViewModel and a SelectorListener. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap a view that is
 * already inflated. Overloads without a component pass DataBindingUtil.getDefaultComponent. A
 * concrete subclass supplies the views through the constructor and implements setVideo and
 * setListener, and the getters read mVideo and mListener back as they stand.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.selector.video.BaseVideoSelectorFragment;
import com.pridelor.libbase.videoedit.selector.video.VideoSelectorViewModel;

public abstract class MediaSelectorFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final RecyclerView mediaList;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView thumbnailList;

    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final View overlay;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final View footer;

    /**
     * Holds the last value given to the video variable. It is null until the concrete binding
     * stores one, and getVideo returns it unchanged.
     */
    @Bindable
    public VideoSelectorViewModel mVideo;

    /**
     * Listener counterpart of mVideo, read back by getListener and likewise null until stored.
     */
    @Bindable
    public BaseVideoSelectorFragment.ClickHandler mListener;

    /**
     * Each view is stored in its final field exactly as passed. Several arguments share a type,
     * such as the five TextViews and the two RecyclerViews, so swapping two of them still compiles
     * but wires the wrong view to a field.
     */
    public MediaSelectorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout constraintRoot, RecyclerView mediaList, ImageButton backButton,
        ImageView previewImage, View divider, RecyclerView thumbnailList, LinearLayout toolbar,
        View overlay, TextView titleText, TextView countText, TextView hintText,
        TextView durationText, TextView sizeText, View footer) {
      super(_bindingComponent, _root, _localFieldCount);
      this.constraintRoot = constraintRoot;
      this.mediaList = mediaList;
      this.backButton = backButton;
      this.previewImage = previewImage;
      this.divider = divider;
      this.thumbnailList = thumbnailList;
      this.toolbar = toolbar;
      this.overlay = overlay;
      this.titleText = titleText;
      this.countText = countText;
      this.hintText = hintText;
      this.durationText = durationText;
      this.sizeText = sizeText;
      this.footer = footer;
    }

    public abstract void setVideo(@Nullable VideoSelectorViewModel video);

    public abstract void setListener(@Nullable BaseVideoSelectorFragment.ClickHandler listener);

    @Nullable
    public VideoSelectorViewModel getVideo() {
      return mVideo;
    }

    @Nullable
    public BaseVideoSelectorFragment.ClickHandler getListener() {
      return mListener;
    }

    /**
     * With attachToRoot true the inflated hierarchy is added to root. With a null root the view
     * stays detached whatever the flag says.
     */
    @NonNull
    public static MediaSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MediaSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return ViewDataBinding.<MediaSelectorFragmentBinding>inflateInternal(inflater, R.layout.media_selector_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static MediaSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MediaSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // A null root with false returns a detached view, and its root layout params are not
      // generated from any parent.
      return ViewDataBinding.<MediaSelectorFragmentBinding>inflateInternal(inflater, R.layout.media_selector_fragment, null, false, component);
    }

    public static MediaSelectorFragmentBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MediaSelectorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
      // The layout id selects which binding the lookup builds, so the cast holds only when the
      // view is the root of media_selector_fragment.
      return (MediaSelectorFragmentBinding)bind(component, view, R.layout.media_selector_fragment);
    }
  }
