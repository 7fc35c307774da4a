/*
 * Binding of the save progress dialog layout (dialog_edit_save): a spinner and the progress text,
 * with the dialog's SaveProgressViewModel. LoadingProgressBinding is its implementation.
 */
package app.template.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;

import com.pridelor.template.dialog.SaveProgressViewModel;

/**
 * Exposes the spinner and progress text of the save progress layout and keeps a
 * SaveProgressViewModel; storing it is left to the implementation through setViewModel, while
 * getViewModel reads the protected field.
 */
public abstract class DialogBinding extends ViewDataBinding {
    @NonNull
    public final SpinKitView loadingView;
    @NonNull
    public final TextView progressText;
    @Bindable
    protected SaveProgressViewModel viewModel;

    /**
     * Both view fields are final and set once here from the views the implementation maps.
     */
    protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SpinKitView loadingView, TextView progressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.progressText = progressText;
    }

    public abstract void setViewModel(@Nullable SaveProgressViewModel viewModel);

    @Nullable
    public SaveProgressViewModel getViewModel() {
        return viewModel;
    }
}
