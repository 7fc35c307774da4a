/*
 * Runs a photo beauty editor screen. It loads an image, shows it in an ImageView, then hands it to
 * a GL renderer that previews nine adjustable beauty levels. After loading, a background
 * HandlerThread runs face detection, skin-mask computation and feature-image loading, and each
 * step queues a redraw on the GL thread. Seek bar changes flow into the levels array, into the
 * renderer through queueEvent, and into SharedPreferences. Saving first asks for storage
 * permission and may show an ad; it then reprocesses the full-size bitmap with AwBeautyShot on the
 * background thread, writes the encoded result and navigates to a completion page.
 */
package app.base.facebeauty;

import com.brivirix.photo.pro.BR;
import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aiworks.awfacebeauty.AwBeautyShot;
import com.aiworks.yuvUtil.YuvEncodeJni;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.dialog.AdDialog;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Locale;

import app.base.activity.AppLocalConfig;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.module.facebeautify.databinding.FaceBeautifyFragmentBinding;
import app.beauty.render.ImageRenderer;

public class FaceBeautyFragment extends BaseFragment {

    /**
     * Argument key for the image path read in onViewCreated; an empty or missing path means no
     * bitmap is loaded, so the GL preview never appears and saving does nothing.
     */
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";
    /**
     * Preferences file holding one float per BEAUTY_KEYS entry, each in the range 0 to 1, as
     * produced by the seek bar.
     */
    public static final String PREFS_NAME = "beauty_shared_preferences_file_name";
    /**
     * Position in this array is the slot index used by selectedIndex, the levels array and
     * renderer.setBeautyLevel, so reordering it remaps every stored value; index 8 is the combined
     * slot.
     */
    public static final String[] BEAUTY_KEYS = {
            "beauty_smooth",        // 0 磨皮
            "beauty_white",         // 1 美白
            "beauty_small_face",    // 2 瘦脸
            "beauty_nose",          // 3 鼻子
            "beauty_big_eye",       // 4 大眼
            "beauty_bright_eye",    // 5 亮眼
            "beauty_detail_eye",    // 6 眼睛细节
            "beauty_detail_nose",   // 7 鼻子细节
            "beauty_all"            // 8 全部
    };
    private static final String TAG = FaceBeautyFragment.class.getSimpleName();
    private FaceBeautifyFragmentBinding binding;
    private ImageRenderer renderer;
    private BeautyModeActions beautyActions;
    private Bitmap currentBitmap;
    /**
     * Runs on the face-detect-thread created in onViewCreated; onDestroyView clears it and quits
     * its looper, so no posts are valid after that.
     */
    private Handler backgroundHandler;
    /**
     * Last level sent per slot, written only by setLevel; saving reads entries 0 to 7 from here
     * rather than from preferences.
     */
    private final float[] levels = new float[9];

