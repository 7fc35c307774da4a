/*
 * Concrete binding for fragment_video_finish. A single mapBindings pass fills an 8-slot array,
 * with the root at slot 0 and the seven id views at slots 1 to 7 as listed in sViewsWithIds. Those
 * slots are cast in that order into the base constructor. The only variable, clickHandler, takes
 * effect immediately: setClickHandler sets five click listeners found by id. That leaves
 * executeBindings nothing to bind, so it only clears the dirty flag.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.videoedit.R;

/**
 * Binding of fragment_video_finish: maps its views by id to the fields of FragmentVideoFinishBinding.
 */
public class FragmentVideoFinishBindingImpl extends FragmentVideoFinishBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the bindings array, not ids: iv_preview lands in bindings[1]
        // and becomes ivPreview.
        sViewsWithIds.put(R.id.iv_preview, 1);
        sViewsWithIds.put(R.id.layout_concat_hint, 2);
        sViewsWithIds.put(R.id.layout_content, 3);
        sViewsWithIds.put(R.id.layout_finished, 4);
        sViewsWithIds.put(R.id.progress_view, 5);
        sViewsWithIds.put(R.id.tv_finish_hint, 6);
        sViewsWithIds.put(R.id.tv_status, 7);
    }

    private long mDirtyFlags = -1L;

    public FragmentVideoFinishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: seven mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentVideoFinishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (com.pridelor.libbase.videoedit.view.FinishProgressView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit and schedules a rebind. hasPendingBindings reports true until
        // executeBindings resets the flags to 0.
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
        // clickHandler is the only variable id accepted, and any other id returns false.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.pridelor.libbase.videoedit.ui.edit.VideoEditFinishFragment.FinishClickHandler) variable);
            return true;
        }
        return false;
    }

    @Nullable
    private com.pridelor.libbase.videoedit.ui.edit.VideoEditFinishFragment.FinishClickHandler mClickHandler;

    public void setClickHandler(@Nullable com.pridelor.libbase.videoedit.ui.edit.VideoEditFinishFragment.FinishClickHandler value) {
        this.mClickHandler = value;
        // None of these five views is in sViewsWithIds, so each is looked up on every call.
        // Passing null clears all five listeners, and a later call replaces them, since each
        // lambda captures value rather than the field.
        getRoot().findViewById(R.id.ib_back).setOnClickListener(value == null ? null : v -> value.onBackClick());
        getRoot().findViewById(R.id.tv_open).setOnClickListener(value == null ? null : v -> value.onOpenClick());
        getRoot().findViewById(R.id.tv_compress).setOnClickListener(value == null ? null : v -> value.onCompressClick());
        getRoot().findViewById(R.id.ib_close).setOnClickListener(value == null ? null : v -> value.onCloseClick());
        getRoot().findViewById(R.id.tv_saved_path).setOnClickListener(value == null ? null : v -> value.onSavedPathClick());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
