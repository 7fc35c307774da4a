/*
 * One row of the settings list: icon, title, version or save path, arrow and divider.
 */
package com.pridelor.libbase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes seven row views as final, non-null fields.
 */
public abstract class SettingItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final TextView savePathView;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final View line;

    /**
     * Arguments are positional, so the mapping subclass must pass the seven views in exactly this
     * order; swapping two of the same type would compile but bind the wrong view.
     */
    protected SettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout itemLayout, ImageView icon, TextView titleText, TextView versionText, TextView savePathView, ImageView arrow, View line) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.icon = icon;
        this.titleText = titleText;
        this.versionText = versionText;
        this.savePathView = savePathView;
        this.arrow = arrow;
        this.line = line;
    }
}
