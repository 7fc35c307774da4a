/*
 * Implements a movable, scalable and rotatable sticker overlay that shows either text, a bitmap
 * drawn on the canvas, or a child ImageView, selected by stickerType. Each onDraw goes through
 * drawHelpFrame, which first places and draws the content (recomputing contentRect), then
 * repositions the attached StickerItem handles around it, then draws the selection box and
 * handles. Touch input on the same view updates the shared state centerX/centerY, rotationAngle,
 * scaleFactor and the live pinch values, then invalidates so the next draw applies them.
 * drawScaled and createStickerBitmap reuse that state to render the sticker onto another canvas or
 * into a standalone bitmap, so they rely on contentRect from a previous draw.
 */
package app.editor.image.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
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

import java.util.HashMap;

import app.imageutil.DensityUtils;
import app.imageutil.ImageMatrixUtils;
import app.imageutil.RectTransforms;

public class StickerView extends FrameLayout {
    public static final int ITEM_ID_EXTRA = 11;
    /**
     * stickerType picks the path in drawContent: text drawn with the text paints, a bitmap drawn
     * directly on the canvas, or a child ImageView that is positioned and transformed instead of
     * drawn.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_BITMAP = 2;
    public static final int TYPE_IMAGE_VIEW = 3;
    private static final String TAG = StickerView.class.getSimpleName();
    /**
     * Identifies rotation interaction to rotate the item
     */
    private static final int MODE_ROTATE = 4;
    /**
     * Identifies drag interaction to move the item
     */
    private static final int MODE_DRAG = 3;
    /**
     * Identifies two-finger interaction to scale and rotate the item
     */
    private static final int MODE_PINCH = 8;
    /**
     * Indicates no movement
     */
    private static final int MODE_IDLE = 2;
    public final int borderPadding = 32;
    public final int defaultTextSize = 30;
    /**
     * Replaced in initView by 23sp converted to pixels, so the initial 30 only holds before that
     * call.
     */
    public int textSize = 30;
    /**
     * Sticker center in view pixels; set by onMeasure, the first draw, drags and size changes, and
     * used as the anchor for every draw path.
     */
    public int centerX;
    public int centerY;
    public float rotationAngle;
    /**
     * Committed scale; the visible scale is this times pinchScale (see getScale).
     */
    public float scaleFactor = 1.0F;
    /**
     * Last measured view size; a sum of zero means not yet recorded, and a later different size
     * rescales the center proportionally.
     */
    private int measuredWidthBase;
    private int measuredHeightBase;
    private long startTime;
    private long endTime;
    /**
     * Default non-empty text, needed because onDraw draws nothing when text is empty, even for
     * image stickers.
     */
    private String text = "输入文本";

    private Paint highlightPaint = new Paint(), helpBoxPaint = new Paint(), bitmapPaint = new Paint(), borderPaint = new Paint(), shadowPaint = new Paint();

    /**
     * Last per-event move delta from a drag or rotate, read on ACTION_UP to tell a tap from a
     * gesture.
     */
    private float dragDx, dragDy;
    private float currentPinchAngle;
    private EditText editText;
    private boolean shadowEnabled, editEnabled = true, helpBoxDrawn, strokeEnabled;
    private boolean needsCenterInit = true, showHelpBox = true, topRightButtonVisible, locked;

    private OnStickerOperateListener operateListener;
    /**
     * Multiplier from bitmap pixels to on-screen size; zero means derive it from imageMaxSize.
     */
    private float imageScale;
    /**
     * Initial center from the third constructor; used by the first draw only when both values are
     * nonzero.
     */
    private float initCenterX;
    private float initCenterY;
    /**
     * True until the first drawContent, which then sets the starting center.
     */
    private boolean needsLayout = true;
    private Typeface typeface;
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Target size in dp for the longer bitmap side when imageScale is derived.
     */
    private int imageMaxSize = 100;
    private boolean pointerEnabled;
    private int stickerType;
    private String stickerPath;
    /**
     * Live scale of the current two-finger pinch; folded into scaleFactor and reset to 1 when a
     * pointer goes up.
     */
    private float pinchScale = 1;
    /**
     * Once true, computeRotation adds the live pinch angle and snaps; before that a nonzero
     * rotationAngle is returned unchanged.
     */
    private boolean manualRotation;
    /**
     * Live rotation in degrees of the current pinch relative to its start; folded into
     * rotationAngle on pointer up.
     */
    private float pointerAngle;
    /**
     * Handles keyed by id; addItem replaces any item with the same id, and iteration order of the
     * map decides which overlapping item a touch hits.
     */
    private HashMap<Integer, StickerItem> items = new HashMap<>();
    private StickerItem rotateHandle;
    private long touchDownTime;
    private ImageView imageView;
    private TextPaint strokePaint = new TextPaint();
    private int imageAlpha = 255;
    private Context context;
    private Bitmap bitmap;
    private TextPaint textPaint = new TextPaint();
    private float lastX, lastY;
    /**
     * Box around the content in view coordinates, rebuilt on every draw; it is the touch area for
     * dragging, the selection box, and the reference for handle placement.
     */
    private RectF contentRect = new RectF();
    /**
     * Scaled image box without the border inflation, used to draw the bitmap border.
     */
    private RectF unrotatedRect = new RectF();
    private RectF imageRect = new RectF();
    /**
     * Visible ImageView bounds after its scale, used in image-view mode.
     */
    private RectF imageBoundRect = new RectF();
    private Rect textRect = new Rect();
    private int boxAlpha = 255;
    private Paint boxPaint = new Paint();
    private int[] gradientColors;
    private int gradientAngle;
    private int textAlpha = 255;
    /**
     * One of the MODE_ constants; set on touch down or pointer down and read by ACTION_MOVE to
     * choose drag, rotate or pinch.
     */
    private int touchMode = MODE_IDLE;
    /**
     * Finger distance at pointer down, the denominator for pinchScale.
     */
    private float initialPinchDistance = 1;
    private float initialPinchAngle = 0;

