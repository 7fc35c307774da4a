/*
 * Maps the limit dialog's root and three text views into fixed slots, then makes the cancel and
 * confirm views forward taps to whatever handler `click` holds at the moment of the tap. Because
 * the listeners are attached once in the constructor and read the field on each tap, `setClick`
 * may be called before or after inflation, and a null handler just makes taps do nothing. The
 * dirty flag is only bookkeeping for the data binding runtime: setting the handler marks it and
 * asks for a rebind, and `executeBindings` clears it, since the layout binds no expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.galriza.limitnum.LimitNumDialog;

import com.brivirix.photo.pro.BR;
import com.pridelor.galriza.R;

/**
 * Binding of layout limit_num_dialog: the limit text, and the cancel and open-VIP buttons that
 * call the dialog's button handler.
 */
public class LimitNumDialogBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each view id gets a slot in the array that `mapBindings` fills; slot 0 is the root, so
        // the three views take slots 1 to 3, which the constructor reads back by the same indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_limit_num_title, 1);
        sViewsWithIds.put(R.id.tv_limit_num_cancel, 2);
        sViewsWithIds.put(R.id.tv_limit_num_confirm, 3);
    }

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @Nullable
    public LimitNumDialog.ButtonHandler click;
    /**
     * Starts as all bits set, so `hasPendingBindings` is true until the first `executeBindings`
     * runs.
     */
    private long mDirtyFlags = -1;

    public LimitNumDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 is the root plus the three id'd views; it must cover the highest slot in
        // `sViewsWithIds`, or the lookups in the other constructor go out of bounds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LimitNumDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleText = (TextView) bindings[1];
        this.cancelButton = (TextView) bindings[2];
        this.confirmButton = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The listener reads `click` when the tap happens, not when the listener is made, so a
        // handler set later still receives the tap.
        cancelButton.setOnClickListener(v -> {
            if (click != null) {
                click.onCancel();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (click != null) {
                click.onConfirm();
            }
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used by this binding, so marking it is enough to make
            // `hasPendingBindings` true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false, which tells the caller that this layout has no such
        // variable.
        if (BR.click == variableId) {
            setClick((LimitNumDialog.ButtonHandler) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable LimitNumDialog.ButtonHandler click) {
        this.click = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind: the click wiring already lives in the
            // constructor, so there is nothing to re-apply.
            mDirtyFlags = 0;
        }
    }
}
