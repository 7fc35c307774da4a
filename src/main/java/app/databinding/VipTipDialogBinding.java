/*
 * Abstract binding for the vip_tip_dialog layout, carrying a single bindable VipTipClickHandler
 * that the subclass reads when the dialog's buttons are clicked. Its static inflate and bind
 * overloads all go through ViewDataBinding with R.layout.vip_tip_dialog. The overloads without a
 * component fill it in with the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.vip.tipdialog.VipTipDialog.VipTipClickHandler;

import com.pridelor.galriza.R;

public abstract class VipTipDialogBinding extends ViewDataBinding {

    /**
     * The field is public and writable, but assigning it directly skips setViewModel's dirty flag
     * and notifyPropertyChanged; clicks still see the new value because they read this field.
     */
    @Bindable
    public VipTipClickHandler mViewModel;

    public VipTipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The subclass decides how storing a handler schedules a rebind.
     */
    public abstract void setViewModel(@Nullable VipTipClickHandler viewModel);
    @Nullable
    public VipTipClickHandler getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static VipTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return VipTipDialogBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VipTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return VipTipDialogBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VipTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches, whatever the caller intends.
        return ViewDataBinding.<VipTipDialogBinding>inflateInternal(inflater, R.layout.vip_tip_dialog, null, false, component);
    }

    @NonNull
    @Deprecated
    public static VipTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VipTipDialogBinding>inflateInternal(inflater, R.layout.vip_tip_dialog, root, attachToRoot, component);
    }
    /**
     * Wraps an existing vip_tip_dialog root view using the default component.
     */
    public static VipTipDialogBinding bind(@NonNull View view) {
        return VipTipDialogBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VipTipDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (VipTipDialogBinding)bind(component, view, R.layout.vip_tip_dialog);
    }
}
