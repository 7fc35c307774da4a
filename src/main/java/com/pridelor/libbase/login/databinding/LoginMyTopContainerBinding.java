/*
 * The top of the "me" page: avatar and sign-in state.
 */
package com.pridelor.libbase.login.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginMyTopContainerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    protected LoginMyTopContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
    }
}
