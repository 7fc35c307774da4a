/*
 * Shows a beauty camera preview and saves processed still photos. Camera frames reach the GL
 * renderer through a SurfaceTexture. Each new frame requests a redraw. NV21 copies of preview
 * frames go to a background handler, which runs face detection and passes the landmarks back to
 * the renderer. Two seek-bar paths set beauty levels: one is stored in SharedPreferences and
 * indexed by selectedBeauty, the other in ConfigStore and indexed by activeBeautyIndex. A capture
 * is armed by refreshRotation and goes through face detection, a skin mask, AwBeautyShot and JPEG
 * encoding before it is saved. The processing and canCapture flags are shared with the camera and
 * worker threads, and the camera is only opened after the camera permission is granted.
 */
package zaldezo;

import kotlin.Unit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aiworks.awfacebeauty.AwBeautyShot;
import com.aiworks.awfacebeauty.AwFaceInfo;
import com.aiworks.facesdk.AwFaceDetectApi;
import com.aiworks.facesdk.FaceInfo;
import com.aiworks.valrora.AwValroRaApi;
import com.aiworks.view.AspectFrameLayout;
import com.aiworks.yuvUtil.YuvEncodeJni;
import com.lormerex.facedetect.sdk.R;
import com.pridelor.libbase.acceler.OrientationSensor;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DisplayUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import facebeauty.cameralib.api.core.session.CameraSession;
import facebeauty.core.CameraController;
import app.camera.controller.FaceBeautyApp;
import facebeauty.core.beauty.config.ConfigStore;
import facebeauty.core.beauty.engine.callback.ProcessCallback;
import app.beauty.sdk.core.engine.BeautyEngine;
import app.beauty.render2.BeautyRenderer;
import facebeauty.core.support.FaceModelPaths;
import facebeauty.core.support.PreviewSizeUtils;
import facebeauty.core.support.sensor.OrientationCallback;
import fullbody.dialog.FullBodyDialog;
import facebeauty.core.util.BitmapDecoder;
import app.camera.MediaSaver;
import facebeauty.core.util.ScreenUtils;
import com.brivirix.photo.pro.BR;
import app.face.detect.sdk.databinding.ZaldeZoFragmentBinding;

/**
 * 描述:原生相机界面
 */
public class ZaldeZoFragment extends BaseFragment implements SurfaceTexture.OnFrameAvailableListener {
    private static final String LOG_TAG = "CameraFragment";

    /**
     * Created in onViewCreated. Several methods check it for null, but applyCameraSettings,
     * updatePreviewAspect and the capture path assume it exists.
     */
    private CameraController mCameraHelper;
    /**
     * Takes face infos from the process thread and beauty levels from the UI thread. It is created
     * before being installed on the GL view, and it is handed cameraHandler so it can deliver its
     * SurfaceTexture.
     */
    private BeautyRenderer mRenderer;
    private GLSurfaceView mGlSurfaceView;
    //selectedBeauty当前选中的美颜项位置
    public int selectedBeauty = -1;

    /**
     * Overlay surface drawn above the GL preview with a translucent format.
     * drawFacePointsOnSurface paints landmark points on it.
     */
    private SurfaceView mSurfaceView;
    private static final int SAMPLE_COUNT = 3;
    /**
     * Used as both width and height of every skin mask requested from AwValroRaApi. The same
     * value must go to setMask, or the mask size and the declared size disagree.
     */
    public static final int MASK_SIZE = 112;
    /**
     * Both view sizes are written only by createPreviewLayoutParams.
     */
    private int viewHeight;
    private int viewWidth;
    /**
     * Computed by refreshRotation just before a capture is armed. The body-mode capture path reads
     * it when it turns the captured Image into a Bitmap.
     */
    private int jpegRotation;

    private ZaldeZoFragmentBinding binding;
    private TextView valueText;
    /**
     * Created on the UI thread in onViewCreated, so its messages and the fps updates posted to it
     * run on the main looper.
     */
    private CameraHandler cameraHandler;
    /**
     * Last captured JPEG. onPictureTaken writes it and processCapture reads it on the UI thread.
     */
    private byte[] jpegData;

    private static final int MODE_NONE = 0;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;

    private int cachedValue;
    /**
     * Comes from the fragment argument BEAUTY_TYPE_KEY and defaults to the selfie type. It decides
     * bodyMode and whether the full-body dialog appears.
     */
    private String beautyType;
    /**
     * True for any type other than the selfie type. It picks which capture path runs and whether
     * processFrameAsync sends frames to BeautyEngine.
     */
    private boolean bodyMode;

    /**
     * Preference keys indexed by selectedBeauty. The last entry, index 8, is the all-items slot.
     * Loops that run to length - 1 push only the first eight keys to the renderer or to a beauty
     * shot.
     */
    public static final String[] BEAUTY_KEYS = {"small_face", "big_eye", "bright_eye", "big_nose", "smooth_face",
            "bright_white", "detail_eye", "detail_nose", "beauty_all"};
    /**
     * Stores the faceSeekBar progress divided by ten, written only when a drag ends.
     */
    public static final String AI_LIGHT_KEY = "ai_light";

    /**
     * One private preference file holds the float beauty levels, the ai-light level and the
     * full_body flag.
     */
    public static final String PREF_FILE = "pref_file";
    public static final String BEAUTY_TYPE_KEY = "beauty_type";
    /**
     * Cached in onViewCreated. Other methods reopen the same file by name, so they all see the
     * same values.
     */
    private SharedPreferences prefs;

    /**
     * Cleared by refreshRotation when a capture is armed. It is set again after the photo is
     * saved, or by onPause, so a second tap during a capture does nothing. It also blocks aspect
     * changes while false.
     */
    private volatile boolean canCapture = true;
    /**
     * Set on the camera callback thread and cleared on the process thread or by onPause. While it is true, new
     * preview frames are dropped, so previewData is never overwritten while detection is reading
     * it.
     */
    private volatile boolean processing = false;
    /**
     * Index of the chosen aspect label. It starts at -1, so the first choice in the dialog always
     * counts as a change.
     */
    private int rotation = -1;

    private FaceCaptureState viewModel;

    /**
     * Static, so it is shared by all instances. It is indexed by activeBeautyIndex, and
     * loadBeautyLevels fills it by walking ConfigStore.KEYS. That array must therefore have no
     * more than six entries.
     */
    public static int[] beautyLevels = new int[6];
    public static int[] defaultLevels = {0, 0, 0, 0, 0, 0};
    private OrientationSensor orientationSensor;
    private SeekBar beautySeekBar;
    private BeautyActions actions;
    public static String BEAUTY_BODY_TYPE = "beauty_body";
    public static String BEAUTY_SELFIE_TYPE = "beauty_selfie";
    /**
     * Each of these handlers runs on its own HandlerThread started in onViewCreated. saveHandler
     * writes files and processHandler runs preview detection. onPause clears both queues and
     * onDestroy quits their loopers.
     */
    private Handler saveHandler;
    private Handler processHandler;
    private Handler skinHandler;

