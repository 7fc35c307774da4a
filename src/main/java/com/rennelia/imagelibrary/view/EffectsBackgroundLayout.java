/*
 * Builds a background-replacement editor around one input image. The input is copied and shown,
 * then a worker thread mattes it into a transparent, trimmed cutout, and the main thread shows
 * that cutout for the user to position. Choosing a list entry that has a background path decodes a
 * background and an overlay and lays the cutout over the shown background; the entry with no path
 * returns to the plain preview. On confirm, the view either hands back a copy of the cutout or
 * composes cutout, background and overlay on a worker thread. The bitmap fields are shared between
 * these threads and are recycled when the view detaches.
 */
package com.rennelia.imagelibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.example.imagematting.ImageMatting;
import com.rennelia.imagelibrary.R;

import java.util.ArrayList;

import app.editor.sticker.ImageSaver;
import app.editor.template.BackgroundManager;
import app.imageutil.BitmapTrimmer;
import app.imageutil.ImageMatrixUtils;
import app.imageutil.BitmapTransforms;
import app.editor.template.model.StickerInfo;
import app.editor.template.model.ToolbarItem;
import app.editor.template.binding.EffectsBackgroundBinding;

public class EffectsBackgroundLayout extends FrameLayout {
    private EffectsBackgroundBinding binding;
    private Context context;
    private ImageSaver loader;
    /**
     * Index 0 is always an empty StickerInfo that stands for the no-background choice, and the
     * BackgroundManager entries follow it, so toolbar positions map one-to-one onto this list.
     */
    private ArrayList<StickerInfo> items = new ArrayList<>();

    /**
     * Decoded by selectItem for the chosen entry; owned by this view and recycled in
     * onDetachedFromWindow.
     */
    private Bitmap backgroundBitmap;
    private Bitmap overBitmap;
    /**
     * Trimmed matting result, written on the worker thread in matteBitmap and later read by
     * layoutViews, onConfirmClick and composeResult.
     */
    private Bitmap cutoutBitmap;
    /**
     * Mutable copy of the input, shown while matting runs and while the compare button is held.
     */
    private Bitmap sourceBitmap;

    public EffectsBackgroundLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Deferred form of the list setup in init, run from the BackgroundManager callback once items
     * exist; it prepends the same no-background entry.
     */
    private void setupItems() {
        items.add(new StickerInfo());
        items.addAll(BackgroundManager.getInstance().getItems());
        setupList();
        bindClicks();
        setupTouch();
    }

    /**
     * Runs on the worker thread started by loadInputBitmap, so it touches no views and ends by
     * posting onMattingDone to the main looper.
     */
    private void matteBitmap(Bitmap inputBitmap) {
        // An ALPHA_8 mask the size of the input is handed to ImageMatting.generateMask with the
        // input, and that same mask is then used to cut out the input.
        Bitmap mask = Bitmap.createBitmap(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                Bitmap.Config.ALPHA_8
        );

        ImageMatting.generateMask(context, inputBitmap, mask);

        // The mask is copied to ARGB_8888 before applyMask draws it with DST_IN, which keeps
        // destination pixels by the drawn alpha.
        Bitmap maskArgb = mask.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap applied = applyMask(inputBitmap, maskArgb);

        // Trimming may return the same bitmap or a new one, so applied is recycled only when it
        // differs from the trimmed result.
        cutoutBitmap = BitmapTrimmer.trimTransparentBorders(applied);

        mask.recycle();
        maskArgb.recycle();

        if (cutoutBitmap != applied) {
            applied.recycle();
        }

        new Handler(Looper.getMainLooper()).post(this::onMattingDone);
    }

    /**
     * Returns null for a missing bitmap or an empty source; otherwise it returns a new ARGB_8888
     * bitmap of the source's size, owned by the caller.
     */
    private Bitmap applyMask(Bitmap source, Bitmap mask) {
        if (source == null || mask == null) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();

        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap result = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The source is drawn first with no paint so DST_IN below has destination pixels to keep;
        // each result pixel's alpha becomes source alpha times mask alpha.
        canvas.drawBitmap(source, 0f, 0f, null);

        // Keep only the source pixels covered by the mask
        paint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        );

