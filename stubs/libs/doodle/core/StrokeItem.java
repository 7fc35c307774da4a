// Replacement of the Doodle library's stroke (library not served by the registry): one path painted with the pen,
// shape, color and size that were current when it was drawn, in picture coordinates.
package libs.doodle.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;

import libs.doodle.core.api.DoodlePen;
import libs.doodle.core.api.DoodleShape;
import libs.doodle.core.api.SelectableItem;

public class StrokeItem implements SelectableItem {
    private final DoodlePen pen;
    private final DoodleShape shape;
    private final DoodleColor color;
    private float size;
    private final Path path = new Path();
    private float startX, startY, endX, endY;
    private boolean selected;

    public StrokeItem(DoodlePen pen, DoodleShape shape, DoodleColor color, float size, float x, float y) {
        this.pen = pen;
        this.shape = shape;
        this.color = color.copy();
        this.size = size;
        startX = endX = x;
        startY = endY = y;
        path.moveTo(x, y);
    }

    public void lineTo(float x, float y) {
        path.quadTo(endX, endY, (x + endX) / 2, (y + endY) / 2);
        endX = x;
        endY = y;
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
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private Path shapePath() {
        if (shape == null || shape == ShapeKind.HAND_WRITE) {
            Path p = new Path(path);
            p.lineTo(endX, endY);
            return p;
        }
        Path p = new Path();
        RectF r = new RectF(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY));
        if (shape == ShapeKind.LINE) {
            p.moveTo(startX, startY);
            p.lineTo(endX, endY);
        } else if (shape == ShapeKind.HOLLOW_RECT || shape == ShapeKind.FILL_RECT) {
            p.addRect(r, Path.Direction.CW);
        } else {
            p.addOval(r, Path.Direction.CW);
        }
        return p;
    }

    @Override
    public void draw(Canvas canvas, Bitmap original) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(size);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        boolean fill = shape == ShapeKind.FILL_RECT || shape == ShapeKind.FILL_CIRCLE;
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        Path p = shapePath();
        if (pen == PenKind.ERASER) {
            paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawPath(p, paint);
            return;
        }
        if (color.getType() == DoodleColor.Type.BITMAPS && color.getBitmaps() != null && color.getBitmaps().length > 0) {
            stamp(canvas, p);
            return;
        }
        if (color.getType() == DoodleColor.Type.SHAPE) {
            Paint outline = new Paint(paint);
            outline.setColor(Color.WHITE);
            outline.setStrokeWidth(size * 1.5f);
            canvas.drawPath(p, outline);
        }
        color.config(paint, size);
        canvas.drawPath(p, paint);
    }

    private void stamp(Canvas canvas, Path p) {
        Bitmap[] bitmaps = color.getBitmaps();
        PathMeasure measure = new PathMeasure(p, false);
        float[] pos = new float[2];
        float step = Math.max(1f, size);
        int i = 0;
        for (float d = 0; d <= measure.getLength(); d += step) {
            measure.getPosTan(d, pos, null);
            Bitmap b = bitmaps[i++ % bitmaps.length];
            float half = size / 2;
            canvas.drawBitmap(b, null, new RectF(pos[0] - half, pos[1] - half, pos[0] + half, pos[1] + half), null);
        }
    }
}
