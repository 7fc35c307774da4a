/*
 * Declares the binding for the edit screen layout. It holds every view of that layout as a final
 * field, plus three variables: an adapter, an action handler and an undo view model. The setters
 * for those variables are abstract and left to a concrete subclass. Every static inflate and bind
 * method ends in ViewDataBinding with the fragment_edit layout, and the shorter overloads fill in
 * DataBindingUtil's default component. Callers get an instance through these methods, then supply
 * the variables through the setters.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.edit.EditFragment;
import com.rennelia.imagelibrary.view.StickerGroupLayout;
import com.rennelia.imagelibrary.view.StickerImageGroupLayout;
import com.rennelia.imagelibrary.view.addtext.AddTextLayout;

import photo.editor.ui.UndoViewModel;

public abstract class FragmentEditBinding extends ViewDataBinding {
  @NonNull
  public final AddTextLayout addTextLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout leftPanel;

  @NonNull
  public final FrameLayout rightPanel;

  @NonNull
  public final FrameLayout bottomPanel;

  @NonNull
  public final ImageButton undoButton;

  @NonNull
  public final ImageButton redoButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final View topDivider;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final StickerGroupLayout stickerLayout;

  @NonNull
  public final StickerImageGroupLayout imageStickerLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView titleText;

  /**
   * Backing fields for the three variables. The getters below return them as they stand, and each
   * stays null until something assigns it.
   */
  @Bindable
  public RecyclerView.Adapter mAdapter;

  @Bindable
  public EditFragment.EditCallback mCallback;

  @Bindable
  public UndoViewModel mStickerItem;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged. The view arguments are stored as given,
   * with no null check despite the NonNull markings, in the same order as the fields.
   */
  public FragmentEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddTextLayout addTextLayout, ConstraintLayout container, FrameLayout leftPanel,
      FrameLayout rightPanel, FrameLayout bottomPanel, ImageButton undoButton,
      ImageButton redoButton, ImageButton deleteButton, AppCompatImageView previewImage,
      View topDivider, RecyclerView itemList, StickerGroupLayout stickerLayout,
      StickerImageGroupLayout imageStickerLayout, View bottomDivider, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTextLayout = addTextLayout;
    this.container = container;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.bottomPanel = bottomPanel;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.deleteButton = deleteButton;
    this.previewImage = previewImage;
    this.topDivider = topDivider;
    this.itemList = itemList;
    this.stickerLayout = stickerLayout;
    this.imageStickerLayout = imageStickerLayout;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
  }

  /**
   * Abstract, so the concrete binding decides how a new adapter reaches the views. getAdapter only
   * reads mAdapter.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  /**
   * Same arrangement as the adapter: the subclass handles the new handler, and the getter reads
   * mCallback.
   */
  public abstract void setCallback(@Nullable EditFragment.EditCallback callback);

  @Nullable
  public EditFragment.EditCallback getCallback() {
    return mCallback;
  }

  public abstract void setStickerItem(@Nullable UndoViewModel stickerItem);

  @Nullable
  public UndoViewModel getStickerItem() {
    return mStickerItem;
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component comes from DataBindingUtil and is null when none has been set there.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates fragment_edit into parent, attaching it only when attachToParent is
    // true, and returns the binding for the new root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit, parent, attachToParent,
        component);
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the root comes back detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<FragmentEditBinding>inflateInternal(inflater, R.layout.fragment_edit, null, false, component);
  }

  public static FragmentEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree instead of inflating. The cast assumes the view is the root of a
    // fragment_edit layout, since the binding is chosen by that layout id.
    return (FragmentEditBinding)bind(component, view, R.layout.fragment_edit);
  }
}
