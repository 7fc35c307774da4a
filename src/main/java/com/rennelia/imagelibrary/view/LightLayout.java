/*
 * Lets the user pick an overlay image from a list, drag, scale and rotate it over an input photo,
 * and then bake it into that photo. Setup waits for LightResourceManager to have items, so a
 * callback may run it later. After that the list, touch handlers and buttons are wired.
 * setInputBitmap must be called before confirm. On confirm, the overlay's on-screen placement is
 * mapped into input-bitmap pixels on a worker thread, and the composited bitmap is handed to
 * LightListener.onResult on the main thread. Detaching recycles both bitmaps the layout owns.
 */
package com.rennelia.imagelibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.rennelia.imagelibrary.R;

import java.util.ArrayList;

import app.editor.sticker.ImageSaver;
import app.editor.template.LightResourceManager;
import app.editor.template.binding.LayoutLightBinding;
import app.editor.template.model.ImageItem;
import app.editor.template.model.ToolbarItem;
import app.imageutil.BitmapTransforms;
import app.imageutil.ImageMatrixUtils;

public class LightLayout extends FrameLayout {
    private static final String TAG = LightLayout.class.getSimpleName();

    /**
     * Overlay decoded from the chosen item. It is replaced on each selection and recycled on
     * detach.
     */
    private Bitmap selectedBitmap;
    /**
     * Mutable ARGB_8888 copy made in setInputBitmap. It is the background for compositing, and on
     * detach it is recycled and set to null.
     */
    private Bitmap inputBitmap;
    private LayoutLightBinding binding;
    private ImageSaver progressDialog;
    /**
     * True while the blank "origin" entry is selected. It stops onPreviewTouch from showing the
     * overlay again on release.
     */
    private boolean noSelection;

    /**
     * Position 0 is always a blank ImageItem, followed by the manager's items in order. A list
     * position from the toolbar therefore indexes this list directly.
     */
    private ArrayList<ImageItem> items = new ArrayList<>();

    private Context context;

    private LightLayout.LightListener lightListener;

    public LightLayout(@NonNull Context context) {
        this(context, null);
    }

    public LightLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 请求资源回调
     */
    private void onDataLoaded() {
        Log.d(TAG, "加载完成回调");
            items.add(new ImageItem());
            items.addAll(LightResourceManager.getInstance().getItems());
            populateList();
            setupTouch();
            bindClickListeners();
    }

