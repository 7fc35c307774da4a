/*
 * Declares the typed binding for the face_album_fragment layout. It exposes no view fields and no
 * bindable variables, so the class serves only as an entry point for inflating or binding that
 * layout. The inflate overloads converge on ViewDataBinding.inflateInternal and the bind overloads
 * on ViewDataBinding.bind, both with R.layout.face_album_fragment, and the short forms supply
 * DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.galriza.R;

public abstract class FaceAlbumFragmentBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding. A concrete subclass supplies the real instance.
   */
  public FaceAlbumFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FaceAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaceAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FaceAlbumFragmentBinding>inflateInternal(inflater, R.layout.face_album_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FaceAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must attach getRoot() itself.
    return ViewDataBinding.<FaceAlbumFragmentBinding>inflateInternal(inflater, R.layout.face_album_fragment, null, false, component);
  }

  public static FaceAlbumFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceAlbumFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view under face_album_fragment and casts it to this type.
    return (FaceAlbumFragmentBinding)bind(component, view, R.layout.face_album_fragment);
  }
}
