/*
 * Gives typed access to the text input and the confirm and cancel buttons of the
 * video_edit_dialog_add_text layout, and creates the binding either by inflating that layout or by
 * binding to an existing view. The overloads that take a component are deprecated; the others pass
 * DataBindingUtil.getDefaultComponent() to them.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

public abstract class AddTextDialogBinding extends ViewDataBinding {

    @NonNull
    public final EditText inputField;

    @NonNull
    public final ImageButton confirmButton;

    @NonNull
    public final ImageButton cancelButton;

    /**
     * Stores the three views after the base constructor, keeping this argument order; both buttons
     * are ImageButtons, so swapping them still compiles.
     */
    public AddTextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                EditText inputField,
                                ImageButton confirmButton,
                                ImageButton cancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Deprecated
    @NonNull
    public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root,
                                               boolean attachToRoot,
                                               @Nullable Object component) {
        // root supplies layout params and, when attachToRoot is true, becomes the parent of the
        // dialog view.
        return ViewDataBinding.<AddTextDialogBinding>inflateInternal(inflater, R.layout.video_edit_dialog_add_text, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return ViewDataBinding.<AddTextDialogBinding>inflateInternal(inflater, R.layout.video_edit_dialog_add_text, null, false, component);
    }

    @Deprecated
    public static AddTextDialogBinding bind(@NonNull View view,
                                            @Nullable Object component) {
        // The cast assumes the view came from video_edit_dialog_add_text.
        return (AddTextDialogBinding)bind(component, view, R.layout.video_edit_dialog_add_text);
    }

    @NonNull
    public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AddTextDialogBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
