/*
 * Holds the bindings for a login screen made of a root ConstraintLayout and two
 * FragmentContainerView slots found by id. It exposes one bindable variable, a MyViewModel kept as
 * fragmentItem. No view reads that variable, so executeBindings only clears the pending flag that
 * invalidateAll sets.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.pririren.photo.pro.R;
import com.brivirix.photo.pro.BR;
import app.mine.ui.MyViewModel;

public class MyFragmentBindingImpl extends MyFragmentBinding{
    /**
     * Starts at -1 until the constructor's invalidateAll sets it to 2. executeBindings is the only
     * place it returns to zero.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static
    {
        // The two containers take slots 1 and 2 by id, and the root takes slot 0, for 3 slots in
        // all.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.fc_login_top_container, 1);
        viewsWithIds.put(R.id.fragment_container_view, 2);
    }

    public MyFragmentBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
    {
        this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 3, includes, viewsWithIds));
    }

    private MyFragmentBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
    {
        // 0 observed fields, which is why onFieldChange has nothing to handle.
        super(paramDataBindingComponent, paramView, 0, (FragmentContainerView)paramArrayOfObject[1], (FragmentContainerView)paramArrayOfObject[2]);
        this.rootLayout = ((ConstraintLayout)paramArrayOfObject[0]);
        this.rootLayout.setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }

    @Override
    public void setFragmentItem(@Nullable MyViewModel paramMyViewModel)
    {
        // Stores the value without marking dirty or requesting a rebind.
        this.fragmentItem = paramMyViewModel;
    }

    @Override
    public void executeBindings()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            boolean bool;
            if (this.mDirtyFlags != 0L)
                bool = true;
            else
                bool = false;
            return bool;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
    {
        return false;
    }

    @Override
    public boolean setVariable(int paramInt, @Nullable Object paramObject)
    {
        boolean bool = false;
        // Only BR.viewModel is accepted, and it is routed to setFragmentItem. Every
        // other id gives false.
        if (BR.viewModel == paramInt)
        {
            setFragmentItem((MyViewModel)paramObject);
            bool = true;
        }
        return bool;
    }
}
