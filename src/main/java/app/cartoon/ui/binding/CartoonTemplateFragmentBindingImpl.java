// Data binding implementation of the cartoon_template_fragment layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the list shows the view model's styles and the
// pick button calls the click handler.
package app.cartoon.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.vnnhelper.R;
import com.youth.banner.Banner;
import app.cartoon.viewmodel.CartoonViewModel;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Button;
import com.pridelor.libbase.recyclerview.RecyclerViewBindings;
import com.pridelor.vnnhelper.ui.template.CartoonTemplateFragment;
import java.util.List;
import app.cartoon.model.CartoonItem;

/**
 * setViewmodel and setClick store their variables and schedule a rebind. executeBindings then
 * observes viewmodel.cartoonItems in local slot 0 and submits its value to the list, then installs
 * the button listener. A later change to the list arrives through onFieldChange, which flags the
 * binding dirty so the next pass submits the new rows.
 */
public class CartoonTemplateFragmentBindingImpl extends CartoonTemplateFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The banner takes slot 1 and the list slot 2. The pick button sits in slot 4, reached
        // through its binding tag, which is why mapBindings gets a count of 5.
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    /**
     * Starting with all bits set guarantees that the first executeBindings runs with every binding
     * dirty.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final Button mboundView4;

    public CartoonTemplateFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CartoonTemplateFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is passed, matching the single LiveData that executeBindings registers.
        super(bindingComponent, root, 1,
            (Banner) bindings[1],
            (RecyclerView) bindings[2]);
        // Clearing the button's binding tag after mapBindings has read it leaves the view
        // untagged.
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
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
        // Variables are dispatched by BR id, and unknown ids return false so the caller knows they
        // were not applied.
        if (BR.viewmodel == variableId) {
            setViewmodel((CartoonViewModel) variable);
        } else if (BR.click == variableId) {
            setClick((CartoonTemplateFragment.AlbumPickerClick) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewmodel(@Nullable CartoonViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized (this) {
            // Both setters share bit 0x1. executeBindings recomputes the list and the listener
            // together whichever variable changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable CartoonTemplateFragment.AlbumPickerClick click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change of local field 0, the style list, is handled. It sets bit 0x2
        // and returns true, which makes ViewDataBinding request a rebind.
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
        // app:submitList="@{viewmodel.cartoonItems}"
        final CartoonViewModel viewmodel = mViewmodel;
        // A null viewmodel gives null here, and registering null in slot 0 drops the previous
        // observer.
        LiveData<List<CartoonItem>> viewmodelCartoonItems = viewmodel != null ? viewmodel.cartoonItems : null;
        // Registering replaces whatever LiveData slot 0 held, so switching viewmodels stops
        // updates from the old list.
        updateLiveDataRegistration(0, viewmodelCartoonItems);
        if (viewmodel != null) {
            // The current list value is submitted, which may be null before the model posts one.
            // With a null viewmodel this is skipped, and the list keeps its old rows.
            RecyclerViewBindings.bindSubmitList(this.recyclerView, viewmodelCartoonItems != null ? viewmodelCartoonItems.getValue() : null);
        }
        // android:onClick="@{() -> click.openAlbumSelector()}"
        final CartoonTemplateFragment.AlbumPickerClick click = mClick;
        // The listener captures the click handler read at this pass, so a new setClick takes
        // effect only after the next rebind. With null, the listener is removed.
        this.mboundView4.setOnClickListener(click == null ? null : v -> click.openAlbumSelector());
    }
}
