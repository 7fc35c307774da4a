// Data binding implementation of the cartoon_preview_fragment layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the list shows the view model's styles.
package app.cartoon.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.vnnhelper.R;
import app.cartoon.viewmodel.CartoonViewModel;
import android.widget.ImageView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.pridelor.libbase.recyclerview.RecyclerViewBindings;
import java.util.List;
import app.cartoon.model.CartoonItem;

/**
 * setVm stores the model and schedules a rebind. executeBindings then reads vm.cartoonItems and
 * registers that LiveData as local field 0. A change to the list calls onFieldChange, which marks
 * the binding dirty, and the next pass submits the new list to the RecyclerView.
 */
public class CartoonPreviewFragmentBinding extends CartoonPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image goes to slot 1 and the list to slot 2; mapBindings is given a count of 3 to
        // cover them.
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    private long mDirtyFlags = -1L;

    public CartoonPreviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CartoonPreviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is passed, the observed cartoonItems LiveData, which executeBindings
        // registers in slot 0.
        super(bindingComponent, root, 1,
            (ImageView) bindings[1],
            (RecyclerView) bindings[2]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm == variableId) {
            // The variable is cast without a check, so a value of another type for BR.vm throws
            // ClassCastException.
            setVm((CartoonViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable CartoonViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            // Bit 0x1 marks a vm change; executeBindings recomputes everything regardless of which
            // bit is set.
            mDirtyFlags |= 0x1L;
        }
        // The BR.vm change is announced to any observers of this binding before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change of local field 0, the style list, is handled. It sets bit 0x2
        // and returns true so that a rebind is requested; other fields return false.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // app:submitList="@{vm.cartoonItems}"
        final CartoonViewModel vm = mVm;
        // A null vm gives null here, and registering null in slot 0 drops any earlier observer.
        LiveData<List<CartoonItem>> vmCartoonItems = vm != null ? vm.cartoonItems : null;
        // Registering in slot 0 replaces the previously observed LiveData, so only the current
        // vm's list triggers rebinds.
        updateLiveDataRegistration(0, vmCartoonItems);
        if (vm != null) {
            // The list that is submitted is the LiveData's current value, which may be null before
            // the model posts one. With a null vm nothing is submitted, so the list keeps its
            // previous rows.
            RecyclerViewBindings.bindSubmitList(this.recyclerView, vmCartoonItems != null ? vmCartoonItems.getValue() : null);
        }
    }
}