    private void init(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_light, this, true);
        // A null or empty list means loading is still in progress, so setup is deferred to
        // onDataLoaded.
        ArrayList<ImageItem> bitmapList = LightResourceManager.getInstance().getItems();
        if (bitmapList == null || bitmapList.isEmpty()) {
            Log.d(TAG, "没加载完成");
            LightResourceManager.getInstance().addCallback(LightLayout.this::onDataLoaded);
        } else {
            Log.d(TAG, "加载完成了");
            items.add(new ImageItem());
            items.addAll(bitmapList);
            populateList();
            setupTouch();
            bindClickListeners();
        }
    }

    /**
     * Sizes lightContainer to exactly cover the area where inputImage draws its bitmap. It then
     * sizes lightImage to the CENTER_CROP fit of the overlay in that area and centres it. For
     * example, a 800x600 display rect with an 800x800 fit rect gives offsetX 0 and offsetY -100,
     * so the overlay starts above the container.
     */
    private void displayBitmap(Bitmap bitmap) {
        if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
            if (!selectedBitmap.isRecycled()) {
            }
            selectedBitmap = null;
        }
        selectedBitmap = bitmap;
        // Gestures on the overlay are passed to lightImage's own onTouch. cropInputBitmap later
        // reads that view's getScalediff and getAngle.
        binding.lightImage.setOnTouchListener(this::onImageTouch);

        RectF scaledRect = ImageMatrixUtils.getImageDisplayRect(binding.inputImage);
        RectF drawableRect = ImageMatrixUtils.computeBitmapFitRect(scaledRect.width(), scaledRect.height(), selectedBitmap, ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams containerParam = ((RelativeLayout.LayoutParams) binding.lightContainer.getLayoutParams());
        // Adding 0.5f before the int cast rounds non-negative values to the nearest pixel, so
        // 799.6 becomes 800.
        containerParam.width = (int) (scaledRect.width() + 0.5f);
        containerParam.height = (int) (scaledRect.height() + 0.5f);
        containerParam.leftMargin = (int) (scaledRect.left + 0.5f);
        containerParam.topMargin = (int) (scaledRect.top + 0.5f);
        containerParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.lightContainer.setLayoutParams(containerParam);


        // Half the size difference centres the overlay in the container. The offset is negative on
        // an axis where the overlay is larger.
        float offsetX = (scaledRect.width() - drawableRect.width()) / 2;
        float offsetY = (scaledRect.height() - drawableRect.height()) / 2;

        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) binding.lightImage.getLayoutParams());
        params.width = (int) (drawableRect.width() + 0.5f);
        params.height = (int) (drawableRect.height() + 0.5f);
        params.leftMargin = (int) (offsetX + 0.5f);
        // For a negative offset the +0.5f cast moves toward zero, so -100 becomes -99.
        params.topMargin = (int) (offsetY + 0.5f);
        // 右下角要注意加上偏移量
        params.rightMargin = params.leftMargin + params.width * 5;
        params.bottomMargin = params.topMargin + params.height * 10;
        binding.lightImage.setLayoutParams(params);
        binding.lightImage.setImageBitmap(selectedBitmap);
    }

    private boolean onImageTouch(View v, MotionEvent event) {
        return binding.lightImage.onTouch(v, event);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouch() {
        binding.compareView.setOnTouchListener(this::onPreviewTouch);
    }

    /**
     * 选择item回调
     *
     * @param position
     */
    private void onItemSelected(int position) {
        ImageItem item = items.get(position);
        if (TextUtils.isEmpty(item.getIconPath())) {//选中原图
            noSelection = true;
            binding.lightImage.setVisibility(GONE);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(item.getIconPath());
        binding.lightImage.setVisibility(VISIBLE);
        noSelection = false;
        displayBitmap(bitmap);
    }

    /**
     * Runs on the worker thread started by onConfirmClick.
     */
    private void cropInBackground() {
        cropInputBitmap();
    }

    /**
     * Maps the overlay from screen space into inputBitmap pixels and scales and rotates the
     * overlay bitmap to match. It crops the part that falls inside the input bounds and pastes it
     * onto the input. The result is posted to the main thread.
     */
    private void cropInputBitmap() {
        // 缩放系数
        //1 首先获取展示的位置,相对于inputbitmap
        RectF rectf = ImageMatrixUtils.getImageDisplayRect(binding.inputImage);


        // CENTER_CROP fit of the overlay in lightImage's current size, which is its on-screen size
        // before the user's scaling.
        RectF newRectf = ImageMatrixUtils.computeBitmapFitRect(binding.lightImage.getWidth(), binding.lightImage.getHeight(), selectedBitmap, ImageView.ScaleType.CENTER_CROP);
        // 2 计算缩放系数
        float scaleFactor = newRectf.width() / selectedBitmap.getWidth(); // 缩放系数
        float scaelFactor1 = rectf.width() / (float) inputBitmap.getWidth(); // 缩放系数

        scaelFactor1 = (float) inputBitmap.getWidth() / rectf.width();
        float scaleSet = binding.lightImage.getScalediff();
        // A scalediff of zero is treated as no user scaling.
        if (scaleSet == 0) {
            scaleSet = 1.0f;
        }

        float rotateAngle = binding.lightImage.getAngle();

        // 3 平移
        RelativeLayout.LayoutParams param = ((RelativeLayout.LayoutParams) binding.lightImage.getLayoutParams());
        // Margins are the overlay's offset inside the container, in screen pixels, as set by
        // displayBitmap.
        float left = param.leftMargin;
        float top = param.topMargin;

        // 先复制出来一份
        Bitmap copy = selectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // 然后缩放得到新的loverly bitmap
        Bitmap lovelyBitmap = BitmapTransforms.scaleBitmap(copy, scaleFactor * scaleSet * scaelFactor1, true);
        Bitmap rotatedLovelyBitmap = BitmapTransforms.rotateBitmap(lovelyBitmap, rotateAngle, false);
        // Rotation enlarges the bounding box, and half of that growth is how far the unrotated
        // content sits inside the rotated bitmap.
        float offsetLovelyX = (rotatedLovelyBitmap.getWidth() - lovelyBitmap.getWidth()) / 2.0f;
        float offsetLovelyY = (rotatedLovelyBitmap.getHeight() - lovelyBitmap.getHeight()) / 2.0f;
        // 先计算缩放导致的偏移量
        float offsetTotalX = (newRectf.width() * scaleSet - rectf.width()) / 2;
        float offsetTotalY = (newRectf.height() * scaleSet - rectf.height()) / 2;
        float offsetSourceX = (newRectf.width() - rectf.width()) / 2;
        float offsetSourceY = (newRectf.height() - rectf.height()) / 2;
        // 然后加上源图对齐的差值
        offsetSourceX += left;
        offsetSourceY += top;

        // (offsetTotal - offsetSource) is scaled to input pixels and shifted by the rotation
        // growth. A positive component is where the input's origin falls inside the rotated
        // overlay, and a negative one means the overlay starts inside the input.
        float[] offsets = {offsetTotalX, offsetTotalY};
        // 将偏移量放缩到新的原图位置中
        float[] translate = ImageMatrixUtils.translatePoints(offsets, -offsetSourceX, -offsetSourceY);
        float[] result = ImageMatrixUtils.scalePoints(translate, scaelFactor1);
        float[] finalResult = ImageMatrixUtils.translatePoints(result, offsetLovelyX, offsetLovelyY);

        // The crop origin in the rotated overlay is clamped to 0, because negative coordinates lie
        // outside that bitmap.
        int posx = (finalResult[0]) < 0 ? 0 : (int) (finalResult[0] + 0.5f);
        int posy = (finalResult[1]) < 0 ? 0 : (int) (finalResult[1] + 0.5f);

        // Where the rotated overlay lands in input coordinates, clamped to the input bounds. For
        // example, finalResult (30, -20), a 1000x800 overlay and a 900x700 input give left 0,
        // right 900, top 20 and bottom 700. The crop is then 900x680 starting at (30, 0).
        RectF dstRectF = new RectF();
        dstRectF.left = -finalResult[0];
        dstRectF.right = dstRectF.left + rotatedLovelyBitmap.getWidth();
        dstRectF.top = -finalResult[1];
        dstRectF.bottom = dstRectF.top + rotatedLovelyBitmap.getHeight();
        if (dstRectF.left < 0) {
            dstRectF.left = 0;
        }
        if (dstRectF.right > inputBitmap.getWidth()) {
            dstRectF.right = inputBitmap.getWidth();
        }
        if (dstRectF.top < 0) {
            dstRectF.top = 0;
        }
        if (dstRectF.bottom > inputBitmap.getHeight()) {
            dstRectF.bottom = inputBitmap.getHeight();
        }
        Bitmap realLovelyBitmap = BitmapTransforms.cropBitmap(rotatedLovelyBitmap, posx, posy, (int) dstRectF.width(), (int) dstRectF.height(), true); // 这里才裁剪了真正的
        Bitmap result2 = BitmapTransforms.overlayWithBackground(inputBitmap, realLovelyBitmap, new Rect((int) dstRectF.left, (int) dstRectF.top, (int) dstRectF.left + realLovelyBitmap.getWidth(), (int) dstRectF.top + realLovelyBitmap.getHeight()), Color.TRANSPARENT);

        // The scaled and cropped intermediates are freed once compositing is done.
        if (lovelyBitmap != null && !lovelyBitmap.isRecycled()) {
            lovelyBitmap.recycle();
        }
        if (realLovelyBitmap != null && !realLovelyBitmap.isRecycled()) {
            realLovelyBitmap.recycle();
        }
        // onCropFinished touches the dialog and the listener, so it is posted to the main looper
        // instead of being called from the worker thread.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        Bitmap finalResult2 = result2;
        mainThreadHandler.post(() -> onCropFinished(finalResult2));

    }

    /**
     * If the overlay is hidden or there is no usable overlay, the listener gets an unchanged copy
     * of the input without background work. This needs inputBitmap to be set first.
     */
    private void onConfirmClick(View v) {
        if (binding.lightImage.getVisibility() == GONE || selectedBitmap == null || selectedBitmap.isRecycled()) {
            if (lightListener != null)
                lightListener.onResult(inputBitmap.copy(Bitmap.Config.ARGB_8888, true));
            return;
        }

        showLoading();

        new Thread(this::cropInBackground).start();
    }

    /**
     * Returning true keeps the gesture's later events coming, which is needed to receive ACTION_UP
     * or ACTION_CANCEL and restore the overlay.
     */
    private boolean onPreviewTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                binding.lightImage.setVisibility(GONE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (noSelection) {
                    break;
                }
                binding.lightImage.setVisibility(VISIBLE);
                break;
        }
        return true;
    }

    /**
     * Builds one ToolbarItem per entry in items order. An empty preview path gets the default icon
     * and the "origin" label.
     */
    private void populateList() {
        ArrayList<ToolbarItem> toolbarItems = new ArrayList<>();
        for (ImageItem item : items) {
            ToolbarItem toolbarItem = null;
            if (TextUtils.isEmpty(item.getThumbIconPath())) {
                toolbarItem = new ToolbarItem(R.mipmap.ic_default_none, context.getResources().getString(R.string.edit_crop_origin));
            } else {
                toolbarItem = new ToolbarItem(item.getThumbIconPath(), item.getTitle());
            }
            toolbarItems.add(toolbarItem);
        }
        binding.lightList.setData(toolbarItems);
        binding.lightList.setmSelectedLinstener(this::onItemSelected);
    }

    /**
     * Copies the bitmap, so the caller keeps its own bitmap. The copy is owned here and recycled
     * on detach.
     */
    public void setInputBitmap(Bitmap bitmap) {
        inputBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        binding.inputImage.setImageBitmap(inputBitmap);
    }

    /**
     * Runs on the main thread and closes the dialog before handing the bitmap to the listener.
     */
    private void onCropFinished(Bitmap bitmap) {
        dismissLoading();
        if (lightListener != null)
            lightListener.onResult(bitmap);
    }

    public static LightListener getLightListenerOf(LightLayout light) {
        return light.lightListener;
    }

    private void bindClickListeners() {
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getLightListenerOf(LightLayout.this) != null){
                    getLightListenerOf(LightLayout.this).onClose();
                }
            }
        });
    }

    /**
     * The dialog is created once and reused for every confirm.
     */
    public void showLoading() {

        if (progressDialog == null) {
            progressDialog = new ImageSaver(getContext());
        }
        progressDialog.showProgress();
    }

    public void dismissLoading() {
        if (null != progressDialog && progressDialog.isProgressShowing()) {
            progressDialog.dismissProgress();
        }
    }

    public LightListener getLightListener() {
        return lightListener;
    }

    public void setLightListener(LightListener mLightListener) {
        this.lightListener = mLightListener;
    }

    public interface LightListener {
        void onResult(Bitmap bitmap);

        void onClose();
    }

    /**
     * Recycles the owned bitmaps and clears the image views so they don't draw recycled bitmaps.
     * Choosing an item again decodes a new overlay.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (inputBitmap != null && !inputBitmap.isRecycled()) {
            inputBitmap.recycle();
            inputBitmap = null;
            binding.inputImage.setImageBitmap(null);
        }
        if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
            selectedBitmap.recycle();
            selectedBitmap = null;
            binding.lightImage.setImageBitmap(null);
        }
    }
}
