/*
 * Views of one entry of the home page's feature grid (item_home_entry): the icon, the title and
 * the whole item, which takes the taps. ItemHomeEntryBindingImpl is its concrete binding.
 */
package com.pririren.photo.pro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeEntryBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView container;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    /** The item's root: taps anywhere on the entry. */
    @NonNull
    public final View clickArea;

    protected ItemHomeEntryBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatImageView container, ConstraintLayout rootLayout, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.clickArea = rootLayout;
    }
}
