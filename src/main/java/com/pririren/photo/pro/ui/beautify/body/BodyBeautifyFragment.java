/*
 * Loads an image from a path argument and hands it both to a BeautyEngine, which holds the effect
 * levels, and to the AwReshapeImageRender view, which draws them, so that a seek bar can adjust
 * one of six body reshape modes at a time. The data-bound Presenter picks the mode. applySelection
 * records the index and re-applies the levels, so only the selected mode's stored value is active.
 * Holding the compare view zeroes the renderer parameters, and releasing it restores them from the
 * engine. Saving attaches a pixel callback to the renderer; when pixels arrive they are written to
 * a timestamped JPEG on the main thread, and the app then navigates to the save-complete screen.
 */
package com.pririren.photo.pro.ui.beautify.body;

import kotlin.Unit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pririren.photo.pro.R;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.dialog.AdDialog;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

import app.base.activity.AppLocalConfig;
import app.base.activity.ViewModelItem;
import app.ui.savecomplete.SaveCompleteFragment;
import com.bumptech.glide.Glide;
import app.photo.navigation.AppPreferences;
import app.photo.navigation.RequestCodes;
import app.base.activity.BaseFragment;
import app.photo.navigation.core.edit.beauty.reshape.ImageEffectRender;
import app.photo.navigation.core.edit.beauty.reshape.EffectParams;
import app.photo.navigation.core.edit.beauty.reshape.EffectViewModel;
import com.pririren.photo.pro.databinding.BodyBeautifyFragmentBinding;
import app.storage.StoragePaths;
import app.util.image.bitmap.BitmapLoader;
import app.camera.controller.core.api.ImageProcessor;
import app.camera.controller.core.api.BaseCallback;

public class BodyBeautifyFragment extends BaseFragment {

    public static final String PREFS_NAME = "beauty_shared_preferences_file_name";
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";

    /**
     * Six keys, in the same order as mode indices 0 to 5 and the slots of progressValues.
     */
    public static final String[] labelKeys = {
            "beautify_body_all", "text_body_heighten", "text_body_small_leg", "text_body_thin_waist", "text_body_breast", "text_body_beauty_kua",
    };

    /**
     * Static, so the stored slider values outlive a single fragment view and are shared by every
     * instance. The index is the mode. Mode 4 stores the value after its 50 offset has been
     * subtracted.
     */
    public static int[] progressValues = new int[6];
    private Bitmap sourceBitmap;
    private AwReshapeImageRender renderer;
    private ImageEffectRender engine;
    private int beautyType;
    private int selectedIndex = 0;
    private BodyBeautifyFragmentBinding binding;
    private TextView valueText;
    private SeekBar seekBar;
    private EffectViewModel viewModel;
    private BodyBeautifyHandler presenter;
    private PixelCallback renderCallback;

