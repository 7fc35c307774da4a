// Data binding implementation of the body_beautify_fragment layout, as the data binding compiler writes it: the views
// are found by their ids and tags, the variables are kept, and the back button, the save word and the six mode
// words call the handler (binding_12 save, binding_13..18 modes 0..5).
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pririren.photo.pro.R;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import app.photo.navigation.core.edit.beauty.reshape.EffectViewModel;
import com.pririren.photo.pro.ui.beautify.body.AwReshapeImageRender;
import com.pririren.photo.pro.ui.beautify.body.BodyBeautifyFragment.BodyBeautifyHandler;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;

public class BodyBeautifyFragmentBindingImpl extends BodyBeautifyFragmentBinding {

    /**
     * No layouts are included, so this stays null and is passed to mapBindings as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 1 to 11 here match the casts
        // passed to the superclass constructor in the same order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reshape_view, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.tv_cartoon_face, 4);
        sViewsWithIds.put(R.id.seek_bar, 5);
        sViewsWithIds.put(R.id.status_bar_view, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_count, 8);
        sViewsWithIds.put(R.id.tv_label, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.bottom_bar, 11);
    }

    /**
     * Starts with every bit set, so the first executeBindings pass sees all variables as changed;
     * bit 0x1 marks the view model and bit 0x2 the handler.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final View[] mBoundClickViews = new View[7];

    public BodyBeautifyFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 19 covers slot 0 for the root, slots 1 to 11 for the id-mapped views
        // and slots 12 to 18 for the click views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private BodyBeautifyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (AwReshapeImageRender) bindings[1],
            (AppCompatImageButton) bindings[2],
            (AppCompatImageView) bindings[3],
            (TextView) bindings[4],
            (SeekBar) bindings[5],
            (View) bindings[6],
            (TextView) bindings[7],
            (TextView) bindings[8],
            (TextView) bindings[9],
            (View) bindings[10],
            (View) bindings[11]);
        root.setTag(null);
        for (int i = 0; i < mBoundClickViews.length; i++) {
            // For example, i = 0 reads bindings[12] and i = 6 reads bindings[18], so the offset of
            // 12 must match the slot layout used by mapBindings.
            mBoundClickViews[i] = (View) bindings[12 + i];
            // Each view's tag is cleared once the view is captured, as is done for the root above.
            mBoundClickViews[i].setTag(null);
        }
        setRootTag(root);
        // Sets every dirty bit and requests a rebind, so the listeners are attached even before
        // any handler is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting every bit forces the next pass to rebind both variables.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a variable changed after the last executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((EffectViewModel) variable);
        } else if (BR.presenter == variableId) {
            setHandler((BodyBeautifyHandler) variable);
        } else {
            // Unknown variable ids are refused with false; known ones return true. Note that
            // BR.presenter feeds setHandler.
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable EffectViewModel viewModel) {
        this.getViewModel = viewModel;
        synchronized (this) {
            // Only this bit is recorded here; executeBindings acts on bit 0x2 alone, so no views
            // change for this variable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable BodyBeautifyHandler handler) {
        this.getHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a setter that runs during binding
            // sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The handler is captured once per pass, so clicks keep using this value until the
            // handler bit is set again. A null handler turns each click into a no-op.
            BodyBeautifyHandler handler = getHandler;
            backButton.setOnClickListener(v -> {
                if (handler != null) handler.goBack();
            });
            mBoundClickViews[0].setOnClickListener(v -> {
                if (handler != null) handler.onSaveClick();
            });
            mBoundClickViews[1].setOnClickListener(v -> {
                if (handler != null) handler.selectMode0();
            });
            mBoundClickViews[2].setOnClickListener(v -> {
                if (handler != null) handler.selectMode1();
            });
            mBoundClickViews[3].setOnClickListener(v -> {
                if (handler != null) handler.selectMode2();
            });
            mBoundClickViews[4].setOnClickListener(v -> {
                if (handler != null) handler.selectMode3();
            });
            mBoundClickViews[5].setOnClickListener(v -> {
                if (handler != null) handler.selectMode4();
            });
            mBoundClickViews[6].setOnClickListener(v -> {
                if (handler != null) handler.selectMode5();
            });
        }
    }
}
