/*
 * Shows a picked image and turns it into a face crop ready for upload. onCreate reads the path and
 * mirror flag from the arguments, and onViewCreated loads the image through Glide into the bitmap
 * field, flipping it when mirrored. FaceCropTask runs detection on a worker thread and crops only
 * when exactly one face lies away from the edges. The crop is made by rescaling so the face is 512
 * px wide, then cutting with a clamped 300 px margin, and is handed to ImageCacheViewModel. An
 * observer on resultPath then passes the path to the activity view model and pops back.
 */
package com.pridelor.galriza.ui.preview;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import face.reenact.FaceReenactor;
import app.galriza.config.store.GalriZaViewModel;
import app.galriza.config.store.RequestCodes;
import com.brivirix.photo.pro.BR;
import app.databinding.PreviewBindingBase;
import app.galriza.core.ImageCacheViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.vnnlib.VNN;
import com.pridelor.galriza.R;
import com.pridelor.galriza.exception.ImageCropException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.ScreenUtils;

import java.util.concurrent.Executor;

public class FacePreviewFragment extends BaseFragment {

    /**
     * Argument keys. createArguments and createMirroredArguments fill them, and onCreate reads
     * them back, with mirror defaulting to false when absent.
     */
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";
    public static final String EXTRA_MIRROR = "extra_mirror";

    private static final String LOG_TAG = FacePreviewFragment.class.getSimpleName();
    private String imagePath;
    private ImageCacheViewModel viewModel;
    private Observer<String> imageObserver;
    /**
     * The image as displayed, already flipped when mirror is set. It stays null until Glide
     * delivers it, so cropFaces does nothing before then. The cropFaces worker thread reads it
     * through isFaceNearEdge and cropFace.
     */
    private Bitmap bitmap;
    private boolean mirror;
    private GalriZaViewModel activityViewModel;
    /**
     * Width and height of the CustomTarget that Glide decodes the preview bitmap for.
     */
    private static final int MAX_BITMAP_SIZE = 2048;


    private VNN.VNN_FaceFrameDataArr detectFaces(Bitmap bitmap) {
        // A new FaceReenactor is built on every call. In the shown code this is reached only
        // through detectFacesOf, from the cropFaces worker thread.
        return new FaceReenactor(mActivity, 0).detectFaces(bitmap);
    }