    /**
     * Posted with a 3000 ms delay after slider activity. Callers remove any pending copy first, so
     * each interaction restarts the timer rather than stacking hides.
     */
    private Runnable hideTextRunnable = new Runnable() {
        @Override
        public void run() {
            valueText.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Falls back to 0 once the engine has been released and nulled in onDestroyView.
     */
    private float getEngineValue(int index) {
        return engine != null ? engine.getEffectLevel(index) : 0f;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // The presenter is created here because the binding receives it as an extra. viewModel
        // must already be set by initViewModel, or the binding gets null.
        presenter = new BodyBeautifyHandler();
        return new ViewModelItem(R.layout.body_beautify_fragment, RequestCodes.viewModel, viewModel)
                .putExtra(RequestCodes.presenter, presenter);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(EffectViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ToastUtils.cancel();

        QLog.logDebug("BodyBeautifyFragment",  "onDestroyView");
        // Queues the cancel onto the renderer's own event queue. The direct call below cancels on
        // the calling thread as well.
        final AwReshapeImageRender queuedRenderer = renderer;
        queuedRenderer.queueEvent(new Runnable() {
            @Override
            public void run() {
                queuedRenderer.cancelPendingCallbacks();
            }
        });
        // Releases the engine, then resets it, and nulls the field so getEngineValue returns 0 and
        // applyReshape and applyReshapeParams do nothing afterwards.
        if (engine != null) {
            engine.release();
            engine.resetEffect();
            engine = null;
        }

        if (renderer != null) {
            renderer.cancelPendingCallbacks();
        }

        renderer = null;
        // Once recycled, the bitmap can no longer be drawn or passed to the engine.
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }

        // This fires onProgressChanged with fromUser false. That records 0, or -50 when mode 4 is
        // selected, in progressValues; no engine level is set because engine is already null.
        seekBar.setProgress(0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = (BodyBeautifyFragmentBinding) getBinding();
        String imagePath = getStringArgument(EXTRA_IMAGE_PATH);
        viewModel.imagePath = imagePath;
        valueText = binding.tvCartoonFace;
        seekBar = binding.seekBar;
        renderer = binding.reshapeView;
        sourceBitmap = BitmapLoader.loadBitmap(new File(viewModel.imagePath), 0, 0, true);

        // When the engine finishes loading, it applies its effect to sourceBitmap, and the result
        // triggers a redraw on the renderer's GL thread. The callback refers to the engine field,
        // so it relies on that field being assigned by then.
        engine = new ImageEffectRender(mActivity, new BaseCallback.Finished() {
            @Override
            public void onFinished() {
                engine.applyEffect(sourceBitmap, new ImageProcessor.ResultCallback() {
                    @Override
                    public void onResult(Bitmap result) {
                        refreshRender();
                    }
                });
            }
        });

        // The bitmap goes to the renderer, with type 0, only when loading succeeded and the bitmap
        // is still usable.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            setSourceBitmap(sourceBitmap);
            setBeautyType(0);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes briefly show the value label. User drags are handled by the
                // start and stop tracking callbacks instead.
                if (!fromUser) {
                    valueText.removeCallbacks(hideTextRunnable);
                    valueText.setVisibility(View.VISIBLE);
                    valueText.postDelayed(hideTextRunnable, 3000L);
                }
                Log.d("demo>>>", "onProgressChanged :" + progress);
                // Mode 4 uses a slider centered at 50
                if (selectedIndex == 4) {
                    // Slider progress 80 becomes 30 and progress 20 becomes -30, so mode 4 works
                    // with signed levels.
                    progress = progress - 50;
                }
                // The engine level, the label and the static store all get the same adjusted
                // value.
                applyReshape(selectedIndex, progress);
                valueText.setText("" + progress);
                progressValues[selectedIndex] = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("demo>>>", "onStartTrackingTouch ... ");
                valueText.removeCallbacks(hideTextRunnable);
                valueText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                valueText.postDelayed(hideTextRunnable, 3000L);
            }
        });

        // Pressing shows the original image, releasing restores the effect
        binding.tvCount.setOnTouchListener((v, event) -> {
            // Every renderer parameter up to levelCount is set to 0. Engine levels are left alone,
            // so the UP and CANCEL branch can read them back.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                for (int i = 0; i < EffectParams.getInstance().levelCount; ++i) {
                    setEngineValue(i, 0f);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                for (int i = 0; i < EffectParams.getInstance().levelCount; ++i) {
                    setEngineValue(i, engine.getEffectLevel(i));
                }
            }
            // Returning true consumes the DOWN event, which is what makes the later UP or CANCEL
            // arrive at this listener.
            return true;
        });