    /**
     * A negative value means no detector, either before init or because AwFaceDetectApi.init failed. The same handle serves preview detection
     * and still-picture detection.
     */
    private int faceDetectHandle = -1;
    /**
     * Latest preview detection result. It is kept unchanged when detectFacesAndProcess gets a null
     * buffer.
     */
    private FaceInfo[] faceInfos = null;
    /**
     * Reused on every overlay draw to scale from preview coordinates to surface coordinates.
     */
    public Matrix pointMatrix = new Matrix();

    /**
     * previewWidth, previewHeight and previewData are refreshed only when the incoming frame
     * length changes. The processing flag hands them between the camera thread and the process
     * thread.
     */
    private int previewWidth;
    private int previewHeight;
    private byte[] previewData;
    /**
     * Holds whatever rotationListener last reported. That value is passed as the camera id to
     * startPreview, computeRotation, computeJpegRotation and applySettings, and onPictureTaken
     * uses it to decide whether width and height swap.
     */
    private int cameraId;

    /**
     * Data-bound handlers, passed to the layout under FaceDetectCodes.CODE_2. Some methods set
     * activeBeautyIndex and write a ConfigStore position, which feeds the level seek bar. Others
     * set selectedBeauty and restore smoothSeekBar from preferences. Each one also moves the view
     * model to a state.
     */
    public class BeautyActions {
        public void selectSelfieMode() {
            viewModel.showReady();
            activeBeautyIndex = 0;
            // The key is the item's ConfigStore key with "position" appended. The stored value
            // equals the index, for example KEYS[0] + "position" gets 0.
            ConfigStore.putInt(mActivity, ConfigStore.KEYS[activeBeautyIndex] + "position", 0);
        }

        public void selectBeautyAll() {
            viewModel.showFailed();
            // Index 8 makes seekBarListener write every key at once. restoreSeekBarProgress then
            // moves the bar to the stored beauty_all value.
            selectedBeauty = 8;
            restoreSeekBarProgress();
        }

        public void selectSmallFace() {
            viewModel.showNoFaceAgain();
            selectedBeauty = 0;
            restoreSeekBarProgress();
        }

        public void selectBigEye() {
            viewModel.showMoveBack();
            activeBeautyIndex = 1;
            ConfigStore.putInt(mActivity, ConfigStore.KEYS[activeBeautyIndex] + "position", 1);
        }

        public void showBigEye() {
            viewModel.showConfirmed();
            selectedBeauty = 1;
            restoreSeekBarProgress();
        }

        public void selectBrightEye() {
            viewModel.showTilted();
            activeBeautyIndex = 2;
            ConfigStore.putInt(mActivity, ConfigStore.KEYS[activeBeautyIndex] + "position", 2);
        }

        public void selectBigNose() {
            viewModel.showTiltedFace();
            selectedBeauty = 3;
            restoreSeekBarProgress();
        }

        public void selectBigNoseLevel() {
            viewModel.showHoldStill();
            activeBeautyIndex = 3;
            ConfigStore.putInt(mActivity, ConfigStore.KEYS[activeBeautyIndex] + "position", 3);
        }

        public void selectSmoothFace() {
            viewModel.showTurnAround();
            activeBeautyIndex = 4;
            ConfigStore.putInt(mActivity, ConfigStore.KEYS[activeBeautyIndex] + "position", 4);
        }

        public void selectSmoothFaceLevel() {
            viewModel.showDark();
            selectedBeauty = 4;
            restoreSeekBarProgress();
        }

        public void selectBrightWhiteLevel() {
            viewModel.showBlurry();
            selectedBeauty = 5;
            restoreSeekBarProgress();
        }

        public void selectBrightWhite() {
            viewModel.showNoFace();
            activeBeautyIndex = 5;
            ConfigStore.putInt(mActivity, ConfigStore.KEYS[activeBeautyIndex] + "position", 5);
        }

        /**
         * Uses the same index and stored position, 5, as selectBrightWhite; only the view-model
         * state differs.
         */
        public void selectWhitening() {
            viewModel.showFinished();
            activeBeautyIndex = 5;
            ConfigStore.putInt(mActivity, ConfigStore.KEYS[activeBeautyIndex] + "position", 5);
        }

        public void selectBrightEyeLevel() {
            viewModel.showTooFar();
            selectedBeauty = 2;
            restoreSeekBarProgress();
        }

        public void selectDetailEye() {
            viewModel.showOccluded();
            selectedBeauty = 6;
            restoreSeekBarProgress();
        }

        public void selectDetailNose() {
            viewModel.showSuccess();
            selectedBeauty = 7;
            restoreSeekBarProgress();
        }

        /**
         * Hands off to resetBeautyDefaults, whose body is empty, so this changes nothing.
         */
        public void onResetBeauty() {
            resetBeautyDefaults();
        }

        /**
         * Reapplies camera settings only when isBackCamera is false. With no controller,
         * isBackCamera reports true, so nothing is applied.
         */
        public void cancelBeauty() {
            if (!isBackCamera()) {
                applyCameraSettings();
            }
            viewModel.showConfirmedAgain();
        }

        /**
         * Reapplies settings only for the back camera, then starts the capture state in the view
         * model.
         */
        public void confirmBeauty() {
            if (isBackCamera()) {
                applyCameraSettings();
            }
            viewModel.startCapture();
        }

        public void startSideCapture() {
            viewModel.startSideCapture();
        }

        /**
         * Shows "0" when index 4 is active and "50" otherwise, because index 4 is the level that
         * the level seek bar centres on zero. It then makes index 0 active and stores 50 as its
         * position. Returning null satisfies the dialog callback's Unit result.
         */
        private Unit onResetAllConfirmed(MaterialDialog dialog, MaterialDialog it) {
            if (activeBeautyIndex == 4) {
                valueText.setText("0");
            } else {
                valueText.setText("50");
            }
            viewModel.showReady();
            activeBeautyIndex = 0;
            ConfigStore.putInt(mActivity, ConfigStore.KEYS[activeBeautyIndex] + "position", 50);
            dialog.dismiss();
            return null;
        }

