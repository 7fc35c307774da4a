/*
 * Exposes the select and delete text views of layout_clean_similar and a bindable ActionHandler.
 * The static inflate methods create that layout with the default binding component, and bind wraps
 * a view already inflated from it. Storing the handler is left to the implementation through
 * setClickHandler; getClickHandler just returns the protected field.
 */
package app.photo.cleaner.databinding;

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

/** The views and variables of layout_clean_similar (what the data binding compiler writes for it). */
public abstract class SimilarCleanBinding extends ViewDataBinding {
    @NonNull
    public final TextView selectButton;

    @NonNull
    public final TextView deleteButton;

    @Bindable
    protected AlbumSelectorFragment.ActionHandler mClickHandler;

    protected SimilarCleanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView selectButton,
            TextView deleteButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectButton = selectButton;
        this.deleteButton = deleteButton;
    }

    public abstract void setClickHandler(@Nullable AlbumSelectorFragment.ActionHandler clickHandler);

    @Nullable
    public AlbumSelectorFragment.ActionHandler getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static SimilarCleanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The root may be null; attachToRoot decides whether the new layout is added to it.
        return ViewDataBinding.inflateInternal(inflater, com.pridelor.libalbum.R.layout.layout_clean_similar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimilarCleanBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller adds the returned root view
        // itself.
        return ViewDataBinding.inflateInternal(inflater, com.pridelor.libalbum.R.layout.layout_clean_similar, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static SimilarCleanBinding bind(@NonNull View view) {
        // The view must come from layout_clean_similar, since the result is cast to this binding
        // type.
        return (SimilarCleanBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.pridelor.libalbum.R.layout.layout_clean_similar);
    }
}
