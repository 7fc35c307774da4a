/*
 * Declares the binding for layout_clean. It has one bound view, a delete button, and one variable,
 * the selector screen's ActionHandler. inflate and bind pass that layout's id and the default
 * binding component to ViewDataBinding and return the concrete subclass that implements
 * setClickHandler. getClickHandler returns the protected field that subclass fills, which is null
 * before any value is set.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** The views and variables of layout_clean (what the data binding compiler writes for it). */
public abstract class LayoutCleanBinding extends ViewDataBinding {
    @NonNull
    public final TextView deleteButton;

    @Bindable
    protected AlbumSelectorFragment.ActionHandler mClickHandler;

    protected LayoutCleanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView deleteButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
    }

    /**
     * Abstract: the concrete binding records the handler that the layout's expressions read.
     */
    public abstract void setClickHandler(@Nullable AlbumSelectorFragment.ActionHandler clickHandler);

    @Nullable
    public AlbumSelectorFragment.ActionHandler getClickHandler() {
        return mClickHandler;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the caller attaches the
     * returned view.
     */
    @NonNull
    public static LayoutCleanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.pridelor.libalbum.R.layout.layout_clean, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCleanBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, com.pridelor.libalbum.R.layout.layout_clean, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view whose layout is layout_clean; the result is cast to this type.
     */
    public static LayoutCleanBinding bind(@NonNull View view) {
        return (LayoutCleanBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.pridelor.libalbum.R.layout.layout_clean);
    }
}
