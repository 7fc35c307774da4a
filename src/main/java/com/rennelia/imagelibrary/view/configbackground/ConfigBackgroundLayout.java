/*
 * Displays a cutout template on screen, extracts a foreground cutout from a new bitmap, places
 * that cutout as a sticker over the template, and saves the result. setConfigData picks one of two
 * paths by the entity's runtime type: a static template shows still background and foreground
 * bitmaps, and a dynamic one shows looping frame animations. matteBackground shows a loading
 * dialog and runs matteBitmap on a new thread, then posts onMattingDone back to the UI thread,
 * which adds the sticker for whichever template type configData holds. Shared state includes
 * configData, the two AnimationDrawables (recycled before being replaced), animEnabled and the
 * stored sticker actions. saveBackground either composites a bitmap on the calling thread or
 * exports on a worker thread, and always reports through onSaved on the main looper.
 */
package com.rennelia.imagelibrary.view.configbackground;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.example.imagematting.ImageMatting;
import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.bean.togif.BaseCutoutTemplateZipEntity;
import com.rennelia.imagelibrary.bean.togif.CutoutDynamicTemplateZipEntity;
import com.rennelia.imagelibrary.bean.togif.CutoutTemplateZipEntity;

import java.util.ArrayList;
import java.util.List;

import app.editor.core.databinding.LayoutConfigBackgroundBinding;
import com.pridelor.libbase.utils.BitmapSaver;
import app.imageutil.BitmapTrimmer;
import app.imageutil.ImageMatrixUtils;
import app.editor.core.util.template.AnimationConfig;
import app.editor.core.util.template.DynamicTemplateExporter;
import app.editor.sticker.ImageSaver;
import app.editor.core.widget.sticker.StickerAction;
import app.editor.image.sticker.view.StickerView;

/**
 * Every constructor chains to the three-argument one, which inflates the binding, so binding is
 * non-null for every other method.
 */
public class ConfigBackgroundLayout extends FrameLayout {

    /**
     * This field is only stored and returned; saveBackground reports to the listener passed as its
     * parameter, not to this field.
     */
    private BackgroundEditListener backgroundEditListener;
    private Context context;
    private LayoutConfigBackgroundBinding binding;
    /**
     * Set only by setConfigData. Its runtime type selects the branch in onMattingDone and
     * saveBackground; for any other type, or null, both do nothing apart from onMattingDone hiding
     * the dialog.
     */
    private BaseCutoutTemplateZipEntity configData;
    /**
     * These are the animations currently attached as view backgrounds. They are recycled before
     * each new template is applied, so their frame bitmaps are freed.
     */
    private AnimationDrawable backgroundAnimation;
    private AnimationDrawable foregroundAnimation;

    /**
     * Created lazily on the first showLoading call and reused after that.
     */
    private ImageSaver loadingDialog;
    /**
     * Read when a dynamic sticker is added and passed to the dynamic exporter. setAnimSwitch
     * changes it at runtime.
     */
    private boolean animEnabled = true;

    /**
     * Template actions. Each sticker gets fresh copies, so stickers never share StickerAction
     * instances.
     */
    private ArrayList<StickerAction> stickerActions = new ArrayList<>();

    public ConfigBackgroundLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Deferred through the view's message queue, so fitLayoutToBitmap reads getWidth/getHeight
     * when the runnable runs rather than during setConfigData.
     */
    private void postStaticTemplate(CutoutTemplateZipEntity cutoutTemplateZipEntity) {
        post(() -> applyStaticTemplate(cutoutTemplateZipEntity));
    }

