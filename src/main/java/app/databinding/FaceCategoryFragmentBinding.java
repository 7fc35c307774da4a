/*
 * Declares the typed binding for the face_category_fragment layout. It exposes the root
 * ConstraintLayout, an included content binding, a cover image, a LinearLayout, a
 * SlidingTabLayout2, a toolbar, and a ViewPager2 held with a NestedScrollableHost, alongside two
 * bindable view-model slots (category and album). The concrete subclass fills the view fields
 * through the constructor and implements the two setters, while the getters only read the public
 * fields back. All inflate overloads end in ViewDataBinding.inflateInternal and both bind
 * overloads end in ViewDataBinding.bind, each with R.layout.face_category_fragment, using
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.galriza.R;
import com.pridelor.galriza.testapp.NestedScrollableHost;
import com.pridelor.libvideo.ui.view.NiceImageView;

import galriza.category.ui.FaceCategoryViewModel;
import app.album.AlbumViewModel;

public abstract class FaceCategoryFragmentBinding extends ViewDataBinding {
  /**
   * The two view-model slots are independent. Either may be null while the other is set, and each
   * getter returns whatever was last stored.
   */
  @Bindable
  public FaceCategoryViewModel mCategoryViewModel;

  @Bindable
  public AlbumViewModel mAlbumViewModel;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final IncludedLayoutBinding includedContent;

  @NonNull
  public final NiceImageView ivCover;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollableHost nestedScrollHost;

  @NonNull
  public final SlidingTabLayout2 tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments are assigned by position, so their order must match the order in which the concrete
   * subclass passes its mapped views. The fields are final, so the views are fixed for the
   * binding's lifetime.
   */
  public FaceCategoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, IncludedLayoutBinding includedContent, NiceImageView ivCover,
      LinearLayout linearLayout, NestedScrollableHost nestedScrollHost, SlidingTabLayout2 tabLayout,
      MaterialToolbar toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.includedContent = includedContent;
    this.ivCover = ivCover;
    this.linearLayout = linearLayout;
    this.nestedScrollHost = nestedScrollHost;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Nullable
  public FaceCategoryViewModel getCategoryViewModel() {
    return mCategoryViewModel;
  }

  @Nullable
  public AlbumViewModel getAlbumViewModel() {
    return mAlbumViewModel;
  }

  /**
   * Implemented by the concrete subclass, which decides how a new album model reaches the views.
   * The getter only returns the stored field.
   */
  public abstract void setAlbumViewModel(@Nullable AlbumViewModel albumViewModel);

  /**
   * Same arrangement as the album setter. Writing mCategoryViewModel directly does not call this
   * method.
   */
  public abstract void setCategoryViewModel(@Nullable FaceCategoryViewModel categoryViewModel);

  @NonNull
  public static FaceCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with a null parent and attachToRoot
    // false, so the returned root is not yet in any hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaceCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent passed with attachToRoot false still supplies layout params for the inflated root
    // without adding the root to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FaceCategoryFragmentBinding>inflateInternal(inflater, R.layout.face_category_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FaceCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FaceCategoryFragmentBinding>inflateInternal(inflater, R.layout.face_category_fragment, null, false, component);
  }

  public static FaceCategoryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceCategoryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing view against face_category_fragment and casts it to
    // this type.
    return (FaceCategoryFragmentBinding)bind(component, view, R.layout.face_category_fragment);
  }
}
