/*
 * Data-binding implementation for a gallery grid item: it holds the root ConstraintLayout and an
 * ImageView and binds a GalleryItem whose thumbnail path is loaded into the image. setData stores
 * the item, sets dirty bit 0x1 and requests a rebind. executeBindings takes the flags and clears
 * them under the lock, reads the thumbnail path and calls loadThumbnail. invalidateAll sets bit
 * 0x2 so a first pass runs even when no item is set.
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
import app.editor.template.model.GalleryItem;

public class GalleryItemBinding extends GalleryItemBindingBase {
  private static final@Nullable ViewDataBinding.IncludedLayouts sIncludes;
  private static final@Nullable SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  private final@NonNull ConstraintLayout mboundView0;

  public GalleryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 2 is the number of views to collect, with index 0 the root layout and index 1 the
    // ImageView used by the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private GalleryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // This assigns 0x2 and drops a pending 0x1 bit, but the 0x3 mask still lets the next pass
        // load the current item.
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
    // Only the data variable id is handled; any other id returns false.
    if (BR.data == variableId) {
      setData((GalleryItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable GalleryItem Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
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
    // Starts as null, so a null item still reaches loadThumbnail, with a null path.
    java.lang.String dataGetThumbPath = null;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are cleared inside the lock, so a setData after this point sets its bit again
      // and schedules another pass.
      mDirtyFlags = 0;
    }
    GalleryItem data = mData;

    if ((dirtyFlags & 0x3L) != 0) {

      if ((dirtyFlags & 0x3L) != 0) {

          if (data != null) {
              // read data.thumbPath
              dataGetThumbPath = data.getThumbPath();
          }
      }

      // Runs for either bit, 0x1 after setData or 0x2 after invalidateAll, whether or not an item
      // is present.
      ImageBindingAdapters.loadThumbnail(this.imageView, dataGetThumbPath);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
