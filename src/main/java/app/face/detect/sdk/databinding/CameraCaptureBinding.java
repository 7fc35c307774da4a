/*
 * Looks up the views of the camera capture screen once and keeps them as typed, non-null fields,
 * so callers never call findViewById themselves. Data flows one way: either inflate builds the
 * view tree from the activity_camera_capture layout and hands its root to bind, or a caller passes
 * an existing tree to bind directly. bind checks every required ID in a fixed order and builds the
 * object only when all are present; otherwise it reports the first ID that is absent. After
 * construction the fields never change, so the binding is only as current as the tree it was
 * given.
 */
package app.face.detect.sdk.databinding;

import android.opengl.GLSurfaceView;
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
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aiworks.view.AspectFrameLayout;
import com.lormerex.facedetect.sdk.R;

/**
 * Holds one reference per required view of the layout; every field is final and set exactly once
 * by the private constructor.
 */
public final class CameraCaptureBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to RelativeLayout, so the layout's top
   * element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar aiLightSeek;

  @NonNull
  public final Switch aiLightSwitch;

  @NonNull
  public final RadioButton beautyAll;

  @NonNull
  public final Switch beautySwitch;

  @NonNull
  public final RadioButton bigEye;

  @NonNull
  public final RadioButton bigNose;

  @NonNull
  public final SeekBar blurAmount;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RadioButton brightEye;

  @NonNull
  public final RadioButton brightRed;

  @NonNull
  public final RadioButton brightWhite;

  @NonNull
  public final ImageView cameraSwitchButton;

  @NonNull
  public final Button switchResolutionButton;

  /**
   * Preview container of the library type AspectFrameLayout; its lookup fails with a
   * ClassCastException if the element with this ID is any other type.
   */
  @NonNull
  public final AspectFrameLayout cameraPreviewLayout;

  /**
   * OpenGL preview surface; rendering setup is the caller's job, since this class only stores the
   * reference.
   */
  @NonNull
  public final GLSurfaceView cameraPreviewSurface;

  @NonNull
  public final RadioButton detailEye;

  @NonNull
  public final RadioButton detailNose;

  @NonNull
  public final Button floatingActionButton;

  @NonNull
  public final TextView fpsText;

  @NonNull
  public final TextView level;

  @NonNull
  public final RadioGroup levelSelector;

  @NonNull
  public final LinearLayout switchResolutionLayout;

  /**
   * Looked up under the reset_btn ID but typed as a LinearLayout, so that element must be a
   * LinearLayout in the layout, not a Button.
   */
  @NonNull
  public final LinearLayout resetLayout;

  @NonNull
  public final LinearLayout selectRootLayout;

  @NonNull
  public final Button showFaceAttrButton;

  @NonNull
  public final RadioButton smallFace;

  @NonNull
  public final RadioButton smoothFace;

  /**
   * Second SurfaceView of the layout, found under the surfaceViewOverlap ID and stored next to the
   * GL preview surface.
   */
  @NonNull
  public final SurfaceView overlapSurface;

  private CameraCaptureBinding(@NonNull RelativeLayout rootView, @NonNull SeekBar aiLightSeek,
      @NonNull Switch aiLightSwitch, @NonNull RadioButton beautyAll, @NonNull Switch beautySwitch,
      @NonNull RadioButton bigEye, @NonNull RadioButton bigNose, @NonNull SeekBar blurAmount,
      @NonNull LinearLayout bottomBar, @NonNull RadioButton brightEye,
      @NonNull RadioButton brightRed, @NonNull RadioButton brightWhite,
      @NonNull ImageView cameraSwitchButton, @NonNull Button switchResolutionButton,
      @NonNull AspectFrameLayout cameraPreviewLayout,
      @NonNull GLSurfaceView cameraPreviewSurface, @NonNull RadioButton detailEye,
      @NonNull RadioButton detailNose, @NonNull Button floatingActionButton,
      @NonNull TextView fpsText, @NonNull TextView level, @NonNull RadioGroup levelSelector,
      @NonNull LinearLayout switchResolutionLayout, @NonNull LinearLayout resetLayout,
      @NonNull LinearLayout selectRootLayout, @NonNull Button showFaceAttrButton,
      @NonNull RadioButton smallFace, @NonNull RadioButton smoothFace,
      @NonNull SurfaceView overlapSurface) {
    this.rootView = rootView;
    this.aiLightSeek = aiLightSeek;
    this.aiLightSwitch = aiLightSwitch;
    this.beautyAll = beautyAll;
    this.beautySwitch = beautySwitch;
    this.bigEye = bigEye;
    this.bigNose = bigNose;
    this.blurAmount = blurAmount;
    this.bottomBar = bottomBar;
    this.brightEye = brightEye;
    this.brightRed = brightRed;
    this.brightWhite = brightWhite;
    this.cameraSwitchButton = cameraSwitchButton;
    this.switchResolutionButton = switchResolutionButton;
    this.cameraPreviewLayout = cameraPreviewLayout;
    this.cameraPreviewSurface = cameraPreviewSurface;
    this.detailEye = detailEye;
    this.detailNose = detailNose;
    this.floatingActionButton = floatingActionButton;
    this.fpsText = fpsText;
    this.level = level;
    this.levelSelector = levelSelector;
    this.switchResolutionLayout = switchResolutionLayout;
    this.resetLayout = resetLayout;
    this.selectRootLayout = selectRootLayout;
    this.showFaceAttrButton = showFaceAttrButton;
    this.smallFace = smallFace;
    this.smoothFace = smoothFace;
    this.overlapSurface = overlapSurface;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and then adds the root by hand, so the root, not
    // the parent, is what bind receives; the parent still supplies layout params when it is
    // non-null.
    View root = inflater.inflate(R.layout.activity_camera_capture, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only after the tree has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static CameraCaptureBinding bind(@NonNull View rootView) {
    // Holds the ID being checked at each step, so after a break it still names the view that
    // failed.
    int id;
    // A labeled block: any failed lookup breaks out to the throw below, skipping the constructor
    // call. For example, if every ID through floatingActionButton is found but fpstext is not, id
    // holds R.id.fpstext when the block exits, and the message names that ID.
    missingId: {
      id = R.id.ai_light_seek;
      // Each cast follows the lookup, so an element with the right ID but the wrong view type ends
      // in a ClassCastException, not the missing-view error.
      SeekBar aiLightSeek = (SeekBar) rootView.findViewById(id);
      if (aiLightSeek == null) {
        break missingId;
      }

      id = R.id.ai_light_switch;
      Switch aiLightSwitch = (Switch) rootView.findViewById(id);
      if (aiLightSwitch == null) {
        break missingId;
      }

      id = R.id.beauty_all;
      RadioButton beautyAll = (RadioButton) rootView.findViewById(id);
      if (beautyAll == null) {
        break missingId;
      }

      id = R.id.beauty_switch;
      Switch beautySwitch = (Switch) rootView.findViewById(id);
      if (beautySwitch == null) {
        break missingId;
      }

      id = R.id.big_eye;
      RadioButton bigEye = (RadioButton) rootView.findViewById(id);
      if (bigEye == null) {
        break missingId;
      }

      id = R.id.big_nose;
      RadioButton bigNose = (RadioButton) rootView.findViewById(id);
      if (bigNose == null) {
        break missingId;
      }

      id = R.id.blur_amount;
      SeekBar blurAmount = (SeekBar) rootView.findViewById(id);
      if (blurAmount == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bright_eye;
      RadioButton brightEye = (RadioButton) rootView.findViewById(id);
      if (brightEye == null) {
        break missingId;
      }

      id = R.id.bright_red;
      RadioButton brightRed = (RadioButton) rootView.findViewById(id);
      if (brightRed == null) {
        break missingId;
      }

      id = R.id.bright_white;
      RadioButton brightWhite = (RadioButton) rootView.findViewById(id);
      if (brightWhite == null) {
        break missingId;
      }

      id = R.id.btn_camera_switch;
      ImageView cameraSwitchButton = (ImageView) rootView.findViewById(id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.btn_switch_resolution;
      Button switchResolutionButton = (Button) rootView.findViewById(id);
      if (switchResolutionButton == null) {
        break missingId;
      }

      id = R.id.cameraPreview_afl;
      AspectFrameLayout cameraPreviewLayout = (AspectFrameLayout) rootView.findViewById(id);
      if (cameraPreviewLayout == null) {
        break missingId;
      }

      id = R.id.cameraPreview_surfaceView;
      GLSurfaceView cameraPreviewSurface = (GLSurfaceView) rootView.findViewById(id);
      if (cameraPreviewSurface == null) {
        break missingId;
      }

      id = R.id.detail_eye;
      RadioButton detailEye = (RadioButton) rootView.findViewById(id);
      if (detailEye == null) {
        break missingId;
      }

      id = R.id.detail_nose;
      RadioButton detailNose = (RadioButton) rootView.findViewById(id);
      if (detailNose == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      Button floatingActionButton = (Button) rootView.findViewById(id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.fpstext;
      TextView fpsText = (TextView) rootView.findViewById(id);
      if (fpsText == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = (TextView) rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.level_selector;
      RadioGroup levelSelector = (RadioGroup) rootView.findViewById(id);
      if (levelSelector == null) {
        break missingId;
      }

      id = R.id.ll_switch_resolution;
      LinearLayout switchResolutionLayout = (LinearLayout) rootView.findViewById(id);
      if (switchResolutionLayout == null) {
        break missingId;
      }

      // The element with the reset_btn ID must be a LinearLayout or the cast fails here.
      id = R.id.reset_btn;
      LinearLayout resetLayout = (LinearLayout) rootView.findViewById(id);
      if (resetLayout == null) {
        break missingId;
      }

      id = R.id.select_root;
      LinearLayout selectRootLayout = (LinearLayout) rootView.findViewById(id);
      if (selectRootLayout == null) {
        break missingId;
      }

      id = R.id.show_face_attr;
      Button showFaceAttrButton = (Button) rootView.findViewById(id);
      if (showFaceAttrButton == null) {
        break missingId;
      }

      id = R.id.small_face;
      RadioButton smallFace = (RadioButton) rootView.findViewById(id);
      if (smallFace == null) {
        break missingId;
      }

      id = R.id.smooth_face;
      RadioButton smoothFace = (RadioButton) rootView.findViewById(id);
      if (smoothFace == null) {
        break missingId;
      }

      id = R.id.surfaceViewOverlap;
      SurfaceView overlapSurface = (SurfaceView) rootView.findViewById(id);
      if (overlapSurface == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null; the root itself is cast here, so a
      // non-RelativeLayout root fails only at this last step.
      return new CameraCaptureBinding((RelativeLayout) rootView, aiLightSeek, aiLightSwitch,
          beautyAll, beautySwitch, bigEye, bigNose, blurAmount, bottomBar, brightEye, brightRed,
          brightWhite, cameraSwitchButton, switchResolutionButton, cameraPreviewLayout,
          cameraPreviewSurface, detailEye, detailNose, floatingActionButton, fpsText, level,
          levelSelector, switchResolutionLayout, resetLayout, selectRootLayout, showFaceAttrButton,
          smallFace, smoothFace, overlapSurface);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, because the checks stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
