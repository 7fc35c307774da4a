/*
 * Draws one text or picture sticker, centred in the view and then shifted by a drag offset.
 * contentBounds gives the unshifted box, either the measured text or the scaled picture. Drawing,
 * hit testing and rendering all add offsetX and offsetY to that box. Touch handling tells a drag,
 * once movement passes 8 px, from a tap; a tap hits the delete corner, the edit corner (text only)
 * or selects the sticker, and each case reports to StickerOperateListener. renderForSize replays
 * drawContent with a scale factor onto a bitmap of the output size and saves it as a PNG.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pridelor.libbase.videoedit.media.MediaPathManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A sticker over the video: a text (TYPE_TEXT) or a picture (TYPE_IMAGE) that the user drags;
 * with the help box shown, its corners delete it (top left) or edit its text (top right). It
 * keeps the time range it shows in, and renderForSize draws it at the position it has on the
 * preview into a PNG of the video's size, for FFmpeg to overlay.
 */
public class StickerView extends View {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    /**
     * HANDLE is in pixels. It is the hit radius of the corner handles and the margin that widens
     * the touch area, while the drawn circles use a quarter of it.
     */
    private static final int HANDLE = 48;

    private final int type;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setText turns null into "".
     */
    private String mText = "";
    private Bitmap image;
    /**
     * The offsets are in view pixels from the centred position, and renderForSize scales them
     * along with the content.
     */
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private long startTime;
    private long endTime;
    private boolean showHelpBox = true;
    private boolean editEnabled = true;
    /**
     * Once set, nothing here clears it, so a deleted sticker stays gone and ignores touches.
     */
    private boolean deleted;
    private String stickerPath;
    private StickerOperateListener operateListener;

    public StickerView(Context context, int type, AttributeSet attrs) {
        super(context, attrs);
        this.type = type;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStrokeWidth(2f);
        handlePaint.setColor(Color.WHITE);
    }

    public StickerView(Context context, String imagePath) {
        this(context, TYPE_IMAGE, null);
        this.image = BitmapFactory.decodeFile(imagePath);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public String getmText() {
        return mText;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setShowHelpBox(boolean show) {
        showHelpBox = show;
        invalidate();
    }

    public boolean isShowHelpBox() {
        return showHelpBox;
    }

    public void setEditEnabled(boolean enabled) {
        editEnabled = enabled;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public void setOnStickerOperateListener(StickerOperateListener listener) {
        this.operateListener = listener;
    }

    /** The sticker's content box on this view, before the drag offset. */
    private RectF contentBounds() {
        float w;
        float h;
        if (type == TYPE_IMAGE && image != null) {
            // A picture's width is capped at a third of the view width and its height keeps the
            // aspect ratio; for example, a 900x600 picture in a 1080 px view becomes 360x240.
            w = Math.min(image.getWidth(), getWidth() / 3f);
            h = w * image.getHeight() / image.getWidth();
        } else {
            w = textPaint.measureText(mText);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // A text's height runs from ascent to descent of the font, and its width is the
            // measured text.
            h = fm.descent - fm.ascent;
        }
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    private void drawContent(Canvas canvas, float scale) {
        RectF box = contentBounds();
        box.offset(offsetX, offsetY);
        canvas.save();
        // The scale is applied around the origin after the offset, so both the position and the
        // size scale; with a 360 px view and 1080 px output, scale is 3, and a box at x 100 is
        // drawn at x 300.
        canvas.scale(scale, scale);
        if (type == TYPE_IMAGE && image != null) {
            canvas.drawBitmap(image, null, box, null);
        } else if (!TextUtils.isEmpty(mText)) {
            // drawText takes a baseline, and ascent is negative, so box.top minus ascent puts the
            // top of the glyphs at box.top.
            canvas.drawText(mText, box.left, box.top - textPaint.getFontMetrics().ascent, textPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas, 1f);
        if (showHelpBox) {
            RectF box = contentBounds();
            box.offset(offsetX, offsetY);
            // The outline sits 8 px outside the content box. The circles mark the corners that
            // onTap tests, which are the corners of the unexpanded box.
            box.inset(-8, -8);
            canvas.drawRect(box, boxPaint);
            canvas.drawCircle(box.left, box.top, HANDLE / 4f, handlePaint);
            if (type == TYPE_TEXT) {
                canvas.drawCircle(box.right, box.top, HANDLE / 4f, handlePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach the views behind a deleted or locked sticker.
        if (!editEnabled || deleted) {
            return false;
        }
        RectF box = contentBounds();
        box.offset(offsetX, offsetY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN is accepted up to HANDLE px outside the box, so corner handles that
                // stick out of the box can still be hit.
                RectF hit = new RectF(box);
                hit.inset(-HANDLE, -HANDLE);
                if (!hit.contains(event.getX(), event.getY())) {
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // lastX and lastY move only after the 8 px slop is passed, so small jitters add up
                // until they cross it; after that, every move follows the finger.
                if (moved || Math.abs(dx) > 8 || Math.abs(dy) > 8) {
                    moved = true;
                    offsetX += dx;
                    offsetY += dy;
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the slop counts as a tap, tested at the box position
                // from this event.
                if (!moved) {
                    onTap(box, event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(RectF box, float x, float y) {
        // Delete is tested first, so where both corners are in reach, for example empty text whose
        // box has zero width, delete wins.
        if (showHelpBox && Math.hypot(x - box.left, y - box.top) < HANDLE) {
            deleted = true;
            setVisibility(GONE);
            if (operateListener != null) {
                operateListener.onDeleteClicked(this);
            }
        } else if (showHelpBox && type == TYPE_TEXT && Math.hypot(x - box.right, y - box.top) < HANDLE) {
            if (operateListener != null) {
                operateListener.onEditClicked(this);
            }
        } else {
            // A tap that hits no corner shows the help box and lets the listener hide the other
            // stickers' boxes.
            setShowHelpBox(true);
            if (operateListener != null) {
                operateListener.onStickerSelected(this);
            }
        }
    }

    /**
     * Draws the sticker alone, where it stands on the preview, into a transparent PNG of
     * dstWidth x dstHeight, and keeps its path for getStickerPath.
     */
    public void renderForSize(int dstWidth, int dstHeight) {
        // A width of 0 means the view is not laid out, and the scale would divide by it; the
        // method returns with stickerPath left as it was.
        if (getWidth() <= 0 || dstWidth <= 0 || dstHeight <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(bitmap), (float) dstWidth / getWidth());
        String dir = type == TYPE_IMAGE ? MediaPathManager.getWatermarkStickerDir() : MediaPathManager.getSubtitleStickerDir();
        // Using the identity hash together with the current time keeps files from several
        // stickers, or from repeated renders, apart.
        File file = new File(dir, "sticker_" + System.identityHashCode(this) + "_" + System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            stickerPath = file.getAbsolutePath();
        } catch (Exception e) {
            // On a write failure the path becomes null, so callers can tell no PNG exists.
            stickerPath = null;
        } finally {
            // The bitmap is recycled in finally, whether the write succeeded or not.
            bitmap.recycle();
        }
    }
}