    /**
     * Runs on the worker thread started by saveBackground, which has already checked that
     * configData is the dynamic type before this cast. The save path is read once, here, and the
     * same value is passed to onSaved.
     */
    private void exportDynamicTemplate(BackgroundEditListener listener) {
        String savePath = listener.getDynamicSavePath();
        CutoutDynamicTemplateZipEntity dynamic = (CutoutDynamicTemplateZipEntity) configData;
        DynamicTemplateExporter.export(dynamic,
                binding.stickerLayout,
                animEnabled,
                AnimationConfig.getInstance(),
                savePath);

        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSaved(savePath);
            }
        });
    }

    private void postDynamicTemplate(CutoutDynamicTemplateZipEntity cutoutDynamicTemplateZipEntity) {
        // Step 1: extract background frames
        List<CutoutDynamicTemplateZipEntity.TemplateData.BackgroundBean> backgroundBeanList = cutoutDynamicTemplateZipEntity.getTemplateData().getBackgroundList();

        // Step 2: validate frames
        if (backgroundBeanList == null || backgroundBeanList.size() == 0) {
            // With no background frames nothing is posted, so the previous display stays as it
            // was. This guard also keeps applyDynamicBackground's get(0) in range.
            return;
        }

        post(
                () -> applyDynamicBackground(
                        backgroundBeanList,
                        cutoutDynamicTemplateZipEntity
                )
        );
    }

    /**
     * Example: displayed background width 540 and background bitmap width 1080 give
     * ratioWidthScale 0.5. A 400x600 photo area with an 800x600 cutout gives scaleRatio min(0.5,
     * 1.0) = 0.5 and a scaled size of 400x300, so x = photoX + 200. Scale and position are in
     * template pixels and are then multiplied by 0.5 to get view pixels.
     */
    private void addStaticStickerView(CutoutTemplateZipEntity cutoutTemplateZipEntity, Bitmap cutoutBitmap) {
        // Step 1: Resize sticker layer to the displayed background
        RelativeLayout.LayoutParams stickerLayoutParams = (RelativeLayout.LayoutParams) binding.stickerLayout.getLayoutParams();
        // The sticker layer is sized to the rect the background image actually occupies, so
        // sticker coordinates line up with the drawn background.
        stickerLayoutParams.width = (int) ImageMatrixUtils.getImageDisplayRect(binding.ivBackground)
                .width();
        stickerLayoutParams.height = (int) ImageMatrixUtils.getImageDisplayRect(binding.ivBackground)
                .height();
        binding.stickerLayout.setLayoutParams(stickerLayoutParams);

        // Step 2: Scale bitmap into photo area in template
        CutoutTemplateZipEntity.TemplateData templateData = cutoutTemplateZipEntity.getTemplateData();
        // Without a photo location, the sticker keeps the StickerView constructor's default
        // placement and scale.
        if (templateData != null && templateData.getPhotoLocation() != null) {
            float backgroundBitmapWidth = templateData.getBackgroundBitmap()
                    .getWidth();

            // Only the width ratio is computed, and it converts both the x and the y template
            // coordinates.
            float ratioWidthScale = ImageMatrixUtils.getImageDisplayRect(binding.ivBackground)
                    .width() /
                    backgroundBitmapWidth;
            // Có kích thước sẵn thì tự scale vừa
            float scaleRatio = Math.min(
                    (float) templateData.getPhotoAreaWidth() / cutoutBitmap.getWidth(),
                    (float) templateData.getPhotoAreaHeight() / cutoutBitmap.getHeight()
            );

            // Tính kích thước thực sau resize
            float scaledWidth = cutoutBitmap.getWidth() * scaleRatio;
            float scaledHeight = cutoutBitmap.getHeight() * scaleRatio;

            // Compute final position (center in photo area)
            float x = templateData.getPhotoX() + (scaledWidth / 2f);
            float y = templateData.getPhotoY() + (scaledHeight / 2f);

            // The scale and the centre coordinates are in template pixels and are converted to
            // view pixels here by ratioWidthScale.
            StickerView stickerView = new StickerView(
                    context,
                    2,
                    cutoutBitmap,
                    scaleRatio * ratioWidthScale,
                    x * ratioWidthScale,
                    y * ratioWidthScale,
                    0f    // no rotation
            );
            // Actions are attached before addItem, so the sticker is added with its controls
            // already in place.
            applyStickerActions(stickerView);
            binding.stickerLayout.addSticker(stickerView);
        } else {
            StickerView stickerView = new StickerView(
                    context,
                    2,
                    cutoutBitmap
            );
            applyStickerActions(stickerView);
            binding.stickerLayout.addSticker(stickerView);
        }
    }

    /**
     * The layout is inflated with attachToRoot true, so its root becomes a child of this
     * FrameLayout. Sticker-layer settings are applied right after inflation.
     */
    private void initView(Context context) {
        this.context = context;
        binding = (LayoutConfigBackgroundBinding) DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.layout_config_background, this, true
        );
        configureStickerView();
    }

    /**
     * Show template static image in view
     *
     * @param cutoutTemplateZipEntity CutoutTemplateZipEntity
     */
    private void applyStaticTemplate(CutoutTemplateZipEntity cutoutTemplateZipEntity) {
        // Dừng animation cũ
        recycleAnimation(foregroundAnimation);
        // Frames from an earlier dynamic template may still be set as backgrounds. Their bitmaps
        // are freed here, and clearing the backgrounds below stops those recycled frames from
        // being drawn.
        recycleAnimation(backgroundAnimation);

        // Xóa background cũ
        binding.ivBackground.setBackground(null);
        binding.ivForeground.setBackground(null);

        // The layers are sized from the background bitmap before that bitmap is checked for null
        // or recycling.
        CutoutTemplateZipEntity.TemplateData templateData = cutoutTemplateZipEntity.getTemplateData();

        // Step 1: fit kích thước view theo background mới
        fitLayoutToBitmap(templateData.getBackgroundBitmap());

        // Step 2: set background nếu có
        Bitmap backgroundBitmap = templateData.getBackgroundBitmap();
        // A recycled bitmap is skipped, which leaves the ImageView's existing image in place.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            binding.ivBackground.setImageBitmap(templateData.getBackgroundBitmap());
        }

        // Step 3: foreground static (không có animation)
        int activeForeground = 0;
        // Each non-editable bean overwrites the previous one, so only the last non-editable
        // foreground stays visible. Editable beans are never shown. With none shown, the
        // foreground view is GONE.
        List<CutoutTemplateZipEntity.TemplateData.ForegroundImageBean> foregroundImageBeans = templateData.getForegroundImage();
        if (foregroundImageBeans != null) {
            for (CutoutTemplateZipEntity.TemplateData.ForegroundImageBean foregroundBean : foregroundImageBeans) {
                if (!foregroundBean.isEditable()) {
                    binding.ivForeground.setImageBitmap(foregroundBean.getBitmap());
                    activeForeground = 1;
                }
            }
        }
        binding.ivForeground.setVisibility(activeForeground == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The dialog is shown on the UI thread before the worker starts. The thread is a plain Thread
     * with no handle kept, so it cannot be cancelled.
     */
    private void startMatting(Bitmap inputBitmap) {
        showLoading();

        new Thread(() -> matteBitmap(inputBitmap)).start();
    }

    /**
     * Posted to ivBackground so the display rect is read on a later pass of the queue, after the
     * layout parameters set by fitLayoutToBitmap have had a chance to apply.
     */
    private void postStaticCutout(CutoutTemplateZipEntity entity, Bitmap cutoutBitmap) {
        binding.ivBackground.post(() -> addStaticStickerView(entity, cutoutBitmap));
    }

    private void stopStickerAnimations() {
        for (StickerView stickerView : binding.stickerLayout.getAllStickerView()) {
            // Each sticker is switched to bitmap mode, which is the static counterpart of
            // startStickerAnimations.
            stickerView.switchToBitmapMode();
        }
    }

    private void configureStickerView() {
        binding.stickerLayout.setIsAutoTop(false);
        binding.stickerLayout.setmStickerPointerIsEnable(true);
    }

    /**
     * Stops the animation, recycles the bitmap of every BitmapDrawable frame and detaches every
     * callback. After this the drawable must not be drawn again, which is why callers clear view
     * backgrounds right after. A null animation is ignored.
     */
    private static void recycleAnimation(AnimationDrawable animation) {
        if (animation != null) {
            // 1. Stop animation ngay lập tức
            animation.stop();

            // 2. Giải phóng bitmap và xóa callback để tránh memory leak
            for (int i = 0; i < animation.getNumberOfFrames(); i++) {
                Drawable frame = animation.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle(); // CHÌA KHÓA: giải phóng RAM ngay
                }
                frame.setCallback(null); // tránh leak
            }

            // 3. Xóa callback cha
            animation.setCallback(null);
        }
    }

    /**
     * Resize background, foreground và sticker layer theo vùng hiển thị của bitmap.
     */
    private void fitLayoutToBitmap(Bitmap bitmap) {
        // Lấy rect hiển thị dựa trên kích thước view hiện tại
        RectF renderRect = ImageMatrixUtils.computeBitmapFitRectDefault(
                getWidth(),
                getHeight(),
                bitmap
        );

        // Đồng bộ tất cả thành phần hiển thị
        RelativeLayout.LayoutParams backgroundLayoutParams = (RelativeLayout.LayoutParams) binding.ivBackground.getLayoutParams();
        // The fit rect is computed from this view's current width and height, so calling this
        // before layout passes 0x0. Fractional sizes are truncated to int.
        backgroundLayoutParams.width = (int) renderRect.width();
        backgroundLayoutParams.height = (int) renderRect.height();
        binding.ivBackground.setLayoutParams(backgroundLayoutParams);

        // Đồng bộ foreground giống background
        RelativeLayout.LayoutParams frontLayoutParams = (RelativeLayout.LayoutParams) binding.ivForeground.getLayoutParams();
        // The foreground gets exactly the background's size so the two overlay pixel for pixel.
        frontLayoutParams.width = (int) renderRect.width();
        frontLayoutParams.height = (int) renderRect.height();
        binding.ivForeground.setLayoutParams(frontLayoutParams);

        // Đồng bộ sticker giống background
        RelativeLayout.LayoutParams stickerLayoutParams = (RelativeLayout.LayoutParams) binding.stickerLayout.getLayoutParams();
        // The sticker layer gets the same size too, so sticker coordinates share the background's
        // frame.
        stickerLayoutParams.width = (int) renderRect.width();
        stickerLayoutParams.height = (int) renderRect.height();
        binding.stickerLayout.setLayoutParams(stickerLayoutParams);
    }

    /**
     * Apply a copy of each stored sticker action to the sticker
     *
     * @param stickerView StickerView
     */
    private void applyStickerActions(StickerView stickerView) {
        // Actions are copied in insertion order. An empty list adds nothing.
        for (StickerAction action : stickerActions) {
            StickerAction stickerAction = new StickerAction(context, action.getIcon(), action.getPosition(), action.getEvent());
            stickerView.addItem(stickerAction);
        }
    }

    /**
     * Apply frames dynamic template into View
     *
     * @param foregroundList List<ForegroundBean>
     * @param backgroundList List<BackgroundBean>
     * @param frameDuration  duration
     */
    private void applyDynamicFrames(List<CutoutDynamicTemplateZipEntity.TemplateData.ForegroundBean> foregroundList,
                                    List<CutoutDynamicTemplateZipEntity.TemplateData.BackgroundBean> backgroundList,
                                    int frameDuration) {
        // Dừng animation cũ
        recycleAnimation(foregroundAnimation);
        recycleAnimation(backgroundAnimation);

        // Xóa background cũ
        binding.ivBackground.setImageBitmap(null);
        // Image bitmaps are cleared as well as backgrounds, because the static path draws through
        // setImageBitmap while this path uses background drawables.
        binding.ivForeground.setImageBitmap(null);
        binding.ivBackground.setBackground(null);
        binding.ivForeground.setBackground(null);

        // The value is 1 when any foreground frame exists. With an empty list the view is GONE,
        // but an empty AnimationDrawable is still built and set.
        int iAnim = foregroundList.size() > 0 ? 1 : 0;

        binding.ivForeground.setVisibility(iAnim != 0 ? View.VISIBLE : View.GONE);

        //Foreground
        foregroundAnimation = new AnimationDrawable();
        // Not one-shot, so the frames loop until the animation is stopped.
        foregroundAnimation.setOneShot(false); // lặp mãi mãi

        for (CutoutDynamicTemplateZipEntity.TemplateData.ForegroundBean frame : foregroundList) {
            // Every frame gets the same frameDuration, in milliseconds as
            // AnimationDrawable.addFrame expects.
            foregroundAnimation.addFrame(frame.getDrawable(), frameDuration);
        }

        binding.ivForeground.setBackground(foregroundAnimation);

        //Background
        backgroundAnimation = new AnimationDrawable();
        backgroundAnimation.setOneShot(false);

        for (CutoutDynamicTemplateZipEntity.TemplateData.BackgroundBean bg : backgroundList) {
            backgroundAnimation.addFrame(bg.getDrawable(), frameDuration);
        }

        binding.ivBackground.setBackground(backgroundAnimation);

        // Start animations
        foregroundAnimation.start();
        // Both animations start only after they are set as backgrounds, and they are started back
        // to back so they begin together.
        backgroundAnimation.start();
    }

    private void startStickerAnimations() {
        for (StickerView stickerView : binding.stickerLayout.getAllStickerView()) {
            // Each sticker reads the current animation from the AnimationConfig singleton at play
            // time.
            stickerView.playImageAnimation(AnimationConfig.getInstance().getAnimation());
        }
    }

    /**
     * Add StickerView dynamic into view
     *
     * @param mZipEntity  CutoutDynamicTemplateZipEntity
     * @param inputBitmap Bitmap
     */
    private void addDynamicStickerView(CutoutDynamicTemplateZipEntity mZipEntity, Bitmap inputBitmap) {
        // Example: ivBackground width 540 and imageWidth 1080 give ratioWidthScale 0.5. An
        // areaWidth of 600 becomes 300 view pixels, so a 600x800 cutout gets scaleRatio 0.5, a
        // scaled size of 300x400, and x = cutoutX*0.5 + 150. Only the first cutout entry is used,
        // and only its width drives the scale.
        StickerView stickerView = null;
        CutoutDynamicTemplateZipEntity.TemplateData templateData = mZipEntity.getTemplateData();
        if (templateData != null
                && templateData.getCutoutImage() != null
                && templateData.getCutoutImage().size() > 0) {
            CutoutDynamicTemplateZipEntity.TemplateData.CutoutImageBean cutoutImageBean =
                    templateData.getCutoutImage().get(0);
            // This uses the view's real width, not the image display rect that the static path
            // uses.
            float ratioWidthScale = (float) binding.ivBackground.getWidth() / templateData.getImageWidth();
            // Step 2: Scale người vào photo area
            float scaleRatio = (cutoutImageBean.getAreaWidth() * ratioWidthScale) / inputBitmap.getWidth();
            float scaledWidth = inputBitmap.getWidth() * scaleRatio;
            float scaledHeight = inputBitmap.getHeight() * scaleRatio;

            // Dùng tỉ lệ ratio trên toạ độ từ dynamic
            float x = cutoutImageBean.getX() * ratioWidthScale + scaledWidth / 2;
            float y = cutoutImageBean.getY() * ratioWidthScale + scaledHeight / 2;

            // Unlike the static path, scale and position are already in view pixels here.
            stickerView = new StickerView(
                    context,
                    3,
                    inputBitmap,
                    scaleRatio,
                    x, // left + scaledWidth/2
                    y, // top + scaledHeight/2
                    0f
            );

        } else {
            stickerView = new StickerView(
                    context,
                    3,
                    inputBitmap
            );
        }
        applyStickerActions(stickerView);
        binding.stickerLayout.addSticker(stickerView);
        // Animation is decided when the sticker is added. Later changes go through setAnimSwitch.
        if (animEnabled) {
            stickerView.setImageViewAnim(AnimationConfig.getInstance().getAnimation());
        }
    }

    /**
     * The list is non-empty because postDynamicTemplate checks it first. The first frame's size
     * sets the layout for every frame.
     */
    private void applyDynamicBackground(List<CutoutDynamicTemplateZipEntity.TemplateData.BackgroundBean> backgroundBeanList, CutoutDynamicTemplateZipEntity cutoutDynamicTemplateZipEntity) {
        //Step 3: Show foreground - with animation
        binding.ivForeground.setVisibility(View.VISIBLE);

        // Step 4: Fit layout to bitmap first frame background
        Bitmap firstFrame = backgroundBeanList.get(0).getBitmap();
        fitLayoutToBitmap(firstFrame);

        // Step 5: Apply frames to View
        applyDynamicFrames(cutoutDynamicTemplateZipEntity.getTemplateData().getForegroundList(),
                cutoutDynamicTemplateZipEntity.getTemplateData().getBackgroundList(),
                cutoutDynamicTemplateZipEntity.getTemplateData().getFrameDuration());
    }

    /**
     * Runs on the worker thread. The mask is an ALPHA_8 bitmap the same size as the input, and it
     * is copied to ARGB_8888 before applyMask. Intermediate bitmaps are recycled here, while the
     * input bitmap is left to the caller.
     */
    private void matteBitmap(Bitmap inputBitmap) {
        Bitmap lowResMaskBitmap = Bitmap.createBitmap(inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                Bitmap.Config.ALPHA_8);

        ImageMatting.generateMask(context, inputBitmap, lowResMaskBitmap);
        Bitmap highResMaskBitmap = lowResMaskBitmap.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap maskedCutoutBitmap = ImageMatting.applyMask(inputBitmap, highResMaskBitmap);
        //Trim bitmap
        Bitmap trimmedBitmap = BitmapTrimmer.trimTransparentBorders(maskedCutoutBitmap);
        lowResMaskBitmap.recycle();
        highResMaskBitmap.recycle();
        // The trimmer may return its argument unchanged. Recycling in that case would free the
        // bitmap that is about to be shown.
        if (trimmedBitmap != maskedCutoutBitmap) {
            maskedCutoutBitmap.recycle();
        }

        // Posted to the UI thread because onMattingDone touches views.
        binding.ivBackground.post(() -> onMattingDone(trimmedBitmap));
    }

    /**
     * The static branch posts once more, while the dynamic branch adds the sticker immediately.
     * Loading is hidden in every case, including a null configData.
     */
    private void onMattingDone(Bitmap cutoutBitmap) {
        if (configData instanceof CutoutTemplateZipEntity) {
            postStaticCutout((CutoutTemplateZipEntity) configData, cutoutBitmap);
        } else if (configData instanceof CutoutDynamicTemplateZipEntity) {
            addDynamicStickerView((CutoutDynamicTemplateZipEntity) configData, cutoutBitmap);
        }
        hideLoading();
    }

    /**
     * Save background
     *
     * @param listener BackgroundEditListener
     */
    public void saveBackground(BackgroundEditListener listener) {
        if (listener == null) {
            return;
        }
        if (configData instanceof CutoutTemplateZipEntity) {
            CutoutTemplateZipEntity cutoutTemplateZipEntity = (CutoutTemplateZipEntity) configData;
            CutoutTemplateZipEntity.TemplateData templateData = cutoutTemplateZipEntity.getTemplateData();
            if (templateData == null || templateData.getBackgroundBitmap() == null || templateData.getBackgroundBitmap().isRecycled()) {
                return;
            }

            // Create master bitmap
            Bitmap masterBitmap = Bitmap.createBitmap(
                    templateData.getBackgroundBitmap().getWidth(),
                    templateData.getBackgroundBitmap().getHeight(),
                    Bitmap.Config.ARGB_8888
            );
            // The canvas matches the template bitmap, not the view, so stickers must draw in
            // template scale.
            Canvas canvas = new Canvas(masterBitmap);
            // Vẽ background
            canvas.drawBitmap(templateData.getBackgroundBitmap(), 0, 0, null);

            // Vẽ các sticker
            for (StickerView stickerView : binding.stickerLayout.getAllStickerView()) {
                stickerView.drawScaled(canvas);
            }

            List<CutoutTemplateZipEntity.TemplateData.ForegroundImageBean> foregroundImageBeans = templateData.getForegroundImage();
            if (foregroundImageBeans != null) {
                for (CutoutTemplateZipEntity.TemplateData.ForegroundImageBean foregroundBean : foregroundImageBeans) {
                    if (!foregroundBean.isEditable()) {
                        Bitmap bitmapFront = foregroundBean.getBitmap();
                        canvas.drawBitmap(bitmapFront, 0, 0, null);
                    }
                }
            }

            String savePath = listener.getStaticSavePath();
            BitmapSaver.saveBitmap(masterBitmap, savePath);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onSaved(savePath);
                }
            });
        } else if (configData instanceof CutoutDynamicTemplateZipEntity) {
            // Ẩn khung hỗ trợ của sticker
            for (StickerView stickerView : binding.stickerLayout.getAllStickerView()) {
                // Help boxes are hidden on the calling thread before the worker starts, so the
                // export does not include them.
                stickerView.setShowHelpBox(false);
            }
            // Xuất template động trên luồng nền
            new Thread(() -> exportDynamicTemplate(listener)).start();
        }
    }

    //--------External APIs----------
    public void addStickerView(StickerView stickerView) {
        // Stored actions are attached before the sticker is shown, the same as for cutout
        // stickers.
        applyStickerActions(stickerView);
        // Show StickerView
        binding.stickerLayout.addSticker(stickerView);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            // The dialog uses the view's own context.
            loadingDialog = new ImageSaver(this.getContext());
        }
        loadingDialog.showDialog();
    }

    public void pauseAnimations() {
        // Posted, so it runs after any template runnable queued earlier by setConfigData.
        post(this::stopStickerAnimations);
    }

    public BackgroundEditListener getBackgroundEditListener() {
        return backgroundEditListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses the dialog so it does not stay open after the view leaves its window.
        hideLoading();
    }

    /**
     * Stored actions are appended, so duplicates are kept. They only affect stickers added
     * afterwards, and null or empty input is ignored.
     */
    public void addStickerActions(ArrayList<StickerAction> stickerActions) {
        if (stickerActions == null || stickerActions.isEmpty()) {
            return;
        }

        this.stickerActions.addAll(stickerActions);
    }

    public void matteBackground(Bitmap newBitmap) {
        // Posted so the loading dialog and thread start from the UI queue.
        post(() -> startMatting(newBitmap));
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isDialogShowing()) {
            loadingDialog.dismissDialog();
        }
    }

    public void playAnimations() {
        post(this::startStickerAnimations);
    }

    /**
     * Updates the flag and toggles every existing sticker at once. The flag is also read by later
     * dynamic stickers and by the export.
     */
    public void setAnimSwitch(boolean animEnabled) {
        this.animEnabled = animEnabled;
        for (StickerView stickerView : binding.stickerLayout.getAllStickerView()) {
            // Xử lý bật/tắt animation
            if (this.animEnabled) {
                stickerView.startImageAnimation(AnimationConfig.getInstance().getAnimation());
            } else {
                stickerView.clearImageAnimation();
            }
        }
    }

    public void setBackgroundEditListener(BackgroundEditListener backgroundEditListener) {
        this.backgroundEditListener = backgroundEditListener;
    }

    /**
     * The static type queues the template and then a pause, while the dynamic type queues frames
     * and then play. The queued runnables run in that order. Any other type, or null, is stored
     * but nothing is displayed.
     */
    public void setConfigData(BaseCutoutTemplateZipEntity cutoutTemplateZipEntity) {
        configData = cutoutTemplateZipEntity;
        if (configData instanceof CutoutTemplateZipEntity) {
            postStaticTemplate((CutoutTemplateZipEntity) configData);
            pauseAnimations();
        } else if (configData instanceof CutoutDynamicTemplateZipEntity) {
            postDynamicTemplate((CutoutDynamicTemplateZipEntity) configData);
            playAnimations();
        }
    }


    public void attachSticker(StickerView stickerView) {
        // Unlike addStickerView, no stored actions are applied here; the sticker goes onto the
        // layer as it is.
        binding.stickerLayout.addSticker(stickerView);
    }
    //--------------------------

    public interface BackgroundEditListener {
        /**
         * Read synchronously on the thread that called saveBackground.
         */
        String getStaticSavePath();

        /**
         * Read on the export worker thread.
         */
        String getDynamicSavePath();

        /**
         * The shown code always posts this to the main looper.
         */
        void onSaved(String savePath);

        void onError(Exception e);
    }

    //---Construction
    public ConfigBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The binding is created only after the FrameLayout superclass is set up.
        initView(context);
    }
}
