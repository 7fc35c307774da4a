/*
 * Overlays a user photo on a frame template and, on request, renders the final composite at the
 * template's own pixel size. setInputBitmap supplies the photo. setTemplate decodes the template,
 * shows it in inputImage, and sizes and places templateFrame and rotateZoomView over the
 * template's slot, whose left, top, width and height come from the ImageInfo getX, getY,
 * getWidth and getHeight values. Touches on rotateZoomView go to its own onTouch for drag, rotate
 * and zoom. getSaveImage maps that on-screen state back to template pixels, crops the photo,
 * places it on a transparent canvas and draws the template centered on top.
 */
package com.rennelia.imagelibrary.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.RotateZoomImageView;

import app.editor.template.binding.ViewFrameTemplateBinding;
import app.editor.template.model.ImageInfo;
import app.imageutil.BitmapTransforms;
import app.imageutil.ImageMatrixUtils;

/**
 * 模板叠加显示的View
 */
public class FrameTemplateView extends RelativeLayout {
    /**
     * Inflated once in the constructor; every other method reaches the child views through it.
     */
    private ViewFrameTemplateBinding binding;
    private ImageInfo templateBean;
    /**
     * Owned copy made in setInputBitmap; it must be set before setTemplate, which fits this bitmap
     * into the slot, and before getSaveImage.
     */
    private Bitmap inputBitmap;    // 要编辑的图片
    /**
     * Decoded in setTemplate, then recycled on the next setTemplate call or on detach.
     */
    private Bitmap templateBitmap; // 模板图片

    public FrameTemplateView(@NonNull Context context) {
        this(context, null);
    }