    public StickerView(Context context, int stickerType, Typeface type) {
        super(context);
        this.context = context;
        this.stickerType = stickerType;
        initView(context, type);
    }

    public StickerView(Context context, int stickerType, Bitmap bitmap) {
        super(context);
        this.context = context;
        this.stickerType = stickerType;
        this.bitmap = bitmap;
        initView(context, null);
    }

    /**
     * 图片模式初始中心位置
     */
    public StickerView(Context context, int stickerType, Bitmap bitmap, float imageScale, float centerX, float centerY, float rotationAngle) {
        super(context);
        this.rotationAngle = rotationAngle;
        this.context = context;
        this.stickerType = stickerType;
        this.bitmap = bitmap;
        this.imageScale = imageScale;
        // A center of zero on either axis makes the first draw fall back to the view center
        // instead.
        this.initCenterX = centerX;
        this.initCenterY = centerY;
        initView(context, null);

    }

    /**
     * Configures boxPaint for the text background: a single color is a plain fill, two or more
     * become a linear gradient across contentRect, so it must run after contentRect is updated for
     * this frame.
     */
    private void setGradientBox(int[] colors, int gradientAngle) {
        if (colors == null) return;
        if (colors.length == 0) return;

        // Any shadow layer is cleared before choosing fill or gradient.
        boxPaint.clearShadowLayer();
        if (colors.length == 1) {
            boxPaint.setColor(colors[0]);
            boxPaint.setShader(null);
            // setColor replaces alpha with the color's own, so boxAlpha is reapplied; a
            // transparent color stays fully transparent.
            if (boxPaint.getColor() != Color.TRANSPARENT) {
                boxPaint.setAlpha(boxAlpha);
            }
            return;
        }

        Shader mShader;
        // 45 runs the gradient diagonally from the top-left to the bottom-right corner; any other
        // value runs it top to bottom along the vertical center line.
        if (gradientAngle == 45) {
            mShader = new LinearGradient(
                    contentRect.left, contentRect.top,
                    contentRect.right, contentRect.bottom,
                    colors, null, Shader.TileMode.CLAMP);
        } else {
            mShader = new LinearGradient(
                    contentRect.left + (contentRect.width() / 2), contentRect.top,
                    contentRect.left + (contentRect.width() / 2), contentRect.bottom,
                    colors,
                    null, Shader.TileMode.CLAMP);
        }
        boxPaint.setShader(mShader);
    }

    /**
     * Dispatches to the draw path for stickerType using the current center, getScale() and
     * computeRotation(rotationAngle); each path also rebuilds contentRect.
     */
    private void drawContent(Canvas canvas) {
        // Runs once, overriding the center set by onMeasure with the constructor's initial center
        // when one was given.
        if (needsLayout) {
            needsLayout = false;
            if (initCenterX != 0 && initCenterY != 0) {
                centerX = (int) initCenterX;
                centerY = (int) initCenterY;
            } else {
                centerX = getWidth() / 2;
                centerY = getHeight() / 2;
            }
        }
        if (stickerType == TYPE_TEXT) {
            drawText(canvas, centerX, centerY, getScale(), computeRotation(rotationAngle));
        } else if (stickerType == TYPE_BITMAP) {
            drawImageSticker(canvas, centerX, centerY, getScale(), computeRotation(rotationAngle));
        } else if (stickerType == TYPE_IMAGE_VIEW) {
            layoutImageView(canvas, centerX, centerY, getScale(), computeRotation(rotationAngle));
        }

    }

    /**
     * Recomputes each handle's bounds from contentRect and rotates them about its center by the
     * current angle, so handle hit tests follow the rotated box; contentRect must already be
     * updated for this frame.
     */
    private void updateItemRects() {
        for (Integer id : items.keySet()) {
            StickerItem item = items.get(id);
            if (item != null) {
                item.updateBounds(contentRect);
                RectTransforms.rotateRectAboutPoint(item.getBounds(), contentRect.centerX(), contentRect.centerY(), computeRotation(rotationAngle));
            }
        }
    }

    /**
     * Does not draw; it transforms the child ImageView so its center sits at (_x, _y) with scale
     * imageScale * scale, and records its visible bounds.
     */
    private void layoutImageView(Canvas canvas, int _x, int _y, float scale, float rotateAngle) {
        if (imageView == null) return;
        // A zero imageScale would collapse the view, so it falls back to 1.
        if (imageScale == 0) {
            imageScale = 1;
        }
        imageView.setScaleX(imageScale * scale);
        imageView.setScaleY(imageScale * scale);
        int l = _x - imageView.getWidth() / 2;
        int t = _y - imageView.getHeight() / 2;
        imageView.setX(l);
        imageView.setY(t);
        imageView.setRotation(rotateAngle);

        // View scale acts about its pivot, so the visible size shrinks equally on each side; for a
        // 200 px wide view at factor 0.5, w is 100 and distanceW is 50, giving visible bounds from
        // X + 50 to X + 150.
        float w = imageView.getWidth() * (imageScale * scale);
        float h = imageView.getHeight() * (imageScale * scale);

        int iw = imageView.getWidth();
        int ih = imageView.getHeight();

        float distanceW = (iw - w) / 2;
        float distanceH = (ih - h) / 2;

        // contentRect is padded by half the rotate handle's bitmap width times scale so the handle
        // at the corner lies within the touch box.
        int xSpace = 0;
        if (rotateHandle != null) {
            Bitmap bitmap = rotateHandle.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                xSpace = (int) (bitmap.getWidth() / 2 * scale);
            }
        }

