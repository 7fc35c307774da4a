// Data binding implementation of the fragment_determine layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the layout binds no expressions.
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pririren.photo.pro.R;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Binds the fragment_determine image view and four buttons, and sends each button click to one
 * method of the current ClickHandler.
 */
public class FragmentDetermineBindingImpl extends FragmentDetermineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 must stay below the 6 passed to mapBindings, and each slot's view type must
        // match its cast in the private constructor.
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.cancel_button, 2);
        sViewsWithIds.put(R.id.save_button, 3);
        sViewsWithIds.put(R.id.edit_button, 4);
        sViewsWithIds.put(R.id.beautify_button, 5);
    }

    /**
     * Starts all ones so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentDetermineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentDetermineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order of the superclass parameters: imageView, then cancel, save,
        // edit and beautify. Swapping two Button slots would still compile but would send a click
        // to the wrong handler method.
        super(bindingComponent, root, 0,
            (ImageView) bindings[1],
            (Button) bindings[2],
            (Button) bindings[3],
            (Button) bindings[4],
            (Button) bindings[5]);
        // The root tag is cleared before setRootTag stores this binding on the root view.
        root.setTag(null);
        // android:onClick="@{() -> clickHandler.onCancel()}" and the like on the four buttons
        this.cancelButton.setOnClickListener(v -> {
            // The lambda reads the clickHandler field when the click happens, so a later
            // setClickHandler takes effect without reattaching listeners, and a click with no
            // handler is ignored.
            if (clickHandler != null) {
                clickHandler.onCancel();
            }
        });
        this.saveButton.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.onSave();
            }
        });
        this.editButton.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.onEdit();
            }
        });
        this.beautifyButton.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.onBeautify();
            }
        });
        // The listeners are attached here in the constructor rather than in executeBindings, so
        // invalidateAll only marks the binding as pending and requests a pass.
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
        // An unknown id leaves everything untouched and returns false, and a value of the wrong
        // type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((app.photo.studio.main.ui.nav.DetermineViewModel) variable);
        } else if (BR.clickHandler == variableId) {
            setClickHandler((com.pririren.photo.pro.ui.camera.DetermineFragment.ClickHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable app.photo.studio.main.ui.nav.DetermineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable com.pririren.photo.pro.ui.camera.DetermineFragment.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Both setters set the same bit 0x1, so the flags cannot show which variable changed,
            // and executeBindings does not check which one did.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed local fields passed to the superclass, no field change can request a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock without updating any view, because the click
            // lambdas already read the handler directly.
            mDirtyFlags = 0;
        }
    }
}
