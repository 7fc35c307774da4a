/*
 * The image preview: pager and the bottom action.
 */
package com.pridelor.libbase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Base type the image preview page holds. A subclass finds the three views in the inflated layout
 * and passes them in. _localFieldCount is passed on to ViewDataBinding as its number of observable
 * slots.
 */
public abstract class ImagePreviewBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ImageView bottomIcon;
    @NonNull
    public final TextView bottomText;

    protected ImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager viewPager, ImageView bottomIcon, TextView bottomText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are final and set once from the constructor arguments.
        this.viewPager = viewPager;
        this.bottomIcon = bottomIcon;
        this.bottomText = bottomText;
    }
}
