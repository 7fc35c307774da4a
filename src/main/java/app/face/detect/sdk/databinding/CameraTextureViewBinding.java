/*
 * View binding for the activity_camera_texture_view layout. inflate builds the view tree, and bind
 * finds each of its 22 required children by id. Only bind calls the private constructor, so every
 * public field of an instance is non-null. A missing child aborts bind with a NullPointerException
 * naming that child's resource, and a root that is not a RelativeLayout fails the cast when the
 * binding is built.
 */
package app.face.detect.sdk.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aiworks.view.AspectFrameLayout;
import com.lormerex.facedetect.sdk.R;

public final class CameraTextureViewBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton beautyAllRadio;

  @NonNull
  public final RadioButton bigEyeRadio;

  @NonNull
  public final RadioButton bigNoseRadio;

  @NonNull
  public final SeekBar blurAmountSeekBar;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RadioButton brightEyeRadio;

  @NonNull
  public final RadioButton brightRedRadio;

  @NonNull
  public final RadioButton brightWhiteRadio;

  @NonNull
  public final ImageView cameraSwitchButton;

  @NonNull
  public final Button switchMakeupButton;

  @NonNull
  public final Button switchResolutionButton;

  @NonNull
  public final AspectFrameLayout cameraPreviewLayout;

  @NonNull
  public final Button floatingButton;

  @NonNull
  public final TextView fpsText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final RadioGroup levelSelector;

  @NonNull
  public final LinearLayout switchResolutionLayout;

  @NonNull
  public final LinearLayout selectRootLayout;

  @NonNull
  public final Button showFaceAttrButton;

  @NonNull
  public final RadioButton smallFaceRadio;

  @NonNull
  public final RadioButton smoothFaceRadio;

  @NonNull
  public final SurfaceView overlapSurfaceView;

  /**
   * Arguments are matched by position, and many share a type: eight RadioButtons, four Buttons,
   * three LinearLayouts and two TextViews. Swapping two of the same type in the call at the end of
   * bind would still compile but bind the wrong views.
   */
  private CameraTextureViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton beautyAllRadio, @NonNull RadioButton bigEyeRadio,
      @NonNull RadioButton bigNoseRadio, @NonNull SeekBar blurAmountSeekBar,
      @NonNull LinearLayout bottomBar, @NonNull RadioButton brightEyeRadio,
      @NonNull RadioButton brightRedRadio, @NonNull RadioButton brightWhiteRadio,
      @NonNull ImageView cameraSwitchButton, @NonNull Button switchMakeupButton,
      @NonNull Button switchResolutionButton, @NonNull AspectFrameLayout cameraPreviewLayout,
      @NonNull Button floatingButton, @NonNull TextView fpsText, @NonNull TextView levelText,
      @NonNull RadioGroup levelSelector, @NonNull LinearLayout switchResolutionLayout,
      @NonNull LinearLayout selectRootLayout, @NonNull Button showFaceAttrButton,
      @NonNull RadioButton smallFaceRadio, @NonNull RadioButton smoothFaceRadio,
      @NonNull SurfaceView overlapSurfaceView) {
    this.rootView = rootView;
    this.beautyAllRadio = beautyAllRadio;
    this.bigEyeRadio = bigEyeRadio;
    this.bigNoseRadio = bigNoseRadio;
    this.blurAmountSeekBar = blurAmountSeekBar;
    this.bottomBar = bottomBar;
    this.brightEyeRadio = brightEyeRadio;
    this.brightRedRadio = brightRedRadio;
    this.brightWhiteRadio = brightWhiteRadio;
    this.cameraSwitchButton = cameraSwitchButton;
    this.switchMakeupButton = switchMakeupButton;
    this.switchResolutionButton = switchResolutionButton;
    this.cameraPreviewLayout = cameraPreviewLayout;
    this.floatingButton = floatingButton;
    this.fpsText = fpsText;
    this.levelText = levelText;
    this.levelSelector = levelSelector;
    this.switchResolutionLayout = switchResolutionLayout;
    this.selectRootLayout = selectRootLayout;
    this.showFaceAttrButton = showFaceAttrButton;
    this.smallFaceRadio = smallFaceRadio;
    this.smoothFaceRadio = smoothFaceRadio;
    this.overlapSurfaceView = overlapSurfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTextureViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTextureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params; attaching is done by hand below, before bind runs.
    View root = inflater.inflate(R.layout.activity_camera_texture_view, parent, false);
    // Passing true with a null parent throws a NullPointerException at the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind wraps the very root just inflated, so getRoot on the result returns that view.
    return bind(root);
  }

  @NonNull
  public static CameraTextureViewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported below.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves the failing lookup's id behind. For example, if big_eye is absent, every lookup after
    // it is skipped and the error names R.id.big_eye's resource. The order below decides which
    // view is reported when several are missing.
    missingId: {
      // findViewById checks the root and its descendants and returns the first match, so each
      // child only has to exist somewhere under rootView, not directly beneath it.
      id = R.id.beauty_all;
      RadioButton beautyAllRadio = rootView.findViewById(id);
      if (beautyAllRadio == null) {
        break missingId;
      }

      id = R.id.big_eye;
      RadioButton bigEyeRadio = rootView.findViewById(id);
      if (bigEyeRadio == null) {
        break missingId;
      }

      id = R.id.big_nose;
      RadioButton bigNoseRadio = rootView.findViewById(id);
      if (bigNoseRadio == null) {
        break missingId;
      }

      id = R.id.blur_amount;
      SeekBar blurAmountSeekBar = rootView.findViewById(id);
      if (blurAmountSeekBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bright_eye;
      RadioButton brightEyeRadio = rootView.findViewById(id);
      if (brightEyeRadio == null) {
        break missingId;
      }

      id = R.id.bright_red;
      RadioButton brightRedRadio = rootView.findViewById(id);
      if (brightRedRadio == null) {
        break missingId;
      }

      id = R.id.bright_white;
      RadioButton brightWhiteRadio = rootView.findViewById(id);
      if (brightWhiteRadio == null) {
        break missingId;
      }

      id = R.id.btn_camera_switch;
      ImageView cameraSwitchButton = rootView.findViewById(id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.btn_switch_makeup;
      Button switchMakeupButton = rootView.findViewById(id);
      if (switchMakeupButton == null) {
        break missingId;
      }

      id = R.id.btn_switch_resolution;
      Button switchResolutionButton = rootView.findViewById(id);
      if (switchResolutionButton == null) {
        break missingId;
      }

      // The result is cast to AspectFrameLayout at assignment, so a view with this id of another
      // type fails with ClassCastException rather than the missing-view error.
      id = R.id.cameraPreview_afl;
      AspectFrameLayout cameraPreviewLayout = rootView.findViewById(id);
      if (cameraPreviewLayout == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      Button floatingButton = rootView.findViewById(id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.fpstext;
      TextView fpsText = rootView.findViewById(id);
      if (fpsText == null) {
        break missingId;
      }

      id = R.id.level;
      TextView levelText = rootView.findViewById(id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.level_selector;
      RadioGroup levelSelector = rootView.findViewById(id);
      if (levelSelector == null) {
        break missingId;
      }

      id = R.id.ll_switch_resolution;
      LinearLayout switchResolutionLayout = rootView.findViewById(id);
      if (switchResolutionLayout == null) {
        break missingId;
      }

      id = R.id.select_root;
      LinearLayout selectRootLayout = rootView.findViewById(id);
      if (selectRootLayout == null) {
        break missingId;
      }

      id = R.id.show_face_attr;
      Button showFaceAttrButton = rootView.findViewById(id);
      if (showFaceAttrButton == null) {
        break missingId;
      }

      id = R.id.small_face;
      RadioButton smallFaceRadio = rootView.findViewById(id);
      if (smallFaceRadio == null) {
        break missingId;
      }

      id = R.id.smooth_face;
      RadioButton smoothFaceRadio = rootView.findViewById(id);
      if (smoothFaceRadio == null) {
        break missingId;
      }

      // Last required child; once it is found, every local here is non-null.
      id = R.id.surfaceViewOverlap;
      SurfaceView overlapSurfaceView = rootView.findViewById(id);
      if (overlapSurfaceView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, and the view arguments must follow the
      // constructor's parameter order exactly.
      return new CameraTextureViewBinding((RelativeLayout) rootView, beautyAllRadio, bigEyeRadio,
          bigNoseRadio, blurAmountSeekBar, bottomBar, brightEyeRadio, brightRedRadio,
          brightWhiteRadio, cameraSwitchButton, switchMakeupButton, switchResolutionButton,
          cameraPreviewLayout, floatingButton, fpsText, levelText, levelSelector,
          switchResolutionLayout, selectRootLayout, showFaceAttrButton, smallFaceRadio,
          smoothFaceRadio, overlapSurfaceView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which is appended to
    // the message below. An id with no resource entry would throw Resources.NotFoundException here
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