    public static FaceBeautyFragment newInstance() {
        return new FaceBeautyFragment();
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Created here because the binding config registers it as the click proxy; dispatchMode
        // later drives the same instance.
        beautyActions = new BeautyModeActions();
        return new ViewModelItem(com.pridelor.facebeautify.R.layout.face_beautify_fragment, BR.model, viewModel)
                .putExtra(BR.presenter, beautyActions);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ToastUtils.cancel();
        // Pending detection or save tasks are dropped before the looper quits; quitSafely still
        // lets a task that is already running finish.
        backgroundHandler.removeCallbacksAndMessages(null);
        backgroundHandler.getLooper().quitSafely();
        // Release is queued onto the GL thread because the renderer's GL resources belong to that
        // thread's context.
        binding.glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.release();
            }
        });
    }

    /**
     * Click proxy for the slot buttons. Each select sets a view-model state, stores its index,
     * then restoreSavedLevels loads that slot's saved value into the seek bar and the renderer.
     */
    public class BeautyModeActions{
        public void selectSmooth() {
            // 磨皮
            viewModel.showProcessing();
            viewModel.selectedIndex=0;
            restoreSavedLevels();
        }

        public void selectWhite() {
            // 美白
            viewModel.showDone();
            viewModel.selectedIndex=1;
            restoreSavedLevels();
        }

        public void selectSmallFace() {
            // 瘦脸
            viewModel.showFailed();
            viewModel.selectedIndex=2;
            restoreSavedLevels();
        }

        public void selectNose() {
            // 鼻子
            viewModel.showCancelled();
            viewModel.selectedIndex=3;
            restoreSavedLevels();
        }

        public void selectBigEye() {
            // 大眼
            viewModel.showDownloading();
            viewModel.selectedIndex=4;
            restoreSavedLevels();
        }

        public void selectBrightEye() {
            // 亮眼
            viewModel.showLoading();
            viewModel.selectedIndex=5;
            restoreSavedLevels();
        }

        public void selectDetailEye() {
            // 眼睛细节
            viewModel.showEmpty();
            viewModel.selectedIndex=6;
            restoreSavedLevels();
        }

        public void selectDetailNose() {
            // 鼻子细节
            viewModel.showIdle();
            viewModel.selectedIndex=7;
            restoreSavedLevels();
        }

        public void selectAll() {
            // 全部
            viewModel.showDetecting();
            viewModel.selectedIndex=8;
            restoreSavedLevels();
            // After slot 8's own value is restored, resetAllToSaved copies that same stored
            // beauty_all value into slots 0 to 7; for example, a stored 0.3 makes all eight
            // preview levels 0.3.
            resetAllToSaved();
        }

        /**
         * Navigation failures are caught and printed, so a tap without a usable navigation
         * controller does not crash.
         */
        public void navigateBack() {
            try {
                nav().navigateUp();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void showHint() {
            // Save entry point: it only requests permission, and onGranted performs the save.
            requestExternalStoragePermission();
        }
    }
    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(BeautyViewModel.class);
    }

    public BeautyViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onGranted(String... permissions) {
        super.onGranted(permissions);
        // Nothing is saved until the image callback has stored a bitmap.
        if (currentBitmap != null){
            //保存需要投放广告则投放广告，否则直接保存
            if (AppLocalConfig.getInstance().isAdIntervalElapsed() && AdManager.getInstance().isSlotEnabled("save_common")){
                AdDialog saveDialog = new AdDialog();
                saveDialog.setCallback(new AdDialog.AdDialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Every outcome saves exactly once: after the ad closes, after it fails,
                        // or at once when showAd returns false.
                        if (!com.pridelor.libbase.appbase.ad.AdManager.getInstance().showAd(mActivity, "save_common", SplashActivity.class, AppLocalConfig.getInstance().getAdLastTime(), AppLocalConfig.getInstance().getAdLimitVideo(), new com.pridelor.libbase.appbase.ad.AdManager.AdListener() {
                            @Override
                            public void onAdClosed() {
                                saveBeautifiedImage();
                            }

                            @Override
                            public void onAdFailed() {
                                saveBeautifiedImage();
                            }
                        })) {
                            saveBeautifiedImage();
                        }
                    }
                });
                saveDialog.show(getChildFragmentManager(), "VideoEditSaveDialog");
            } else {
                saveBeautifiedImage();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        renderer = new ImageRenderer(mActivity);
        // Once the renderer reports ready, the current slot's stored level is pushed into slots 0
        // to 7 so the first frame reflects saved settings.
        renderer.setReadyListener(new ImageRenderer.ReadyListener() {
            @Override
            public void onReady() {
                resetAllToSaved();
            }
        });
        String imagePath = getStringArgument(EXTRA_IMAGE_PATH);
        binding = (FaceBeautifyFragmentBinding) getBinding();
        // GLES 2 context with render-when-dirty mode. Frames are drawn only on requestRender,
        // which is why every background step below queues one.
        binding.glSurfaceView.setEGLContextClientVersion(2);
        binding.glSurfaceView.setRenderer(renderer);
        binding.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // getLooper blocks until the thread has prepared its looper, so the handler is usable as
        // soon as it is built.
        HandlerThread thread = new HandlerThread("face-detect-thread");
        thread.start();
        Looper looper = thread.getLooper();
        backgroundHandler = new Handler(looper);

        if (!TextUtils.isEmpty(imagePath)){
            // Loads the image path as a Bitmap asynchronously; the callback below receives the
            // result.
            com.bumptech.glide.Glide.with(mActivity)
                    .asBitmap()
                    .load(imagePath)
                    .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // The same bitmap feeds the preview, detection and the later save.
                            currentBitmap = resource;
            binding.imageView.setImageBitmap(resource);


                            // Everything after the load runs on the background thread, leaving the
                            // main and GL threads free.
                            backgroundHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 后台人脸检测 + 皮肤遮罩计算（不阻塞 GL 线程）
                                    ContextCompat.getMainExecutor(mActivity).execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.glSurfaceView.getLayoutParams();
                                            if (params != null && currentBitmap!=null && !currentBitmap.isRecycled()){
                                                // Posting waits until the ImageView has been laid
                                                // out, so the drawable bounds and image matrix are
                                                // final. The on-screen image size is the drawable
                                                // size times the matrix scale; for example, 1000×800
                                                // at scale 0.5 gives 500×400 for the GL view.
                                                binding.imageView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        QLog.d(TAG,"iv_W = " + binding.imageView.getWidth() + ", iv_H = " + binding.imageView.getHeight());
                                                        int drawable_X = binding.imageView.getDrawable().getBounds().width();
                                                        int drawable_Y = binding.imageView.getDrawable().getBounds().height();
                                                        QLog.d(TAG,"drawable_X = " + drawable_X + ", drawable_Y = " + drawable_Y);
                                                        Matrix matrix = binding.imageView.getImageMatrix();
                                                        // getValues needs at least nine slots; index 0 is
                                                        // the x scale and index 4 the y scale.
                                                        float[] values = new float[10];
                                                        matrix.getValues(values);
                                                        float scale_x = values[0];
                                                        float scale_y = values[4];
                                                        QLog.d("dev","scale_X = " + scale_x + ", scale_Y = " + scale_y);
                                                        int caculate_X = (int)(drawable_X * scale_x);
                                                        int caculate_Y = (int)(drawable_Y * scale_y);
                                                        QLog.d(TAG,"caculate_W = " + caculate_X + ", caculate_H = " + caculate_Y);
                                                        params.width= caculate_X;
                                                        params.height = caculate_Y;
                                                        binding.glSurfaceView.setLayoutParams(params);
                                                    }
                                                });

                                                binding.glSurfaceView.setLayoutParams(params);
                                                // After 200 ms the GL surface becomes visible and
                                                // the ImageView is hidden, after which the ImageView
                                                // is used only to show the original while pressed.
                                                binding.glSurfaceView.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        binding.glSurfaceView.setVisibility(View.VISIBLE);
                                                        binding.imageView.setVisibility(View.INVISIBLE);
                                                        binding.rightDivider.setVisibility(View.GONE);
                                                    }
                                                },200);
                                            }


                                        }
                                    });

                                    // The source bitmap is set on the GL thread first. Faces, skin
                                    // mask and feature image are then computed here in that order,
                                    // and each is followed by a queued redraw so the preview picks
                                    // up the new data.
                                    binding.glSurfaceView.queueEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            renderer.setSourceBitmap(currentBitmap);
                                            binding.glSurfaceView.requestRender();
                                        }
                                    });
                                    renderer.detectFaces(currentBitmap);   // 后台执行
                                    binding.glSurfaceView.queueEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.glSurfaceView.requestRender();
                                        }
                                    });
                                    renderer.computeValroRa(currentBitmap); // 后台执行
                                    binding.glSurfaceView.queueEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.glSurfaceView.requestRender();
                                        }
                                    });

                                    renderer.loadFeatureImage();        // 后台执行
                                    binding.glSurfaceView.queueEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.glSurfaceView.requestRender();
                                        }
                                    });
                                }
                            });



                        }
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });


        }
        // Restores the last selected slot, treating unknown indices as the combined slot; this
        // runs before the seek bar listener is installed.
        dispatchMode();
        // Pressing confirmText temporarily reveals the original image.
        binding.confirmText.setOnTouchListener((v, event) -> onPreviewTouch(v, event));

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is normalised to 0–1; for example, progress 60 on a max of 100 gives
                // 0.6.
                float value = progress * 1.0f / seekBar.getMax();
                if (viewModel.selectedIndex >= 0) {
                    // The combined slot writes the same value to all nine levels and all nine
                    // keys, including beauty_all itself.
                    if (viewModel.selectedIndex == 8) {
                        // "全部" 模式：同步所有 9 个 level
                        for (int i = 0; i <= 8; i++) {
                            setLevel(i, value);
                            mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                                    .edit()
                                    .putFloat(BEAUTY_KEYS[i], value)
                                    .apply();
                        }
                    } else {
                        applyLevel(value);

                        mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                                .edit()
                                .putFloat(BEAUTY_KEYS[viewModel.selectedIndex], value)
                                .apply();
                    }
                    // The label shows the raw progress number, not the normalised level.
                    binding.titleText.setText(String.format(Locale.CHINA, "%d", progress));


                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancel the pending hide task
                binding.titleText.removeCallbacks(hideProgressTask);
                binding.titleText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Hides the label two seconds after release; onStartTrackingTouch cancels this if
                // the user touches again.
                binding.titleText.postDelayed(hideProgressTask, 2000);
            }
        });

        // 点击后显示重置弹窗
        binding.valueText.setOnClickListener(v -> showResetDialog(v));
    }
    /**
     * Hook run on the caller's thread just before the background save starts; empty here.
     */
    public void beforeSave() {

    }
    /**
     * Posts the full pipeline to the background thread: copy pixels, fetch the skin mask, apply
     * levels and face info, process, encode, write the file, then navigate on the main thread.
     */
    public void saveBeautifiedImage() {
        beforeSave();
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentBitmap == null || currentBitmap.isRecycled()) {
                    return;
                }
                int width = currentBitmap.getWidth();
                int height = currentBitmap.getHeight();

                long startTime = System.currentTimeMillis();
                // Buffer sized at four bytes per pixel for copyPixelsToBuffer; for example,
                // 1000×800 gives 3,200,000 bytes.
                byte[] pixels = new byte[width * height * 4];
                ByteBuffer buffer = ByteBuffer.wrap(pixels);
                currentBitmap.copyPixelsToBuffer(buffer);
                long endTime = System.currentTimeMillis();
                Log.e(TAG, "getArgb time:" + (endTime - startTime));

                long startTime2 = System.currentTimeMillis();
                byte[] valroRa = renderer.getValroRa();
                long endTime2 = System.currentTimeMillis();
                Log.e(TAG, "AwValroRaApi time:" + (endTime2 - startTime2));


                AwBeautyShot awBeautyShot = new AwBeautyShot();
                // The renderer's skin mask is handed over with fixed dimensions of 112 by 112.
                awBeautyShot.setMask(valroRa, 112, 112);

                long startTime3 = System.currentTimeMillis();
                // 应用各档位美化等级
                applyLevelsToShot(awBeautyShot);

                // Output is processed at the source width and height, then encoded below at
                // quality 100.
                byte[] outputPixels = awBeautyShot.processArgb(pixels, width, height);
                // The shot is released right after processing, so each save builds a new one.
                awBeautyShot.release();
                long endTime3 = System.currentTimeMillis();
                Log.e(TAG, "processArgb time:" + (endTime3 - startTime3));

                long startTime4 = System.currentTimeMillis();
                byte[] jpegData = YuvEncodeJni.getInstance().Rgb2Jpeg(outputPixels, width, height, 100, 0x1);
                String savedPath = app.beauty.io.ImageSaver.saveFile(
                        app.base.facebeauty.util.SavePaths.getSaveDir(mActivity)
                                + File.separator + app.base.facebeauty.util.SavePaths.newFileName("jpg"), mActivity, jpegData);
                long endTime4 = System.currentTimeMillis();
                Log.e(TAG, "saveFile time:" + (endTime4 - startTime4));
                // Stored before navigation is posted, because navigateToSaveComplete reads it from
                // the view model.
                viewModel.downloadFile= savedPath;
                ContextCompat.getMainExecutor(mActivity).execute(new Runnable() {
                    @Override
                    public void run() {
                        //跳转到保存完成页面
                        navigateToSaveComplete();
                    }
                });
                Log.e(TAG, "saveFile path:" + savedPath);

            }
        });
    }



    public  void navigateToSaveComplete() {
        // 跳转到保存完成页面
        try {
            // The saved path is passed in the argument bundle; navigation errors are caught so a
            // save that finishes after the page is gone does not crash.
            nav().navigate(com.pridelor.facebeautify.R.id.showSaveCompleteFragment, app.ui.savecomplete.SaveCompleteFragment.fileArgs(viewModel.downloadFile));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 根据当前 selectedIndex 切换到对应的美颜档位，未知值按「全部」处理。
     */
    private void dispatchMode() {
        switch (viewModel.selectedIndex) {
            case 0:
                beautyActions.selectSmooth();
                break;
            case 1:
                beautyActions.selectWhite();
                break;
            case 2:
                beautyActions.selectSmallFace();
                break;
            case 3:
                beautyActions.selectNose();
                break;
            case 4:
                beautyActions.selectBigEye();
                break;
            case 5:
                beautyActions.selectBrightEye();
                break;
            case 6:
                beautyActions.selectDetailEye();
                break;
            case 7:
                beautyActions.selectDetailNose();
                break;
            case 8:
                beautyActions.selectAll();
                break;
            default:
                beautyActions.selectAll();
                break;
        }
    }
    /**
     * Records the level on the calling thread, then queues the renderer update and a redraw on the
     * GL thread; index and level are captured for the queued task.
     */
    private void setLevel(int index, float level) {
        levels[index] = level;
        binding.glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.setBeautyLevel(index, level);
                binding.glSurfaceView.requestRender();
            }
        });
    }

    private void applyLevel(float level) {
        setLevel(viewModel.selectedIndex, level);
    }

    /**
     * Copies slots 0 to 7 only, so the combined slot's own level is not passed to the shot; face
     * data comes from the renderer's earlier detection.
     */
    private void applyLevelsToShot(AwBeautyShot shot) {
        for (int i = 0; i < 8; i++) {
            shot.setBeautyLevel(i, levels[i]);
        }
        // 传入人脸特征数据
        float[] faceInfo = renderer.getFaceInfos();
        shot.setFaceInfo(faceInfo);
    }

    /** 切换档位后恢复保存的数据。 */
    private void restoreSavedLevels() {
        // A negative index means no slot is selected, so nothing is restored.
        if (viewModel.selectedIndex >= 0) {
            SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            int key = viewModel.selectedIndex;
            // 所有 9 个档位的默认值都是 0.6
            float saved = prefs.getFloat(BEAUTY_KEYS[key], 0.6f);
            // Converts the saved level back to progress; for example, 0.6 on a max of 100 gives
            // 60. Once the listener is installed, this can fire onProgressChanged, which writes
            // the same value back.
            binding.seekBar.setProgress((int) (saved * binding.seekBar.getMax()));
            applyLevel(saved);
        }
    }

    // ---------- 全部重置：将当前档位的已保存美化等级应用到前 8 个档位 ----------

    private void resetAllToSaved() {
        // Every iteration reads the key of the currently selected slot, so all eight slots receive
        // one shared value, or 0.6 when it was never saved.
        float defaultLevel = 0.6f;
        for (int i = 0; i < 8; i++) {
            setLevel(i, getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getFloat(BEAUTY_KEYS[viewModel.selectedIndex], defaultLevel));
        }
    }


    /**
     * Hides the progress label; posted by onStopTrackingTouch.
     */
    private Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            binding.titleText.setVisibility(View.INVISIBLE);
        }
    };

    // ---------- 重置弹窗（确认后重置）----------

    private void showResetDialog(View view) {
        // Confirm runs onResetConfirmed; cancel has no handler of its own.
        MaterialDialog dialog = new MaterialDialog(getActivity(), MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialog.title(0, "是否重置为默认美颜搭配？");
        dialog.positiveButton(0, "确认", dialogConfirm -> onResetConfirmed(dialog, dialogConfirm));
        dialog.negativeButton(0, "取消", null);
        dialog.show();

    }

    /** 用户点击「确认」后，将前 8 个档位重置为 0 并切换到「全部」。 */
    private Unit onResetConfirmed(MaterialDialog dialog, MaterialDialog dialogConfirm) {
        // Switches to the combined slot, then writes 0 to the keys and renderer levels of slots 0
        // to 7; beauty_all keeps its stored value.
        viewModel.showDetecting();
        viewModel.selectedIndex=8;
        SharedPreferences prefs = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        float defaultLevel = 0.0f;
        for (int i = 0; i < 8; i++) {
            prefs.edit().putFloat(BEAUTY_KEYS[i], defaultLevel).apply();
            setLevel(i, defaultLevel);
        }
        binding.seekBar.setProgress(0);
        dialog.dismiss();
        // Returns null as the callback's result; only the first dialog argument is dismissed.
        return null;
    }

    /**
     * 返回页面的中文名称。
     */
    @Override
    public String getChinesePageName() {
        return "人像美颜页面";
    }

    // ========== 按压显示原图 ==========

    /**
     * 按下时显示原图，抬起或取消时隐藏原图。
     */
    private boolean onPreviewTouch(View v1, MotionEvent ev) {
        // DOWN shows the original, and UP or CANCEL hides it again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            showPressIndicator();
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            hidePressIndicator();
        }
        // Consuming every event keeps the later UP or CANCEL coming to this listener, so the
        // original never stays shown.
        return true;
    }

    /**
     * 显示原图
     */
    private void showPressIndicator() {
        binding.imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏原图
     */
    private void hidePressIndicator() {
        binding.imageView.setVisibility(View.INVISIBLE);
    }

}