        /**
         * Builds a dialog from the reset text, the sure label bound to onResetAllConfirmed and the
         * cancel label with no handler. Only the sure button changes any state.
         */
        public void showResetDialog() {
            MaterialDialog dialog = new MaterialDialog(mActivity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(0, ZaldeZoFragment.this.getString(R.string.text_reset_default_beauty_value));
            dialog.positiveButton(0, ZaldeZoFragment.this.getString(R.string.dialog_text_sure),
                    z -> onResetAllConfirmed(dialog, z));
            dialog.negativeButton(0, ZaldeZoFragment.this.getString(R.string.dialog_text_cancel), null);
            dialog.show();
        }

        /**
         * Selecting beauty-all first makes the following setProgress go through seekBarListener
         * for all nine keys. For example, with max 100 the bar moves to 50 and writes 0.5
         * everywhere, but only if the progress actually changes. The loop then re-reads the first
         * eight keys, with a default of 0.5, and pushes them to the renderer.
         */
        private Unit onResetConfirmed(MaterialDialog dialog, MaterialDialog it) {
            selectBeautyAll();
            SharedPreferences preferences = mActivity.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            int max = beautySeekBar.getMax();
            beautySeekBar.setProgress((int) (0.5f * max));
            for (int i = 0; i < BEAUTY_KEYS.length - 1; i++) {
                final float value = preferences.getFloat(BEAUTY_KEYS[i], 0.5f);
                mRenderer.setBeautyLevel(i, value);
            }
            dialog.dismiss();
            return null;
        }

        /**
         * Same dialog as showResetDialog, but the sure button runs onResetConfirmed.
         */
        public void showResetDialogDefault() {
            MaterialDialog dialog = new MaterialDialog(mActivity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(0, ZaldeZoFragment.this.getString(R.string.text_reset_default_beauty_value));
            dialog.positiveButton(0, ZaldeZoFragment.this.getString(R.string.dialog_text_sure),
                    z -> onResetConfirmed(dialog, z));
            dialog.negativeButton(0, ZaldeZoFragment.this.getString(R.string.dialog_text_cancel), null);
            dialog.show();
        }

        /**
         * Arms at most one capture. canCapture is cleared before the callback is registered, and
         * jpegRotation is computed first so it is ready when the picture arrives.
         */
        public void refreshRotation() {
            if (canCapture) {
                canCapture = false;
                jpegRotation = mCameraHelper.computeJpegRotation(cameraId);
                mCameraHelper.setPictureCallback(pictureCallback);
            }
        }
    }

    /**
     * Passes the touch position and the preview's measured size to the controller, and always
     * consumes the event.
     */
    private boolean handlePreviewTouch(View view, MotionEvent motionEvent) {
        if (mCameraHelper != null) {
            mCameraHelper.handleTouch(motionEvent.getX(), motionEvent.getY(),
                    mGlSurfaceView.getMeasuredWidth(), mGlSurfaceView.getHeight());
        }
        return true;
    }

    /**
     * Posted two seconds after a drag ends, and removed when a new drag starts, so the value label
     * disappears only once the user lets go.
     */
    private final Runnable hideValueRunnable = new Runnable() {
        @Override
        public void run() {
            valueText.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Falls back to defaultLevels, which are all zero, for any key ConfigStore has never stored.
     */
    private void loadBeautyLevels() {
        for (int i = 0; i < ConfigStore.KEYS.length; i++) {
            final int value = ConfigStore.getInt(mActivity, ConfigStore.KEYS[i], defaultLevels[i]);
            beautyLevels[i] = value;
        }
    }

    /**
     * At rotation 0 or 270 the ratio is height / width, otherwise width / height. For a 1280x720
     * preview that gives 720 / 1280 = 0.5625 in the first case and about 1.78 in the second.
     */
    private void updatePreviewAspect() {
        final int width = mCameraHelper.getPreviewWidth();
        final int height = mCameraHelper.getPreviewHeight();
        AspectFrameLayout layout = binding.aspectLayout;
        Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display.getRotation() == Surface.ROTATION_0) {
            layout.setAspectRatio((double) height / width);
        } else if (display.getRotation() == Surface.ROTATION_270) {
            layout.setAspectRatio((double) height / width);
        } else {
            layout.setAspectRatio((double) width / height);
        }
    }

    /**
     * Paints each point in green at alpha 150 with a 3-pixel stroke. A null canvas is skipped, but
     * pointFs must not be null.
     */
    public static void drawFacePoints(Canvas canvas, PointF[] pointFs) {
        if (canvas != null) {
            Paint paint = new Paint();
            paint.setColor(Color.argb(150, 0, 255, 0));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            for (PointF pointF : pointFs) {
                canvas.drawPoint(pointF.x, pointF.y, paint);
            }
        }
    }

    /**
     * 在叠加的 SurfaceView 上绘制人脸关键点，坐标按预览尺寸缩放到渲染尺寸
     */
    private void drawFacePointsOnSurface(PointF[] points) {
        Canvas canvas = mSurfaceView.getHolder().lockCanvas();
        // lockCanvas returns null while the surface is not ready, and the frame's points are then
        // skipped.
        if (canvas == null) {
            return;
        }
        // Clears the previous frame's points before drawing new ones.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // X is divided by the preview height and Y by the preview width. For a 1080x1920 surface
        // and a 1920x1080 preview, both scales come to 1.
        float scaleX = (float) mRenderer.getViewWidth() / mCameraHelper.getPreviewHeight();
        float scaleY = (float) mRenderer.getViewHeight() / mCameraHelper.getPreviewWidth();
        pointMatrix.setScale(scaleX, scaleY);
        canvas.setMatrix(pointMatrix);
        // Both branches post the canvas. When there are no points the cleared canvas is still
        // posted, so stale points disappear.
        if (points != null && points.length != 0) {
            drawFacePoints(canvas, points);
            mSurfaceView.getHolder().unlockCanvasAndPost(canvas);
            return;
        }
        mSurfaceView.getHolder().unlockCanvasAndPost(canvas);
    }

    /**
     * 以屏幕宽度按 4:3 计算预览区域的布局参数
     */
    private LinearLayout.LayoutParams createPreviewLayoutParams() {
        // Height is the screen width times 4/3. For example, 1080 wide gives 1440 tall.
        viewWidth = ScreenUtils.getScreenSize(mActivity)[0];
        viewHeight = (int) (viewWidth * 1.3333334F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        params.topMargin = 0;
        return params;
    }

    /**
     * Returns PreviewSizeUtils.width of the computed rotation, or 0 when no controller exists.
     */
    public int currentCameraRotation() {
        if (mCameraHelper != null) {
            return PreviewSizeUtils.width(mCameraHelper.computeRotation(cameraId));
        }
        return 0;
    }

    /**
     * Index into beautyLevels and ConfigStore.KEYS for the level seek bar. applyBeautyLevels sends
     * a nonzero level only for this index.
     */
    private int activeBeautyIndex = 0;

    /**
     * The "full_body" flag is false until saveFullBodyFlag has run once.
     */
    public boolean isFullBodySaved() {
        SharedPreferences preferences = mActivity.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean("full_body", false);
    }

    private void showFullBodyDialogIfNeeded() {
        // The dialog appears only for the body type and only until its callback stores the flag.
        // Dismissing with state loss lets the callback close it even after state has been saved.
        if (beautyType.equals(BEAUTY_BODY_TYPE) && !isFullBodySaved()) {
            final FullBodyDialog dialog = FullBodyDialog.newInstance();
            dialog.setCallback(() -> onFullBodyDialogDone(dialog));
            dialog.show(getChildFragmentManager(), "FullBodyDialogFragment");
        }
    }

    public void saveFullBodyFlag() {
        SharedPreferences preferences = mActivity.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        preferences.edit().putBoolean("full_body", true).apply();
    }

    private void onFullBodyDialogDone(FullBodyDialog dialog) {
        saveFullBodyFlag();
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Needs the face to cover more than 0.6% of the frame. At 1280x720 the threshold is about 5530
     * pixels, so a 75x75 face (5625) passes and a 70x70 face (4900) does not.
     */
    private boolean isFaceLargeEnough(FaceInfo info, int previewWidth, int previewHeight) {
        if (info == null) {
            return false;
        }
        Rect faceRect = info.getFaceRect(info.points);
        boolean isLarge = 1.f * (faceRect.width() * faceRect.height()) / (previewWidth * previewHeight) > 0.006f;
        return isLarge;
    }

    /**
     * Runs on the processHandler thread. The landmark arrays are copied into new AwFaceInfo
     * objects, so the renderer never holds the detector's arrays. With no faces, the renderer's
     * faces are cleared and BeautyEngine is skipped. Otherwise BeautyEngine gets 1 for the back
     * camera and 0 for the front, together with the rotated height.
     */
    private void detectFacesAndProcess(byte[] nV21Data, int previewWidth, int previewHeight, int width, int height) {
        if (nV21Data != null) {
            faceInfos = AwFaceDetectApi.detectBuffer(faceDetectHandle, nV21Data, previewWidth, previewHeight,
                    4, width, 1, 10, false);
        }

        if (faceInfos == null || faceInfos.length == 0) {
            mRenderer.setFaceInfos(null);
        } else {
            AwFaceInfo[] result = new AwFaceInfo[faceInfos.length];
            for (int j = 0; j < faceInfos.length; j++) {
                AwFaceInfo awFaceInfo = new AwFaceInfo();
                awFaceInfo.gender = 1;
                awFaceInfo.imgWidth = previewWidth;
                awFaceInfo.imgHeight = previewHeight;
                awFaceInfo.pointItemCount = faceInfos[j].points.length;
                awFaceInfo.facePoints = new float[faceInfos[j].points.length];
                System.arraycopy(faceInfos[j].points, 0,
                        awFaceInfo.facePoints, 0, awFaceInfo.pointItemCount);
                result[j] = awFaceInfo;
            }
            mRenderer.setFaceInfos(result);
            BeautyEngine.getInstance().detectFaces(nV21Data, isBackCamera() ? 1 : 0, height);
        }
    }

    /**
     * Unlike the preview path, the points array is shared, not copied. Each of the first eight
     * levels is raised by 0.1, so a stored 0.5 reaches the shot as 0.6 and a missing key as 0.7.
     */
    private void applyFaceInfoAndLevels(final AwBeautyShot beautyShot, final FaceInfo[] faceInfos, final int imageWidth, final int imageHeight) {
        if (faceInfos == null || faceInfos.length <= 0) {
            QLog.logError(LOG_TAG, "faceInfos is null");
            beautyShot.setFaceInfo((AwFaceInfo[]) null);
        } else {
            AwFaceInfo[] awFaceInfos = new AwFaceInfo[faceInfos.length];
            for (int i = 0; i < faceInfos.length; i++) {
                AwFaceInfo awFaceInfo = new AwFaceInfo();
                awFaceInfo.gender = 1;
                awFaceInfo.pointItemCount = faceInfos[i].points.length;
                awFaceInfo.facePoints = faceInfos[i].points;
                awFaceInfo.imgWidth = imageWidth;
                awFaceInfo.imgHeight = imageHeight;
                awFaceInfos[i] = awFaceInfo;
            }
            beautyShot.setFaceInfo(awFaceInfos);
        }

        for (int i = 0; i < BEAUTY_KEYS.length - 1; i++) {
            final float value = prefs.getFloat(BEAUTY_KEYS[i], 0.6f);
            beautyShot.setBeautyLevel(i, value + 0.1f);
        }
    }

    /**
     * Thin pass-through to processFrameAsync, used by the body-mode capture path.
     */
    public void saveProcessedImage(byte[] jpegData, Bitmap bitmap, boolean isBackCamera, ProcessCallback callback) {
        processFrameAsync(jpegData, bitmap, isBackCamera, callback);
    }

    /**
     * Registered by refreshRotation for one capture. Processing and the camera restart both run on
     * the UI thread.
     */
    private final CameraSession.PictureCallback pictureCallback = new CameraSession.PictureCallback() {

        // Body mode turns the Image into a rotated Bitmap, processes it on the GL thread, flips
        // the JPEG with w, h and false for either camera, and saves it on saveHandler. canCapture
        // is reset once saveJpeg returns or throws. Selfie mode processes and saves
        // synchronously, and resets canCapture even when
        // the path is null.
        private void processCapture(Image image, int w, int h) {
            if (bodyMode) {
                Bitmap bmp = null;
                if (image != null) {
                    bmp = mCameraHelper.imageToBitmap(image, jpegRotation);
                }
                saveProcessedImage(jpegData, bmp, mCameraHelper.isBackCamera(), new ProcessCallback() {
                    @Override
                    public void onProcessed(byte[] jpeg, int width, int height) {
                        final byte[] flipped = mCameraHelper.isBackCamera() ?
                                YuvEncodeJni.getInstance().FlipJpeg(jpeg, w, h, false) :
                                YuvEncodeJni.getInstance().FlipJpeg(jpeg, w, h, false);
                        saveHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    String filename = MediaSaver.saveJpeg(mActivity, flipped);
                                    canCapture = true;
                                    if (!TextUtils.isEmpty(filename)) {
                                        showCaptureResult(filename);
                                    }
                                } catch (Exception e) {
                                    QLog.logError(LOG_TAG, e + "");
                                    canCapture = true;
                                }
                            }
                        });
                    }
                });
            } else {
                final String filename = processAndSavePicture(jpegData, w, h, CameraController.NV21_PATH);
                canCapture = true;
                showCaptureResult(filename);
            }
        }

        // When cameraId % 180 is not zero, width and height swap. For example, cameraId 90 with a
        // 4000x3000 picture gives w = 3000 and h = 4000. Both runnables go to the UI thread in
        // this order, so processing of the picture starts before the preview is stopped and the
        // camera reopened.
        @Override
        public void onPictureTaken(final byte[] jpeg, Image nv21,
                                   CameraSession.OpenedCamera camera, TotalCaptureResult result) {
            QLog.logInfo(LOG_TAG, "onPictureTaken mJpegRotation:" + jpegRotation);
            int width = 0, height = 0;
            if (cameraId % 180 != 0) {
                width = mCameraHelper.getPictureHeight();
                height = mCameraHelper.getPictureWidth();
            } else {
                width = mCameraHelper.getPictureWidth();
                height = mCameraHelper.getPictureHeight();
            }
            jpegData = jpeg;
            long startTime = System.currentTimeMillis();
            final int w = width;
            final int h = height;
            QLog.logError(LOG_TAG, "getJepg time:" + (System.currentTimeMillis() - startTime));
            final Image image = nv21;
            getActivity().runOnUiThread(() -> {
                processCapture(image, w, h);
            });
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mCameraHelper != null) {
                        mCameraHelper.stopPreview();
                        mCameraHelper.openCamera();
                    }
                }
            });
        }
    };

    /**
     * Moves to the UI thread; the message step only logs the path.
     */
    public void showCaptureResult(String path) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCaptureMessage(path);
            }
        });
    }

    public void showCaptureMessage(String filePath) {
        QLog.logDebug(LOG_TAG, "[CameraActivity3:144]:[imageTaken]--->" + " 拍照完成" + Arrays.toString(new Object[]{filePath}));
    }

    /**
     * picType and picType1 are the image width and height. Null or empty input returns null. The
     * NV21 path converts, detects, masks, beautifies and encodes at quality 100. The other path
     * decodes a Bitmap, copies four bytes per pixel, and recycles the Bitmap only after the copy.
     * The shot is released before the path is returned.
     */
    private String processAndSavePicture(byte[] jpegData, int picType, int picType1, boolean isNv21) {
        if (jpegData != null && jpegData.length > 0) {
            String filePath = null;
            long startTime = System.currentTimeMillis();
            AwBeautyShot beautyShot = new AwBeautyShot();
            if (isNv21) {
                final byte[] nV21Data = YuvEncodeJni.getInstance().Jpeg2Nv21(
                        jpegData, picType, picType1, 1, 0, mCameraHelper.isBackCamera());
                QLog.logError(LOG_TAG, "Jpeg2Nv21 time:" + (System.currentTimeMillis() - startTime));

                startTime = System.currentTimeMillis();
                FaceInfo[] faceInfos = AwFaceDetectApi.detectPicData(faceDetectHandle, nV21Data, picType, picType1,
                        4, 0, 1, false);
                applyFaceInfoAndLevels(beautyShot, faceInfos, picType, picType1);
                QLog.logError(LOG_TAG, "detectPicData time:" + (System.currentTimeMillis() - startTime));

                startTime = System.currentTimeMillis();
                final byte[] mask = AwValroRaApi.segmentMask(nV21Data, picType, picType1, 4,
                        0, MASK_SIZE, MASK_SIZE);
                QLog.logError(LOG_TAG, "AwValroRaApi time:" + (System.currentTimeMillis() - startTime));
                beautyShot.setMask(mask, MASK_SIZE, MASK_SIZE);

                startTime = System.currentTimeMillis();
                final byte[] beauty = beautyShot.processNv21(nV21Data, picType, picType1);
                QLog.logError(LOG_TAG, "processNv21 time:" + (System.currentTimeMillis() - startTime));

                startTime = System.currentTimeMillis();
                final byte[] jpeg = YuvEncodeJni.getInstance().EncodeYuvToJpeg(beauty,
                        ImageFormat.NV21, picType, picType1, 100, 0);
                filePath = MediaSaver.saveJpeg(mActivity, jpeg);
                QLog.logError(LOG_TAG, "saveFile time:" + (System.currentTimeMillis() - startTime));
            } else {
                final Bitmap rgbBmp = BitmapDecoder.decode(jpegData, 1, mCameraHelper.isBackCamera());
                final int width = rgbBmp.getWidth();
                final int height = rgbBmp.getHeight();

                // Four bytes per pixel, so a 3000x4000 picture needs 48,000,000 bytes. The decoded
                // bitmap must use a four-byte config for copyPixelsToBuffer to fit.
                byte[] argb = new byte[width * height * 4];
                rgbBmp.copyPixelsToBuffer(ByteBuffer.wrap(argb));
                rgbBmp.recycle();
                QLog.logError(LOG_TAG, "getArgb time:" + (System.currentTimeMillis() - startTime));

                startTime = System.currentTimeMillis();
                FaceInfo[] faceInfos = AwFaceDetectApi.detectPicData(faceDetectHandle, argb, width, height,
                        8, 0, 1, false);
                applyFaceInfoAndLevels(beautyShot, faceInfos, width, height);
                QLog.logError(LOG_TAG, "detectPicData time:" + (System.currentTimeMillis() - startTime));

                startTime = System.currentTimeMillis();
                final byte[] mask = AwValroRaApi.segmentMask(argb, width, height, 8,
                        0, MASK_SIZE, MASK_SIZE);
                QLog.logError(LOG_TAG, "AwValroRaApi time:" + (System.currentTimeMillis() - startTime));
                beautyShot.setMask(mask, MASK_SIZE, MASK_SIZE);

                startTime = System.currentTimeMillis();
                final byte[] beauty = beautyShot.processArgb(argb, width, height);
                QLog.logError(LOG_TAG, "processArgb time:" + (System.currentTimeMillis() - startTime));

                startTime = System.currentTimeMillis();
                final byte[] jpeg = YuvEncodeJni.getInstance().Rgb2Jpeg(beauty, width, height, 100, 1);
                filePath = MediaSaver.saveJpeg(mActivity, jpeg);
                QLog.logError(LOG_TAG, "saveFile time:" + (System.currentTimeMillis() - startTime));
            }

            beautyShot.release();
            return filePath;
        }
        return null;
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive. After release, later
     * messages find null and are dropped with a warning.
     */
    public static class CameraHandler extends Handler {
        public static final int MSG_FRAME_TEXTURE = 0;
        private final WeakReference<ZaldeZoFragment> fragmentWeakReference;

        public CameraHandler(ZaldeZoFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            ZaldeZoFragment fragment = fragmentWeakReference.get();
            if (fragment == null) {
                Log.w("", "CameraHandler.handleMessage: activity is null");
                return;
            }
            switch (what) {
                case MSG_FRAME_TEXTURE:
                    fragment.handleFrameTexture((SurfaceTexture) msg.obj);
                    break;
                default:
                    // Only MSG_FRAME_TEXTURE is expected; any other code throws.
                    throw new RuntimeException("unknown msg " + what);
            }
        }

        public void release() {
            fragmentWeakReference.clear();
        }
    }

    /**
     * Reached through MSG_FRAME_TEXTURE. Registering this fragment as listener makes every camera
     * frame request a render. The max texture size must be set before startPreview, and aspect and
     * preview size are updated only once the controller reports a positive size.
     */
    public void handleFrameTexture(SurfaceTexture obj) {
        if (obj == null) {
            return;
        }
        obj.setOnFrameAvailableListener(this);
        mCameraHelper.setMaxTextureSize(mRenderer.getMaxTextureSize());
        mCameraHelper.startPreview(obj, cameraId, frameCallback);
        if (mCameraHelper.getPreviewWidth() > 0 && mCameraHelper.getPreviewHeight() > 0) {
            updatePreviewAspect();
            mRenderer.setPreviewSize(mCameraHelper.getPreviewWidth(), mCameraHelper.getPreviewHeight());
        }
    }

    /**
     * Only the active item keeps its level; all others get 0. For example, activeBeautyIndex 2
     * with beautyLevels[2] = 40 sends 0, 0, 40, 0, 0, 0.
     */
    private void applyBeautyLevels() {
        if (mRenderer != null) {
            for (int i = 0; i < beautyLevels.length; i++) {
                int beautyProgress = 0;
                if (activeBeautyIndex == i) {
                    beautyProgress = beautyLevels[i];
                }
                mRenderer.setBeautyParam(i, beautyProgress);
            }
        }
    }

    /**
     * The level is progress / max, for example 30 / 100 = 0.3. A negative selectedBeauty is
     * ignored. Index 8 loops from 0 to 8 inclusive and writes every key, beauty_all included.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            final float level = progress * 1.0f / seekBar.getMax();
            if (selectedBeauty >= 0) {
                if (selectedBeauty == 8) {
                    for (int i = 0; i <= 8; i++) {
                        mRenderer.setBeautyLevel(i, level);
                        SharedPreferences preferences = mActivity.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
                        preferences.edit().putFloat(BEAUTY_KEYS[i], level).apply();
                    }
                } else {
                    mRenderer.setBeautyLevel(selectedBeauty, level);
                    SharedPreferences preferences = mActivity.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
                    preferences.edit().putFloat(BEAUTY_KEYS[selectedBeauty], level).apply();
                }
                valueText.setText("" + progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            valueText.removeCallbacks(hideValueRunnable);
            valueText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            valueText.postDelayed(hideValueRunnable, 2000);
        }
    };

    /**
     * Frames that arrive while a detection is running are dropped. Copying into previewData gives
     * the process thread its own buffer after this callback returns. A 1280x720 NV21 frame is
     * 1,382,400 bytes, so the buffer is reallocated only when that length changes.
     */
    private final CameraSession.PreviewFrameCallback frameCallback = new CameraSession.PreviewFrameCallback() {
        @Override
        public void onPreviewFrame(final byte[] nV21Data, final CameraSession.OpenedCamera camera) {

            if (processing) return;
            processing = true;

            if (previewData == null || previewData.length != nV21Data.length) {
                previewWidth = mCameraHelper.getPreviewWidth();
                previewHeight = mCameraHelper.getPreviewHeight();
                QLog.logInfo(LOG_TAG, "data.length = " + nV21Data.length);
                QLog.logInfo(LOG_TAG, "mPreviewWidth = " + previewWidth + "  mPreviewHeight = " + previewHeight);
                previewData = new byte[nV21Data.length];
            }
            System.arraycopy(nV21Data, 0, previewData, 0, nV21Data.length);
            int rotation = mCameraHelper.computeRotation(cameraId);
            int rotationWidth = PreviewSizeUtils.width(rotation);
            int rotationHeight = PreviewSizeUtils.height(rotation);

            processHandler.post(new Runnable() {
                @Override
                public void run() {
                    detectFacesAndProcess(previewData, previewWidth, previewHeight, rotationWidth, rotationHeight);
                    processing = false;
                }
            });
        }
    };

    /**
     * Does nothing without a GL view. The work runs on the GL thread, so the callback also runs
     * there. Outside body mode the callback gets the input JPEG back at once, with width and
     * height 0.
     */
    public void processFrameAsync(byte[] jpeg, Bitmap bitmap, boolean isBackCamera, ProcessCallback callback) {
        if (mGlSurfaceView == null) {
            return;
        }
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (bodyMode) {
                    BeautyEngine.getInstance().processFrame(jpeg, bitmap, isBackCamera, callback);
                } else {
                    callback.onProcessed(jpeg, 0, 0);
                }
            }
        });
    }

    /**
     * The GL view renders only when dirty, so this call is what drives each preview draw.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        mGlSurfaceView.requestRender();
    }

    /**
     * Maps an orientation to an index from 0 to 3. The front branch runs when currentId equals
     * CAMERA_FACING_FRONT, which is 1, and it also checks whether the sensor orientation is 90.
     * Otherwise, back-camera orientation 90 gives 2. Any value that is not a multiple of 90,
     * including a negative one, falls to 1.
     */
    public int computeDisplayRotation(int currentId, int currentOrientation) {
        int result;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(currentId, info);
        final int preLevel = info.orientation;

        if (Camera.CameraInfo.CAMERA_FACING_FRONT == currentId) {
            if (90 == preLevel) {
                switch (currentOrientation % 360) {
                    case 0:
                        result = 1;
                        break;
                    case 90:
                        result = 0;
                        break;
                    case 180:
                        result = 3;
                        break;
                    case 270:
                        result = 2;
                        break;
                    default:
                        result = 1;
                        break;
                }

            } else {
                switch (currentOrientation % 360) {
                    case 0:
                        result = 3;
                        break;
                    case 90:
                        result = 2;
                        break;
                    case 180:
                        result = 1;
                        break;
                    case 270:
                        result = 0;
                        break;
                    default:
                        result = 1;
                        break;
                }
            }
        } else {
            switch (currentOrientation % 360) {
                case 0:
                    result = 1;
                    break;
                case 90:
                    result = 2;
                    break;
                case 180:
                    result = 3;
                    break;
                case 270:
                    result = 0;
                    break;
                default:
                    result = 1;
                    break;
            }
        }
        return result;
    }

    /**
     * For example, a stored 0.5 with max 100 moves the bar to 50. If the progress changes,
     * seekBarListener writes that level back, and with index 8 it writes it to every key.
     */
    private void restoreSeekBarProgress() {
        if (selectedBeauty >= 0) {
            SharedPreferences preferences = mActivity.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            final float value = preferences.getFloat(BEAUTY_KEYS[selectedBeauty], 0.5f);
            int max = beautySeekBar.getMax();
            beautySeekBar.setProgress((int) (value * max));
        }
    }

    /**
     * Writes each reported orientation into cameraId.
     */
    private final OrientationCallback rotationListener = new OrientationCallback() {
        @Override
        public void onOrientationChanged(int orientation) {
            cameraId = orientation;
        }
    };

    /**
     * Reports the back camera when no controller exists yet.
     */
    public boolean isBackCamera() {
        if (mCameraHelper != null) {
            return mCameraHelper.isBackCamera();
        }
        return true;
    }

    /**
     * Needs both the controller and the renderer to exist.
     */
    private void applyCameraSettings() {
        mCameraHelper.applySettings(mRenderer.getSurfaceTexture(), cameraId);
    }

    /**
     * actions is created here, and onViewCreated calls it, so this method must run before
     * onViewCreated.
     */
    @Override
    public ViewModelItem getDataBindingConfig() {
        actions = new BeautyActions();
        return new ViewModelItem(R.layout.beauty_camera_fragment,
                BR.viewModel, viewModel)
                .putExtra(BR.listener, actions);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(FaceCaptureState.class);
        // isFaceDetectionEnabled always returns true, so aligned starts as true.
        viewModel.aligned.setValue(isFaceDetectionEnabled());
    }

    @Override
    public String getChinesePageName() {
        return "美颜相机页面";
    }

    @Override
    public boolean isAddStatusBarPadding() {
        return DisplayUtils.hasStatusBarPadding(mActivity);
    }

    public boolean isFaceDetectionEnabled() {
        return true;
    }

    @Override
    public void onDenied(String... permissions) {
        super.onDenied(permissions);
        // Without the permission the screen navigates back.
        nav().navigateUp();
    }

    @Override
    public void onGranted(String... permissions) {
        super.onGranted(permissions);
        // Acts only when the first granted permission is CAMERA. Levels are loaded before the
        // camera opens.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)) {
            hideStatusBarAndNavigation(binding.rootLayout);
            loadBeautyLevels();
            mCameraHelper.openCamera();
            showFullBodyDialogIfNeeded();
        }
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        // Every toolbar item does the same thing: it reapplies the camera settings.
        applyCameraSettings();
    }

    public void resetBeautyDefaults() {

    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.beauty_menu_camera;
    }

    @Override
    public void onResume() {
        super.onResume();
        mGlSurfaceView.onResume();
        // A new sensor is built on each resume because onPause discards the previous one.
        orientationSensor = new OrientationSensor(mActivity);
        orientationSensor.setListener(rotationListener);
        orientationSensor.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCameraHelper != null) {
            mCameraHelper.stopPreview();
        }
        orientationSensor.stop();
        orientationSensor.setListener(null);
        orientationSensor = null;
        saveHandler.removeCallbacksAndMessages(null);
        processHandler.removeCallbacksAndMessages(null);
        processing = false;
        // Resetting the flag here keeps a capture cut off by the pause from blocking later
        // captures.
        canCapture = true;
        // The surface release is queued to the GL thread before onPause pauses it.
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mRenderer.releaseSurface();
            }
        });
        mGlSurfaceView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * quitSafely lets messages that are already due finish before each looper stops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraHandler != null) {
            cameraHandler.release();
        }
        if (saveHandler != null) {
            saveHandler.getLooper().quitSafely();
        }
        if (processHandler != null) {
            processHandler.post(() -> {
                synchronized (FaceBeautyApp.class) {
                    if (faceDetectHandle >= 0) {
                        AwFaceDetectApi.destroy(faceDetectHandle);
                        faceDetectHandle = -1;
                    }
                }
            });
            processHandler.getLooper().quitSafely();
        }
        if (skinHandler != null) {
            skinHandler.getLooper().quitSafely();
        }
        if (mRenderer != null) {
            mRenderer.release();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (ZaldeZoFragmentBinding) getBinding();
        setToolbarTitle("");
        setToolbarNavigationIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_back_black));
        bindSeekBarsAndButtons();
        // Locking on FaceBeautyApp.class serialises detector init and destroy across instances.
        // Any existing handle is destroyed before a new init. A failed init only shows a toast,
        // and the screen carries on.
        synchronized (FaceBeautyApp.class) {
            if (faceDetectHandle >= 0) {
                AwFaceDetectApi.destroy(faceDetectHandle);
            }
            faceDetectHandle = AwFaceDetectApi.init(FaceModelPaths.getModelPath(mActivity), 10, 2);
            if (faceDetectHandle < 0) {
                Toast.makeText(mActivity, getResources().getString(R.string.app_limit_tips), Toast.LENGTH_SHORT).show();
            }
        }
        prefs = mActivity.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        valueText = binding.valueText;
        // Saving, preview processing and skin work each get their own thread, so a slow file write
        // never delays detection.
        HandlerThread thread = new HandlerThread("handler-thread");
        thread.start();
        Looper looper = thread.getLooper();
        saveHandler = new Handler(looper);

        HandlerThread processThread = new HandlerThread("handler-thread");
        processThread.start();
        processHandler = new Handler(processThread.getLooper());

        HandlerThread skinThread = new HandlerThread("skin-thread");
        skinThread.start();
        skinHandler = new Handler(skinThread.getLooper());

        // Created on the UI thread, so the SurfaceTexture handoff and the fps text run on the main
        // looper.
        cameraHandler = new CameraHandler(this);
        orientationSensor = new OrientationSensor(mActivity);
        orientationSensor.setListener(rotationListener);
        mCameraHelper = new CameraController(mActivity);
        beautyType = getStringArgument(BEAUTY_TYPE_KEY, BEAUTY_SELFIE_TYPE);
        if (beautyType.equals(BEAUTY_SELFIE_TYPE)) {
            viewModel.frontDone.postValue(false);
            bodyMode = false;
        } else {
            mCameraHelper.enableBodyMode();
            viewModel.frontDone.postValue(true);
            bodyMode = true;
        }
        // The open callback must be set before any openCamera call, or the preview is never
        // started.
        mCameraHelper.setCaptureCallback(captureCallback);
        mRenderer = new BeautyRenderer(mActivity, cameraHandler, mCameraHelper);
        mRenderer.setStatsListener(new BeautyRenderer.FrameStatsListener() {

            // Opens the camera on the UI thread, but only once the permission is held.
            // selectedBeauty must be 0 to 8 here because it indexes BEAUTY_KEYS; onViewCreated
            // sets it to 8.
            @Override
            public void onRenderStart() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraHelper != null
                                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            mCameraHelper.openCamera();
                        }
                    }
                });

                SharedPreferences preferences = mActivity.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
                final float value = preferences.getFloat(BEAUTY_KEYS[selectedBeauty], 0.6f);
                int max = beautySeekBar.getMax();
                beautySeekBar.setProgress((int) (value * max));
                for (int i = 0; i < BEAUTY_KEYS.length - 1; i++) {
                    final float value2 = preferences.getFloat(BEAUTY_KEYS[i], 0.6f);
                    mRenderer.setBeautyLevel(i, value2);
                }
            }

            @Override
            public void onRenderStop() {

            }

            @Override
            public void onFpsUpdate(double fps, double totalFps) {
                // Posted to cameraHandler because updateFpsText touches a view.
                if (cameraHandler != null) {
                    cameraHandler.post(() -> updateFpsText(fps));
                }
            }

            @Override
            public void onRenderError() {
            }

            // Produces text such as "1280*720: fps = 29", and only after the preview size is
            // known.
            private void updateFpsText(double fps) {
                if (mCameraHelper.getPreviewWidth() > 0) {
                    String rode = mCameraHelper.getPreviewWidth() + "*" + mCameraHelper.getPreviewHeight();
                    String showStr = rode + ":" + " fps = " + (int) fps;
                    binding.titleText.setText(showStr);
                }
            }
        });

        mGlSurfaceView = binding.previewSurface;
        // GLES 2 context with 8 bits per colour channel, a 16-bit depth buffer and no stencil
        // buffer.
        mGlSurfaceView.setEGLContextClientVersion(2);
        mGlSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGlSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mGlSurfaceView.setRenderer(mRenderer);
        // Draws happen only when onFrameAvailable requests them.
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mGlSurfaceView.setOnTouchListener(this::handlePreviewTouch);

        mSurfaceView = binding.cameraSurface;
        mSurfaceView.setZOrderOnTop(true);
        mSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // The listener is attached before selectBeautyAll restores the bar, so that restore can
        // write preferences. selectSelfieMode then makes index 0 active.
        selectedBeauty = 8;
        beautySeekBar = binding.smoothSeekBar;
        beautySeekBar.setOnSeekBarChangeListener(seekBarListener);
        actions.selectBeautyAll();
        actions.selectSelfieMode();
        binding.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyCameraSettings();
            }
        });
        // The chosen label only applies while canCapture is true and it differs from the current
        // choice. "4:3" and "16:9" set aspectRatio; any other label keeps the old ratio. Either
        // way the camera reopens so the new ratio takes effect.
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
                int len = CameraController.ASPECT_LABELS.length;
                dialog.setSingleChoiceItems(CameraController.ASPECT_LABELS, len, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (canCapture && rotation != i) {
                            rotation = i;
                            if ("4:3".equalsIgnoreCase(CameraController.ASPECT_LABELS[rotation])) {
                                CameraController.aspectRatio = 4.0f / 3.0f;
                            } else if ("16:9".equalsIgnoreCase(CameraController.ASPECT_LABELS[rotation])) {
                                CameraController.aspectRatio = 16.0f / 9.0f;
                            }
                            if (mCameraHelper != null) {
                                mCameraHelper.stopPreview();
                                mCameraHelper.openCamera();
                            }
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), null).show();
            }
        });

        final SeekBar faceSeekBar = binding.faceSeekBar;
        faceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is divided by ten, for example 7 becomes 0.7, and reaches the renderer
                // live but is saved only when the drag stops.
                mRenderer.setAiLightLevel(i / 10f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                final float level = faceSeekBar.getProgress() / 10f;
                prefs.edit().putFloat(AI_LIGHT_KEY, level).apply();
            }
        });

        final Switch beautySwitch = binding.beautySwitch;
        // The ai-light level starts at 0 and the beauty FBO starts off, whatever the saved values
        // are.
        mRenderer.setAiLightLevel(0f);
        binding.switchCameraButton.setVisibility(View.GONE);
        final Switch beautyToggle = binding.beautyToggle;
        mRenderer.setUseBeautyFbo(false);

        // Writes 0.6 to all nine keys and moves the bar to 60% of max. Through seekBarListener
        // this rewrites the selected items as progress / max, which equals 0.6 when max is 100.
        binding.bottomLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                for (int i = 0; i < BEAUTY_KEYS.length; i++) {
                    prefs.edit().putFloat(BEAUTY_KEYS[i], 0.6f).apply();
                }
                beautySeekBar.setProgress((int) (beautySeekBar.getMax() * 0.6f));
            }
        });
        // Runs last, so every view and handler exists before onGranted opens the camera.
        requestCameraPermission();
    }

    /**
     * Called when the controller opens the camera. It moves to the UI thread and starts the
     * preview on the renderer's texture, following the same steps as handleFrameTexture without
     * registering the frame listener.
     */
    public CameraController.OpenCallback captureCallback = new CameraController.OpenCallback() {
        @Override
        public void onOpened(CameraSession.OpenedCamera camera) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCameraHelper.setMaxTextureSize(mRenderer.getMaxTextureSize());
                    mCameraHelper.startPreview(mRenderer.getSurfaceTexture(), cameraId, frameCallback);
                    if (mCameraHelper.getPreviewWidth() > 0 && mCameraHelper.getPreviewHeight() > 0) {
                        updatePreviewAspect();
                        mRenderer.setPreviewSize(mCameraHelper.getPreviewWidth(), mCameraHelper.getPreviewHeight());
                    }
                }
            });
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void bindSeekBarsAndButtons() {
        binding.includedBeautify.levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Index 4 is centred on zero, so progress 80 becomes 30 and progress 20 becomes
                // -30. The shifted value is what gets shown, applied and stored.
                if (activeBeautyIndex == 4) {
                    progress = progress - 50;
                }
                valueText.setText("" + progress);
                beautyLevels[activeBeautyIndex] = progress;
                applyBeautyLevels();
                ConfigStore.putInt(seekBar.getContext(), ConfigStore.KEYS[activeBeautyIndex], progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                valueText.removeCallbacks(hideValueRunnable);
                valueText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                valueText.postDelayed(hideValueRunnable, 2000);
            }
        });

        // Press and hold shows the unbeautified preview: on down, levels 0 to 8 go to 0; on up or
        // cancel, the first eight come back from preferences with a default of 0.6. Every event is
        // consumed.
        binding.cameraImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mRenderer != null) {
                        for (int i = 0; i <= 8; i++) {
                            mRenderer.setBeautyLevel(i, 0f);
                        }
                    }

                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    for (int i = 0; i < BEAUTY_KEYS.length - 1; i++) {
                        SharedPreferences preferences = mActivity.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
                        final float value = preferences.getFloat(BEAUTY_KEYS[i], 0.6f);
                        mRenderer.setBeautyLevel(i, value);
                    }

                    return true;
                }
                return true;
            }
        });

        // Same hold-to-compare idea for the level path: on down, every parameter goes to 0, and on
        // release applyBeautyLevels restores only the active one.
        binding.includedBeautify.compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mRenderer != null) {
                        for (int i = 0; i < beautyLevels.length; i++) {
                            mRenderer.setBeautyParam(i, 0f);
                        }
                    }

                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    applyBeautyLevels();
                    return true;
                }
                return true;
            }
        });
    }
}
