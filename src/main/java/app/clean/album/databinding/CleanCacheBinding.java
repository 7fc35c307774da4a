/*
 * Gives typed access to the clean-cache layout: inflate and bind build the concrete subclass
 * through the default binding component, and its constructor hands in the tvClear view found in
 * the layout. The action handler variable lives in mActionHandler, which the subclass's
 * setActionHandler writes and getActionHandler reads back.
 */
package app.clean.album.databinding;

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

/** The views and variables of layout_clean_garbage_cache (what the data binding compiler writes for it). */
public abstract class CleanCacheBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvClear;

    @Bindable
    protected AlbumSelectorFragment.ActionHandler mActionHandler;

    protected CleanCacheBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvClear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvClear = tvClear;
    }

    public abstract void setActionHandler(@Nullable AlbumSelectorFragment.ActionHandler actionHandler);

    @Nullable
    public AlbumSelectorFragment.ActionHandler getActionHandler() {
        return mActionHandler;
    }

    @NonNull
    public static CleanCacheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent is used for layout parameters, and the view is attached to it only when
        // attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, com.pridelor.libalbum.R.layout.layout_clean_garbage_cache, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CleanCacheBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, com.pridelor.libalbum.R.layout.layout_clean_garbage_cache, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an already inflated layout_clean_garbage_cache; the result is
     * cast to this type.
     */
    public static CleanCacheBinding bind(@NonNull View view) {
        return (CleanCacheBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.pridelor.libalbum.R.layout.layout_clean_garbage_cache);
    }
}
