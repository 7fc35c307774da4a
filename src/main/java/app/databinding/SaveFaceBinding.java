// Data binding of the face_save_fragment layout (the face-swap result screen), as the data binding
// compiler writes it: the views SaveFaceFragment reads and the two variables it binds.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pridelor.galriza.R;

import galberio.save.ui.SaveFaceFragment;
import galberio.save.ui.SaveFaceViewModel;

/**
 * Declares the four id'd views of the face_save_fragment layout and its two variables, the view
 * model and the actions; `SaveFaceBindingImpl` finds the views and implements the setters.
 */
public abstract class SaveFaceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * The `ExoPlayer` `PlayerView` inside `playerContainer`; this binding only exposes it, and
   * attaching a player is left to the fragment.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * The view model whose save hint the layout shows; it is written by `setViewModel` in the
   * implementation.
   */
  @Bindable
  protected SaveFaceViewModel mViewModel;

  /**
   * The actions that the play button and the save text call when tapped.
   */
  @Bindable
  protected SaveFaceFragment.SaveFaceActions mActions;

  protected SaveFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, ImageView playButton, FrameLayout playerContainer, PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.playButton = playButton;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
  }

  public abstract void setViewModel(@Nullable SaveFaceViewModel viewModel);

  public abstract void setActions(@Nullable SaveFaceFragment.SaveFaceActions actions);

  @Nullable
  public SaveFaceViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public SaveFaceFragment.SaveFaceActions getActions() {
    return mActions;
  }

  @NonNull
  public static SaveFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SaveFaceBinding>inflateInternal(inflater, R.layout.face_save_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated from face_save_fragment; a view from another layout
   * fails the cast.
   */
  public static SaveFaceBinding bind(@NonNull View view) {
    return (SaveFaceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.face_save_fragment);
  }
}
