/*
 * Data binding for one welcome page layout. The constructor finds the background image, video
 * view, corner icon, corner text and bottom button by id, keeps the root as rootLayout, and the
 * binding holds a ChildViewModel variable. setViewModel and invalidateAll set dirty bit 0x1 and
 * schedule a rebind. executeBindings only takes and clears the flags under the lock, so no field's
 * content comes from the binding itself.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;

/**
 * Binding of layout welcome_child_fragment. One welcome guide page.
 */
public class WelcomeChildFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 2 to 6 of a seven-slot array. Slot 0 is the root, and slot 1 is given
        // no id here and is not read by this class.
        sViewsWithIds.put(R.id.iv_welcome_background, 2);
        sViewsWithIds.put(R.id.welcome_video_view, 3);
        sViewsWithIds.put(R.id.iv_welcome_left_top, 4);
        sViewsWithIds.put(R.id.tv_welcome_right_top, 5);
        sViewsWithIds.put(R.id.tv_welcome_bottom, 6);
    }

    @NonNull
    public final View rootLayout;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final ImageView leftTopIcon;
    @NonNull
    public final TextView rightTopText;
    @NonNull
    public final TextView bottomButton;
    @Nullable
    public com.pridelor.libbase.appbase.ui.welcome.ChildViewModel viewModel;
    /**
     * Starts as -1, with every bit set, so the binding reports pending bindings even before the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public WelcomeChildFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private WelcomeChildFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root is kept as rootLayout before its tag is cleared; setRootTag replaces the
        // cleared tag just after.
        this.rootLayout = (View) bindings[0];
        this.backgroundImage = (ImageView) bindings[2];
        this.videoView = (VideoView) bindings[3];
        this.leftTopIcon = (ImageView) bindings[4];
        this.rightTopText = (TextView) bindings[5];
        this.bottomButton = (TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns true only for BR.viewModel. A value that is not a ChildViewModel fails at the
        // cast with ClassCastException, and null is accepted and clears the field.
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.appbase.ui.welcome.ChildViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable com.pridelor.libbase.appbase.ui.welcome.ChildViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
