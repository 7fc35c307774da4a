/*
 * Abstract data-binding class for the filter editing screen, holding its views as final fields set
 * once at construction. These are the edit and root containers, a GPUImageView preview, close and
 * confirm buttons, a compare image, a RecyclerView, a BubbleSeekBar, tabs, a title and a
 * ViewPager. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.layout_filter_fragment. bind attaches to a view that was already inflated from that
 * layout.
 */
package app.editor.template.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.bubble.BubbleSeekBar;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public abstract class FilterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final GPUImageView gpuImageView;

  @NonNull
  public final ImageButton editorCloseButton;

  @NonNull
  public final ImageButton editorYesButton;

  @NonNull
  public final AppCompatImageView comparedImage;

  @NonNull
  public final RecyclerView mirrorRecycler;

  @NonNull
  public final BubbleSeekBar filterSeekBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView mirrorTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are assigned by position. Several views share a type, such as the two ImageButtons,
   * so passing them out of order would compile but fill the wrong fields.
   */
  public FilterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout editLayout, FrameLayout rootFrame, GPUImageView gpuImageView,
      ImageButton editorCloseButton, ImageButton editorYesButton,
      AppCompatImageView comparedImage, RecyclerView mirrorRecycler,
      BubbleSeekBar filterSeekBar, TabLayout tabLayout, TextView mirrorTitle,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editLayout = editLayout;
    this.rootFrame = rootFrame;
    this.gpuImageView = gpuImageView;
    this.editorCloseButton = editorCloseButton;
    this.editorYesButton = editorYesButton;
    this.comparedImage = comparedImage;
    this.mirrorRecycler = mirrorRecycler;
    this.filterSeekBar = filterSeekBar;
    this.tabLayout = tabLayout;
    this.mirrorTitle = mirrorTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null unless one has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. When attachToRoot is true and root is given, the inflated view is added to
    // root.
    return ViewDataBinding.<FilterFragmentBinding>inflateInternal(inflater, R.layout.layout_filter_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view gets no parent layout parameters and is not attached.
    return ViewDataBinding.<FilterFragmentBinding>inflateInternal(inflater, R.layout.layout_filter_fragment, null, false, component);
  }

  public static FilterFragmentBinding bind(@NonNull View view) {
    // Default-component form of the bind overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from layout_filter_fragment for the cast to this type to
    // hold.
    return (FilterFragmentBinding)bind(component, view, R.layout.layout_filter_fragment);
  }
}
