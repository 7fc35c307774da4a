/*
 * Binds the image thumb item layout: the static table assigns view ids their slots in the bindings
 * array, the constructor hands those views to the TemplateItemImageBinding base, and the
 * dirty-flag methods follow the data binding runtime's rebind cycle. setImageBean only stores the
 * bean and executeBindings only clears the flags, so no view is written from the bean here.
 */
package app.template.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.R;

import com.brivirix.photo.pro.BR;

public class ImageThumbItemBinding extends TemplateItemImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root CardView and the ids take slots 1 to 3, which is why mapBindings
        // receives an array size of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_thumb_image, 1);
        sViewsWithIds.put(R.id._cb_check, 2);
        sViewsWithIds.put(R.id.tv_video_duration, 3);
    }

    public ImageThumbItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageThumbItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The CardView tag is cleared after mapBindings has used it to locate the view.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets it
                // to 0.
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
        // Only BR.imageBean is accepted; any other id returns false so the caller knows nothing
        // was set.
        if (BR.imageBean == variableId) {
            setImageBean((com.pridelor.template.bean.ImageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageBean(@Nullable com.pridelor.template.bean.ImageBean ImageBean) {
        // Stores the bean without setting a dirty flag or requesting a rebind.
        this.imageBean = ImageBean;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * All bits start set, so the binding counts as pending until the constructor's invalidateAll
     * replaces the value.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