    public static Bundle createArguments(String image) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IMAGE_PATH, image);
        return bundle;
    }

    public static Bundle createMirroredArguments(String image) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IMAGE_PATH, image);
        bundle.putBoolean(EXTRA_MIRROR, true);
        return bundle;
    }

    @Override
    public void initViewModel() {
        activityViewModel = getActivityViewModel(GalriZaViewModel.class);
        viewModel = getFragmentViewModel(ImageCacheViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFalse();
        imagePath = getStringArgument(EXTRA_IMAGE_PATH);
        mirror = getBooleanArgument(EXTRA_MIRROR, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is tied to onDestroy rather than onDestroyView, so deleteImage is not called when
        // only the view is torn down and rebuilt.
        viewModel.deleteImage(imagePath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is null only if the view went away before observeResult ran. It is removed
        // explicitly here even though it was registered with the view lifecycle owner.
        if (null != imageObserver) {
            viewModel.resultPath.removeObserver(imageObserver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreviewBindingBase binding = (PreviewBindingBase) getBinding();

        if (!TextUtils.isEmpty(imagePath)) {
            // The memory cache is skipped and only the unmodified source data is kept in the disk
            // cache.
            Glide.with(binding.previewImage)
                    .asBitmap()
                    .load(imagePath)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(new CustomTarget<Bitmap>(MAX_BITMAP_SIZE, MAX_BITMAP_SIZE) {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> Transition) {
                            // Flip horizontally when the image comes mirrored
                            if (mirror) {
                                Matrix mat = new Matrix();
                                mat.postScale(-1, 1);
                                // createBitmap with a negative x scale yields a flipped copy. The
                                // mirrored copy, not the Glide resource, is what gets stored and
                                // later cropped.
                                bitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), mat, true);
                                binding.previewImage.setImageBitmap(bitmap);
                            } else {
                                binding.previewImage.setImageBitmap(resource);
                                bitmap = resource;
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
        // Registered on every view creation. onDestroyView removes the previous observer.
        observeResult();
    }

    /**
     * A non-empty path hides the loading indicator, goes to the activity view model, and pops the
     * back stack down to faceHandlerFragment. That fragment stays on the stack because inclusive
     * is false. An empty or null path only hides the loading indicator. Failures from the pop are
     * caught and ignored.
     */
    private void observeResult() {
        imageObserver = new Observer<String>() {
            @Override
            public void onChanged(String path) {
                hideUpLoading();
                if (!TextUtils.isEmpty(path)) {
                    getActivityViewModelOf(FacePreviewFragment.this).setUploadPath(path);
                    try {
                        getNavControllerForPop(FacePreviewFragment.this).popBackStack(R.id.faceHandlerFragment, false);
                    } catch (Exception e) {
                    }
                }
            }
        };
        viewModel.resultPath.observe(getViewLifecycleOwner(), imageObserver);
    }

    // A face closer than 10dp to any edge of the image is rejected
    private boolean isFaceNearEdge(VNN.VNN_FaceFrameData face) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float leftWidth = face.faceRect[0] * width;
        float topHeight = face.faceRect[1] * height;
        float rightWidth = face.faceRect[2] * width;
        float bottomHeight = face.faceRect[3] * height;
        int marginWidth = ScreenUtils.dipToPx(mActivity, 10);

        if (leftWidth < marginWidth) {
            return true;
        }

        if (topHeight < marginWidth) {
            return true;
        }

        if (rightWidth > (width - marginWidth)) {
            return true;
        }

        if (bottomHeight > (height - marginWidth)) {
            return true;
        }

        return false;
    }

    /**
     * faceRect holds left, top, right and bottom as fractions of the image size. Each is
     * multiplied by this bitmap's width or height and truncated to int. Example: a 1000x800 bitmap
     * with left 0.2 and bottom 0.75 gives left 200 and bottom 600. Passing a rescaled bitmap
     * yields the same face in rescaled coordinates, which cropFaces relies on.
     */
    private Rect computeFaceRect(Bitmap bitmap, VNN.VNN_FaceFrameData face) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect faceRect = new Rect();

        float leftWidth = face.faceRect[0] * width;
        float topHeight = face.faceRect[1] * height;
        float rightWidth = face.faceRect[2] * width;
        float bottomHeight = face.faceRect[3] * height;
        QLog.logDebug(LOG_TAG, "leftWith:" + leftWidth);
        QLog.logDebug(LOG_TAG, "topHeight:" + topHeight);
        QLog.logDebug(LOG_TAG, "rightWidth:" + rightWidth);
        QLog.logDebug(LOG_TAG, "bottomHeight:" + bottomHeight);

        faceRect.left = (int) leftWidth;
        faceRect.top = (int) topHeight;
        faceRect.right = (int) rightWidth;
        faceRect.bottom = (int) bottomHeight;

        return faceRect;
    }

    // Scales the whole image so that the face becomes 512px wide
    private Bitmap cropFace(VNN.VNN_FaceFrameData face) {
        // The scale applied is 512 divided by the face width in pixels. A face 256 px wide gives
        // sx 0.5 and doubles the image, while a 1024 px face gives sx 2 and halves it. The result
        // is a scaled copy of the whole image, not a crop.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect faceRect = computeFaceRect(bitmap, face);
        int distance = faceRect.right - faceRect.left;
        QLog.logDebug(LOG_TAG, "distance:" + distance);
        float sx = distance / 512f;
        QLog.logDebug(LOG_TAG, "sx:" + sx);
        Matrix mat = new Matrix();
        mat.setScale(1 / sx, 1 / sx);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, mat, true);
        return result;
    }

    /**
     * Posts to the main executor because cropFaces calls this from its worker thread. The dialog
     * cannot be cancelled, and its only button navigates up, away from this preview.
     */
    private void showErrorDialog(final int textId) {
        Executor executor = ContextCompat.getMainExecutor(mActivity);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getHostActivityForDialog(FacePreviewFragment.this))
                        .setMessage(textId)
                        .setCancelable(false)
                        .setPositiveButton(R.string.text_change_other_photo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getNavController(FacePreviewFragment.this).navigateUp();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds face_preview_fragment with this fragment's ImageCacheViewModel and a new
        // FaceCropTask, each keyed by a RequestCodes value. initViewModel must already have set
        // viewModel.
        return new ViewModelItem(R.layout.face_preview_fragment, RequestCodes.CODE_26, viewModel)
                .putExtra(BR.actions, new FaceCropTask());
    }

    @Override
    public String getChinesePageName() {
        return "换脸人脸图片确定页面";
    }

    /**
     * Handler object passed into the binding config. Its methods act on the enclosing fragment's
     * bitmap, navigation and view models.
     */
    public class FaceCropTask {

        public void goBack() {
            getNavControllerForBack(FacePreviewFragment.this).navigateUp();
        }

        /**
         * The size check runs on the calling thread before any other work. An image whose shorter
         * side is under 256 px shows text_try_min and stops. Otherwise the loading indicator is
         * shown here and the work moves to a new thread.
         */
        public void cropFaces() {
            if (null == bitmap) {
                return;
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            QLog.logDebug(LOG_TAG, "width:" + width);
            QLog.logDebug(LOG_TAG, "height:" + height);

            int minLength = Math.min(width, height);
            if (minLength < 256) {
                showErrorDialogOf(FacePreviewFragment.this, R.string.text_try_min);
                return;
            }

            showUpLoading();

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        VNN.VNN_FaceFrameDataArr faceAll = detectFacesOf(FacePreviewFragment.this, bitmap);
                        if (null != faceAll) {
                            int num = faceAll.facesNum;
                            // Exactly one face is required: zero faces shows text_try_no_face, and
                            // more than one shows text_try_more_face. A null detection result
                            // skips every check and only hides the loading indicator.
                            if (num < 1) {
                                showErrorDialogOf(FacePreviewFragment.this, R.string.text_try_no_face);
                                return;
                            } else if (num > 1) {
                                showErrorDialogOf(FacePreviewFragment.this, R.string.text_try_more_face);
                                return;
                            } else {
                                // This runs once, since num is 1 here. A face near the edge shows
                                // the same no-face message and breaks before any cropping.
                                for (int i = 0; i < num; i++) {
                                    VNN.VNN_FaceFrameData face = faceAll.facesArr[i];
                                    if (checkFaceNearEdge(FacePreviewFragment.this, face)) {
                                        showErrorDialogOf(FacePreviewFragment.this, R.string.text_try_no_face);
                                        break;
                                    }
                                    Bitmap faceBitmap = getCroppedFace(FacePreviewFragment.this, face);
                                    int croppedWidth = faceBitmap.getWidth();
                                    int croppedHeight = faceBitmap.getHeight();

                                    // The rect is recomputed against the scaled bitmap, so its
                                    // coordinates match faceBitmap, where the face is about 512 px
                                    // wide.
                                    Rect faceRect = getFaceRect(FacePreviewFragment.this, faceBitmap, face);

                                    int faceLeft = faceRect.left;
                                    int faceTop = faceRect.top;
                                    int faceRight = faceRect.right;
                                    int faceBottom = faceRect.bottom;

                                    // The padding is in scaled pixels. Example: a face rect of
                                    // 300..812 by 400..950 in a 1200x1600 scaled image clamps to
                                    // 0..1112 by 100..1250, giving a 1112x1150 crop.
                                    int padding = 300;

                                    // Extend the face rect by the padding, clamped to the image bounds
                                    float adjustLeft = faceLeft - padding;
                                    float adjustTop = faceTop - padding;
                                    float adjustRight = faceRight + padding;
                                    float adjustBottom = faceBottom + padding;

                                    if (adjustLeft < 0.f) {
                                        adjustLeft = 0.f;
                                    }

                                    if (adjustTop < 0.f) {
                                        adjustTop = 0.f;
                                    }

                                    if (adjustRight > croppedWidth) {
                                        adjustRight = croppedWidth;
                                    }

                                    if (adjustBottom > croppedHeight) {
                                        adjustBottom = croppedHeight;
                                    }

                                    QLog.logDebug(LOG_TAG, "adjustLeft:" + adjustLeft);
                                    QLog.logDebug(LOG_TAG, "adjustTop:" + adjustTop);
                                    QLog.logDebug(LOG_TAG, "adjustRight:" + adjustRight);
                                    QLog.logDebug(LOG_TAG, "adjustBottom:" + adjustBottom);

                                    int cropWidth = (int) (adjustRight - adjustLeft);
                                    int cropHeight = (int) (adjustBottom - adjustTop);

                                    QLog.logDebug(LOG_TAG, "cropWidth:" + cropWidth);
                                    QLog.logDebug(LOG_TAG, "cropHeight:" + cropHeight);

                                    Bitmap result = Bitmap.createBitmap(faceBitmap, (int) adjustLeft, (int) adjustTop, cropWidth, cropHeight);
                                    // The crop goes to the fragment's ImageCacheViewModel, whose
                                    // resultPath is the LiveData watched by the observer from
                                    // observeResult.
                                    getViewModelOf(FacePreviewFragment.this).saveBitmap(result);
                                }
                            }
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        // Any exception or out-of-memory error from detection or bitmap work is
                        // printed and reported wrapped in ImageCropException. No error dialog is
                        // shown for it.
                        e.printStackTrace();
                        CrashReportUtil.reportException(new ImageCropException(e.getMessage()));
                    } finally {
                        // This runs after success, after an early return for a rejected image and
                        // after an exception, so the loading indicator is hidden on every outcome.
                        Executor executor = ContextCompat.getMainExecutor(getHostActivity(FacePreviewFragment.this));
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                hideUpLoading();
                            }
                        });
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * The static accessors below return or forward to the given fragment's private members. The
     * worker-thread code in FaceCropTask goes through them.
     */
    public static String getLogTag() {
        return LOG_TAG;
    }

    public static Bitmap getBitmap(FacePreviewFragment facePreviewFragment) {
        return facePreviewFragment.bitmap;
    }

    public static boolean checkFaceNearEdge(FacePreviewFragment facePreviewFragment, VNN.VNN_FaceFrameData face) {
        return facePreviewFragment.isFaceNearEdge(face);
    }

    public static Rect getFaceRect(FacePreviewFragment facePreviewFragment, Bitmap bitmap, VNN.VNN_FaceFrameData face) {
        return facePreviewFragment.computeFaceRect(bitmap, face);
    }

    public static Bitmap getCroppedFace(FacePreviewFragment facePreviewFragment, VNN.VNN_FaceFrameData face) {
        return facePreviewFragment.cropFace(face);
    }

    public static NavController getNavController(FacePreviewFragment facePreviewFragment) {
        return facePreviewFragment.nav();
    }

    public static AppCompatActivity getHostActivityForDialog(FacePreviewFragment facePreviewFragment) {
        return facePreviewFragment.mActivity;
    }

    public static NavController getNavControllerForPop(FacePreviewFragment facePreviewFragment) {
        return facePreviewFragment.nav();
    }

    public static NavController getNavControllerForBack(FacePreviewFragment facePreviewFragment) {
        return facePreviewFragment.nav();
    }

    public static AppCompatActivity getHostActivity(FacePreviewFragment facePreviewFragment) {
        return facePreviewFragment.mActivity;
    }

    public static boolean isMirror(FacePreviewFragment facePreviewFragment) {
        return facePreviewFragment.mirror;
    }

    /**
     * Assigns the bitmap field and returns the new value in one expression.
     */
    public static Bitmap setBitmap(FacePreviewFragment facePreviewFragment, Bitmap bitmap) {
        return facePreviewFragment.bitmap = bitmap;
    }

    public static ImageCacheViewModel getViewModelOf(FacePreviewFragment facePreviewFragment) {
        return facePreviewFragment.viewModel;
    }

    public static GalriZaViewModel getActivityViewModelOf(FacePreviewFragment facePreviewFragment) {
        return facePreviewFragment.activityViewModel;
    }

    public static VNN.VNN_FaceFrameDataArr detectFacesOf(FacePreviewFragment facePreviewFragment, Bitmap bitmap) {
        return facePreviewFragment.detectFaces(bitmap);
    }

    public static void showErrorDialogOf(FacePreviewFragment facePreviewFragment, int textId) {
        facePreviewFragment.showErrorDialog(textId);
    }
}
