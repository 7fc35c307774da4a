/*
 * Binding of the loading tip dialog layout (template_dialog_beautify_loading): a close image and a
 * tip text, with the TipViewModel whose tipText the layout shows. CloseTextBinding is its
 * implementation.
 */
package app.template.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.dialog.TipViewModel;

public abstract class BaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView closeImage;
    @NonNull
    public final TextView tipView;
    @Bindable
    protected TipViewModel viewModel;

    protected BaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView closeImage, TextView tipView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.tipView = tipView;
    }

    public abstract void setViewModel(@Nullable TipViewModel viewModel);

    @Nullable
    public TipViewModel getViewModel() {
        return viewModel;
    }
}
