/*
 * Implements a movable, scalable, rotatable sticker for an image editor that draws either a text
 * label with an optional gradient background, a static bitmap, or a bitmap shown in a child
 * ImageView that can be animated. Every onDraw pass runs drawControls, which first draws the
 * sticker and recomputes contentRect, then places the four corner buttons from it. onTouchEvent
 * later hit-tests those same rectangles, so touch handling always sees the layout of the last
 * drawn frame. Position, committed scale and committed angle live in centerX, centerY, scaleFactor
 * and rotateAngle. An unfinished two-finger gesture lives in pointerScale and pointerAngle and is
 * folded in through getScale and normalizeAngle. Taps are reported to an OnStickerOperateListener,
 * and createTextBitmap and drawToCanvas render the current state onto other canvases for export.
 */
package app.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennelia.imagelibrary.R;

import app.imageutil.DensityUtils;
import app.imageutil.ImageMatrixUtils;
import app.imageutil.RectTransforms;

public class StickerView extends FrameLayout {
    // Static/Final Constants
    private final static String TAG = StickerView.class.getSimpleName();

    /**
     * Sticker kinds, passed to the constructors and switched on in drawSticker; createImageView,
     * playImageAnimation and revertToBitmap can change the kind at run time.
     */
    public final static int TYPE_TEXT = 1;
    public final static int TYPE_IMAGE = 2;//添加图片
    public final static int TYPE_IMAGE_ANIMATION = 3;//带动画的图片
    /**
     * Initial value only; init overwrites it with 23sp converted to pixels, and that size is given
     * to both text paints.
     */
    public int textSize = 30;//文本大小

    private int stickerType;

    /**
     * Pixels added on every side of the measured text bounds to form the text box, so a 200x50
     * text gives a 264x114 box before scaling.
     */
    public final int boxPadding = 32;
    public final int defaultTextSize = 30;

    private String text = "输入文本";
    private TextPaint textPaint = new TextPaint();
    private TextPaint strokePaint = new TextPaint();

    private Typeface typeface;//字体

    private Paint highlightPaint = new Paint();//高亮边框

    private Paint borderPaint = new Paint();//辅助框边框
    private Paint bitmapPaint = new Paint();//贴纸图片
    private Paint boxPaint = new Paint();//文本框内背景
    private Paint imageBorderPaint = new Paint();
    private Paint shadowPaint = new Paint();

    /**
     * Applied to the canvas before bitmaps are drawn, so that anti-aliasing and bitmap filtering
     * are on while the sticker is scaled and rotated.
     */
    private PaintFlagsDrawFilter drawFilter;

    /**
     * Measured text bounds moved to the sticker center; rebuilt on every drawText call.
     */
    private Rect textRect = new Rect();
    /**
     * Current on-screen box of the sticker in view coordinates, unrotated but including scale,
     * rebuilt on every draw. The corner buttons, the drag hit test, scaleAndRotate and the export
     * methods all read it, so it is only as fresh as the last onDraw.
     */
    private RectF contentRect = new RectF();

    private Bitmap deleteBitmap;
    private Bitmap rotateBitmap;
    private Bitmap editBitmap;
    private Bitmap flipBitmap;
    private Bitmap imageBitmap;
    /**
     * Source rectangles covering the whole of each button icon, used as the src argument of
     * drawBitmap.
     */
    private Rect deleteBitmapRect = new Rect();
    private Rect rotateBitmapRect = new Rect();
    private Rect editBitmapRect = new Rect();
    private Rect flipBitmapRect = new Rect();
    private RectF borderRect = new RectF();//边框区域
    /**
     * Destination rectangles of the four corner buttons in view coordinates; drawControls moves
     * and rotates them each frame and onTouchEvent hit-tests them.
     */
    private RectF deleteRect = new RectF();
    private RectF rotateRect = new RectF();
    private RectF editRect = new RectF();
    private RectF flipRect = new RectF();
    /**
     * Bitmap size multiplied by baseScale, positioned so that its center is the sticker center;
     * gesture scale is not included.
     */
    private RectF imageRect = new RectF();

    /**
     * Touch states; actionMode keeps one of them from a down event until the gesture ends.
     */
    private static final int ACTION_NONE = 2;
    private static final int ACTION_DRAG = 3;
    private static final int ACTION_ZOOM = 8;
    private static final int ACTION_ROTATE = 4;
    private static final int ACTION_DELETE = 5;//移除
    private static final int ACTION_EDIT = 6;//编辑
    private static final int ACTION_FLIP = 7;//翻转

    private int actionMode = ACTION_NONE;
    private float lastTouchX;
    private float lastTouchY;
    private float moveDeltaX;
    private float moveDeltaY;
    /**
     * Finger spacing recorded at the second finger's down event; pointerScale is the current
     * spacing divided by it.
     */
    private float initialDistance = 1;
    private float initialAngle = 0;
    private float currentAngle = 0;
    /**
     * Rotation of the current two-finger gesture in degrees; it is added to rotateAngle only when
     * a finger lifts.
     */
    private float pointerAngle;
    /**
     * Scale of the current two-finger gesture; getScale multiplies it in live, and
     * ACTION_POINTER_UP folds it into scaleFactor and resets it to 1.
     */
    private float pointerScale = 1.0f;

    /**
     * Off by default, so two-finger pinch and twist are ignored until setPointerIsEnable(true).
     */
    private boolean pointerEnabled;

    /**
     * When false, onTouchEvent returns right after the superclass call, so the sticker can be
     * neither moved nor tapped.
     */
    private boolean editable = true;//是否可编辑

    /**
     * 缩放比例
     */
    private float baseScale;

    /**
     * x坐标位置(中心位置，而不是左上角位置)
     */
    public int centerX = 0;
    /**
     * y坐标位置
     */
    public int centerY = 0;

    /**
     * 旋转角度
     */
    public float rotateAngle = 0.0f;
    /**
     * 缩放大小
     */
    public float scaleFactor = 1.0f;

    /**
     * Receives selection, delete, edit and top-right taps; when it is null, those taps change only
     * local state.
     */
    private OnStickerOperateListener operateListener;

