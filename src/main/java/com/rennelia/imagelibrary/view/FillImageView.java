/*
 * Paints its whole canvas in one of four modes that the public setters choose: a tiled bitmap, a
 * solid color or linear gradient, a blurred copy of a bitmap, or a plain bitmap scaled to cover
 * the view. Each setter stores its input through setSourceBitmap, records the mode string and
 * invalidates; drawContent then branches on that string. The initial mode matches none of the
 * branches, so nothing is drawn until a setter runs. In blur mode the view owns a private copy,
 * blurs it in place on a worker thread and recycles it when the next source replaces it.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.alterac.blurkit.BlurKit;

import app.imageutil.BitmapTransforms;
import app.imageutil.ImageMatrixUtils;

import org.jetbrains.annotations.NotNull;

/**
 * A View that displays an image.
 * This View provides different functions:
 * - setImageBitmap
 * - setBlurBackground
 * - setFillBitmap
 * - setGradient
 * So, this View will display after calling the above functions or not.
 * By default, it'll render nothing, and displayed transparent
 */
public class FillImageView extends View {
    private static final String TAG = FillImageView.class.getSimpleName();
    private Bitmap sourceBitmap;
    private Paint fillPaint;
    private int gradientAngle;
    private Context context;
    /**
     * True once a blur of the current source has been started, so drawing does not start another blur.
     */
    private boolean blurred;
    /**
     * The caller's bitmap from the last setBlurBackground, compared by identity to skip copying
     * and blurring the same input again.
     */
    private Bitmap blurBackgroundBitmap;
    private String modeDefault = "default";
    private String modeFillBitmap = "fillBitmap";
    private String modeFillColor = "fillColor";
    private String modeBlur = "blur";
    private int[] gradientColors;
    private boolean fillFlag;
    /**
     * Matches no mode string, which is why the view stays transparent by default.
     */
    private String fillMode = "TYPE_DEFAULT";

    public FillImageView(@NonNull @NotNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        BlurKit.init(context.getApplicationContext());
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    private void blurSourceBitmap() {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            // Blurs the private copy in place with radius 25 and then requests a redraw from this
            // worker thread.
            BlurKit.getInstance().blur(sourceBitmap, 25);
            blurred = true;
            postInvalidate();
        }
    }

    private synchronized void setSourceBitmap(Bitmap bitmap) {
        // Only the blur copy belongs to this view; bitmaps from the other setters belong to the
        // caller and are never recycled here.
        if (modeBlur.equals(fillMode)) {// Normal mode won't recycle
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {// recycle old content belong to Blur mode
                sourceBitmap.recycle(); // recycle the old
                sourceBitmap = null;
            }
        }
        // Clearing the last blur input forces a fresh copy if setBlurBackground is later called
        // with the same bitmap.
        blurBackgroundBitmap = null;
        sourceBitmap = bitmap;
    }

