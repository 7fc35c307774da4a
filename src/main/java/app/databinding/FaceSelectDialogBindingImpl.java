// Data binding implementation of the face_select_dialog layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the layout binds no expressions.
package app.databinding;

import face.select.dialog.SelectDialog;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.galriza.R;
import android.widget.TextView;

/**
 * Binds face_select_dialog: three text views are looked up by id. Each rebind replaces their click
 * listeners with calls to the handler kept in viewModel, or removes the listeners when no handler
 * is set.
 */
public class FaceSelectDialogBindingImpl extends FaceSelectDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold the title, message and button text views, in the order the constructor
        // casts them.
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.message_view, 2);
        sViewsWithIds.put(R.id.button_view, 3);
    }

    private long mDirtyFlags = -1L;

    public FaceSelectDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the root plus the three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FaceSelectDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (TextView) bindings[1],
            (TextView) bindings[2],
            (TextView) bindings[3]);
        // After the root's layout tag is cleared, setRootTag stores this binding on it;
        // invalidateAll then marks everything dirty so the first pass sets the listeners.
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
        if (BR.viewModel == variableId) {
            // Returns true only for BR.viewModel; the value must be a SelectDialog.SelectHandler
            // or the cast throws. Other ids return false.
            setViewModel((SelectDialog.SelectHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable SelectDialog.SelectHandler viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Marking bit 0x1 and calling requestRebind is what gets the new handler into the
            // listeners, because they are only set in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared first, under the lock; a setter that runs after this point marks
        // them dirty again and gets its own pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // android:onClick of the three rows: take a photo, choose from the album, close
        final SelectDialog.SelectHandler viewModel = mViewModel;
        // The handler is copied to a final local, so each listener calls the one present at this
        // pass; a null handler clears all three listeners. The title calls onChooseOtherClick, the
        // message calls onCancelClick and the button calls onDismissClick.
        this.titleView.setOnClickListener(viewModel == null ? null : v -> viewModel.onChooseOtherClick());
        this.messageView.setOnClickListener(viewModel == null ? null : v -> viewModel.onCancelClick());
        this.buttonView.setOnClickListener(viewModel == null ? null : v -> viewModel.onDismissClick());
    }
}
