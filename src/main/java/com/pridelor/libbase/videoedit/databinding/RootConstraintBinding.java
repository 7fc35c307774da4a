/*
 * Base binding with no view fields of its own. The constructor only forwards component, root and
 * local field count to ViewDataBinding, so getRoot() is the only view it offers.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

/**
 * A binding whose only view is its root ConstraintLayout.
 */
public abstract class RootConstraintBinding extends ViewDataBinding {
    public RootConstraintBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
