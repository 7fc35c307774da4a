/*
 * Holds the single TextView of the item_entry layout as itemText, with no bindable variables. The
 * static factories inflate that layout or bind an existing view, defaulting to
 * DataBindingUtil.getDefaultComponent(). They delegate to the deprecated overloads, which pass
 * R.layout.item_entry to ViewDataBinding and cast the result.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pririren.photo.pro.R;

public abstract class ItemEntryBinding extends ViewDataBinding {

    @NonNull
    public final TextView itemText;

    /**
     * tvService is stored as itemText, which is the only view this binding exposes.
     */
    public ItemEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView tvService) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemText = tvService;
    }

    /**
     * When attachToRoot is true the inflated row is added to root; when it is false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static ItemEntryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEntryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflateWithoutParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must have been inflated from item_entry, because bind is given that layout id.
     */
    public static ItemEntryBinding bindView(@NonNull android.view.View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemEntryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object bindingComponent
    ) {
        // The cast relies on inflateInternal returning the binding registered for item_entry.
        return (ItemEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_entry, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ItemEntryBinding inflateWithoutParent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_entry, null, false, bindingComponent);
    }

    @Deprecated
    public static ItemEntryBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemEntryBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_entry);
    }
}
