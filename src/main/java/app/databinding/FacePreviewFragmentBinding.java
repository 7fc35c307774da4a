/*
 * Binds the preview fragment's layout: the back and save image views call FaceCropTask.goBack and
 * cropFaces through two numbered click listeners that feed onItemClick. Changes are recorded as
 * bits in dirtyFlags; setters and invalidateAll set bits and request a rebind, and executeBindings
 * takes and clears the mask under the lock before touching views. Listeners are attached only when
 * the full-invalidation bit is present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.pridelor.galriza.R;
import com.pridelor.galriza.ui.preview.FacePreviewFragment;

import com.brivirix.photo.pro.BR;
import app.ui.click.PositionClickListener;

public class FacePreviewFragmentBinding extends PreviewBindingBase implements PositionClickListener.ClickHandler {

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    @NonNull
    private final LinearLayout boundView;

    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;

    static {
        // iv_preview is found by id and placed in slot 3 of the bindings array.
        viewIdMap.put(R.id.iv_preview, 3);
    }

    public FacePreviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is the root LinearLayout and slots 1 to 3 hold the image views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private FacePreviewFragmentBinding(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[3]
                , (AppCompatImageView) bindings[2]
        );

        // Tags used to locate the views are cleared once each view is held in a field.
        this.boundBackView.setTag(null);
        this.boundSaveView.setTag(null);
        this.boundView = (LinearLayout) bindings[0];
        this.boundView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 1);
        invalidateAll();
    }



    @Override
    public void setViewModel(@Nullable FacePreviewFragment.FaceCropTask viewModel) {
        // The field is written before the bit is set and the rebind requested, so the pass that
        // follows sees the new task.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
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
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        // Example: after construction dirty is 0x2, so both listeners are attached; a later
        // setViewModel alone gives 0x1 and skips this block, which is fine because onItemClick
        // reads mViewModel at click time.
        if ((dirty & 0x2L) != 0) {
            this.boundBackView.setOnClickListener(this.mCallback3);
            this.boundSaveView.setOnClickListener(this.mCallback4);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isBind = true;
        if (BR.viewModel == variableId) {

            setViewModel((FacePreviewFragment.FaceCropTask) variable);

        } else {

            isBind = false;
        }
        return isBind;
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch (viewId) {
            case 1: {
                // Copies the field into a local so the null check and the call use one value even
                // if setViewModel runs meanwhile; a null task ignores the click.
                FacePreviewFragment.FaceCropTask viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.goBack();
                }
                break;
            }
            case 2: {
                FacePreviewFragment.FaceCropTask viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.cropFaces();
                }
                break;
            }
        }
    }
}
