/*
 * Abstract binding for fragment_common_cotegory: template categories as tabs over a pager, a search line, a container for an extra header and the load-failure state.
 */
package app.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.R;

/**
 * Abstract holder of the views in fragment_common_cotegory; it declares no bindable variables,
 * only final view fields and the static factories.
 */
public abstract class CategoryBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.FrameLayout headerLayout;

  /**
   * The empty state is an included layout, so this field is its own EmptyLayoutBinding rather than
   * a view, and its views are reached through it.
   */
  @NonNull
  public final app.template.databinding.EmptyLayoutBinding emptyLayout;

  @NonNull
  public final androidx.viewpager2.integration.testapp.NestedScrollableHost scrollHost;

  @NonNull
  public final com.flyco.tablayout.SlidingTabLayout2 tabLayout;

  @NonNull
  public final android.widget.TextView searchText;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Fields are filled in the order the views are passed; callers must pass them in this parameter
   * order, since each field is final and set only here.
   */
  public CategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.FrameLayout container, android.widget.FrameLayout headerLayout, app.template.databinding.EmptyLayoutBinding emptyLayout, androidx.viewpager2.integration.testapp.NestedScrollableHost scrollHost, com.flyco.tablayout.SlidingTabLayout2 tabLayout, android.widget.TextView searchText, androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.container = container;
    this.headerLayout = headerLayout;
    this.emptyLayout = emptyLayout;
    this.scrollHost = scrollHost;
    this.tabLayout = tabLayout;
    this.searchText = searchText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates fragment_common_cotegory with the default binding component; root may be null, and
    // the layout is added to it only when attachToRoot is true.
    return (CategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_common_cotegory, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CategoryBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_common_cotegory; the cast expects that layout's
    // binding.
    return (CategoryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_common_cotegory);
  }
}
