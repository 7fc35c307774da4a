// Data binding implementation of the dialog_full_body layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the layout binds no expressions.
package app.module.facedetect.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.lormerex.facedetect.sdk.R;
import android.widget.Button;
import android.widget.TextView;

/**
 * The viewModel and listener are stored but no binding expression reads them; only the confirm
 * button's click listener reads one of them, at click time.
 */
public class FullBodyDialogBindingImpl extends FullBodyDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns: slot 0 is the root, 1
        // the message text and 2 the confirm button, which is why 3 slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_text, 1);
        sViewsWithIds.put(R.id.confirm_button, 2);
    }

    /**
     * All bits start set, so a fresh binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FullBodyDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FullBodyDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (TextView) bindings[1],
            (Button) bindings[2]);
        // Clears the root's tag once its views have been mapped; setRootTag then attaches this
        // binding to the root.
        root.setTag(null);
        // android:onClick="@{() -> listener.onConfirm()}"
        this.confirmButton.setOnClickListener(v -> {
            // The field is read on each click, so a listener set later through setListener takes
            // effect without a rebind; with no listener the click does nothing.
            fullbody.dialog.FullBodyDialog.ConfirmClick click = listener;
            if (click != null) {
                click.onConfirm();
            }
        });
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
        if (BR.viewModel == variableId) {
            setViewModel((fullbody.dialog.FullBodyViewModel) variable);
        } else if (BR.listener == variableId) {
            setListener((fullbody.dialog.FullBodyDialog.ConfirmClick) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable fullbody.dialog.FullBodyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Both setters mark the same bit; since nothing is bound from either variable, the bit
            // only records that a rebind is pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable fullbody.dialog.FullBodyDialog.ConfirmClick listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (the local field count is 0), so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
