/*
 * Binds a video thumbnail item, filling the fields of ItemImageBinding: a check box, a card view,
 * a thumbnail image and a duration text. The constructor maps the view tree once into a four-slot
 * array, passes the slots to the superclass and marks everything pending. setVariable routes the
 * item id into setItem, which only stores the media item. executeBindings clears the pending flags
 * and writes nothing into the views.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.ui.LocalMedia;

import com.pririren.photo.pro.R;

public class ItemImageBindingImpl extends ItemImageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // pending-binding flags
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.iv_thumb_image, 1);
    sViewsWithIds.put(R.id._cb_check, 2);
    sViewsWithIds.put(R.id.tv_video_duration, 3);
  }

  public ItemImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemImageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[2]
        , (CardView) bindings[0]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        );
    // Clears the card view's tag once mapBindings has finished reading the tree.
    this.cardView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending, because hasPendingBindings only compares the flags
        // against zero.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the item id is accepted. Any other id returns false and changes nothing, and a value
    // that is not a LocalMedia fails the cast.
    if (BR.item == variableId) {
      setItem((LocalMedia) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable LocalMedia Item) {
    // Only stores the item: no flag is set and no rebind is requested.
    this.mItem = Item;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
