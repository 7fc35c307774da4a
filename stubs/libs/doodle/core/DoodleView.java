// Replacement for the Doodle library's DoodleView (not served by the registry): shows a picture fitted in the view and lets the finger draw strokes on it (brush, eraser, mosaic), with undo/redo and the drawn picture at full size.
package libs.doodle.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import libs.doodle.core.api.Doodle;
import libs.doodle.core.api.DoodleItem;
import libs.doodle.core.api.DoodlePen;
import libs.doodle.core.api.DoodleShape;
import libs.doodle.core.api.SelectableItem;

public class DoodleView extends View implements Doodle {

    /** One stroke: its path in picture coordinates and the pen, colour and size it was drawn with. */
    public static class PathItem implements SelectableItem {
        private final Path path;
        private final DoodlePen pen;
        private final DoodleColor color;
        private float size;

        PathItem(Path path, DoodlePen pen, DoodleColor color, float size) {
            this.path = path;
            this.pen = pen;
            this.color = color;
            this.size = size;
        }

        public Path getPath() {
            return path;
        }

        @Override
        public void setSize(float size) {
            this.size = size;
        }

        @Override
        public float getSize() {
            return size;
        }

        @Override
        public void draw(Canvas canvas) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(size);
            if (pen == PenKind.ERASER) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                color.config(paint);
            }
            if (color.getBitmaps() != null && color.getBitmaps().length > 1 && pen != PenKind.ERASER) {
                stamp(canvas, color.getBitmaps());
                return;
            }
            canvas.drawPath(path, paint);
        }

        /** The pictures stamped in turn along the path, one stroke width apart. */
        private void stamp(Canvas canvas, Bitmap[] pictures) {
            android.graphics.PathMeasure measure = new android.graphics.PathMeasure(path, false);
            float[] pos = new float[2];
            float step = Math.max(4f, size);
            int n = 0;
            for (float d = 0; d <= measure.getLength(); d += step) {
                measure.getPosTan(d, pos, null);
                Bitmap picture = pictures[n++ % pictures.length];
                if (picture != null) {
                    canvas.drawBitmap(picture, null, new RectF(pos[0] - size / 2, pos[1] - size / 2, pos[0] + size / 2, pos[1] + size / 2), null);
                }
            }
        }
    }

    private final Bitmap bitmap;
    private final DoodleEventListener listener;
    private final List<DoodleItem> items = new ArrayList<>();
    private final List<DoodleItem> redoItems = new ArrayList<>();
    private DoodleTouchDetector touchDetector;
    private DoodlePen pen = PenKind.BRUSH;
    private DoodleShape shape = ShapeKind.HAND_WRITE;
    private DoodleColor color = new DoodleColor();
    private float size;
    private PathItem drawingItem;
    private final Matrix toView = new Matrix();
    private final Matrix toPicture = new Matrix();
    private boolean ready;

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, DoodleEventListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        this.size = 20 * context.getResources().getDisplayMetrics().density;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        this.touchDetector = detector;
    }

    PathItem newItem(Path path) {
        return new PathItem(path, pen, color, size / currentScale());
    }

    void setDrawingItem(PathItem item) {
        drawingItem = item;
        invalidate();
    }

    private float currentScale() {
        float[] values = new float[9];
        toView.getValues(values);
        return values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        toView.invert(toPicture);
        if (!ready && w > 0 && h > 0) {
            ready = true;
            if (listener != null) {
                listener.onReady(this);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDetector == null) {
            return super.onTouchEvent(event);
        }
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        return touchDetector.onTouchEvent(event, point[0], point[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        canvas.concat(toView);
        int layer = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), null);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (DoodleItem item : items) {
            item.draw(canvas);
        }
        if (drawingItem != null) {
            drawingItem.draw(canvas);
        }
        canvas.restoreToCount(layer);
        canvas.restoreToCount(save);
    }

    @Override
    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public DoodlePen getPen() {
        return pen;
    }

    @Override
    public void setShape(DoodleShape shape) {
        this.shape = shape;
    }

    @Override
    public DoodleShape getShape() {
        return shape;
    }

    @Override
    public void setColor(DoodleColor color) {
        this.color = color;
    }

    @Override
    public DoodleColor getColor() {
        return color;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void addItem(DoodleItem item) {
        items.add(item);
        redoItems.clear();
        invalidate();
    }

    @Override
    public boolean undo() {
        if (items.isEmpty()) {
            return false;
        }
        redoItems.add(items.remove(items.size() - 1));
        invalidate();
        return true;
    }

    @Override
    public boolean redo(int count) {
        boolean done = false;
        for (int i = 0; i < count && !redoItems.isEmpty(); i++) {
            items.add(redoItems.remove(redoItems.size() - 1));
            done = true;
        }
        invalidate();
        return done;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getRedoItemCount() {
        return redoItems.size();
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public Bitmap getDoodleBitmap() {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        for (DoodleItem item : items) {
            item.draw(canvas);
        }
        return out;
    }

    /** Hands the drawn picture to the listener. */
    public void save() {
        if (listener != null) {
            listener.onSaved(this, getDoodleBitmap(), null);
        }
    }
}
