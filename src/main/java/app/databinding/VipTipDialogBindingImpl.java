/*
 * Binds the VIP tip dialog layout, made of a root card, an image button and a linear layout, and
 * routes clicks on the last two to the current VipTipClickHandler. The constructor takes the three
 * mapped views and creates one PositionClickListener per clickable view, with positions 1 and 2.
 * It then marks everything dirty, so the first executeBindings attaches both listeners. After
 * that, setViewModel only stores the handler. Clicks read mViewModel at click time, so swapping
 * the handler never needs the listeners attached again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import app.ui.click.PositionClickListener.ClickHandler;
import app.ui.click.PositionClickListener;
import app.vip.tipdialog.VipTipDialog.VipTipClickHandler;

public class VipTipDialogBindingImpl extends VipTipDialogBinding implements ClickHandler {

    /**
     * Both tables are null, so mapBindings gets no include or id-only view table and fills the
     * array only from the layout's binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ImageButton mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * mCallback17 reports position 1 (the image button, which leads to onCancel) and mCallback18
     * reports position 2 (the linear layout, which leads to onConfirm).
     */
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback18;
    // pending rebind flags: 0x1 handler changed, 0x2 full rebind
    private long mDirtyFlags = -1L;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public VipTipDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the bindings array and must match the indices 0 to 2 read in the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VipTipDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (CardView) bindings[0];
        // Each view's tag is cleared once the view has been stored in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // setRootTag records this binding on the root view.
        setRootTag(root);
        // listeners
        this.mCallback17 = new PositionClickListener(this, 1);
        this.mCallback18 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags instead of ORing them, so a pending 0x1 is dropped;
                // executeBindings only tests 0x2, so nothing is lost.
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
        // Only the viewModel id is accepted; any other id returns false, which tells the caller
        // the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((VipTipClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VipTipClickHandler viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 alone does nothing in executeBindings, because the click path reads mViewModel
            // directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass schedules another rebind and is not wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind reattaches the listeners; setViewModel alone leaves flags 0x1, and
        // 0x1 & 0x2 is 0, so the views are untouched.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback17);
            this.mboundView2.setOnClickListener(mCallback18);
        }
    }
    // Listener Stub Implementations
        @Override
        public final void onItemClick(int pos, View view) {
            // pos is the number given to each PositionClickListener in the constructor: 1 for the
            // image button, 2 for the linear layout.
            switch(pos) {
                case 1: {
                    // localize variables for thread safety
                    // viewModel
                    VipTipClickHandler viewModel = this.mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    // When no handler has been set, the click is silently ignored.
                    if (viewModelJavaLangObjectNull) {


                        viewModel.onCancel();
                    }
                    break;
                }
                case 2: {
                    // localize variables for thread safety
                    // viewModel
                    VipTipClickHandler viewModel = this.mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        viewModel.onConfirm();
                    }
                    break;
                }
            }
        }
}