    public FrameTemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // 加载布局
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_frame_template, this, true);
        // 注册触摸事件
        setupListeners();
    }

    private void setupListeners() {
        // 委托触摸事件到内部视图
        binding.rotateZoomView.setOnTouchListener(this::handleTouch);
    }

    /**
     * Returns whatever rotateZoomView reports, so its own gesture handling decides whether the
     * event is consumed.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        return binding.rotateZoomView.onTouch(v, event);
    }

    /**
     * 获取合成之后的图片
     */
    public Bitmap getSaveImage() {
        ImageInfo template = templateBean;
        Bitmap templateBitmap = this.templateBitmap;
        Bitmap imageBitmap = inputBitmap;
        ViewFrameTemplateBinding binding = this.binding;

        AppCompatImageView inputImage = binding.inputImage;
        RotateZoomImageView rotateZoomView = binding.rotateZoomView;

        // Returns null when either setTemplate or setInputBitmap has not supplied a bitmap, so
        // callers must handle a null result.
        if (templateBitmap == null || imageBitmap == null) {
            return null;
        }

        // 旋转缩放视图的（包括拖拽）获取相关变换
        RectF rotateZoomRectF = ImageMatrixUtils.getImageDisplayRect(rotateZoomView);
        // testImage的显示区域
        RectF testImageRect = ImageMatrixUtils.getImageDisplayRect(inputImage);
        // Ratio of displayed template width to real width; a 1080 px template shown 540 px wide
        // gives 0.5. A zero display width falls back to 1 so the later sizes do not collapse to
        // zero.
        float scaleWidth = testImageRect.width() / templateBitmap.getWidth();
        if (scaleWidth == 0) {    // 放大区域为0时，设置为1倍
            scaleWidth = 1;
        }
        // How large the photo currently appears relative to its pixel width, including zoom from
        // gestures.
        float scaleRotateZoom = rotateZoomRectF.width() / imageBitmap.getWidth();    // 拖拽对应的放大倍数
        float scaleTemp = rotateZoomView.getScalediff();
        // A zero scale difference is treated as 1, because it multiplies both rotateScale and the
        // box sizes below.
        scaleTemp = scaleTemp == 0 ? 1 : scaleTemp;
        float angle = rotateZoomView.getAngle();

        // 旋转缩放容器
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rotateZoomView.getLayoutParams();
        final int marginRotateTop = layoutParams.topMargin;
        final int marginRotateLeft = layoutParams.leftMargin;

        // 最终放大倍数，之后需要进行逆变换
        float finalScale = templateBitmap.getWidth() / testImageRect.width();
        // Converts the on-screen photo size into template pixels. With rotateZoomRectF 540 wide, a
        // 1080 px photo and a 1080 px template shown at 540, rotateScale is 0.5 × 2 × 1 = 1.0, so
        // the photo keeps its pixel size.
        float rotateScale = scaleRotateZoom * templateBitmap.getWidth() / testImageRect.width() * scaleTemp;
        Bitmap scaleTestImg = BitmapTransforms.scaleBitmap(imageBitmap, rotateScale, false);
        Bitmap rotateTestImg = BitmapTransforms.rotateBitmap(scaleTestImg, angle, false);
        // Rotation enlarges the bounding box, and half the growth is how far the original top-left
        // moves; 1000 to 1200 wide gives 100. Both operands are ints, so the halving drops any
        // half pixel.
        float matrixRotateWidth = ((rotateTestImg.getWidth() - scaleTestImg.getWidth()) / 2);
        float matrixRotateHeight = ((rotateTestImg.getHeight() - scaleTestImg.getHeight()) / 2);

        // 模板view对应trBg 显示区域的左上角
        float tempLeftTop = template.getWidth() * scaleWidth;
        float tempRightTop = template.getHeight() * scaleWidth;
        float rotateLeftTop = rotateZoomRectF.width() * scaleTemp;
        float rotateRightTop = rotateZoomRectF.height() * scaleTemp;

        // Half the size difference is the offset that centers one box over the other; 600 against
        // 500 gives 50.
        float leftDelta = (rotateLeftTop - tempLeftTop) / 2;
        float topDelta = (rotateRightTop - tempRightTop) / 2;

        float[] startPoint = new float[]{leftDelta, topDelta};
        // 逆化变换之前，需要把旋转缩放容器的margin 减掉
        startPoint = ImageMatrixUtils.translatePoints(startPoint, -marginRotateLeft, -marginRotateTop);
        // 逆变换时，按finalScale缩放
        startPoint = ImageMatrixUtils.scalePoints(startPoint, finalScale);
        // 逆变换时，还需要加上旋转产生的偏移
        startPoint = ImageMatrixUtils.translatePoints(startPoint, matrixRotateWidth, matrixRotateHeight);

        // x,y四舍五入，负值取0
        int startX = startPoint[0] < 0 ? 0 : (int) (startPoint[0] + 0.5f);
        int startY = startPoint[1] < 0 ? 0 : (int) (startPoint[1] + 0.5f);

        // 截取区域
        RectF cutRect = new RectF();
        // The crop window starts at the negated start point and spans the rotated image, then is
        // clamped to 0 and to the slot size so the pasted part never exceeds the slot.
        cutRect.left = -startPoint[0];
        cutRect.top = -startPoint[1];
        cutRect.right = cutRect.left + rotateTestImg.getWidth();
        cutRect.bottom = cutRect.top + rotateTestImg.getHeight();
        if (cutRect.left < 0) {
            cutRect.left = 0;
        }
        if (cutRect.right > template.getWidth()) {
            cutRect.right = template.getWidth();
        }
        if (cutRect.top < 0) {
            cutRect.top = 0;
        }
        if (cutRect.bottom > template.getHeight()) {
            cutRect.bottom = template.getHeight();
        }

        // The crop size is the clamped rect's width and height, truncated to int.
        Bitmap inCutBitmap = BitmapTransforms.cropBitmap(rotateTestImg, startX, startY,
                (int) cutRect.width(), (int) cutRect.height(), true);

        // 合成
        Bitmap bgBitmap = Bitmap.createBitmap(templateBitmap.getWidth(), templateBitmap.getHeight(), Bitmap.Config.ARGB_8888);    // 透明背景（合成内容图画布）

        // Offset by the slot's left and top values from ImageInfo so the photo lands inside the
        // slot on the template canvas.
        int bgLeft = (int) cutRect.left + template.getX();    // 背景图（合成内容的画布）应当在合成背景图（合成模板的画布）的x
        // 编辑内容（用户传入图片）的画布需要叠加在背景图中trbg上面
        int bgTop = (int) cutRect.top + template.getY();    // 背景图（合成内容的画布）应当在合成背景图（合成模板的画布）的y
        // 用CutBitmap的宽高，因为cutRect rotateBitmap居中贴图
        Rect imageBgRect = new Rect(bgLeft, bgTop, bgLeft + inCutBitmap.getWidth(), bgTop + inCutBitmap.getHeight());

        Bitmap imageContentBitMap = BitmapTransforms.overlayBitmap(bgBitmap, inCutBitmap, imageBgRect);
        // The template is drawn last, on top, so its frame covers the photo's edges.
        Bitmap mergeBitmap = BitmapTransforms.overlayCentered(imageContentBitMap, templateBitmap);

        // Every intermediate bitmap is recycled; only mergeBitmap is returned and left for the
        // caller.
        recycleBitmap(inCutBitmap);
        recycleBitmap(bgBitmap);
        recycleBitmap(scaleTestImg);
        recycleBitmap(rotateTestImg);
        recycleBitmap(imageContentBitMap);
        return mergeBitmap;

    }

    /**
     * Ignores null and already-recycled bitmaps, so repeated calls on the same bitmap do nothing.
     */
    private void recycleBitmap(Bitmap inCutBitmap) {
        if (inCutBitmap != null && !inCutBitmap.isRecycled()) {
            inCutBitmap.recycle();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Recycles the template and removes both bitmaps from the image views so the views hold no
        // reference to them.
        recycleBitmap(templateBitmap);
        templateBitmap = null;
        ViewFrameTemplateBinding binding = this.binding;
        binding.inputImage.setImageBitmap(null);
        binding.rotateZoomView.setImageBitmap(null);
        super.onDetachedFromWindow();
    }

    /**
     * Call only after layout, since it reads inputImage's width and height, and after
     * setInputBitmap, since it fits inputBitmap into the slot. A white background and visible
     * templateFrame and overlayView switch the view into template mode; resetTemplate switches
     * back.
     */
    public void setTemplate(ImageInfo imageBackgroundTemplateBean) {
        templateBean = imageBackgroundTemplateBean;
        // 显示模板效果
        binding.templateFrame.setVisibility(View.VISIBLE);
        setBackgroundColor(Color.WHITE);

        // The previous template is recycled before the new one is decoded, so switching templates
        // does not keep the old pixels.
        if (templateBitmap != null && !templateBitmap.isRecycled()) {
            templateBitmap.recycle();
        }
        templateBitmap = BitmapFactory.decodeFile(imageBackgroundTemplateBean.getImagePath());
        binding.inputImage.setImageBitmap(templateBitmap);

        // 模板图片显示区域+调试背景框
        RectF rectF = ImageMatrixUtils.computeBitmapFitRectDefault(binding.inputImage.getWidth(), binding.inputImage.getHeight(), templateBitmap);
        // 缩放到显示区域的倍率（模板实际大小缩放到显示区域，比例计算公式）
        float scale = rectF.width() / templateBitmap.getWidth();

        binding.overlayView.setVisibility(View.VISIBLE);
        // overlayView outlines the template's display rect.
        binding.overlayView.setRect(rectF.left, rectF.top, rectF.left + rectF.width(), rectF.top + rectF.height());

        // 需要缩放到显示区域
        RectF trRetBgRectF = new RectF(imageBackgroundTemplateBean.getX(), imageBackgroundTemplateBean.getY(),
                imageBackgroundTemplateBean.getX() + imageBackgroundTemplateBean.getWidth(), imageBackgroundTemplateBean.getY() + imageBackgroundTemplateBean.getHeight());// 反选框的坐标（原尺寸）
        trRetBgRectF = ImageMatrixUtils.scaleRect(trRetBgRectF, scale);
        // 以中心点的样式进行缩放的尺寸,参考图片的ImageViewScale.CENTER_CROP方式进行计算
        RectF inputImageReplaceRect = ImageMatrixUtils.computeBitmapFitRect(trRetBgRectF.width(), trRetBgRectF.height(),
                inputBitmap, ImageView.ScaleType.CENTER_CROP);
        // 计算缩放倍率， 应对相对于TrRetBgRectF 的缩放倍率 比如trbg:1080*1920，inputImage：1080*1920
        scale = Math.max(inputImageReplaceRect.width() / trRetBgRectF.width(), inputImageReplaceRect.height() / trRetBgRectF.height());
        // input图片应该真实替换的尺寸
        float replaceWidth = trRetBgRectF.width() * scale;
        float replaceHeight = trRetBgRectF.height() * scale;
        // 裁剪区域x mt，y mt
        float replaceLeft = trRetBgRectF.left + rectF.left
                - (replaceWidth - trRetBgRectF.width()) / 2;
        float replaceTop = trRetBgRectF.top + rectF.top
                - (replaceHeight - trRetBgRectF.height()) / 2;

        binding.rotateZoomView.setImageBitmap(inputBitmap);

        // templateFrame takes the box position and its size rounded to the nearest pixel.
        LayoutParams templateParams = (LayoutParams) binding.templateFrame.getLayoutParams();
        templateParams.leftMargin = (int) replaceLeft;
        templateParams.topMargin = (int) replaceTop;
        templateParams.width = (int) (replaceWidth + 0.5f);
        templateParams.height = (int) (replaceHeight + 0.5f);
        binding.templateFrame.setLayoutParams(templateParams);

        // rotateZoomView fills templateFrame from its origin; these zero left and top margins are
        // what getSaveImage later subtracts.
        LayoutParams rotateZoomParams = (LayoutParams) binding.rotateZoomView.getLayoutParams();
        rotateZoomParams.width = (int) (replaceWidth + 0.5f);
        rotateZoomParams.height = (int) (replaceHeight + 0.5f);
        rotateZoomParams.leftMargin = 0;
        rotateZoomParams.topMargin = 0;
        rotateZoomParams.rightMargin = rotateZoomParams.leftMargin + rotateZoomParams.width * 5;
        rotateZoomParams.bottomMargin = rotateZoomParams.topMargin + rotateZoomParams.height * 10;
        binding.rotateZoomView.setLayoutParams(rotateZoomParams);
    }

    /**
     * Returns to plain display: hides the frame and overlay, clears the background and shows the
     * unedited input again. templateBitmap is kept, not recycled.
     */
    public void resetTemplate() {
        binding.templateFrame.setVisibility(GONE);
        setBackgroundColor(Color.TRANSPARENT);
        binding.inputImage.setImageBitmap(inputBitmap);
        binding.overlayView.setVisibility(GONE);
    }

    /**
     * Stores a new mutable ARGB_8888 copy, so recycling or edits here never touch the caller's
     * bitmap.
     */
    public void setInputBitmap(Bitmap testBitmap) {
        this.inputBitmap = testBitmap.copy(Bitmap.Config.ARGB_8888, true);
        binding.inputImage.setImageBitmap(inputBitmap);
    }
}
