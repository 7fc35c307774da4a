/*
 * Abstract binding for fragment_edit_page_list: the template strip inside an editor and its load-failure state.
 */
package app.base.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.R;

public abstract class FragmentEditPageListBinding extends ViewDataBinding {
  /**
   * A binding of the included empty_layout, not a plain View; the concrete subclass forwards
   * rebinds and the lifecycle owner to it.
   */
  @NonNull
  public final app.template.databinding.EmptyLayoutBinding emptyLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The concrete subclass calls this with the included binding and the RecyclerView taken from
   * mapBindings.
   */
  public FragmentEditPageListBinding(Object _bindingComponent, View _root, int _localFieldCount, app.template.databinding.EmptyLayoutBinding emptyLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * The cast holds because the default component maps fragment_edit_page_list to its concrete
   * binding.
   */
  @NonNull
  public static FragmentEditPageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (FragmentEditPageListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_page_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from fragment_edit_page_list.
   */
  public static FragmentEditPageListBinding bind(@NonNull View view) {
    return (FragmentEditPageListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_edit_page_list);
  }
}
