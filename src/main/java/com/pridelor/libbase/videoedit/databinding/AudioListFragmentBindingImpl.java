/*
 * Concrete binding for audio_list_fragment. The constructor maps the layout's views once, takes
 * the RecyclerView from slot 1, tags the root and marks everything dirty. The only variable it
 * accepts is backHandler, and setBackHandler wires it straight to the ib_back click listener
 * rather than through executeBindings. executeBindings therefore only clears the dirty flag.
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
 * Binding of audio_list_fragment: maps its views by id to the fields of AudioListFragmentBinding.
 */
public class AudioListFragmentBindingImpl extends AudioListFragmentBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The 1 is a slot in the array that mapBindings returns, not an id. Slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    private long mDirtyFlags = -1L;

    public AudioListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the array length: the root plus recycler_view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private AudioListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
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
        // Any other variable id returns false, telling the caller that this layout has no such
        // variable.
        if (BR.backHandler == variableId) {
            setBackHandler((com.pridelor.libbase.videoedit.selector.audio.AudioListFragment.NavigateUpHandler) variable);
            return true;
        }
        return false;
    }

    @Nullable
    private com.pridelor.libbase.videoedit.selector.audio.AudioListFragment.NavigateUpHandler mBackHandler;

    public void setBackHandler(@Nullable com.pridelor.libbase.videoedit.selector.audio.AudioListFragment.NavigateUpHandler value) {
        this.mBackHandler = value;
        // ib_back is looked up on every call because it is not in sViewsWithIds. A null handler
        // removes the listener, and the lambda captures value rather than the field.
        getRoot().findViewById(R.id.ib_back).setOnClickListener(value == null ? null : v -> value.navigateUp());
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