        canvas.drawBitmap(mask, 0f, 0f, paint);

        paint.setXfermode(null);

        return result;
    }

    /**
     * Posting defers onCloseRequested to a later pass of the main loop instead of calling the
     * listener inside the click.
     */
    private void onCloseClick(View view) {
        new Handler(Looper.getMainLooper()).post(this::onCloseRequested);
    }

    private void onConfirmClick(View view) {
        // A GONE background layer means the no-background entry is in effect, so the result is
        // just a mutable copy of the cutout; otherwise composition runs off the main thread and
        // onResultReady later dismisses the loader.
        if (binding.layoutBackground.getVisibility() == GONE) {
            if (lightListener != null) {
                Bitmap result = cutoutBitmap.copy(Bitmap.Config.ARGB_8888, true);
                lightListener.onResult(result);
            }
        } else {
            showLoading();
            new Thread(this::composeAsync).start();
        }
    }

    /**
     * Runs posted from showBitmaps, after ivBackground has taken the new bitmap, because the
     * displayed image rectangle depends on the view's laid-out size.
     */
    private void layoutViews() {
        RectF displayRect =
                ImageMatrixUtils.getImageDisplayRect(binding.ivBackground);

        RectF cutoutRect =
                ImageMatrixUtils.computeBitmapFitRect(
                        displayRect.width(),
                        displayRect.height(),
                        cutoutBitmap,
                        ImageView.ScaleType.CENTER_CROP
                );

        RelativeLayout.LayoutParams rlp =
                (RelativeLayout.LayoutParams) binding.layoutEditArea.getLayoutParams();

        // Adding 0.5 before the int cast rounds these non-negative sizes to the nearest pixel,
        // e.g. 719.6 becomes 720.
        rlp.width = (int) (displayRect.width() + 0.5f);
        rlp.height = (int) (displayRect.height() + 0.5f);
        rlp.leftMargin = (int) (displayRect.left + 0.5f);
        rlp.topMargin = (int) (displayRect.top + 0.5f);

        binding.layoutBackground.setLayoutParams(rlp);

        RelativeLayout.LayoutParams cutoutLp =
                (RelativeLayout.LayoutParams) binding.ivCutout.getLayoutParams();

        // Centers the cutout's CENTER_CROP fit inside the display rect: a 720 wide display and a
        // 600 wide fit give a left margin of (720 - 600) / 2 = 60.
        float offsetX =
                (displayRect.width() - cutoutRect.width()) / 2f;

        float offsetY =
                (displayRect.height() - cutoutRect.height()) / 2f;

        cutoutLp.width = (int) (cutoutRect.width() + 0.5f);
        cutoutLp.height = (int) (cutoutRect.height() + 0.5f);

        cutoutLp.leftMargin = (int) (offsetX + 0.5f);
        cutoutLp.topMargin = (int) (offsetY + 0.5f);

        cutoutLp.rightMargin = cutoutLp.leftMargin + cutoutLp.width * 5;
        cutoutLp.bottomMargin = cutoutLp.topMargin + cutoutLp.height * 10;

        binding.ivCutout.setLayoutParams(cutoutLp);

        binding.ivOverlay.setImageBitmap(overBitmap);
        binding.ivCutout.setImageBitmap(cutoutBitmap);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouch() {
        // The compare button shows the original only while it is held down; see onTouchImage.
        binding.btnCompare.setOnTouchListener((v, event) ->
                onTouchImage(v, event)
        );
    }

    /**
     * Position comes from the toolbar list, which setupList builds with one entry per element of
     * items.
     */
    private void selectItem(int position) {
        StickerInfo item = items.get(position);
        if (!TextUtils.isEmpty(item.getBackgroundPath())) {
            Bitmap background =
                    BitmapFactory.decodeFile(item.getBackgroundPath());

            Bitmap overlay =
                    BitmapFactory.decodeFile(item.getOverPath());

            binding.layoutBackground.setVisibility(VISIBLE);
            binding.ivBackground.setVisibility(VISIBLE);
            binding.layoutPreview.setVisibility(GONE);

            showBitmaps(background, overlay);
        } else {
            // An empty background path marks the no-background entry at index 0, which switches
            // back to the plain preview.
            binding.layoutBackground.setVisibility(GONE);
            binding.ivBackground.setVisibility(GONE);
            binding.layoutPreview.setVisibility(VISIBLE);
        }
    }

    /**
     * Returning true consumes the whole gesture, so UP and CANCEL also reach this listener and
     * always hide the original again.
     */
    private boolean onTouchImage(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                binding.ivOriginal.setVisibility(VISIBLE);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                binding.ivOriginal.setVisibility(GONE);
                break;
        }

        return true;
    }

    private void showBitmaps(
            Bitmap background,
            Bitmap overlay
    ) {
        this.backgroundBitmap = background;
        this.overBitmap = overlay;

        binding.ivBackground.setImageBitmap(background);

        // Deferring layoutViews with post lets ivBackground process the new bitmap before its
        // display rect is read.
        binding.ivBackground.post(() ->
                layoutViews()
        );
    }

    /**
     * Runs on the main thread, posted from composeResult; the listener receives the composed
     * bitmap.
     */
    private void onResultReady(Bitmap bitmap) {
        hideLoading();

        if (lightListener != null) {
            lightListener.onResult(bitmap);
        }
    }

    /**
     * Receives close and result events; every call to it is made on the main thread.
     */
    private EffectsBackgroundLayout.LightListener lightListener;

    private void bindClicks() {
        binding.btnConfirm.setOnClickListener(v ->
                onConfirmClick(v)
        );

        binding.btnClose.setOnClickListener(v ->
                onCloseClick(v)
        );
    }

    private void onCloseRequested() {
        if (lightListener != null) {
            lightListener.onClose();
        }
    }

    /**
     * Main-thread end of matting: shows the cutout, hides the original and reveals the preview.
     */
    private void onMattingDone() {
        binding.ivCutout.setImageBitmap(cutoutBitmap);

        binding.ivOriginal.setVisibility(GONE);
        binding.layoutPreview.setVisibility(VISIBLE);

        hideLoading();
    }

    /**
     * Passes the cutout view's touch events to its own onTouch handler, whose return value decides
     * whether the gesture is consumed.
     */
    private boolean forwardTouch(View view, MotionEvent event) {
        return binding.ivCutout.onTouch(view, event);
    }

    /**
     * Runs posted from setInputBitmap, so layoutContainer has been laid out and the getWidth and
     * getHeight calls below return its real size.
     */
    private void loadInputBitmap(Bitmap inputBitmap) {
        sourceBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);

        binding.ivOriginal.setImageBitmap(sourceBitmap);
        binding.ivOriginal.setVisibility(VISIBLE);

        showLoading();
        // The worker mattes the caller's bitmap, not the sourceBitmap copy shown in ivOriginal.
        new Thread(() -> matteBitmap(inputBitmap)).start();

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) binding.ivCutout.getLayoutParams();

        // The cutout view starts at the full container size; layoutViews resizes it once a
        // background is chosen.
        layoutParams.width = binding.layoutContainer.getWidth();
        layoutParams.height = binding.layoutContainer.getHeight();

        binding.ivCutout.setLayoutParams(layoutParams);

        binding.ivCutout.setOnTouchListener((v, event) ->
                forwardTouch(v, event)
        );
    }

    /**
     * Inflates the layout into this view, then builds the list at once if BackgroundManager
     * already has items; otherwise setupItems runs from its callback.
     */
    private void init(Context context) {
        this.context = context;

        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_effects_background,
                this,
                true
        );

        ArrayList<StickerInfo> data =
                BackgroundManager.getInstance().getItems();

        if (data != null && !data.isEmpty()) {
            items.add(new StickerInfo());
            items.addAll(data);

            setupList();
            bindClicks();
            setupTouch();
        } else {
            bindClicks();
            setupTouch();
            // Items not loaded yet: set up once they arrive
            BackgroundManager.getInstance().addCallback(() ->
                    setupItems()
            );
        }
    }

    private synchronized void composeAsync() {
        if (backgroundBitmap == null || overBitmap == null || cutoutBitmap == null) {
            new Handler(Looper.getMainLooper()).post(this::hideLoading);
            return;
        }
        composeResult();
    }

    /**
     * Builds one toolbar entry per element of items in the same order, so the position passed to
     * selectItem indexes items directly.
     */
    private void setupList() {
        ArrayList<ToolbarItem> tools = new ArrayList<>();

        for (StickerInfo item : items) {
            if (TextUtils.isEmpty(item.getBackgroundPath())) {
                // Entries with no background path get the built-in none icon and the
                // edit_crop_origin label.
                tools.add(
                        new ToolbarItem(
                                R.mipmap.ic_default_none,
                                context.getResources().getString(R.string.edit_crop_origin)
                        )
                );
            } else {
                tools.add(
                        new ToolbarItem(
                                item.getThumbPath(),
                                item.getItemTitle()
                        )
                );
            }
        }

        binding.backgroundList.setData(tools);

        binding.backgroundList.setmSelectedLinstener(position ->
                selectItem(position)
        );
    }

    /**
     * Runs on the worker thread from onConfirmClick. It converts the cutout's on-screen size,
     * pinch scale, rotation and margins into background bitmap pixels, crops the rotated cutout to
     * the part inside the background, draws it there, then centers overBitmap on top.
     */
    private void composeResult() {
        RectF fitRect = ImageMatrixUtils.getImageDisplayRect(binding.ivBackground);

        RectF cutoutRect =
                ImageMatrixUtils.computeBitmapFitRect(
                        binding.ivCutout.getWidth(),
                        binding.ivCutout.getHeight(),
                        cutoutBitmap,
                        ImageView.ScaleType.CENTER_CROP
                );

        float widthN = cutoutRect.width() / cutoutBitmap.getWidth();

        float width = fitRect.width();
        float widthRate = backgroundBitmap.getWidth() / width;

        float scaleDiff = binding.ivCutout.getScalediff();
        // A scale difference of zero is read as no pinch, so the scale below never collapses to
        // zero.
        if (scaleDiff == 0) {
            scaleDiff = 1f;
        }

        float angle = binding.ivCutout.getAngle();

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) binding.ivCutout.getLayoutParams();

        float leftMargin = layoutParams.leftMargin;
        float topMargin = layoutParams.topMargin;

        // Maps cutout pixels to background pixels: widthN (screen pixels per cutout pixel) times
        // the pinch factor times widthRate (background pixels per screen pixel), e.g. 0.5 × 1.2 ×
        // 2 = 1.2.
        float scale = widthN * scaleDiff * widthRate;

        Bitmap cutoutSource =
                cutoutBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Bitmap scaledCutout =
                BitmapTransforms.scaleBitmap(cutoutSource, scale, true);

        Bitmap rotatedCutout =
                BitmapTransforms.rotateBitmap(scaledCutout, angle, false);

        // Rotation enlarges the bitmap's bounds; dts and dte are half that growth on each axis,
        // e.g. growing from 100 to 140 wide gives 20, and they shift the offset so the rotated
        // image stays centred on the same point.
        float dts = (rotatedCutout.getWidth() - scaledCutout.getWidth()) / 2f;
        float dte = (rotatedCutout.getHeight() - scaledCutout.getHeight()) / 2f;

        float left =
                (cutoutRect.width() * scaleDiff - width) / 2f;

        float top =
                (cutoutRect.height() * scaleDiff - fitRect.height()) / 2f;

        float start =
                leftMargin + (cutoutRect.width() - width) / 2f;

        float bottom =
                topMargin + (cutoutRect.height() - fitRect.height()) / 2f;

        // Map the cutout's on-screen offset into background bitmap coordinates
        float[] offset = {left, top};
        offset = ImageMatrixUtils.translatePoints(offset, -start, -bottom);
        offset = ImageMatrixUtils.scalePoints(offset, widthRate);
        offset = ImageMatrixUtils.translatePoints(offset, dts, dte);

        // A positive offset means the cutout runs past the background's left or top edge, so that
        // many cutout pixels (rounded) are skipped; a negative one means it starts inside, so
        // cropping starts at 0.
        int clipX = offset[0] < 0 ? 0 : (int) (offset[0] + 0.5f);
        int clipY = offset[1] < 0 ? 0 : (int) (offset[1] + 0.5f);

        // clipRect is where the rotated cutout lands in the background, clamped to the
        // background's bounds; its clamped size is also the crop size.
        RectF clipRect = new RectF();
        clipRect.left = -offset[0];
        clipRect.right = clipRect.left + rotatedCutout.getWidth();
        clipRect.top = -offset[1];
        clipRect.bottom = clipRect.top + rotatedCutout.getHeight();

        if (clipRect.left < 0) clipRect.left = 0;
        if (clipRect.right > backgroundBitmap.getWidth()) {
            clipRect.right = backgroundBitmap.getWidth();
        }

        if (clipRect.top < 0) clipRect.top = 0;
        if (clipRect.bottom > backgroundBitmap.getHeight()) {
            clipRect.bottom = backgroundBitmap.getHeight();
        }

        // Keeps only the part of the rotated cutout that falls inside the background, starting at
        // clipX and clipY.
        Bitmap resizedCutout = BitmapTransforms.cropBitmap(
                rotatedCutout,
                clipX,
                clipY,
                (int) clipRect.width(),
                (int) clipRect.height(),
                true
        );

        Bitmap bkg1 = BitmapTransforms.overlayBitmap(
                backgroundBitmap,
                resizedCutout,
                new Rect(
                        (int) clipRect.left,
                        (int) clipRect.top,
                        (int) clipRect.left + resizedCutout.getWidth(),
                        (int) clipRect.top + resizedCutout.getHeight()
                )
        );

        // overBitmap is centered over the composed background as the top layer.
        Bitmap result =
                BitmapTransforms.overlayCentered(bkg1, overBitmap);

        // Intermediate bitmaps are recycled here. result goes to the listener, while
        // backgroundBitmap, overBitmap and cutoutBitmap stay owned by this view.
        if (scaledCutout != null && !scaledCutout.isRecycled()) {
            scaledCutout.recycle();
        }

        if (resizedCutout != null && !resizedCutout.isRecycled()) {
            resizedCutout.recycle();
        }

        if (bkg1 != null && !bkg1.isRecycled()) {
            bkg1.recycle();
        }

        new Handler(Looper.getMainLooper()).post(() ->
                onResultReady(result)
        );
    }

    public EffectsBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectsBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EffectsBackgroundLayout.LightListener getLightListener() {
        return lightListener;
    }

    /**
     * Recycles the four owned bitmaps and clears the views that show them, so no view draws a
     * recycled bitmap. The fields are set to null so a second detach skips them.
     */
    @Override
    public synchronized void onDetachedFromWindow() {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
            binding.ivBackground.setImageBitmap(null);
        }

        if (overBitmap != null && !overBitmap.isRecycled()) {
            overBitmap.recycle();
            overBitmap = null;
            binding.ivOverlay.setImageBitmap(null);
        }

        if (cutoutBitmap != null && !cutoutBitmap.isRecycled()) {
            cutoutBitmap.recycle();
            cutoutBitmap = null;
            binding.ivCutout.setImageBitmap(null);
        }

        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
            binding.ivOriginal.setImageBitmap(null);
        }

        super.onDetachedFromWindow();
    }

    public void hideLoading() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    /**
     * Deferred with post so that loadInputBitmap runs after layout, when layoutContainer has its
     * size.
     */
    public void setInputBitmap(Bitmap bitmap) {
        post(() -> loadInputBitmap(bitmap));
    }

    public void setLightListener(LightListener mLightListener) {
        lightListener = mLightListener;
    }

    /**
     * The loader is created once, on first use, and reused for every later show.
     */
    public void showLoading() {
        if (loader == null) {
            loader = new ImageSaver(getContext());
        }

        loader.show();
    }

    /**
     * onResult receives either a mutable copy of the cutout or a newly composed bitmap.
     */
    public interface LightListener {
        void onClose();

        void onResult(Bitmap bitmap);
    }
}
