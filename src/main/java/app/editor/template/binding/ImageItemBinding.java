/*
 * Data-binding implementation for a list item that shows one image: the root ConstraintLayout and
 * an ImageView are taken from the inflated view, and an image path variable drives a thumbnail
 * load. setImagePath stores the path, sets dirty bit 0x1 and requests a rebind. executeBindings
 * later takes the flags and clears them under the lock, then calls
 * ImageBindingAdapters.loadThumbnail. invalidateAll sets bit 0x2, so the first pass loads even
 * before a path is set.
 */
package app.editor.template.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import app.binding.image.ImageBindingAdapters;

public class ImageItemBinding extends PathBindingBase {
  private static final@Nullable ViewDataBinding.IncludedLayouts sIncludes;
  private static final@Nullable SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  private final@NonNull ConstraintLayout mboundView0;

  public ImageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 2 views from the root, with index 0 the root layout and index 1 the
    // ImageView, matching the casts in the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        );
    this.imageView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns 0x2 instead of adding it, which replaces a pending path bit. The 0x3 mask
        // in executeBindings covers both bits, so the load still runs.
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
    // Only the imagePath variable id is accepted; any other id returns false so the caller knows
    // the value was not taken here.
    if (BR.imagePath == variableId) {
      setImagePath((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setImagePath(@Nullable String ImagePath) {
    this.mImagePath = ImagePath;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.imagePath);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String imagePath = mImagePath;

    // Either bit triggers the load: 0x1 after setImagePath or 0x2 after invalidateAll. A null path
    // is passed to loadThumbnail unchanged.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingAdapters.loadThumbnail(this.imageView, imagePath);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
