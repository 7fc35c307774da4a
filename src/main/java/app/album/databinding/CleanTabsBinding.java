/*
 * Declares the typed views and two bindable variables of the garbage_cache_fragment layout. The
 * views are a back button, two tabs each with a count label, and a ViewPager; the variables are a
 * CleanTabsViewModel and a click handler. The static inflate and bind methods pass the layout id
 * and the default binding component to ViewDataBinding, which returns the concrete subclass. That
 * subclass implements the abstract setters, and the getters return the protected fields it fills,
 * null until a value is set.
 */
package app.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import app.clean.tabs.CleanTabsViewModel;
import app.clean.tabs.CleanTabsFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** The views and variables of garbage_cache_fragment (what the data binding compiler writes for it). */
public abstract class CleanTabsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final LinearLayout firstTab;

    @NonNull
    public final TextView firstTabCount;

    @NonNull
    public final LinearLayout secondTab;

    @NonNull
    public final TextView secondTabCount;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Protected, so only the concrete binding writes it; getViewModel reads it back.
     */
    @Bindable
    protected CleanTabsViewModel mViewModel;

    @Bindable
    protected CleanTabsFragment.ClickHandler mClickHandler;

    /**
     * The subclass passes the views in this parameter order; adding a view to the layout means
     * adding a parameter and a field here.
     */
    protected CleanTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backButton,
            LinearLayout firstTab,
            TextView firstTabCount,
            LinearLayout secondTab,
            TextView secondTabCount,
            ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.firstTab = firstTab;
        this.firstTabCount = firstTabCount;
        this.secondTab = secondTab;
        this.secondTabCount = secondTabCount;
        this.viewPager = viewPager;
    }

    /**
     * Abstract: the concrete binding for this layout supplies the body that records the value.
     */
    public abstract void setViewModel(@Nullable CleanTabsViewModel viewModel);

    @Nullable
    public CleanTabsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setClickHandler(@Nullable CleanTabsFragment.ClickHandler clickHandler);

    @Nullable
    public CleanTabsFragment.ClickHandler getClickHandler() {
        return mClickHandler;
    }

    /**
     * With attachToRoot false, root is used only to build layout params and the caller adds the
     * view itself.
     */
    @NonNull
    public static CleanTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.pridelor.libalbum.R.layout.garbage_cache_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the root element's layout_ attributes from the XML are not applied until the
     * view is added to a parent.
     */
    @NonNull
    public static CleanTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, com.pridelor.libalbum.R.layout.garbage_cache_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view inflated from garbage_cache_fragment; the result is cast to this type.
     */
    public static CleanTabsBinding bind(@NonNull View view) {
        return (CleanTabsBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.pridelor.libalbum.R.layout.garbage_cache_fragment);
    }
}
