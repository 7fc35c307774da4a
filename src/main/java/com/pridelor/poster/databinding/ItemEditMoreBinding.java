/*
 * Abstract binding for the item_edit_more layout, whose only exposed view is a NiceImageView. A
 * subclass supplies that view through the constructor. The static factories either inflate the
 * layout or bind an existing view. The short forms add DataBindingUtil's default component and
 * delegate to the deprecated forms that accept it explicitly.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;
import com.pridelor.poster.ui.view.NiceImageView;

public abstract class ItemEditMoreBinding extends ViewDataBinding {

    @NonNull
    public final NiceImageView imageView;

    /**
     * imageView is assigned once here and stays final.
     */
    public ItemEditMoreBinding(Object bindingComponent, View root, int localFieldCount, NiceImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    @NonNull
    public static ItemEditMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Routes through inflateWithGroup so parent and attachToParent reach inflateInternal
        // unchanged.
        return ItemEditMoreBinding.inflateWithGroup(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEditMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemEditMoreBinding inflateWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object dataBindingComponent) {
        return (ItemEditMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_edit_more, parent, attachToParent, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemEditMoreBinding inflateWith(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // A null parent with false returns an unattached root that the caller must place.
        return (ItemEditMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_edit_more, null, false, dataBindingComponent);
    }

    public static ItemEditMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEditMoreBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Wraps a view already inflated from item_edit_more.
        return (ItemEditMoreBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.item_edit_more);
    }

}
