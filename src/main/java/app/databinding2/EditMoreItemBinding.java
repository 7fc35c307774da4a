/*
 * Abstract binding for the item_edit_more layout, whose only exposed view is a NiceImageView. A
 * subclass supplies that view through the constructor. The static factories either inflate the
 * layout or bind an existing view. The short forms add DataBindingUtil's default component and
 * delegate to the deprecated forms that accept it explicitly.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;
import com.pridelor.poster.ui.view.NiceImageView;

public abstract class EditMoreItemBinding extends ViewDataBinding {

    @NonNull
    public final NiceImageView imageView;

    /**
     * imageView is assigned once here and stays final.
     */
    public EditMoreItemBinding(Object bindingComponent, View root, int localFieldCount, NiceImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    @NonNull
    public static EditMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Routes through inflateWithGroup so parent and attachToParent reach inflateInternal
        // unchanged.
        return EditMoreItemBinding.inflateWithGroup(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EditMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditMoreItemBinding inflateWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object dataBindingComponent) {
        return (EditMoreItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_edit_more, parent, attachToParent, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static EditMoreItemBinding inflateWith(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // A null parent with false returns an unattached root that the caller must place.
        return (EditMoreItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_edit_more, null, false, dataBindingComponent);
    }

    public static EditMoreItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditMoreItemBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Wraps a view already inflated from item_edit_more.
        return (EditMoreItemBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.item_edit_more);
    }

}
