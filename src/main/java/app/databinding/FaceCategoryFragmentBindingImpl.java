// Data binding implementation of the face_category_fragment layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the layout binds no expressions.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.galriza.R;
import app.album.AlbumViewModel;
import androidx.constraintlayout.widget.ConstraintLayout;
import galriza.category.ui.FaceCategoryViewModel;
import android.widget.LinearLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.galriza.testapp.NestedScrollableHost;
import com.pridelor.libvideo.ui.view.NiceImageView;
import com.flyco.tablayout.SlidingTabLayout2;
import androidx.viewpager2.widget.ViewPager2;

public class FaceCategoryFragmentBindingImpl extends FaceCategoryFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 9 matches the binding slots 0 to 8. setIncludes(0, ...) records that the root, slot
        // 0, holds the face_include_error include, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"face_include_error"}, new int[]{2}, new int[]{R.layout.face_include_error});
        sViewsWithIds = new SparseIntArray();
        // Each id puts a view into the numbered slot of the bindings array. The private
        // constructor casts exactly these slots, so an index changed here without the matching
        // cast there would cast the wrong view.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.linear_layout, 4);
        sViewsWithIds.put(R.id.nested_scroll_host, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }

    /**
     * -1L sets every bit, so the binding stays pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FaceCategoryFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 must equal the slot count used by sIncludes, slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FaceCategoryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observed fields. Slot 0 is the root and is not passed on, and slot 2
        // holds the included layout's binding, not a view.
        super(bindingComponent, root, 0,
            (ConstraintLayout) bindings[1],
            (IncludedLayoutBinding) bindings[2],
            (NiceImageView) bindings[3],
            (LinearLayout) bindings[4],
            (NestedScrollableHost) bindings[5],
            (SlidingTabLayout2) bindings[6],
            (MaterialToolbar) bindings[7],
            (ViewPager2) bindings[8]);
        root.setTag(null);
        // Linking the included binding to this one makes its rebind requests come here, so
        // executeBindingsOn below runs it in the same pass.
        setContainedBinding(this.includedContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // The included binding is invalidated as well, so a full invalidation redraws both
        // layouts.
        includedContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a caller that flushes this binding
        // flushes both.
        if (includedContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An object of the wrong type for a known id throws ClassCastException at the cast.
        if (BR.albumViewModel == variableId) {
            setAlbumViewModel((AlbumViewModel) variable);
        } else if (BR.categoryViewModel == variableId) {
            setCategoryViewModel((FaceCategoryViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAlbumViewModel(@Nullable AlbumViewModel albumViewModel) {
        this.mAlbumViewModel = albumViewModel;
        synchronized (this) {
            // Both setters set the same bit 0x1. executeBindings reads neither variable, so the
            // bit only marks the binding pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.albumViewModel);
        super.requestRebind();
    }

    @Override
    public void setCategoryViewModel(@Nullable FaceCategoryViewModel categoryViewModel) {
        this.mCategoryViewModel = categoryViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so its LiveData observers follow the
        // same lifecycle.
        includedContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared before the included binding runs, so a change it triggers marks
        // this binding pending again.
        executeBindingsOn(includedContent);
    }
}
