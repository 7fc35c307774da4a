/*
 * Abstract binding for layout_detail_image_container: the layered preview of an image template (background, cover, default cover and the mask on top).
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
 * Holds the four stacked image views of layout_detail_image_container and declares no variables,
 * so binding it only finds views.
 */
public abstract class CompareBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView coverBackground;

  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final android.widget.ImageView defaultCover;

  @NonNull
  public final android.widget.ImageView mask;

  /**
   * Each final field is set once here from the views the implementation has found.
   */
  public CompareBindingBase(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView coverBackground, android.widget.ImageView cover, android.widget.ImageView defaultCover, android.widget.ImageView mask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverBackground = coverBackground;
    this.cover = cover;
    this.defaultCover = defaultCover;
    this.mask = mask;
  }

  @NonNull
  public static CompareBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The root may be null; the inflated layout is added to it only when attachToRoot is true.
    return (CompareBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.layout_detail_image_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CompareBindingBase bind(@NonNull View view) {
    // The view must be the root of layout_detail_image_container for the cast to hold.
    return (CompareBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_detail_image_container);
  }
}