    private EditText editText;
    /**
     * Each flag runs one initialisation once: onMeasure uses needsCenterInit to center via
     * resetTransform, and the first drawSticker uses needsLayoutInit to apply the saved center.
     */
    private boolean needsCenterInit = true;
    /**
     * Measured size at the last draw, used to scale the center in proportion when the view is
     * resized; both zero means no size has been recorded yet.
     */
    private int lastWidth;
    private int lastHeight;
    private boolean showHelpBox = true;
    private boolean strokeEnabled;
    private boolean shadowEnabled;
    private boolean showTopRightButton;
    private boolean deleteVisible;
    /**
     * Set once the user touches the rotate button or makes a two-finger twist; until then
     * normalizeAngle returns a nonzero preset angle unchanged.
     */
    private boolean rotationTouched;
    private int textAlpha = 255;
    private int imagePaintAlpha = 255;
    private long startTime;
    private long endTime;
    private long touchDownTime;
    private String stickerPath;
    private ImageView stickerImageView;
    /**
     * Set only when a delete tap reaches the listener; isDeleted exposes it.
     */
    private boolean deleteRequested;
    private int[] gradientColors;
    /**
     * 45 draws the gradient along the diagonal; any other value draws it from top to bottom.
     */
    private int gradientAngle;    //45-对角线  其他-竖直向下
    private Context context;
    private boolean needsLayoutInit = true;
    private int baseSizeDp = 100;
    /**
     * A saved center from the seven-argument constructor; drawSticker uses it only when both
     * coordinates are nonzero.
     */
    private float initialCenterX;
    private float initialCenterY;
    private int boxAlpha = 255;

    /**
     * Text sticker; the typeface goes to both text paints, and the typeface field stays null until
     * setTypeface.
     */
    public StickerView(Context context, int type, Typeface textTypeface) {
        super(context);
        this.context = context;
        this.stickerType = type;
        init(context, textTypeface);
    }

    public StickerView(Context context, int type, Bitmap bitmap) {
        super(context);
        this.context = context;
        this.stickerType = type;
        this.imageBitmap = bitmap;
        init(context, null);
    }

    /**
     * Restores a bitmap sticker at a saved scale, center and angle. A nonzero scale stops init
     * from computing the fit-to-100dp base scale.
     */
    public StickerView(Context context, int type, Bitmap bitmap, float scale, float centerX, float centerY, float angle) {
        super(context);
        this.rotateAngle = angle;
        this.context = context;
        this.stickerType = type;
        this.imageBitmap = bitmap;
        this.baseScale = scale;
        this.initialCenterX = centerX;
        this.initialCenterY = centerY;
        init(context, null);
    }

