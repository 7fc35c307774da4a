// Replacement of the Doodle library's view (library not served by the registry): shows the picture fitted in the
// view, turns touches (through its touch detector) into strokes in picture coordinates, keeps undo/redo history
// and renders the painted picture at full size.
package libs.doodle.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import libs.doodle.core.api.Doodle;
import libs.doodle.core.api.DoodleItem;
import libs.doodle.core.api.DoodlePen;
import libs.doodle.core.api.DoodleShape;

public class DoodleView extends FrameLayout implements Doodle {
    private final Bitmap bitmap;
    private final DoodleEventListener listener;
    private final List<DoodleItem> items = new ArrayList<>();
    private final List<DoodleItem> redoItems = new ArrayList<>();
    private final Matrix toView = new Matrix();
    private final Matrix toPicture = new Matrix();
    private DoodlePen pen = PenKind.BRUSH;
    private DoodleShape shape = ShapeKind.HAND_WRITE;
    private DoodleColor color = new DoodleColor();
    private float size = 20f;
    private DoodleTouchDetector touchDetector;
    private boolean ready;

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, DoodleEventListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        setWillNotDraw(false);
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        this.touchDetector = detector;
        detector.attach(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h),
                Matrix.ScaleToFit.CENTER);
        toView.invert(toPicture);
        if (!ready && w > 0 && h > 0) {
            ready = true;
            if (listener != null) {
                listener.onReady(this);
            }
        }
    }

    /** Maps a view point to picture coordinates. */
    public float[] toPicture(float x, float y) {
        float[] p = {x, y};
        toPicture.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchDetector != null ? touchDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(toView);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (DoodleItem item : items) {
            item.draw(canvas, bitmap);
        }
        canvas.restore();
    }

    public void addItem(DoodleItem item) {
        items.add(item);
        redoItems.clear();
        changed();
    }

    /** Redraws after the last item changed shape. */
    public void refresh() {
        invalidate();
    }

    public int getItemCount() {
        return items.size();
    }

    public int getRedoItemCount() {
        return redoItems.size();
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    @Override
    public boolean undo() {
        if (items.isEmpty()) {
            return false;
        }
        redoItems.add(items.remove(items.size() - 1));
        changed();
        return true;
    }

    @Override
    public boolean redo(int count) {
        if (redoItems.isEmpty()) {
            return false;
        }
        for (int i = 0; i < count && !redoItems.isEmpty(); i++) {
            items.add(redoItems.remove(redoItems.size() - 1));
        }
        changed();
        return true;
    }

    @Override
    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public DoodlePen getPen() {
        return pen;
    }

    public DoodleShape getShape() {
        return shape;
    }

    @Override
    public void setShape(DoodleShape shape) {
        this.shape = shape;
    }

    public DoodleColor getColor() {
        return color;
    }

    @Override
    public void setColor(DoodleColor color) {
        this.color = color;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public Bitmap getDoodleBitmap() {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (DoodleItem item : items) {
            item.draw(canvas, bitmap);
        }
        if (listener != null) {
            listener.onSaved(this, out, null);
        }
        return out;
    }
}
