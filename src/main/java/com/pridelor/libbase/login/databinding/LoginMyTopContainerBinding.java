/*
 * The top of the "me" page: avatar and sign-in state.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Abstract binding type that exposes the avatar view; a subclass finds the view and passes it in.
 */
public abstract class LoginMyTopContainerBinding extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView avatar;

    /**
     * Stores the given avatar unchanged and hands the local field count straight to
     * ViewDataBinding.
     */
    protected LoginMyTopContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, ShapeableImageView avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
    }
}
