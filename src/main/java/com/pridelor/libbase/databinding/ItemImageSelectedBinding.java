/*
 * One picked image in the selected strip, with its remove button.
 */
package com.pridelor.libbase.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the picked image's view and its remove button. Both are passed in once by the mapping
 * subclass and never reassigned.
 */
public abstract class ItemImageSelectedBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final ImageView ivRemove;

    protected ItemImageSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImage, ImageView ivRemove) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.ivRemove = ivRemove;
    }
}
