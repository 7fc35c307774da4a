/*
 * Gives typed access to the single RecyclerView in R.layout.fragment_common_detail. It offers
 * inflate overloads for creating the view tree and bind for wrapping an existing one. Each
 * overload without a component forwards to its deprecated twin, passing DataBindingUtil's default
 * component. Those twins are the only calls into ViewDataBinding's inflate and bind logic.
 */
package app.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.template.R;

public abstract class FragmentCommonDetailBinding extends ViewDataBinding {
  /**
   * This is the only view exposed here; the rest of the layout is reachable only through
   * getRoot().
   */
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentCommonDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonDetailBinding>inflateInternal(inflater, R.layout.fragment_common_detail, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonDetailBinding>inflateInternal(inflater, R.layout.fragment_common_detail, null, false, component);
  }

  public static FragmentCommonDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from fragment_common_detail.
    return (FragmentCommonDetailBinding)bind(component, view, R.layout.fragment_common_detail);
  }
}