        binding.tvLabel.setOnClickListener(v -> {
            showResetDialog(v);
        });
        // The thumbnail is loaded only for a non-empty path.
        if (!TextUtils.isEmpty(viewModel.imagePath)) {
            Glide.with(mActivity).load(viewModel.imagePath).into(binding.ivIcon);
        }
    }

    /**
     * The type is stored even when the binding has no reshape view to forward it to.
     */
    public void setBeautyType(int type) {
        beautyType = type;
        AwReshapeImageRender reshapeView = binding.reshapeView;
        if (reshapeView != null) {
            reshapeView.setType(type);
        }
    }

    /**
     * Asks the reshape view to render on its GL thread; this is called after the engine reports a
     * result.
     */
    public void refreshRender() {
        AwReshapeImageRender reshapeView = binding.reshapeView;
        if (reshapeView != null) {
            reshapeView.requestRenderOnGlThread();
        }
    }

    public void setSourceBitmap(Bitmap input) {
        sourceBitmap = input;
        AwReshapeImageRender reshapeView = binding.reshapeView;
        if (reshapeView != null) {
            reshapeView.setBitmap(input);
        }
    }

    /**
     * Writes only the renderer parameter, never the engine level. This split is what lets the
     * compare touch restore the engine's values.
     */
    public void setEngineValue(int index, float value) {
        if (renderer != null) {
            renderer.setReshapeParam(index, value);
        }
    }

    /**
     * The callback is stored first, because reshapeListener dereferences renderCallback as soon as
     * pixels are delivered.
     */
    public void setRenderCallback(PixelCallback callback) {
        this.renderCallback = callback;
        if (this.renderer != null) {
            this.renderer.readPixels(reshapeListener);
        }
    }

    private void applyReshape(int index, int value) {
        if (engine != null) {
            engine.setEffectLevel(index, value);
        }
    }

    /**
     * Passes the pixels read back by the renderer, with their dimensions, to whichever
     * PixelCallback setRenderCallback stored last.
     */
    private AwReshapeImageRender.PixelReadCallback reshapeListener = new AwReshapeImageRender.PixelReadCallback() {
        @Override
        public void onPixelsRead(ByteBuffer buffer, int width, int height) {
            renderCallback.onRenderFrame(buffer, width, height);
        }
    };

    // Only the selected mode keeps its stored value, all others are zeroed
    private void applyReshapeParams() {
        if (engine != null) {
            for (int i = 0; i < progressValues.length; i++) {
                // For example, with selectedIndex 2 and progressValues {10, 0, 40, 5, 0, 0}, the
                // engine levels become 0, 0, 40, 0, 0, 0.
                engine.setEffectLevel(i, (selectedIndex != i) ? 0 : progressValues[i]);
            }
        }
    }

    /**
     * Returns to mode 0 with the idle state and errorCode 0, and zeroes every stored value, engine
     * level and renderer parameter. Setting the slider to 0 then goes through onProgressChanged,
     * which stores 0 for mode 0 and sets its engine level.
     */
    private Unit onResetConfirmed(MaterialDialog dialog, MaterialDialog clickedDialog) {
        viewModel.setIdle();
        viewModel.errorCode = 0;
        selectedIndex = 0;
        Arrays.fill(progressValues, 0);
        applyReshapeParams();
        for (int i = 0; i < EffectParams.getInstance().levelCount; ++i) {
            setEngineValue(i, 0f);
        }
        binding.seekBar.setProgress(0);
        dialog.dismiss();
        return null;
    }

    private void showResetDialog(View view) {
        // The confirm label is wired to onResetConfirmed, which is given the outer dialog so it
        // can dismiss it. The cancel label gets no handler.
        MaterialDialog dialog = new MaterialDialog(getActivity(), MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialog.title(0, "是否重置为默认美体搭配？");
        dialog.positiveButton(0, "确认", (dialog1) -> onResetConfirmed(dialog, dialog1));
        dialog.negativeButton(0, "取消", null);
        dialog.show();
    }

    private void showPanel() {
        // Shows the ivIcon thumbnail; hidePanel below makes it invisible but keeps its layout
        // space.
        binding.ivIcon.setVisibility(View.VISIBLE);
    }

    private void hidePanel() {
        binding.ivIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Its methods are reached through the layout binding, which receives this instance under
     * RequestCodes.presenter.
     */
    public class BodyBeautifyHandler {

        public void selectMode0() {
            applySelection(0);
            seekBar.setProgress(progressValues[selectedIndex]);
        }

        public void selectMode1() {
            applySelection(1);
            seekBar.setProgress(progressValues[selectedIndex]);
        }

        public void selectMode2() {
            applySelection(2);
            seekBar.setProgress(progressValues[selectedIndex]);
        }

        public void selectMode3() {
            applySelection(3);
            seekBar.setProgress(progressValues[selectedIndex]);
        }

        public void selectMode4() {
            applySelection(4);
            if (selectedIndex == 4) {
                // Adding 50 undoes the centring done in onProgressChanged; for example, an engine
                // level of -20 puts the slider at 30.
                seekBar.setProgress((int) getEngineValue(selectedIndex) + 50);
            } else {
                seekBar.setProgress((int) getEngineValue(selectedIndex));
            }
        }
        public void selectMode5() {
            applySelection(5);
            seekBar.setProgress(progressValues[selectedIndex]);
        }

        /**
         * Each mode index maps to one view-model state call, and errorCode mirrors the index.
         * selectedIndex must be set before applyReshapeParams, because it decides which slot keeps
         * its stored value.
         */
        private void applySelection(int mode) {
            switch (mode) {
                case 0:
                    viewModel.setIdle();
                    break;
                case 1:
                    viewModel.setLoading();
                    break;
                case 2:
                    viewModel.setReady();
                    break;
                case 3:
                    viewModel.setError();
                    break;
                case 4:
                    viewModel.setExpired();
                    break;
                case 5:
                    viewModel.setCancelled();
                    break;
            }
            viewModel.errorCode = mode;
            selectedIndex = mode;
            applyReshapeParams();
        }

        public void goBack() {
            nav().navigateUp();
        }

        public void onSaveClick() {
            // An ad dialog is offered only when the ad interval has elapsed and the "save_common"
            // slot is enabled. Every path ends in saveImage: the ad closing, the ad failing,
            // showAd returning false, or no dialog at all.
            if (AppLocalConfig.getInstance().isAdIntervalElapsed() && AdManager.getInstance().isSlotEnabled("save_common")) {
                AdDialog dialog = new AdDialog();
                dialog.setCallback(new AdDialog.AdDialogCallback() {
                    @Override
                    public void onConfirm() {
                        if (!com.pridelor.libbase.appbase.ad.AdManager.getInstance().showAd(mActivity, "save_common", SplashActivity.class, AppPreferences.getInstance().getAdLastTime(), AppPreferences.getInstance().getAdLimitVideo(),
                                new com.pridelor.libbase.appbase.ad.AdManager.AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        saveImage();
                                    }

                                    @Override
                                    public void onAdFailed() {
                                        saveImage();
                                    }
                                })) {
                            saveImage();
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "VideoEditSaveDialog");
            } else {
                saveImage();
            }
        }

        private void saveImage() {
            // The loading indicator is shown before the callback is attached, so it covers the
            // wait until the renderer delivers pixels.
            showUpLoading();
            setRenderCallback(new PixelCallback() {
                @Override
                public void onRenderFrame(ByteBuffer data, int width, int height) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posting to the main looper makes sure the file write and the navigation run
                    // on the UI thread, whatever thread the renderer calls back on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String newPath = StoragePaths.getBeautifyDir(getActivity()) + File.separator + StoragePaths.formatTimestampName("jpg");

                            File file = new File(newPath);
                            // Missing parent directories of the save path are created first, so
                            // the bitmap write has a folder to go into.
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }

                            // The raw pixel buffer is encoded with the width and height the
                            // renderer reported alongside it.
                            BitmapLoader.saveBitmap(mActivity, newPath, data, width, height, false);

                            if (!TextUtils.isEmpty(newPath)) {
                                nav().navigate(R.id.showSaveCompleteFragment,
                                        SaveCompleteFragment.fileArgs(newPath));
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public String getChinesePageName() {
        // A fixed Chinese page name, returned to the base fragment.
        return "身体美颜页面";
    }

    /**
     * Receives the pixels the renderer reads back, together with the frame's width and height.
     * saveImage uses it to write the output file.
     */
    public interface PixelCallback {
        void onRenderFrame(ByteBuffer data, int width, int height);
    }
}
