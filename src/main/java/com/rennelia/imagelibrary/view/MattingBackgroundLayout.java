/*
 * Places a trimmed cutout as a movable, rotatable sticker over a chosen background and renders
 * both into one bitmap of the input's original size. setInputBitmap records the size, trims
 * transparent borders and applies the current background, then builds the sticker after layout.
 * The background list updates a shared BackgroundBean, or asks the host for a custom bitmap
 * through requestBitmap. Confirm runs generateMatting on a worker thread and delivers the result
 * to MattingListener.onMatted on the main thread.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.rennelia.imagelibrary.R;

import io.alterac.blurkit.BlurKit;

import java.util.ArrayList;

import app.editor.sticker.ImageSaver;
import app.editor.sticker.StickerView;
import app.editor.template.binding.LayoutMattingBackgroundBinding;
import app.editor.template.model.BackgroundBean;
import app.editor.template.model.ToolbarItem;
import app.imageutil.BitmapTransforms;
import app.imageutil.BitmapTrimmer;
import app.imageutil.ImageMatrixUtils;

public class MattingBackgroundLayout extends FrameLayout {

    /**
     * Host hooks: receives the rendered result and close clicks, and supplies custom background
     * bitmaps.
     */
    private  MattingListener listener;
    /**
     * Current background choice, starting as TYPE_NONE. Its fields are overwritten in place by
     * onBackgroundSelected.
     */
    private  BackgroundBean settings = new BackgroundBean();
    /**
     * Size of the untrimmed input, which the rendered output always matches.
     */
    private  int inputWidth;
    private  int inputHeight;

    private  LayoutMattingBackgroundBinding binding;
    /**
     * Created in setupMattingView, and generateMatting reads its content rect and angle. It must
     * exist before confirm.
     */
    private  StickerView mattingView;
    /**
     * Trimmed cutout, which is what the sticker shows and what gets scaled into the output.
     */
    private  Bitmap sourceBitmap;
    private Context context;
    /**
     * Stored custom-background callback. onCancel is called on it after the host's bitmap arrives.
     */
    private CommonBackgroundLayout.CustomBackgroundCallback backgroundListener;



    public interface MattingListener {
        void onMatted(Bitmap bitmap);

        void onClose();

        /**
         * The host answers through the callback, which may be later.
         */
        void requestBitmap(BitmapCallback callback);
    }

    public MattingBackgroundLayout(@NonNull Context context) {
        this(context, null);
    }

    public MattingBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MattingBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Wires the buttons, initialises BlurKit before any background is applied, resets to no
     * background and fills the list.
     */
    private void init(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_matting_background, this, true);
        binding.confirmButton.setOnClickListener((v)->{
            showLoading();
            // Rendering runs off the main thread, and generateMatting posts the result back.
            new Thread(() -> startMatting(MattingBackgroundLayout.this)).start();
        });
        binding.closeButton.setOnClickListener((v)->{
            if(getListenerOf(MattingBackgroundLayout.this)!= null){
                getListenerOf(MattingBackgroundLayout.this).onClose();
            }
        });
        BlurKit.init(context);
        resetSettings();
        populateBackgroundList();
    }

    /**
     * Sizes stickerContainer to the fit rect of the untrimmed bitmap inside backgroundView. It
     * then adds a StickerView of the trimmed sourceBitmap, the same size and centred.
     */
    private void setupMattingView(Bitmap bitmap) {
        RectF dstRect = ImageMatrixUtils.computeBitmapFitRectDefault(binding.backgroundView.getWidth(), binding.backgroundView.getHeight(), bitmap);
        ViewGroup.LayoutParams params = binding.stickerContainer.getLayoutParams();
        params.width = (int) dstRect.width();
        params.height = (int) dstRect.height();
        binding.stickerContainer.setLayoutParams(params);

        mattingView = new StickerView(context, 2, sourceBitmap);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) dstRect.width(), (int) dstRect.height());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mattingView.setLayoutParams(layoutParams);
        binding.stickerContainer.addView(mattingView);
    }


    /**
     * Applies settings by type. An unmatched type leaves the view unchanged. A full image is
     * decoded on every call, and a failed decode keeps the previous background.
     */
    private void applyBackground() {
        if (BackgroundBean.TYPE_BLUR.equals(settings.getSelectType())) {
            binding.backgroundView.setBlurBackground(sourceBitmap);
        } else if (BackgroundBean.TYPE_ONLY_COLOR.equals(settings.getSelectType())
                || BackgroundBean.TYPE_SHADE_COLOR.equals(settings.getSelectType())) {
            binding.backgroundView.setGradient(settings.getColor(), settings.getAngle());
        } else if (BackgroundBean.TYPE_FULL_IMAGE.equals(settings.getSelectType())) {
            Bitmap bitmap = BitmapFactory.decodeFile(settings.getFullImagePath());
            if (bitmap != null && !bitmap.isRecycled()) {
                binding.backgroundView.setFillBitmap(bitmap);
            }
        } else if (BackgroundBean.TYPE_NONE.equals(settings.getSelectType())) {
            binding.backgroundView.setImageBitmap(null);
        }
    }

    /**
     * The size is read before trimming, so the output keeps the original dimensions while the
     * sticker holds only the trimmed pixels.
     */
    public void setInputBitmap(Bitmap bitmap) {
        inputWidth = bitmap.getWidth();
        inputHeight = bitmap.getHeight();

        sourceBitmap = BitmapTrimmer.trimTransparentBorders(bitmap);
        applyBackground();

        // Posted so it runs after layout. Before that, backgroundView's width and height are 0.
        post(() -> setupMattingView(bitmap));
    }

    private void resetSettings() {
        settings.setSelectType(BackgroundBean.TYPE_NONE);
    }

    /**
     * Entry point used by the confirm button's worker thread.
     */
    public static void startMatting(MattingBackgroundLayout mattingBackground) {
        mattingBackground.generateMatting();
    }

    /**
     * Draws the background into a blank input-sized bitmap. It converts the sticker's screen rect
     * to output pixels, scales and rotates the cutout to match, and overlays it at that rect.
     */
    private void generateMatting() {

        Bitmap bitmap = Bitmap.createBitmap(inputWidth, inputHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        binding.backgroundView.drawContent(canvas);
        RectF mattingContentRect = mattingView.getContentRect();
        RectF dstRect = ImageMatrixUtils.computeBitmapFitRectDefault(binding.backgroundView.getWidth(), binding.backgroundView.getHeight(), bitmap);
        // inputScale is output pixels per screen pixel, taking the larger axis ratio. For example,
        // a 2000x1500 output over a 1000x800 fit gives max(2.0, 1.875) = 2.0. A cutout 600 wide
        // shown 300 wide gives 0.5, so the combined factor is 1.0.
        float scaleFactor = mattingContentRect.width() / sourceBitmap.getWidth(); // 缩放系数
        float inputScale = Math.max(bitmap.getWidth() / dstRect.width(), bitmap.getHeight() / dstRect.height()); // 缩放系数
        float angle = mattingView.getRotateAngle();
        // 先复制出来一份
        Bitmap copy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // 然后缩放得到新的loverly bitmap
        copy = BitmapTransforms.scaleBitmap(copy, scaleFactor * inputScale, true);
        // The rect is scaled by the same inputScale so its position and size match the scaled
        // cutout.
        mattingContentRect = ImageMatrixUtils.scaleRect(mattingContentRect, inputScale);
        copy = BitmapTransforms.rotateBitmap(copy, angle, true);
        // The rect is rotated about its centre by the same angle used for the copy.
        RectF finalMattingContentRect = ImageMatrixUtils.rotateRectAboutCenter(mattingContentRect, angle);
        Bitmap result = BitmapTransforms.overlayWithBackground(bitmap, copy, ImageMatrixUtils.toRect(finalMattingContentRect), Color.TRANSPARENT);

        // The background canvas bitmap and the transformed copy are freed after compositing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (copy != null && !copy.isRecycled()) {
            copy.recycle();
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onMattingDone(result));
    }

    /**
     * Runs on the main thread and hides the dialog before handing the result to the listener.
     */
    private void onMattingDone(Bitmap result) {
        hideLoading();
        if (listener != null) {
            listener.onMatted(result);
        }
    }

    private void populateBackgroundList() {

        // Icon ids come from the TypedArray, and the int array only supplies the count. texts must
        // have at least as many entries.
        TypedArray backgroundIconIds = context.getResources().obtainTypedArray(R.array.array_matting_background_icon);
        int[] icons = context.getResources().getIntArray(R.array.array_matting_background_icon);
        String[] texts = context.getResources().getStringArray(R.array.array_matting_background_text);
        ArrayList<ToolbarItem> toolbarItems = new ArrayList<>();

        for (int i = 0; i < icons.length; i++) {
            ToolbarItem item = new ToolbarItem(backgroundIconIds.getResourceId(i, R.mipmap.ic_default_none), texts[i]);
            toolbarItems.add(item);
        }
        backgroundIconIds.recycle();
        binding.backgroundList.setDefaultBackground("无", "");
        binding.backgroundList.setBackgroundData(toolbarItems);
        // While the secondary list is showing, close and confirm are hidden, and they come back on
        // reset.
        binding.backgroundList.setSecondaryListListener(new CommonBackgroundLayout.SecondaryListListener() {
            @Override
            public void onShow() {
                binding.closeButton.setVisibility(GONE);
                binding.confirmButton.setVisibility(GONE);
            }

            @Override
            public void onReset() {
                binding.closeButton.setVisibility(VISIBLE);
                binding.confirmButton.setVisibility(VISIBLE);
            }
        });
        binding.backgroundList.setBackgroundSelectUpdateListener(this::onBackgroundSelected);
    }

    /**
     * A BackgroundBean is copied field by field into the existing settings, type last, and then
     * applied. A CustomBackgroundCallback is stored, and the host is asked for a bitmap. Other
     * argument types are ignored.
     */
    private void onBackgroundSelected(Object arg) {

        if (arg instanceof BackgroundBean) {
            BackgroundBean setting = (BackgroundBean) arg;
            if (null == setting) {
                return;
            }
            settings.setFullImagePath(setting.getFullImagePath());
            settings.setColor(setting.getColor());
            settings.setAngle(setting.getAngle());
            settings.setBackgroundImageBitmap(setting.getBackgroundImageBitmap());
            settings.setSelectType(setting.getSelectType());
            applyBackground();
        } else if (arg instanceof CommonBackgroundLayout.CustomBackgroundCallback) {
            backgroundListener = (CommonBackgroundLayout.CustomBackgroundCallback) arg;
            if(listener != null) listener.requestBitmap(this::onResultBitmap);
        }
    }

    /**
     * A null or recycled bitmap is ignored. The host's bitmap is shown directly without changing
     * settings, so a later applyBackground replaces it.
     */
    private void onResultBitmap(Bitmap result) {
        if(result == null || result.isRecycled()){
            return;
        }
        // 获取到了bitmap,
        binding.backgroundView.setImageBitmap(result);
        if(backgroundListener != null){
            backgroundListener.onCancel();
        }
    }

    public void setmAddBackgroundListener(MattingListener mAddBackgroundListener) {
        this.listener = mAddBackgroundListener;
    }
    /**
     * Static accessors used by the click lambdas and by outside callers.
     */
    public static MattingListener getListenerOf(MattingBackgroundLayout mattingBackground) {
        return mattingBackground.listener;
    }

    public static LayoutMattingBackgroundBinding getBinding(MattingBackgroundLayout mattingBackground) {
        return mattingBackground.binding;
    }
    public interface BitmapCallback {
        void onBitmap(Bitmap result);
    }
    /**
     * Created on the first showLoading and reused after that.
     */
    private  ImageSaver mProgressDialog;

    public void showLoading() {

        if (mProgressDialog == null) {
            mProgressDialog = new ImageSaver(getContext());
        }
        mProgressDialog.showProgress();
    }
    public void hideLoading() {
        if (null != mProgressDialog && mProgressDialog.isProgressShowing()) {
            mProgressDialog.dismissProgress();
        }
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