        imageBoundRect.set(imageView.getX() + distanceW, imageView.getY() + distanceH, imageView.getX() + iw - distanceW, imageView.getY() + ih - distanceH);
        contentRect.set(
                imageView.getX() + distanceW - xSpace,
                imageView.getY() + distanceH - xSpace,
                imageView.getX() + iw - distanceW + xSpace,
                imageView.getY() + ih - distanceH + xSpace
        );
    }

    private void drawItems(Canvas canvas) {
        for (Integer id : items.keySet()) {
            StickerItem item = items.get(id);
            if (item != null) {
                item.draw(canvas);
            }
        }
    }

    /**
     * Euclidean distance between the first two pointers; callers must ensure the event has at
     * least two.
     */
    private float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        float distance = (float) Math.sqrt(x * x + y * y);
        return distance;
    }

    /**
     * Sets up all paints, creates the rotate handle and, for image stickers, derives imageScale
     * and the initial imageRect; bitmap, stickerType and imageScale must be set before it runs.
     */
    private void initView(Context context, Typeface type) {
        setWillNotDraw(false);
        highlightPaint.setColor(Color.parseColor("#66ff0000"));
        textSize = DensityUtils.spToPx(context, 23.0F);
        // Registers the rotate handle through setRotateHandle, which also adds it to items.
        setRotateHandle(new StickerItem(context, 13, R.mipmap.ic_text_rotate, null));


        textPaint.setColor(Color.WHITE);
        if (type != null) {
            this.typeface = type;
            textPaint.setTypeface(type);
            strokePaint.setTypeface(type);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        strokePaint.setAntiAlias(true);
        strokePaint.setTextSize(textSize);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(6);
        // FILL_AND_STROKE with width 6 makes the black stroke text a thicker outline drawn under
        // the fill text.
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint.setAlpha(textAlpha);

        helpBoxPaint.setColor(Color.WHITE);
        helpBoxPaint.setStyle(Paint.Style.STROKE);
        helpBoxPaint.setAntiAlias(true);
        helpBoxPaint.setStrokeWidth(4);

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(0);

        boxPaint.setAntiAlias(true);
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(Color.TRANSPARENT);
        boxPaint.setAlpha(255);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(2);
        shadowPaint.setColor(Color.GRAY);
        shadowPaint.setAlpha(65);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(Color.WHITE);
        // The filter adds anti-alias and bitmap filtering to every draw on canvases it is set on.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAlpha(imageAlpha);

        Log.d(TAG, "mStickerType : " + stickerType);
        if (TYPE_BITMAP == stickerType) {
            if (bitmap != null) {
                if (imageScale == 0) {
                    // Scales the longer side to imageMaxSize dp; a 400x200 bitmap with 100 dp
                    // equal to 300 px gives 0.75 and a 300x150 imageRect.
                    imageScale = DensityUtils.dpToPx(context, imageMaxSize) / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
                }
                imageRect = new RectF(0, 0, bitmap.getWidth() * imageScale, bitmap.getHeight() * imageScale);
            }
        } else if (TYPE_IMAGE_VIEW == stickerType) {
            if (bitmap != null) {
                if (imageScale == 0) {
                    imageScale = DensityUtils.dpToPx(context, imageMaxSize) / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
                }
                imageRect = new RectF(0, 0, bitmap.getWidth() * imageScale, bitmap.getHeight() * imageScale);
                // Image-view mode needs the child view created here; attachImageView also forces
                // stickerType to TYPE_IMAGE_VIEW.
                attachImageView();
            }
        }


        invalidate();
    }

    /**
     * Returns the angle actually drawn: before manual rotation a nonzero rotationAngle is returned
     * as is; otherwise the live pinch angle is added and values near a multiple of 90 snap to it.
     */
    private float computeRotation(float rotateAngle) {
        if (!manualRotation && rotationAngle != 0) {
            return rotationAngle;
        }

        float _mPointerTouAngle = rotateAngle + pointerAngle;
        Log.d(TAG, "rotateAngle : " + _mPointerTouAngle);

        // Snaps angles within 5 degrees of a multiple of 90 onto it
        float cur = Math.abs(_mPointerTouAngle) % 90;
        // With 93, cur is 3 and the result becomes 90; with -184, cur is 4 and it becomes -180; 80
        // is left as is.
        if (cur <= 5 || cur >= 85) {
            if (_mPointerTouAngle >= 0) {
                if (cur <= 5) {
                    _mPointerTouAngle -= cur;
                } else {
                    _mPointerTouAngle += 90 - cur;
                }
            } else {
                if (cur <= 5) {
                    _mPointerTouAngle += cur;
                } else {
                    _mPointerTouAngle -= 90 - cur;
                }
            }
        }
        return _mPointerTouAngle;
    }

    /**
     * Sums the per-character widths, each rounded up, so the result can exceed the measured string
     * width; widths of 3.2 and 4.1 give 4 + 5 = 9. Null or empty text gives 0.
     */
    public static int measureTextWidth(Paint paint, String text) {
        if (text != null && text.length() > 0) {
            int length = text.length();
            float[] widths = new float[length];
            paint.getTextWidths(text, widths);
            int total = 0;
            for (int i = 0; i < length; i++) {
                total += (int) Math.ceil(widths[i]);
            }
            return total;
        } else {
            return 0;
        }
    }

    /**
     * Finds the item whose bounds contain the given point
     *
     * @param x of potential point
     * @param y of potential point
     * @return item in locations x, y
     */
    private StickerItem findItemAt(float x, float y) {

        // Returns the first match in HashMap iteration order, so overlapping items have no fixed
        // priority.
        for (Integer id : items.keySet()) {
            StickerItem item = items.get(id);
            if (item != null) {
                if (item.getBounds().contains(x, y)) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Draws the bitmap centered at (x, y) at size bitmap times imageScale times scale, rotated,
     * then the optional border and shadow; it also rebuilds contentRect and unrotatedRect.
     */
    private void drawImageSticker(Canvas canvas, int x, int y, float scale, float rotateAngle) {
        Log.d(TAG, "x : " + x);
        Log.d(TAG, "Y : " + y);
        imageRect.offsetTo(x - imageRect.width() / 2, y - imageRect.height() / 2);
        // The first call records the view size; later, if the size changed, the center scales
        // proportionally, e.g. center 500,400 in 1000x800 becomes 250,200 in 500x400.
        if (measuredHeightBase + measuredWidthBase == 0) {
            measuredHeightBase = getMeasuredHeight();
            measuredWidthBase = getMeasuredWidth();
        } else if (getMeasuredHeight() != measuredHeightBase || getMeasuredWidth() != measuredWidthBase) {
            Log.d(TAG, "sizeUpdate");
            x = (int) (x * ((float) getMeasuredWidth() / measuredWidthBase));
            y = (int) (y * ((float) getMeasuredHeight() / measuredHeightBase));

            centerX = x;
            centerY = y;
            measuredHeightBase = getMeasuredHeight();
            measuredWidthBase = getMeasuredWidth();
            imageRect.offsetTo(x - imageRect.width() / 2, y - imageRect.height() / 2);
        }
        contentRect.set(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
        unrotatedRect.set(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);


        if (scale != 1) {
            RectTransforms.scaleRectAboutCenter(contentRect, scale);
            RectTransforms.scaleRectAboutCenter(unrotatedRect, scale);
        }
        // contentRect grows by half the border width so the box encloses the border stroke.
        float radius = borderPaint.getStrokeWidth() / 2;
        contentRect.set(contentRect.left - radius, contentRect.top - radius, contentRect.right + radius, contentRect.bottom + radius);

        canvas.save();


        // The bitmap is drawn at its native pixel size, so the canvas is scaled by imageScale and
        // scale about the box center to reach on-screen size.
        canvas.scale(imageScale, imageScale, contentRect.centerX(), contentRect.centerY());
        if (scale != 1) {
            canvas.scale(scale, scale, contentRect.centerX(), contentRect.centerY());
        }
        canvas.rotate(rotateAngle, contentRect.centerX(), contentRect.centerY());
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, bitmapPaint);
        }
        canvas.restore();

        // The border follows unrotatedRect and only for TYPE_BITMAP with a nonzero width; the
        // shadow frame uses the slightly larger contentRect.
        if (stickerType == TYPE_BITMAP && borderPaint.getStrokeWidth() != 0) {
            canvas.save();
            canvas.rotate(rotateAngle, unrotatedRect.centerX(), unrotatedRect.centerY());
            canvas.drawRect(unrotatedRect, borderPaint);
            canvas.restore();
        }
        if (shadowEnabled) {
            canvas.save();
            canvas.rotate(rotateAngle, contentRect.centerX(), contentRect.centerY());
            canvas.drawRect(contentRect, shadowPaint);
            canvas.restore();
        }
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, in the range -180 to
     * 180.
     */
    private float pointerAngle(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Order matters: drawContent rebuilds contentRect, updateItemRects places handles from it, and
     * only then are the box and handles drawn.
     */
    private void drawHelpFrame(Canvas canvas) {

        drawContent(canvas);
        // Handle bounds are refreshed on every frame, even when the help box is hidden.
        updateItemRects();

        if (showHelpBox) {
            helpBoxDrawn = true;

            canvas.save();
            Log.d(TAG, "mHelpBoxRect : " + contentRect.toString());
            canvas.rotate(computeRotation(rotationAngle), contentRect.centerX(), contentRect.centerY());
            canvas.drawRect(contentRect, helpBoxPaint);
            canvas.restore();

            drawItems(canvas);
        } else {
            helpBoxDrawn = false;
        }

    }

    /**
     * Lays out the text box around (_x, _y), fills the optional background, then draws outline and
     * fill text centered in that box, scaled and rotated about its center.
     */
    public void drawText(Canvas canvas, int _x, int _y, float scale, float rotateAngle) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Log.d(TAG, "_x : " + _x);
        Log.d(TAG, "_y : " + _y);
        Log.d(TAG, "line : " + text.split("\n").length);
        Log.d(TAG, "getWidth : " + getWidth());
        Log.d(TAG, "getHeight : " + getHeight());
        Log.d(TAG, "mtext.length : " + text.length());
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        // Centers the bounds horizontally on _x; bounds are relative to the baseline, so the box
        // sits around a baseline at _y.
        textRect.offset(_x - (textRect.width() >> 1), _y);
        Log.d(TAG, "mTextRect : " + textRect.toString());
        if (measuredHeightBase + measuredWidthBase == 0) {
            measuredHeightBase = getMeasuredHeight();
            measuredWidthBase = getMeasuredWidth();
        } else if (getMeasuredHeight() != measuredHeightBase || getMeasuredWidth() != measuredWidthBase) {
            _x = (int) (_x * ((float) getMeasuredWidth() / measuredWidthBase));
            _y = (int) (_y * ((float) getMeasuredHeight() / measuredHeightBase));

            centerX = _x;
            centerY = _y;
            measuredHeightBase = getMeasuredHeight();
            measuredWidthBase = getMeasuredWidth();
            textPaint.getTextBounds(text, 0, text.length(), textRect);
            textRect.offset(_x - (textRect.width() >> 1), _y);
        }
        // Bounds of the unoffset text, whose vertical midpoint is used to center glyphs on the box
        // center.
        Rect textBoxRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBoxRect);
        // Pads the text bounds by borderPadding on each side, then scales the padded box so the
        // selection box and touch area grow with the text.
        contentRect.set(textRect.left - borderPadding, textRect.top - borderPadding, textRect.right + borderPadding, textRect.bottom + borderPadding);
        RectTransforms.scaleRectAboutCenter(contentRect, scale);

        // The background uses the already scaled contentRect, so only rotation is applied to the
        // canvas here.
        if (gradientColors != null && gradientColors.length != 0) {
            canvas.save();
            canvas.rotate(computeRotation(rotationAngle), contentRect.centerX(), contentRect.centerY());
            setGradientBox(gradientColors, gradientAngle);
            canvas.drawRoundRect(contentRect, 10, 10, boxPaint);
            canvas.restore();
        }

        canvas.save();

        canvas.scale(scale, scale, contentRect.centerX(), contentRect.centerY());
        canvas.rotate(rotateAngle, contentRect.centerX(), contentRect.centerY());
        Log.d(TAG, "rotate : " + rotateAngle);

        if (strokeEnabled) {
            // Baseline is the box center minus the integer midpoint of the bounds; bounds top -20
            // and bottom 6 give a midpoint of -7, so the baseline is 7 px below center.
            canvas.drawText(text, contentRect.centerX(), contentRect.centerY() - ((textBoxRect.top + textBoxRect.bottom) / 2), strokePaint);
        }
        canvas.drawText(text, contentRect.centerX(), contentRect.centerY() - ((textBoxRect.top + textBoxRect.bottom) / 2), this.textPaint);
        canvas.restore();


    }

    /**
     * The handle is stored and also added to items, so it is drawn, repositioned and hit-tested
     * with the other handles.
     */
    public void setRotateHandle(StickerItem rotateHandle) {
        this.rotateHandle = rotateHandle;

        addItem(rotateHandle);
    }

    /**
     * Redraws an image sticker onto a canvas of a different size, scaling positions, sizes and
     * stroke widths by canvas width over view width; it reads contentRect and imageRect from the
     * last on-screen draw.
     */
    public void drawScaled(Canvas canvas) {
        Log.d(TAG, "canvas : " + canvas.getWidth() + " - " + canvas.getHeight());
        Log.d(TAG, "view : " + getMeasuredWidth() + " - " + getMeasuredHeight());
        // A 1080 px wide view drawn onto a 2160 px canvas gives 2, doubling the center and all
        // rects.
        float realRatio = (float) (canvas.getWidth()) / getMeasuredWidth();
        Log.d(TAG, "realRatio : " + realRatio);
        float scale = getScale();
        int centerX = this.centerX;
        int centerY = this.centerY;
        // The same size-change rescaling as the draw paths, so export positions match a resized
        // view.
        if (measuredHeightBase + measuredWidthBase == 0) {
            measuredHeightBase = getMeasuredHeight();
            measuredWidthBase = getMeasuredWidth();
        } else if (getMeasuredHeight() != measuredHeightBase || getMeasuredWidth() != measuredWidthBase) {
            centerX = (int) (centerX * ((float) getMeasuredWidth() / measuredWidthBase));
            centerY = (int) (centerY * ((float) getMeasuredHeight() / measuredHeightBase));

            this.centerX = centerX;
            this.centerY = centerY;
            measuredHeightBase = getMeasuredHeight();
            measuredWidthBase = getMeasuredWidth();
            imageRect.offsetTo(centerX - imageRect.width() / 2, centerY - imageRect.height() / 2);
        }
        RectF scaleImageRect = new RectF(this.imageRect);
        RectF scaleContentRect = new RectF(this.contentRect);
        RectF _scaleImageRect = ImageMatrixUtils.scaleRect(scaleImageRect, realRatio);
        RectF _scaleContentRect = ImageMatrixUtils.scaleRect(scaleContentRect, realRatio);

        int x = (int) (centerX * realRatio);
        int y = (int) (centerY * realRatio);


        if (scale != 1) {
            RectTransforms.scaleRectAboutCenter(_scaleImageRect, scale);
        }


        canvas.save();
        canvas.scale(imageScale * realRatio, imageScale * realRatio, _scaleImageRect.centerX(), _scaleImageRect.centerY());
        if (scale != 1) {
            canvas.scale(scale, scale, _scaleImageRect.centerX(), _scaleImageRect.centerY());
        }
        canvas.rotate(computeRotation(rotationAngle), _scaleImageRect.centerX(), _scaleImageRect.centerY());
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, bitmapPaint);
        }
        canvas.restore();


        float _border = borderPaint.getStrokeWidth();

        if (stickerType == TYPE_BITMAP && borderPaint.getStrokeWidth() != 0) {
            canvas.save();
            canvas.rotate(computeRotation(rotationAngle), _scaleImageRect.centerX(), _scaleImageRect.centerY());

            // Border and shadow widths are scaled for the output, then restored so later on-screen
            // draws keep their normal width.
            borderPaint.setStrokeWidth(_border * realRatio);
            canvas.drawRect(_scaleImageRect, borderPaint);
            canvas.restore();
        }

        borderPaint.setStrokeWidth(_border);


        if (shadowEnabled) {
            float _shadow = shadowPaint.getStrokeWidth();
            canvas.save();
            canvas.rotate(computeRotation(rotationAngle), _scaleContentRect.centerX(), _scaleContentRect.centerY());
            shadowPaint.setStrokeWidth(_shadow * realRatio);
            canvas.drawRect(_scaleContentRect, shadowPaint);
            canvas.restore();

            shadowPaint.setStrokeWidth(_shadow);

        }


    }

    /**
     * Creates a child ImageView sized to the bitmap's pixel size and switches to image-view mode;
     * bitmap must be non-null. Each call adds a new child view.
     */
    public void attachImageView() {
        stickerType = TYPE_IMAGE_VIEW;
        imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        addView(imageView, layoutParams);
    }

    /**
     * Renders the text sticker into a new ARGB bitmap sized to the box returned by rotating the
     * scaled contentRect, with the unrotated box centered inside it; a textScale of 0 is treated
     * as 1.
     */
    public Bitmap createStickerBitmap(float textScale) {
        if (textScale == 0) {
            textScale = 1;
        }
        RectF scale_rect = ImageMatrixUtils.scaleRect(contentRect, textScale);
        RectF textBoxRect = ImageMatrixUtils.rotateRectAboutCenter(scale_rect, getRotateAngle());
        RectF text_rect = new RectF(0, 0, textBoxRect.width(), textBoxRect.height());
        float left = (text_rect.width() - scale_rect.width()) / 2;
        float top = (text_rect.height() - scale_rect.height()) / 2;
        // Places the unrotated box at the center of the output; with an output 180 wide and a box
        // 200 wide, left is -10.
        RectF inside_rect = new RectF(left, top, left + scale_rect.width(), top + scale_rect.height());

        Rect textBoxRect2 = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBoxRect2);
        Log.d(TAG, "textBoxRect w: " + textBoxRect.width());
        Log.d(TAG, "textBoxRect h: " + textBoxRect.height());
        // Adding 0.5 before truncating rounds the output size to the nearest pixel.
        Bitmap bitmap = Bitmap.createBitmap((int) (textBoxRect.width() + 0.5f), (int) (textBoxRect.height() + 0.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (gradientColors != null && gradientColors.length != 0) {
            canvas.save();
            canvas.rotate(getRotateAngle(), text_rect.centerX(), text_rect.centerY());
            setGradientBox(gradientColors, gradientAngle);
            canvas.drawRoundRect(inside_rect, 10, 10, boxPaint);
            canvas.restore();
        }
        canvas.save();
        canvas.rotate(getRotateAngle(), text_rect.centerX(), text_rect.centerY());
        // Text is drawn at its unscaled paint size, so the canvas applies the sticker scale times
        // textScale around the output center.
        canvas.scale(getScale() * textScale, getScale() * textScale, text_rect.centerX(), text_rect.centerY());
        if (strokeEnabled) {
            canvas.drawText(text, text_rect.centerX(), text_rect.centerY() - ((textBoxRect2.top + textBoxRect2.bottom) / 2), strokePaint);
        }
        canvas.drawText(text, text_rect.centerX(), text_rect.centerY() - ((textBoxRect2.top + textBoxRect2.bottom) / 2), this.textPaint);
        canvas.restore();
        return bitmap;
    }

    /**
     * Whether the help box is shown.
     */
    public boolean isHelpBoxShown() {
        return showHelpBox;
    }

    /**
     * Only for canvas-drawn bitmap stickers: converts to image-view mode so the animation can run
     * on the child view.
     */
    public void playImageAnimation(Animation animation) {
        if (stickerType != TYPE_BITMAP) return;

        attachImageView();
        if (animation != null) {
            imageView.startAnimation(animation);
        }
        invalidate();

    }

    public RectF getContentRect() {
        return contentRect;
    }


    public long getEndTime() {
        return endTime;
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * Image-view mode returns the visible bounds of the child view; other modes return imageRect
     * from the last draw.
     */
    public RectF getImageDstRect() {
        if (stickerType == TYPE_IMAGE_VIEW) {
            return imageBoundRect;
        }
        return imageRect;
    }

    public int getImagePaintAlpha() {
        return imageAlpha;
    }

    public float getImageScale() {

        return imageScale;
    }

    /**
     * Returns the angle as drawn, including the live pinch angle and snapping.
     */
    public float getRotateAngle() {
        float angle = computeRotation(rotationAngle);
        return angle;
    }

    /**
     * Combines the committed scale with the live pinch scale, so the result changes during a pinch
     * without altering scaleFactor.
     */
    public float getScale() {
        float _scale = scaleFactor * pinchScale;
        return _scale;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public int getStickerType() {
        return stickerType;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public Typeface getTypeface() {
        return typeface;
    }


    public String getmText() {
        return text;
    }

    /**
     * Draws nothing when text is empty; text is assigned only at declaration and in setText, which
     * rejects empty values.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        drawHelpFrame(canvas);


    }

    /**
     * Centers the sticker on the first measure only; setScale clears the flag so a preset scale is
     * not reset to 1 by resetCenter.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needsCenterInit) {
            needsCenterInit = false;
            resetCenter();
        }
    }

    /**
     * Runs the gesture state machine: touch down picks rotate, handle, drag or deselect; move
     * applies drag, rotate-by-handle or two-finger pinch; pointer up commits the pinch; up and
     * cancel decide tap versus gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = super.onTouchEvent(event);

        // When editing is disabled all events go to the default handling only.
        if (!editEnabled)
            return handled;

        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        float x, y;
        x = event.getX();
        y = event.getY();

        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                // The rotate handle is checked first; tracking starts from the handle center
                // rather than the finger, so the first move delta is measured from there.
                if (rotateHandle.getBounds().contains(x, y)) {
                    RectF rect = rotateHandle.getBounds();
                    lastX = rect.centerX();
                    lastY = rect.centerY();
                    manualRotation = true;
                    showHelpBox = true;
                    touchMode = MODE_ROTATE;
                    handled = true;
                } else {
                    // Other handles only report selection through their listener and leave
                    // touchMode unchanged.
                    StickerItem item = findItemAt(x, y);
                    if (item != null) {
                        showHelpBox = true;
                        lastX = x;
                        lastY = y;
                        StickerItem.StickerItemListener listener = item.getListener();
                        if (listener != null) {
                            listener.onItemSelected(this);
                            handled = true;
                        }

                    } else {
                        if (contentRect.contains(x, y)) {
                            showHelpBox = true;
                            touchMode = MODE_DRAG;
                            lastX = x;
                            lastY = y;
                            // Start time for the tap check on ACTION_UP.
                            touchDownTime = System.currentTimeMillis();
                            invalidate();
                            handled = true;
                        } else {
                            // A touch outside the box deselects the sticker and reports false;
                            // showHelpBox is now false, so the selected report below is skipped.
                            showHelpBox = false;
                            if (operateListener != null) {
                                operateListener.onStickerSelectChanged(this, false);
                            }
                            invalidate();
                        }
                    }
                }
                // Any touch that kept the help box shown reports selection as true.
                if (showHelpBox && operateListener != null) {
                    Log.d(TAG, "selected : " + text);
                    operateListener.onStickerSelectChanged(this, true);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                long touchDur = System.currentTimeMillis() - touchDownTime;

                // A release within 200 ms where either of the last move deltas is at most 20 px is
                // reported as handled and keeps touchMode; any other release returns to idle and
                // is not handled.
                if (touchDur <= 200L && (dragDx <= 20 || dragDy <= 20)) {
                    handled = true;
                } else {
                    touchMode = MODE_IDLE;
                    handled = false;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                initialPinchDistance = pointerDistance(event);
                // Pinch starts only when the fingers are more than 10 px apart, keeping
                // pinchScale's denominator away from tiny values; the start angle is recorded
                // either way.
                if (initialPinchDistance > 10) {
                    touchMode = MODE_PINCH;
                }
                initialPinchAngle = pointerAngle(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Folds the live pinch into the committed values and resets them, so getScale and
                // computeRotation do not count it twice; scaleFactor 1.5 with pinchScale 2 becomes
                // 3.
                if (touchMode == MODE_PINCH) {
                    rotationAngle += pointerAngle;
                    pointerAngle = 0;
                    scaleFactor *= pinchScale;
                    pinchScale = 1;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Two fingers act only when pointer gestures are enabled; otherwise a two-finger
                // move falls through to drag or rotate handling.
                if (event.getPointerCount() == 2 && pointerEnabled) {
                    if (touchMode == MODE_PINCH) {
                        manualRotation = true;
                        currentPinchAngle = pointerAngle(event);
                        pointerAngle = currentPinchAngle - initialPinchAngle;
                        Log.d(TAG, "mPointerTouAngle : " + pointerAngle);
                        // Scale is relative to the start distance; 100 px at pointer down and 150
                        // px now gives 1.5.
                        pinchScale = pointerDistance(event) / initialPinchDistance;
                        Log.d(TAG, "mPointerTouchScale : " + pinchScale);
                        invalidate();
                    }
                } else if (touchMode == MODE_DRAG) {
                    touchMode = MODE_DRAG;
                    float dx = (x - lastX);
                    float dy = (y - lastY);
                    dragDx = dx;
                    dragDy = dy;
                    // Only whole pixels are added to the int center; the fractional part is
                    // carried over to the next move.
                    centerX += (int) dx;
                    centerY += (int) dy;
                    invalidate();
                    lastX += (int) dx;
                    lastY += (int) dy;
                } else if (touchMode == MODE_ROTATE) {
                    touchMode = MODE_ROTATE;
                    float dx = (x - lastX);
                    float dy = (y - lastY);
                    dragDx = dx;
                    dragDy = dy;
                    // Treats the finger movement as moving the rotate handle, turning it into
                    // scale and rotation about the box center.
                    applyDragRotateScale(dx, dy);
                    invalidate();
                    lastX = x;
                    lastY = y;
                }

                handled = true;
                break;
            }
            default:
                break;
        }


        return handled;
    }

    /**
     * Replaces any item with the same id; an item with id 13 also becomes the rotate handle used
     * by touch handling and ImageView padding.
     */
    public void addItem(StickerItem item) {
        if (item != null) {
            if (items.containsKey(item.getId())) {
                items.remove(item.getId());
            }
            if (item.getId() == 13) {
                this.rotateHandle = item;
            }
            items.put(item.getId(), item);
        }
    }

    /**
     * Sets the box background colors; more than one color draws a gradient.
     */
    public void setGradientColors(int[] colors, int gradientAngle) {
        // Null or empty input is ignored and the previous colors are kept.
        if (colors == null) return;
        if (colors.length == 0) return;
        boxPaint.setAlpha(boxAlpha);
        this.gradientColors = colors;
        this.gradientAngle = gradientAngle;
        invalidate();
    }


    /**
     * Centers the sticker in the measured view and resets scaleFactor to 1; rotation is reset only
     * after manual rotation, and the live pinch values are left unchanged.
     */
    public void resetCenter() {
        this.centerX = getMeasuredWidth() / 2;
        this.centerY = getMeasuredHeight() / 2;
        if (manualRotation) {
            this.rotationAngle = 0;
        }
        this.scaleFactor = 1.0F;
    }

    /**
     * Empties the linked EditText; does nothing when none was set.
     */
    public void clearEditText() {
        Log.d(TAG, "layout_x : " + centerX);
        Log.d(TAG, "layout_y : " + centerY);
        Log.d(TAG, "mTextRect : " + textRect.toString());
        if (this.editText != null) {
            editText.setText(null);
        }

    }

    public void setBoxBackgroundAlpha(int alpha) {
        this.boxAlpha = alpha;
        boxPaint.setAlpha(alpha);
        invalidate();
    }

    public void setBoxColor(int color) {
        helpBoxPaint.setColor(color);
        invalidate();
    }

    public void setEditEnabled(boolean value) {
        this.editEnabled = value;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Only image sticker types accept a bitmap; a different bitmap replaces the previous one,
     * which is recycled here, so callers must not use the old bitmap afterwards.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (TYPE_BITMAP != stickerType && TYPE_IMAGE_VIEW != stickerType) {
            return;
        }
        boolean needInvalidate = false;
        // When the previous bitmap was null or recycled, the new one is stored but imageRect and
        // the ImageView are not updated.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            if (bitmap != this.bitmap) {
                this.bitmap.recycle();
                needInvalidate = true;
            }
        }
        this.bitmap = bitmap;
        if (needInvalidate) {
            if (TYPE_BITMAP == stickerType) {
                if (imageScale == 0) {
                    imageScale = DensityUtils.dpToPx(context, imageMaxSize) / (float) Math.max(this.bitmap.getWidth(), this.bitmap.getHeight());
                }
                // Keeps the top-left of imageRect and resizes it to the new bitmap times
                // imageScale; the next draw re-centers it.
                float l = imageRect.left;
                float t = imageRect.top;
                float r = l + this.bitmap.getWidth() * imageScale;
                float b = imageRect.top + this.bitmap.getHeight() * imageScale;
                imageRect = new RectF(l, t, r, b);
                invalidate();
            } else if (TYPE_IMAGE_VIEW == stickerType) {
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                    invalidate();
                }
            }

        }

    }


    public void setImagePaintAlpha(int alpha) {
        this.imageAlpha = alpha;
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    public void setImageViewAnim(Animation animation) {
        if (stickerType != TYPE_IMAGE_VIEW) return;
        if (imageView != null) {
            imageView.setAnimation(animation);
        }
    }

    public void setIsStroke(boolean value) {
        this.strokeEnabled = value;
        invalidate();
    }

    public void setOnStickerOperateListener(OnStickerOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public void setPointerIsEnable(boolean value) {
        this.pointerEnabled = value;
    }

    public void setScale(float scale) {
        this.scaleFactor = scale;
        this.needsCenterInit = false;
    }

    public void setShadowIsEnable(boolean i) {
        this.shadowEnabled = i;
    }


    public void setShowHelpBox(boolean i) {
        this.showHelpBox = i;
        postInvalidate();
    }

    public void setShowTopRightButton(boolean showButton) {
        this.topRightButtonVisible = showButton;
        invalidate();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    /**
     * Width is given in dp and converted to pixels; zero turns off the bitmap border.
     */
    public void setStrokeWidth(float w) {
        if (this.context == null) return;
        w = DensityUtils.dpToPx(context, w);
        if (w != this.borderPaint.getStrokeWidth()) {
            this.borderPaint.setStrokeWidth(w);
            invalidate();
        }
    }

    /**
     * Empty or null text is ignored, so the sticker never ends up with no text to draw.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.text = text;
        invalidate();
    }

    public void setTextAlpha(int alpha) {
        this.textAlpha = alpha;
        textPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidate();
    }

    /**
     * setColor overwrites the paint's alpha, so the stored textAlpha is applied again to both
     * paints.
     */
    public void setTextColor(int color) {
        this.textPaint.setColor(color);
        this.textPaint.setAlpha(this.textAlpha);
        strokePaint.setAlpha(this.textAlpha);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        this.textPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);
        invalidate();
    }


    /**
     * Moves the rotate handle by (dx, dy) relative to the box center: the distance ratio scales
     * and the angle between old and new offsets rotates. A handle offset of (100, 0) moved by (0,
     * 100) gives scale 1.414 and cosine 0.707, so 45 degrees, positive because the cross product
     * is 10000.
     */
    public void applyDragRotateScale(float dx, float dy) {
        float cx = contentRect.centerX();
        float cy = contentRect.centerY();
        float hx = rotateHandle.getBounds().centerX();
        float hy = rotateHandle.getBounds().centerY();
        float dx1 = hx - cx;
        float dy1 = hy - cy;
        float dx2 = hx + dx - cx;
        float dy2 = hy + dy - cy;
        float l1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1); //diagonal length 1
        float l2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2); //diagonal length 2

        // scale
        float scale = l2 / l1;
        scaleFactor *= scale;

        // Rejects a scale that would make the box narrower than 70 px, undoing it and skipping
        // rotation for this move.
        if (contentRect.width() * scale < 70) {
            scaleFactor /= scale;
            return;
        }

        //rotation
        float rotation = (dx1 * dx2 + dy1 * dy2) / (l1 * l2);
        // Rounding can push the cosine just outside -1 to 1, where acos is NaN; such moves keep
        // the scale but add no rotation.
        if (rotation > 1 || rotation < -1)
            return;

        // The sign of the cross product gives the turn direction, since acos alone only returns 0
        // to 180 degrees.
        int sign = (dx1 * dy2 - dx2 * dy1) > 0 ? 1 : -1;
        float angle = sign * ((float) Math.toDegrees(Math.acos(rotation)));
        rotationAngle += angle;
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    public void clearImageAnimation() {
        if (stickerType != TYPE_IMAGE_VIEW) return;
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }

    public boolean isStrokeEnabled() {
        return strokeEnabled;
    }

    public void startImageAnimation(Animation animation) {
        if (stickerType != TYPE_IMAGE_VIEW) return;
        if (imageView != null && animation != null) {
            imageView.startAnimation(animation);
        }
    }

    /**
     * Removes the child view and returns to canvas drawing; it has an effect only in image-view
     * mode.
     */
    public void switchToBitmapMode() {
        if (stickerType == TYPE_IMAGE_VIEW) {
            stickerType = TYPE_BITMAP;
            if (imageView != null) {
                imageView.clearAnimation();
                removeView(imageView);
            }
            invalidate();
        }
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Receives true when a touch down selects the sticker and false when a touch lands outside its
     * box.
     */
    public interface OnStickerOperateListener {
        void onStickerSelectChanged(StickerView view, boolean isSelect);
    }
}