    public void setGradient(int[] colors, int angle) {
        setSourceBitmap(null); // remove the previous bitmap
        gradientAngle = angle;
        fillMode = modeFillColor;
        gradientColors = colors;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    public void drawContent(Canvas canvas) {
        if (modeFillBitmap.equals(fillMode) && sourceBitmap != null && !sourceBitmap.isRecycled()) {
            BitmapShader shader = null;
            Bitmap renderBitmap = null;
            // The ratio of the target canvas width to the view width; drawing into a canvas 800 px
            // wide for a 400 px view gives 2, so a 100 px tile is scaled to 200 px and the pattern
            // looks the same.
            float scale = (float) canvas.getWidth() / getWidth();
            if (scale != 0 && scale != 1) {
                renderBitmap = BitmapTransforms.scaleBitmap(sourceBitmap, scale, false);
                if (renderBitmap != null && !renderBitmap.isRecycled()) {
                    shader = new BitmapShader(renderBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                } else {
                    // If the scaled bitmap cannot be made, nothing is drawn for this frame.
                    return;
                }
            } else {
                shader = new BitmapShader(sourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            fillPaint.setShader(shader);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), fillPaint);
            if (renderBitmap != null && !renderBitmap.isRecycled()) {
                renderBitmap.recycle(); // must recycle after drawing
            }
        } else if (modeFillColor.equals(fillMode)) {
            if (gradientColors.length == 1) { // a single color needs no gradient
                canvas.drawColor(gradientColors[0]);
            } else {
                LinearGradient mGradient;
                // An angle of 45 runs the gradient diagonally from the top-left to the
                // bottom-right corner; any other angle runs it from top to bottom along the center
                // line, with the colors spread evenly.
                if (gradientAngle == 45) {
                    mGradient = new LinearGradient(0, 0, canvas.getWidth(), canvas.getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
                } else {
                    mGradient = new LinearGradient(canvas.getWidth() / 2F, 0, canvas.getWidth() / 2F, canvas.getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
                }
                fillPaint.setShader(mGradient);
                canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), fillPaint);
            }
        } else if (modeBlur.equals(fillMode) || modeDefault.equals(fillMode)) {
            if (modeBlur.equals(fillMode) && !blurred) {
                // Starts the blur and still draws the unblurred copy this frame; the worker's
                // redraw shows the result.
                blurred = true;
                final Bitmap blurTarget = sourceBitmap;
                new Thread(() -> {
                    synchronized (this) {
                        if (blurTarget == sourceBitmap) {
                            blurSourceBitmap();
                        }
                    }
                }).start();  // blur off the UI thread
            }
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                Paint paint = new Paint();
                // Uses the center-crop rect from the helper; if it is 800 px wide for a 200 px
                // bitmap, the scale is 4 and the bitmap is drawn starting at the rect's top-left,
                // which may lie off the canvas.
                RectF mRect = ImageMatrixUtils.computeBitmapFitRect(canvas.getWidth(), canvas.getHeight(), sourceBitmap, ImageView.ScaleType.CENTER_CROP);
                float scale = mRect.width() / sourceBitmap.getWidth();
                canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);// The first always drawn at the full canvas size
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                matrix.postTranslate(mRect.left, mRect.top);
                // SRC_IN draws the bitmap only where the opaque rectangle drawn first already has
                // coverage, which is the whole canvas.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(sourceBitmap, matrix, paint); // the second is the bitmap center-cropped to the canvas
                paint.setXfermode(null);
            }
        }
    }

    /**
     * set the bitmap blur from the source outside to display
     *
     * @param blurBackgroundBitmap bitmap need to be blur
     */
    public void setBlurBackground(Bitmap blurBackgroundBitmap) {
        // The same bitmap object as last time keeps the existing blurred copy and only switches
        // the mode back to blur.
        if (this.blurBackgroundBitmap == blurBackgroundBitmap) {
            // blurred keeps its value, since a blur of this copy has already been started or not.
        } else {
            // The blur changes the pixels in place, so it works on a mutable copy and the caller's
            // bitmap stays unchanged.
            setSourceBitmap(blurBackgroundBitmap.copy(Bitmap.Config.ARGB_8888, true));
            blurred = false;
        }
        this.blurBackgroundBitmap = blurBackgroundBitmap;
        fillMode = modeBlur;
        invalidate();
    }

    /**
     * set the bitmap to fill at the Canvas.
     * I.e.: bitmap size is 100x100. The canvas is 400x400, so that the bitmap will fill as repeat mode to fill,
     * width and height will be filled 4 times. So, the canvas will display a 400x400 image.
     *
     * @param bitmap bitmap need to be shader
     */
    public void setFillBitmap(Bitmap bitmap) {
        setSourceBitmap(bitmap);
        fillMode = modeFillBitmap;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        setSourceBitmap(bitmap);
        fillMode = modeDefault;
        invalidate();
    }

    public FillImageView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FillImageView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
