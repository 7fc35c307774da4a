/*
 * Wraps the face_select_dialog layout so a dialog can reach its title, message and button text
 * views and hold a SelectDialog.SelectHandler as its layout variable. Every inflate overload ends
 * in inflateInternal with that one layout id, while bind attaches to a view tree that already
 * exists. A concrete subclass supplies setViewModel and decides how the views react to a new
 * handler.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.galriza.R;

import face.select.dialog.SelectDialog;

abstract public class FaceSelectDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView buttonView;

    /**
     * Holds the handler the layout's expressions read; getViewModel returns it unchanged, so it is
     * null until a handler has been stored.
     */
    @Bindable
    public SelectDialog.SelectHandler mViewModel;

    public FaceSelectDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView titleView, TextView messageView, TextView buttonView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.messageView = messageView;
        this.buttonView = buttonView;
    }

    public abstract void setViewModel(@Nullable SelectDialog.SelectHandler viewModel);

    @Nullable
    public SelectDialog.SelectHandler getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FaceSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FaceSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // A null parent with attachToRoot false leaves the new root view detached, so the caller
        // must add it itself, for example as a dialog's content.
        return ViewDataBinding.<FaceSelectDialogBinding>inflateInternal(inflater, R.layout.face_select_dialog, null, false, component);
    }


    @NonNull
    public static FaceSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, so callers that never set a custom one get the same
        // result as the deprecated form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FaceSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FaceSelectDialogBinding>inflateInternal(inflater, R.layout.face_select_dialog, root, attachToRoot, component);
    }

    public static FaceSelectDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FaceSelectDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses views inflated elsewhere instead of creating new ones; the view must come from
        // face_select_dialog for the cast to hold.
        return (FaceSelectDialogBinding)bind(component, view, R.layout.face_select_dialog);
    }
}
