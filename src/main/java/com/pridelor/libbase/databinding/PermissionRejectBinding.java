/*
 * The "permission refused" panel with its button to the settings.
 */
package com.pridelor.libbase.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the button view that the mapping subclass passes in once. The button is typed as a
 * TextView, so the layout may use any TextView for it.
 */
public abstract class PermissionRejectBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnGoSettings;

    protected PermissionRejectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnGoSettings) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGoSettings = btnGoSettings;
    }
}
