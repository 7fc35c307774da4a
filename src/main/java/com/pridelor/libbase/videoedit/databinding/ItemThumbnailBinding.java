/*
 * Binds the item_thumbnail layout to a single typed reference, thumbnail, so the image is reached
 * without a findViewById lookup. Every inflate and bind overload resolves R.layout.item_thumbnail
 * through ViewDataBinding, and DataBindingUtil.getDefaultComponent fills in when no component is
 * passed.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

public abstract class ItemThumbnailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView thumbnail;

    /**
     * The thumbnail view is kept as supplied, so its non-null contract depends on the caller
     * passing a real view.
     */
    public ItemThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView thumbnail) {
      super(_bindingComponent, _root, _localFieldCount);
      this.thumbnail = thumbnail;
    }

    @NonNull
    public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // Given a parent and attachToRoot false, the item root gets layout params from root but is
      // not added to it.
      return ViewDataBinding.<ItemThumbnailBinding>inflateInternal(inflater, R.layout.item_thumbnail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      return ViewDataBinding.<ItemThumbnailBinding>inflateInternal(inflater, R.layout.item_thumbnail, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_thumbnail, using the default component instead of
     * inflating a new hierarchy.
     */
    public static ItemThumbnailBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemThumbnailBinding bind(@NonNull View view, @Nullable Object component) {
      return (ItemThumbnailBinding)bind(component, view, R.layout.item_thumbnail);
    }
  }
