/*
 * Binds a frame layout with a close image and a tip text to a TipViewModel. setViewModel stores
 * the model and marks it dirty; executeBindings registers tipText as observed slot 0 and writes
 * its value into tipView; onFieldChange marks the text dirty whenever that LiveData changes, so
 * the next pass refreshes it. Bits follow the mapping at the end of the class, and 0x4 stands for
 * full invalidation.
 */
package app.template.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.R;

import com.brivirix.photo.pro.BR;

public class CloseTextBinding extends BaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the close image is found by id; the tip text reaches slot 1 through its binding
        // tag.
        sViewsWithIds.put(R.id.iv_close, 2);
    }
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public CloseTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CloseTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the one observed slot that tipText takes in
        // executeBindings.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.tipView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies outside the two mapped flags but inside the 0x7 mask, so a full
                // invalidation recomputes the text.
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.template.dialog.TipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pridelor.template.dialog.TipViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Marks flag 1 and rebinds; notifyPropertyChanged tells anything observing this
            // binding that the model changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during the pass
            // sets them again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pridelor.template.dialog.TipViewModel viewModel = this.viewModel;
        java.lang.String viewModelTipTextValue = null;
        // Mask 0x7 covers a tipText change, a new model and full invalidation; for example
        // dirtyFlags of 0x1 after a LiveData change still passes.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> viewModelTipText = null;
            if (viewModel != null) {
                viewModelTipText = viewModel.tipText;
            }
            // Moves observation to the current model's LiveData, or drops it when the model is
            // null, so later text changes reach onFieldChange.
            updateLiveDataRegistration(0, viewModelTipText);
            if (viewModelTipText != null) {
                // With a null model or LiveData the value stays null and is passed to setText as
                // such.
                viewModelTipTextValue = viewModelTipText.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipView, viewModelTipTextValue);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is tipText, matching the registration in executeBindings.
                return onChangeViewModelTipText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTipText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTipText, int fieldId) {
        // Only a whole-value change, BR._all, marks the text dirty; returning true asks the
        // runtime to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tipText
        flag 1 (0x2L): viewModel
        flag mapping end*/
}
