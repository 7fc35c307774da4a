/*
 * Declares the typed binding for the face_template_fragment layout. It holds final references to
 * the included content binding, a RecyclerView and a SwipeRefreshLayout, plus one bindable
 * view-model slot. Every static inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.face_template_fragment, and every bind overload ends in ViewDataBinding.bind with the
 * same layout id, so a concrete subclass is what actually gets built. The short overloads fill in
 * DataBindingUtil.getDefaultComponent(), so callers need not pass a component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.facetemplate.list.FaceTemplateViewModel;

import com.pridelor.galriza.R;

public abstract class FaceTemplateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final IncludedLayoutBinding includedContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Only getViewModel reads this back, and it stays null until a model is stored.
   */
  @Bindable
  public FaceTemplateViewModel mViewModel;

  public FaceTemplateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludedLayoutBinding includedContent, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedContent = includedContent;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Implemented by the concrete subclass. Assigning mViewModel directly does not call this method.
   */
  public abstract void setViewModel(@Nullable FaceTemplateViewModel viewModel);

  @Nullable
  public FaceTemplateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FaceTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with a null parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaceTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false, the view is inflated detached, so the caller must
    // add getRoot() to a parent itself.
    return ViewDataBinding.<FaceTemplateFragmentBinding>inflateInternal(inflater, R.layout.face_template_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FaceTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FaceTemplateFragmentBinding>inflateInternal(inflater, R.layout.face_template_fragment, null, false, component);
  }

  public static FaceTemplateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceTemplateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view under face_template_fragment and casts the result
    // to this type.
    return (FaceTemplateFragmentBinding)bind(component, view, R.layout.face_template_fragment);
  }
}