    /**
     * Must run after stickerType and imageBitmap are set, since it derives imageRect and baseScale
     * from them. It also decodes the four button icons, which are needed by every draw.
     */
    private void init(Context context, Typeface textTypeface) {
        setWillNotDraw(false);
        highlightPaint.setColor(Color.parseColor("#66ff0000"));
        textSize = DensityUtils.spToPx(context, 23.0f);
        this.deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_text_delete);
        this.rotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_text_rotate);
        this.editBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_text_edit);

        this.flipBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_sticker_horizontal);

        Log.d(TAG, "mDeleteBitmap : " + deleteBitmap);
        Log.d(TAG, "mRotateBitmap : " + rotateBitmap);
        Log.d(TAG, "mEditBitmap : " + editBitmap);
        deleteBitmapRect.set(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
        rotateBitmapRect.set(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());
        editBitmapRect.set(0, 0, editBitmap.getWidth(), editBitmap.getHeight());
        flipBitmapRect.set(0, 0, editBitmap.getWidth(), editBitmap.getHeight());
        // 四个按钮位置
        deleteRect = new RectF(0, 0, 60, 60);
        rotateRect = new RectF(0, 0, 60, 60);
        editRect = new RectF(0, 0, 60, 60);
        flipRect = new RectF(0, 0, 60, 60);

        textPaint.setColor(Color.WHITE);
        if (textTypeface != null) {
            textPaint.setTypeface(textTypeface);
            strokePaint.setTypeface(textTypeface);
        }
        setBackgroundColor(Color.TRANSPARENT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setTextSize(textSize);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(6.0f);//描边宽度
        // Stroke paint is black with a 6 px fill-and-stroke, drawn under the text fill so that it
        // shows as an outline around the glyphs.
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint.setAlpha(textAlpha);
        borderPaint.setColor(Color.WHITE);//边框颜色
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(4.0f);
        imageBorderPaint.setColor(Color.WHITE);
        imageBorderPaint.setStyle(Paint.Style.STROKE);
        imageBorderPaint.setAntiAlias(true);
        imageBorderPaint.setStrokeWidth(0.0f);

        boxPaint.setAntiAlias(true);//文本框背景
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(Color.TRANSPARENT);
        boxPaint.setAlpha(boxAlpha);

        shadowPaint.setAntiAlias(true);//阴影
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(2.0f);
        shadowPaint.setColor(Color.GRAY);
        // Alpha is set after the color because setColor also replaces the alpha.
        shadowPaint.setAlpha(65);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(Color.WHITE);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAlpha(imagePaintAlpha);
        Log.d(TAG, "mStickerType : " + stickerType);

        // Both image kinds get the same size rectangle; only the animated kind also gets a child
        // ImageView, which it then draws instead of the bitmap.
        if (TYPE_IMAGE == stickerType) {
            if (imageBitmap != null) {
                if (baseScale == 0) {
                    baseScale = (float) DensityUtils.dpToPx(context, baseSizeDp) / Math.max(imageBitmap.getWidth(), imageBitmap.getHeight());
                }
                imageRect = new RectF(0, 0, imageBitmap.getWidth() * baseScale, imageBitmap.getHeight() * baseScale);
            }
        } else if (TYPE_IMAGE_ANIMATION == stickerType) {
            if (imageBitmap != null) {
                if (baseScale == 0) {
                    baseScale = (float) DensityUtils.dpToPx(context, baseSizeDp) / Math.max(imageBitmap.getWidth(), imageBitmap.getHeight());
                }
                imageRect = new RectF(0, 0, imageBitmap.getWidth() * baseScale, imageBitmap.getHeight() * baseScale);
                createImageView();
            }
        }
        invalidate();
    }

    /**
     * Puts the sticker back at the view center with scale 1. The angle is cleared only if the user
     * has rotated it, so a preset angle survives a reset.
     */
    public void resetTransform() {
        this.centerX = this.getMeasuredWidth() / 2;
        this.centerY = this.getMeasuredHeight() / 2;
        if (rotationTouched) {
            this.rotateAngle = 0;
        }
        this.scaleFactor = 1.0f;
    }

    /**
     * 标准直接绘制
     */
    private void drawSticker(Canvas canvas) {
        // Runs once at the first draw, after onMeasure has centered the sticker, and replaces that
        // center with the saved one when both saved coordinates are nonzero.
        if (needsLayoutInit) {
            this.needsLayoutInit = false;
            if (initialCenterX != 0 && initialCenterY != 0) {
                this.centerX = (int) initialCenterX;
                this.centerY = (int) initialCenterY;
            } else {
                this.centerX = this.getWidth() / 2;
                this.centerY = this.getHeight() / 2;
            }
        }

        if (TYPE_TEXT == stickerType) {
            // Each kind gets the combined scale and the normalized angle, so an unfinished pinch
            // is shown live.
            drawText(canvas, centerX, centerY, getScale(), normalizeAngle(rotateAngle));
        } else if (TYPE_IMAGE == stickerType) {
            drawBitmapSticker(canvas, centerX, centerY, getScale(), normalizeAngle(rotateAngle));
        } else if (TYPE_IMAGE_ANIMATION == stickerType) {
            drawAnimatedSticker(canvas, centerX, centerY, getScale(), normalizeAngle(rotateAngle));
        }
    }


    /**
     * Text is drawn horizontally centered on the sticker and vertically centered on the glyph
     * bounds. It is scaled and rotated about the center of the padded box. Empty text draws
     * nothing and leaves contentRect unchanged.
     */
    public void drawText(Canvas canvas, int centerX, int centerY, float scale, float rotAngle) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Log.d(TAG, "_x : " + centerX);
        Log.d(TAG, "_y : " + centerY);

        // Only logged; getTextBounds and drawText treat the whole string as a single line.
        int lines = text.split("\n").length;
        Log.d(TAG, "line : " + lines);
        Log.d(TAG, "getWidth : " + getWidth());
        Log.d(TAG, "getHeight : " + getHeight());
        Log.d(TAG, "mtext.length : " + text.length());

        textPaint.getTextBounds(text, 0, text.length(), textRect);
        // Centers the bounds horizontally on centerX and puts the baseline at centerY, because
        // getTextBounds measures relative to the baseline origin.
        textRect.offset(centerX - (textRect.width() >> 1), centerY);
        Log.d(TAG, "mTextRect : " + textRect.toString());

        // When the view size has changed since the last draw, the center moves in proportion:
        // going from 1000x800 to 500x400 turns (600,400) into (300,200). The first draw only
        // records the size.
        if ((lastWidth + lastHeight) != 0) {
           if (getMeasuredHeight() != lastHeight || getMeasuredWidth() != lastWidth) {
                final float ratioY = getMeasuredHeight() / (float)lastHeight;
                final float ratioX = getMeasuredWidth() / (float)lastWidth;
                centerX = (int) (centerX * ratioX);
                centerY = (int) (centerY * ratioY);
                this.centerX = centerX;
                this.centerY = centerY;
                lastWidth = getMeasuredWidth();
                lastHeight = getMeasuredHeight();

                textPaint.getTextBounds(text, 0, text.length(), textRect);//根据文本信息换算成大小用于画边框
                textRect.offset(centerX - (textRect.width() >> 1), centerY);//移动到指定位置
            }
        } else {
            lastWidth = getMeasuredWidth();
            lastHeight = getMeasuredHeight();
        }

        Rect temprect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), temprect);//根据文本信息换算成大小用于画边框

        contentRect.set(textRect.left - boxPadding, textRect.top - boxPadding, textRect.right + boxPadding, textRect.bottom + boxPadding);//内容区域

        // The box is scaled here in view coordinates, so the gradient background below is rotated
        // but not scaled again.
        RectTransforms.scaleRectAboutCenter(contentRect, scale);

        if (null != gradientColors && gradientColors.length != 0) {
            canvas.save();
            canvas.rotate(normalizeAngle(rotateAngle), contentRect.centerX(), contentRect.centerY());
            // Called after contentRect is final, because the gradient end points are taken from
            // contentRect.
            applyGradient(gradientColors, gradientAngle);
            canvas.drawRoundRect(contentRect, 10, 10, boxPaint);
            canvas.restore();
        }


        canvas.save();
        // The text is scaled on the canvas rather than through its paint size, so that it grows
        // about the box center together with the background.
        canvas.scale(scale, scale, contentRect.centerX(), contentRect.centerY());
        canvas.rotate(rotAngle, contentRect.centerX(), contentRect.centerY());
        Log.d(TAG, "rotate : " + rotAngle);

        if (strokeEnabled) {
            // Baseline is the box center minus the middle of the glyph bounds: bounds from -40 to
            // 10 give a baseline 15 px below the center, which centers the glyphs vertically.
            canvas.drawText(this.text, contentRect.centerX(), contentRect.centerY() - (temprect.top + temprect.bottom) / 2, strokePaint);
        }
        //左右居中，上下居中
        canvas.drawText(this.text, contentRect.centerX(), contentRect.centerY() - (temprect.top + temprect.bottom) / 2, textPaint);
        canvas.restore();
    }

    /**
     * Sums the per-character widths, each rounded up, so widths 10.2 and 5.0 give 11 + 5 = 16.
     * Null or empty text gives 0.
     */
    public static int measureTextWidth(Paint p, String text) {
        int length = 0;
        if (text != null && text.length() > 0) {
            final int len = text.length();
            float[] widths = new float[len];
            p.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                length += (int) Math.ceil(widths[j]);
            }
        }

        return length;
    }

    /**
     * Sets imageRect and contentRect for a static image and draws it. The bitmap is drawn at its
     * own pixel size centered on the sticker, and the canvas is scaled by baseScale and then by
     * the gesture scale about the same center.
     */
    private void drawBitmapSticker(Canvas canvas, int centerX, int centerY, float scale, float rotAngle) {
        Log.d(TAG, "x : " + centerX);
        Log.d(TAG, "Y : " + centerY);

        imageRect.offsetTo(centerX - imageRect.width() / 2, centerY - imageRect.height() / 2);//移动到指定位置

        if ((lastWidth + lastHeight) != 0) {
            if (getMeasuredHeight() != lastHeight || getMeasuredWidth() != lastWidth) {
                Log.d(TAG, "sizeUpdate");
                final float ratioY = getMeasuredHeight() / (float)lastHeight;
                final float ratioX = getMeasuredWidth() / (float)lastWidth;
                centerX = (int) (centerX * ratioX);
                centerY = (int) (centerY * ratioY);
                this.centerX = centerX;
                this.centerY = centerY;
                lastWidth = getMeasuredWidth();
                lastHeight = getMeasuredHeight();

                imageRect.offsetTo(centerX - imageRect.width() / 2, centerY - imageRect.height() / 2);//移动到指定位置
            }
        } else {
            lastWidth = getMeasuredWidth();
            lastHeight = getMeasuredHeight();
        }

        // contentRect and borderRect start equal to imageRect and are then scaled by the gesture
        // scale about their centers.
        contentRect.set(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);//内容区域
        borderRect.set(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);

        if (scale != 1f) {
            RectTransforms.scaleRectAboutCenter(contentRect, scale);
            RectTransforms.scaleRectAboutCenter(borderRect, scale);
        }

        float w = imageBorderPaint.getStrokeWidth();
        // Widens the content box by half the border stroke on each side, so that the corner
        // buttons and shadow sit on the outside edge of a thick border.
        contentRect.set(contentRect.left - w / 2, contentRect.top - w / 2, contentRect.right + w / 2, contentRect.bottom + w / 2);

        canvas.save();
        canvas.scale(baseScale, baseScale, contentRect.centerX(), contentRect.centerY());
        if (scale != 1f) {
            canvas.scale(scale, scale, contentRect.centerX(), contentRect.centerY());
        }
        canvas.rotate(rotAngle, contentRect.centerX(), contentRect.centerY());
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            canvas.setDrawFilter(drawFilter);
            // The bitmap's top-left is placed so that its center is at (centerX, centerY); the
            // canvas scaling about that point then gives an on-screen size of bitmap size times
            // baseScale times scale.
            canvas.drawBitmap(imageBitmap, centerX - imageBitmap.getWidth() / 2, centerY - imageBitmap.getHeight() / 2, bitmapPaint);
        }
        canvas.restore();

        // The image border is drawn only for static images and only when setStrokeWidth has given
        // it a nonzero width.
        if (TYPE_IMAGE == stickerType && imageBorderPaint.getStrokeWidth() != 0) {
            canvas.save();
            canvas.rotate(rotAngle, borderRect.centerX(), borderRect.centerY());
            canvas.drawRect(borderRect, imageBorderPaint);
            canvas.restore();
        }

        if (shadowEnabled) {
            canvas.save();
            canvas.rotate(rotAngle, contentRect.centerX(), contentRect.centerY());
            canvas.drawRect(contentRect, shadowPaint);
            canvas.restore();
        }
    }

    /**
     * Fills boxPaint for the text background. A single color becomes a solid fill with boxAlpha
     * reapplied unless the color is transparent. Two or more colors become a clamped linear
     * gradient spaced evenly over contentRect.
     */
    private void applyGradient(int[] colors, int paintAngle) {
        if (colors == null)
            return;
        if (colors.length == 0)
            return;

        // Clears any shadow layer left on the shared paint from earlier use.
        boxPaint.clearShadowLayer();
        LinearGradient gradient;

        if (colors.length == 1) {
            boxPaint.setColor(colors[0]);
            boxPaint.setShader(null);
            if (boxPaint.getColor() != Color.TRANSPARENT) {
                boxPaint.setAlpha(boxAlpha);
            }
            return;
        }

        // Angle 45 runs from the top-left to the bottom-right corner; every other value runs from
        // top to bottom through the horizontal middle.
        if (paintAngle == 45) {
            gradient = new LinearGradient(contentRect.left,
                    contentRect.top,
                    contentRect.right,
                    contentRect.bottom,
                    colors,
                    null,
                    Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(contentRect.left + contentRect.width() / 2f,
                    contentRect.top,
                    contentRect.left + contentRect.width() / 2f,
                    contentRect.bottom,
                    colors,
                    null,
                    Shader.TileMode.CLAMP);
        }
        boxPaint.setShader(gradient);
    }

    /**
     * 绘制动画贴纸
     */
    private void drawAnimatedSticker(Canvas canvas, int centerX, int centerY, float scale, float rotations) {
        if (stickerImageView == null) {
            return;
        }
        if (baseScale == 0) {
            baseScale = 1f;
        }
        stickerImageView.setScaleX(baseScale * scale);
        stickerImageView.setScaleY(baseScale * scale);
        // Position is set on the unscaled view, because a View scales and rotates about its center
        // by default.
        final int layout_x = centerX - (stickerImageView.getWidth() / 2);
        final int layout_y = centerY - (stickerImageView.getHeight() / 2);
        stickerImageView.setX(layout_x);
        stickerImageView.setY(layout_y);
        stickerImageView.setRotation(rotations);

        float width = stickerImageView.getWidth() * (baseScale * scale);
        float height = stickerImageView.getHeight() * (baseScale * scale);
        int viewWidth = stickerImageView.getWidth();
        int viewHeight = stickerImageView.getHeight();

        // The inset that scaling about the center leaves on each side: a 200 px wide view at total
        // scale 0.5 is 100 px wide, so left is 50 and right is 150.
        float left = (viewWidth - width) / 2;
        float right = viewWidth - left;
        float top = (viewHeight - height) / 2;
        float bottom = viewHeight - top;

        contentRect.set(stickerImageView.getX() + left,
                stickerImageView.getY() + top,
                stickerImageView.getX() + right,
                stickerImageView.getY() + bottom);
    }

    /* 绘制贴纸、辅助框和四角按钮 */
    private void drawControls(Canvas canvas) {
        // The sticker is drawn first because it recomputes contentRect, and the buttons are placed
        // from it.
        drawSticker(canvas);
        // Half of a button's 60 px width, 30, so that each button is centered on its corner.
        int offset = (int) deleteRect.width() >> 1;
        //左上角按钮
        deleteRect.offsetTo(contentRect.left - offset, contentRect.top - offset);
        //右下角按钮
        rotateRect.offsetTo(contentRect.right - offset, contentRect.bottom - offset);
        editRect.offsetTo(contentRect.left - offset, contentRect.bottom - offset);
        flipRect.offsetTo(contentRect.right - offset, contentRect.top - offset);

        //四个角按钮旋转角度
        RectTransforms.rotateRectAboutPoint(deleteRect, contentRect.centerX(), contentRect.centerY(), normalizeAngle(rotateAngle));
        RectTransforms.rotateRectAboutPoint(rotateRect, contentRect.centerX(), contentRect.centerY(), normalizeAngle(rotateAngle));
        RectTransforms.rotateRectAboutPoint(editRect, contentRect.centerX(), contentRect.centerY(), normalizeAngle(rotateAngle));
        RectTransforms.rotateRectAboutPoint(flipRect, contentRect.centerX(), contentRect.centerY(), normalizeAngle(rotateAngle));

        if (showHelpBox) {
            // Records whether the box and its buttons were drawn in this frame; a delete, edit or
            // flip tap is only reported to the listener when they were.
            deleteVisible = true;
            canvas.save();
            canvas.rotate(normalizeAngle(rotateAngle), contentRect.centerX(), contentRect.centerY());
            canvas.drawRoundRect(contentRect, 10, 10, borderPaint);
            canvas.restore();
            canvas.drawBitmap(deleteBitmap, deleteBitmapRect, deleteRect, null);
            canvas.drawBitmap(rotateBitmap, rotateBitmapRect, rotateRect, null);
            // The edit icon is shown only on text stickers.
            if (stickerType != TYPE_IMAGE && stickerType != TYPE_IMAGE_ANIMATION) {
                canvas.drawBitmap(editBitmap, editBitmapRect, editRect, null);
            }

            if (showTopRightButton) {
                canvas.drawBitmap(flipBitmap, flipBitmapRect, flipRect, null);
            }
        } else {
            deleteVisible = false;
        }
    }

    /**
     * Returns the angle to draw, including any unfinished twist. If the user has never rotated and
     * rotateAngle is nonzero, the stored angle is returned unchanged, whatever is passed in.
     * Otherwise an angle whose absolute value is within 5 degrees of a multiple of 90 snaps onto
     * it: 93 becomes 90, -93 becomes -90, 2 becomes 0 and 87 becomes 90.
     */
    private float normalizeAngle(float angle) {
        if (!rotationTouched && (rotateAngle != 0)) {
            return rotateAngle;
        }

        float a = angle + pointerAngle;
        Log.d(TAG, "rotateAngle : " + a);

        float mod = Math.abs(a) % 90;
        if (mod > 5 && mod < 85) {
            return a;
        }

        if (a >= 0) {
            if (mod <= 5) {
                return (a - mod);
            } else {
                return (a + (90 - mod));
            }
        } else {
            if (mod <= 5) {
                return (a + mod);
            } else {
                return (a - (90 - mod));
            }
        }
    }

    /**
     * Distance in pixels between the first two pointers; the caller must make sure that at least
     * two pointers are down.
     */
    private float pointerDistance(MotionEvent e) {
        float fx = e.getX(0) - e.getX(1);
        float fy = e.getY(0) - e.getY(1);
        return (float)Math.sqrt(fx * fx + fy * fy);
    }

    /**
     * Direction from the second pointer to the first in degrees, from -180 to 180, measured with y
     * pointing down.
     */
    private float computePointerAngle(MotionEvent e) {
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);
        return (float)Math.toDegrees(Math.atan2(y, x));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calls the superclass first, so that the FrameLayout default handling still runs even
        // when editing is disabled.
        boolean handled = super.onTouchEvent(event);

        if (!editable) {
            return handled;
        }

        int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Checked in this order, so where a corner button overlaps the content box the
                // button wins. A touch that hits nothing deselects the sticker and tells the
                // listener.
                if (deleteRect.contains(x, y)) {
                    showHelpBox = true;
                    actionMode = ACTION_DELETE;
                } else if (editRect.contains(x, y)) {
                    showHelpBox = true;
                    actionMode = ACTION_EDIT;
                    handled = true;
                } else if (rotateRect.contains(x, y)) {
                    rotationTouched = true;
                    showHelpBox = true;
                    actionMode = ACTION_ROTATE;
                    // The rotate drag starts from the button center, not from the finger, so the
                    // first move delta is measured against the point that scaleAndRotate uses.
                    lastTouchX = rotateRect.centerX();
                    lastTouchY = rotateRect.centerY();
                    handled = true;
                } else if (flipRect.contains(x, y)) {
                    showHelpBox = true;
                    actionMode = ACTION_FLIP;
                    handled = true;
                } else if (contentRect.contains(x, y)) {
                    showHelpBox = true;
                    actionMode = ACTION_DRAG;
                    lastTouchX = x;
                    lastTouchY = y;
                    // Start time for the tap check on up; only a down inside the content box sets
                    // it.
                    touchDownTime = System.currentTimeMillis();
                    invalidate();
                    handled = true;
                } else {
                    showHelpBox = false;
                    if (operateListener != null) {
                        operateListener.onSelectChanged(this, false);
                    }
                    invalidate();
                }
                // A delete is reported at once on down, and only if the delete button was visible
                // in the last frame. The linked EditText is then cleared.
                if (actionMode == ACTION_DELETE) {
                    actionMode = ACTION_NONE;
                    if (operateListener != null && deleteVisible) {
                        deleteRequested = true;
                        operateListener.onDelete(this);
                    }
                    if (deleteVisible) {
                        clearEditText();
                    }
                    invalidate();
                }
                if (actionMode == ACTION_FLIP && showTopRightButton && deleteVisible) {
                    if (operateListener != null) {
                        operateListener.onTopRightClick(this);
                    }
                }
                if (actionMode == ACTION_EDIT && deleteVisible && stickerType != TYPE_IMAGE && stickerType != TYPE_IMAGE_ANIMATION) {
                    if (operateListener != null) {
                        operateListener.onEdit(this);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // events when mPointers += 1
                initialDistance = pointerDistance(event);
                if (initialDistance > 10f) {
                    actionMode = ACTION_ZOOM;
                }
                initialAngle = computePointerAngle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a finger commits the pinch: with a start distance of 100 and a current
                // one of 150, scaleFactor goes from 1.0 to 1.5, pointerScale returns to 1 and the
                // twist is added to rotateAngle.
                if (actionMode == ACTION_ZOOM) {
                    rotateAngle += pointerAngle;
                    pointerAngle = 0f;

                    scaleFactor *= pointerScale;
                    pointerScale = 1.0f;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (showHelpBox && operateListener != null) {
                    Log.d(TAG,"selected : " + text);
                    operateListener.onSelectChanged(this, true);//选中状态
                }
                // A release within 200 ms of the last content down counts as a tap: it keeps
                // actionMode and consumes the event. Any other release ends the gesture.
                if ((System.currentTimeMillis() - touchDownTime) <= 200 && (moveDeltaX <= 20 || moveDeltaY <= 20)) {//单击响应
                    handled = true;
                    break;
                }
                actionMode = ACTION_NONE;
                handled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Two-finger moves update only the temporary pinch values, so getScale and
                // normalizeAngle show them at once, and nothing is committed until a finger lifts.
                if (event.getPointerCount() == 2 && pointerEnabled) {
                    if (actionMode == ACTION_ZOOM) {
                        rotationTouched = true;
                        currentAngle = computePointerAngle(event);
                        pointerAngle = currentAngle - initialAngle;
                        Log.d(TAG, "mPointerTouAngle : " + pointerAngle);
                        pointerScale = pointerDistance(event) / initialDistance;
                        Log.d(TAG, "mPointerTouchScale : " + pointerScale);
                        invalidate();
                    }
                } else {
                    if (actionMode == ACTION_ROTATE) {
                        actionMode = ACTION_ROTATE;
                        moveDeltaX = x - lastTouchX;
                        moveDeltaY = y - lastTouchY;
                        // The delta is applied to the rotate button's current position, so scale
                        // and angle follow the finger around the box center.
                        scaleAndRotate(moveDeltaX, moveDeltaY);
                        invalidate();
                        lastTouchX = x;
                        lastTouchY = y;
                    } else if (actionMode == ACTION_DRAG) {
                        actionMode = ACTION_DRAG;
                        moveDeltaX = x - lastTouchX;
                        moveDeltaY = y - lastTouchY;
                        // Only whole pixels are added to the int center; the fractional part is
                        // carried over to the next move.
                        centerX += (int) moveDeltaX;//加上移动的位移,得到新的中心位置
                        centerY += (int) moveDeltaY;
                        invalidate();
                        lastTouchX += (int) moveDeltaX;
                        lastTouchY += (int) moveDeltaY;
                    }
                }
                handled = true;
                break;
            default:
                break;
        }

        return handled;
    }

    /**
     * 旋转与缩放贴纸
     *
     * @param x 旋转按钮的横向位移
     * @param y 旋转按钮的纵向位移
     */

    public void scaleAndRotate(final float x, final float y) {
        // center of rotation
        float cx = contentRect.centerX();//中心
        float cy = contentRect.centerY();

        float ox = rotateRect.centerX();//旋转按钮中心
        float oy = rotateRect.centerY();

        float nx = ox + x;
        float ny = oy + y;

        float diagonalA = (float)Math.sqrt((ox - cx) * (ox - cx) + (oy - cy) * (oy - cy));//对角线长度
        float diagonalB = (float)Math.sqrt((nx - cx) * (nx - cx) + (ny - cy) * (ny - cy));//移动过后的对角线

        float scale = diagonalB / diagonalA;//缩放比例

        scaleFactor *= scale;


        // A scale that would make the box narrower than 70 px is undone and the angle is left as
        // it was.
        if (contentRect.width() * scale < 70) {
            scaleFactor = scaleFactor / scale;
            return;
        }

        //调用三角函数cos
        double acos = ((ox - cx) * (nx - cx) + (oy - cy) * (ny - cy)) / (diagonalA * diagonalB);

        if (acos > 1 || acos < -1) {
            return;
        }

        float newAngleDif = (float) Math.toDegrees(Math.acos(acos));
        //大于0为顺时针，小于0位逆时针
        float rotDiff = (float)(((ox - cx) * (ny - cy) - (oy - cy) * (nx - cx) > 0) ? 1 : -1);

        rotateAngle += rotDiff * newAngleDif;
    }

    /**
     * create image view for animation
     */

    public void createImageView() {
        stickerType = TYPE_IMAGE_ANIMATION;
        stickerImageView = new ImageView(context);
        stickerImageView.setImageBitmap(imageBitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageBitmap.getWidth(), imageBitmap.getHeight());
        this.addView(stickerImageView, layoutParams);
    }

    public void stopImageAnimation() {
        if (stickerType == TYPE_IMAGE_ANIMATION && stickerImageView != null) {
            stickerImageView.clearAnimation();
        }
    }

    public void startImageAnimation(Animation imageViewAnim) {
        if (stickerType == TYPE_IMAGE_ANIMATION && stickerImageView != null && imageViewAnim != null) {
            stickerImageView.startAnimation(imageViewAnim);
        }
    }

    /**
     * Only a static image sticker is switched to the animated kind; other kinds ignore the call.
     */
    public void playImageAnimation(Animation imageViewAnim) {
        if (stickerType == TYPE_IMAGE) {
            createImageView();
            if (imageViewAnim != null) {
                stickerImageView.startAnimation(imageViewAnim);
            }
            invalidate();
        }
    }

    /**
     * Goes back to drawing the bitmap directly, removing the child ImageView and its animation.
     */
    public void revertToBitmap() {
        if (stickerType == TYPE_IMAGE_ANIMATION) {
            stickerType = TYPE_IMAGE;
            if (stickerImageView != null) {
                stickerImageView.clearAnimation();
                this.removeView(stickerImageView);
            }
            invalidate();
        }
    }

    /**
     * 将文本及背景按当前旋转和缩放绘制到新的位图上
     */
    public Bitmap createTextBitmap(float scale) {
        if (scale == 0) {
            scale = 1.0f;
        }
        RectF scaledRect = ImageMatrixUtils.scaleRect(contentRect, scale);
        RectF rotatedRect = ImageMatrixUtils.rotateRectAboutCenter(scaledRect, getRotateAngle());
        RectF textBoxRect = new RectF(0, 0, rotatedRect.width(), rotatedRect.height());
        float offsetX = (textBoxRect.width() - scaledRect.width()) / 2;
        float offsetY = (textBoxRect.height() - scaledRect.height()) / 2;
        RectF boxRect = new RectF(offsetX, offsetY, scaledRect.width() + offsetX, scaledRect.height() + offsetY);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        Log.d(TAG, "textBoxRect w: " + textBoxRect.width());
        Log.d(TAG, "textBoxRect h: " + textBoxRect.height());
        // Adding 0.5 before the int cast rounds the bitmap size to the nearest pixel rather than
        // down.
        Bitmap bitmap = Bitmap.createBitmap((int) (textBoxRect.width() + 0.5f), (int) (textBoxRect.height() + 0.5f),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (null != gradientColors && gradientColors.length != 0) {
            canvas.save();
            canvas.rotate(getRotateAngle(), textBoxRect.centerX(), textBoxRect.centerY());
            applyGradient(gradientColors, gradientAngle);
            canvas.drawRoundRect(boxRect, 10, 10, boxPaint);
            canvas.restore();
        }
        canvas.save();
        canvas.rotate(getRotateAngle(), textBoxRect.centerX(), textBoxRect.centerY());
        canvas.scale(getScale() * scale, getScale() * scale, textBoxRect.centerX(), textBoxRect.centerY());
        if (strokeEnabled) {
            canvas.drawText(this.text, textBoxRect.centerX(), textBoxRect.centerY() - (bounds.top + bounds.bottom) / 2, strokePaint);
        }
        canvas.drawText(this.text, textBoxRect.centerX(), textBoxRect.centerY() - (bounds.top + bounds.bottom) / 2, textPaint);
        canvas.restore();
        return bitmap;
    }


    /**
     * Clears the linked EditText, if one is set; the position values are only logged.
     */
    public void clearEditText() {
        Log.d(TAG, "layout_x : " + centerX);
        Log.d(TAG, "layout_y : " + centerY);
        Log.d(TAG, "mTextRect : " + textRect.toString());
        if (editText != null) {
            editText.setText(null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Applies to every sticker kind; setText never sets empty text, so image stickers keep the
        // default text and are still drawn.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        drawControls(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first measure centers the sticker through resetTransform; later measures leave the
        // position to the rescaling in the draw methods.
        if (needsCenterInit) {
            needsCenterInit = false;
            resetTransform();
        }
    }

    public void setText(String newText) {
        // Null or empty text is ignored, so a text sticker always has something to draw and to
        // measure.
        if (TextUtils.isEmpty(newText)) {
            return;
        }
        text = newText;
        invalidate();
    }

    public String getmText() {
        return text;
    }

    public void setTypeface(Typeface newTypeface) {
        typeface = newTypeface;
        textPaint.setTypeface(newTypeface);
        strokePaint.setTypeface(newTypeface);
        invalidate();
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Sets the alpha on both text paints, so the outline fades together with the fill.
     */
    public void setTextAlpha(int mTextPaintAlpha) {
        this.textAlpha = mTextPaintAlpha;
        textPaint.setAlpha(mTextPaintAlpha);
        strokePaint.setAlpha(mTextPaintAlpha);
        invalidate();
    }

    public int getTextAlpha() {
        return this.textAlpha;
    }

    public void setIsStroke(boolean mIsStroke) {
        this.strokeEnabled = mIsStroke;
        invalidate();
    }

    public boolean isStrokeEnabled() {
        return this.strokeEnabled;
    }

    public void setShadowIsEnable(boolean mShadowIsEnable) {
        this.shadowEnabled = mShadowIsEnable;
    }

    public void setPointerIsEnable(boolean pointerIsEnable) {
        this.pointerEnabled = pointerIsEnable;
    }


    public RectF getContentRect() {
        return contentRect;
    }

    public void setTextColor(int newColor) {
        // setColor also replaces alpha, so the stored text alpha is applied again right after it.
        textPaint.setColor(newColor);
        textPaint.setAlpha(textAlpha);
        strokePaint.setAlpha(textAlpha);
        invalidate();
    }

    public void setBoxBackgroundAlpha(int alpha) {
        boxAlpha = alpha;
        boxPaint.setAlpha(alpha);
        invalidate();
    }

    /**
     * Null or empty arrays are ignored, so this cannot clear a background once it is set. The
     * arrays are only used at the next draw, through applyGradient.
     */
    public void setGradientColors(int[] gradientColors, int gradientAngle) {
        if (gradientColors == null)
            return;
        if (gradientColors.length == 0)
            return;
        boxPaint.setAlpha(boxAlpha);

        this.gradientColors = gradientColors;
        this.gradientAngle = gradientAngle;
        invalidate();
    }

    /**
     * Changes the outline color of the selection frame, not the text background.
     */
    public void setBoxColor(int newColor) {
        borderPaint.setColor(newColor);
        invalidate();
    }

    public int getImagePaintAlpha() {
        return imagePaintAlpha;
    }

    public void setImagePaintAlpha(int mTextPaintAlpha) {
        this.imagePaintAlpha = mTextPaintAlpha;
        bitmapPaint.setAlpha(mTextPaintAlpha);
        invalidate();
    }

    public void setShowHelpBox(boolean b) {
        this.showHelpBox = b;
        invalidate();
    }

    public boolean isShowHelpBox() {
        return showHelpBox;
    }

    public void setShowTopRightButton(boolean b) {
        this.showTopRightButton = b;
        invalidate();
    }

    public boolean isDeleted() {
        return deleteRequested;
    }

    public void setEditText(EditText e) {
        editText = e;
    }

    public void setOnStickerOperateListener(OnStickerOperateListener onStickerOperateListener) {
        this.operateListener = onStickerOperateListener;
    }

    /**
     * Swaps in a new bitmap for a static image sticker and recycles the old one, so callers must
     * not use the old bitmap afterwards. baseScale is kept, so a new image twice as large appears
     * twice as large. imageRect keeps its top-left corner and is rebuilt only when an old bitmap
     * existed.
     */
    public void setImageBitmap(Bitmap newImage) {
        if (TYPE_IMAGE != stickerType) {
            return;
        }
        boolean imageExists = false;
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageExists = true;
            imageBitmap.recycle();
        }
        imageBitmap = newImage;

        if (imageExists) {
            if (baseScale == 0) {
                baseScale = (float) DensityUtils.dpToPx(context, baseSizeDp) / Math.max(imageBitmap.getWidth(), imageBitmap.getHeight());
            }

            float left = imageRect.left;
            float top = imageRect.top;
            float right = left + imageBitmap.getWidth() * baseScale;
            float bottom = top + imageBitmap.getHeight() * baseScale;

            imageRect = new RectF(left, top, right, bottom);
            invalidate();
        }
    }

    public void setImageViewAnim(Animation imageViewAnim) {
        if (stickerType != TYPE_IMAGE_ANIMATION) {
            return;
        }
        if (stickerImageView != null) {
            stickerImageView.setAnimation(imageViewAnim);
        }
    }

    public void setEditEnabled(boolean b) {
        this.editable = b;
    }

    public boolean isEditEnabled() {
        return editable;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public float getRotateAngle() {
        return normalizeAngle(rotateAngle);
    }

    /**
     * Committed scale times any unfinished pinch scale.
     */
    public float getScale() {
        return (scaleFactor * pointerScale);
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    /**
     * Converts dp to pixels for the image border; zero hides the border, and the view is redrawn
     * only when the width changes.
     */
    public void setStrokeWidth(float dpWidth) {
        if (context == null) {
            return;
        }
        float strokeWidth = DensityUtils.dpToPx(context, dpWidth);
        if (strokeWidth != imageBorderPaint.getStrokeWidth()) {
            imageBorderPaint.setStrokeWidth(strokeWidth);
            invalidate();
        }
    }

    /**
     * Draws an image sticker onto an export canvas of a different size. ratio1 is the canvas width
     * over the view width: a 2000 px canvas over a 1000 px view gives 2, so the center, the
     * rectangles and the stroke widths are all doubled. No text is drawn here.
     */
    public void drawToCanvas(Canvas canvas) {
       Log.d(TAG, "canvas : " + canvas.getWidth() + " - " + canvas.getHeight());
       Log.d(TAG, "view : " + this.getMeasuredWidth() + " - " + this.getMeasuredHeight());
       float ratio1 = (float)canvas.getWidth() / (float)this.getMeasuredWidth();
       Log.d(TAG, "realRatio : " + ratio1);

        float scale = getScale();
        int centerX = this.centerX;
        int centerY = this.centerY;
        // Applies the same proportional re-centering as the on-screen draw, so that an export made
        // after a resize uses the moved center.
        if (lastWidth + lastHeight != 0) {
            if (getMeasuredHeight() != lastHeight || getMeasuredWidth() != lastWidth) {
                final float ratioY = getMeasuredHeight() / (float) lastHeight;
                final float ratioX = getMeasuredWidth() / (float)lastWidth;
                centerX = (int) (centerX * ratioX);
                centerY = (int) (centerY * ratioY);
                this.centerX = centerX;
                this.centerY = centerY;
                lastWidth = getMeasuredWidth();
                lastHeight = getMeasuredHeight();
                imageRect.offsetTo(centerX - imageRect.width() / 2, centerY - imageRect.height() / 2);
            }
        } else {
            lastWidth = getMeasuredWidth();
            lastHeight = getMeasuredHeight();
        }

        // Works on copies, so the on-screen imageRect and contentRect are left as they are.
        RectF tempImageRect = new RectF(imageRect);
        RectF tempContentRect = new RectF(contentRect);

        tempImageRect = ImageMatrixUtils.scaleRect(tempImageRect, ratio1);
        tempContentRect = ImageMatrixUtils.scaleRect(tempContentRect, ratio1);

        int newX = (int)(centerX * ratio1);
        int newY = (int)(centerY * ratio1);

        if (scale != 1f) {
            RectTransforms.scaleRectAboutCenter(tempImageRect, scale);
        }

        canvas.save();
        canvas.scale(baseScale * ratio1, baseScale * ratio1, tempImageRect.centerX(), tempImageRect.centerY());
        if (scale != 1f) {
            canvas.scale(scale, scale, tempImageRect.centerX(), tempImageRect.centerY());
        }
        canvas.rotate(normalizeAngle(rotateAngle), tempImageRect.centerX(), tempImageRect.centerY());
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(imageBitmap, newX - imageBitmap.getWidth() / 2, newY - imageBitmap.getHeight() / 2, bitmapPaint);
        }
        canvas.restore();

        float imageBorderWidth = imageBorderPaint.getStrokeWidth();
        if (TYPE_IMAGE == stickerType && imageBorderPaint.getStrokeWidth() != 0) {
            canvas.save();
            canvas.rotate(normalizeAngle(rotateAngle), tempImageRect.centerX(), tempImageRect.centerY());
            // The border stroke is scaled only for this draw and restored just after, so the
            // on-screen border keeps its width.
            imageBorderPaint.setStrokeWidth(imageBorderWidth * ratio1);
            canvas.drawRect(tempImageRect, imageBorderPaint);
            canvas.restore();
        }
        imageBorderPaint.setStrokeWidth(imageBorderWidth);

        if (shadowEnabled) {
            float shadowStrokeWidth = shadowPaint.getStrokeWidth();
            canvas.save();
            canvas.rotate(normalizeAngle(rotateAngle), tempContentRect.centerX(), tempContentRect.centerY());
            shadowPaint.setStrokeWidth(shadowStrokeWidth * ratio1);
            canvas.drawRect(tempContentRect, shadowPaint);
            canvas.restore();
            shadowPaint.setStrokeWidth(shadowStrokeWidth);
        }
    }

    /**
     * Callbacks from onTouchEvent: onSelectChanged is called with false for a touch outside the
     * sticker and with true on release while the helper box is shown. onDelete, onEdit and
     * onTopRightClick are called on down over their corner buttons.
     */
    public interface OnStickerOperateListener {
        void onSelectChanged(StickerView view, boolean selected);

        void onDelete(StickerView view);

        void onEdit(StickerView view);//直接编辑

        void onTopRightClick(StickerView view);//翻转
    }
}
