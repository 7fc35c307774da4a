/*
 * Declares the typed binding for the face_handler_fragment layout. It holds a back icon, a
 * placeholder image, an action layout, two RecyclerViews (recyclerTemplates and recyclerFaces), a
 * toolbar and a title TextView, plus two bindable slots: a TemplateListViewModel and a
 * FaceHandlerFragment.ClickHandler. A concrete subclass passes the views in through the
 * constructor and implements both setters, while the getters only read the public fields.
 * Inflating and binding end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.face_handler_fragment, and the short overloads fill in
 * DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.galriza.R;
import com.pridelor.galriza.ui.handler.FaceHandlerFragment;

import app.galriza.ui.template.TemplateListViewModel;

public abstract class FaceHandlerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ImageView vipMark;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * recyclerTemplates and recyclerFaces have the same type and are assigned by position, so swapping
   * the constructor arguments would swap the fields without any error.
   */
  @NonNull
  public final RecyclerView recyclerTemplates;

  @NonNull
  public final RecyclerView recyclerFaces;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleView;

  /**
   * Null until the concrete subclass's setHandlerViewModel stores a value. The getter never
   * substitutes a default.
   */
  @Bindable
  public TemplateListViewModel mHandlerViewModel;

  /**
   * The click handler is held independently of the view model, so either one can be set or cleared
   * on its own.
   */
  @Bindable
  public FaceHandlerFragment.ClickHandler mFaceHandler;

  public FaceHandlerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backIcon, ImageView vipMark,
      LinearLayoutCompat contentLayout, RecyclerView recyclerTemplates, RecyclerView recyclerFaces,
      MaterialToolbar toolbar, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.vipMark = vipMark;
    this.contentLayout = contentLayout;
    this.recyclerTemplates = recyclerTemplates;
    this.recyclerFaces = recyclerFaces;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  @Nullable
  public TemplateListViewModel getHandlerViewModel() {
    return mHandlerViewModel;
  }

  /**
   * Implemented by the concrete subclass. Writing mHandlerViewModel directly does not call this
   * method.
   */
  public abstract void setHandlerViewModel(@Nullable TemplateListViewModel handlerViewModel);

  @Nullable
  public FaceHandlerFragment.ClickHandler getFaceHandler() {
    return mFaceHandler;
  }

  /**
   * Same arrangement as setHandlerViewModel. Assigning mFaceHandler directly bypasses whatever
   * this implementation does on change.
   */
  public abstract void setFaceHandler(@Nullable FaceHandlerFragment.ClickHandler faceHandler);

  @NonNull
  public static FaceHandlerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaceHandlerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceHandlerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FaceHandlerFragmentBinding>inflateInternal(inflater, R.layout.face_handler_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FaceHandlerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: with a null parent and attachToRoot false, no parent layout params are
    // applied to the root.
    return ViewDataBinding.<FaceHandlerFragmentBinding>inflateInternal(inflater, R.layout.face_handler_fragment, null, false, component);
  }

  public static FaceHandlerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceHandlerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view under face_handler_fragment to this type.
    return (FaceHandlerFragmentBinding)bind(component, view, R.layout.face_handler_fragment);
  }
}
