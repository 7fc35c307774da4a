// Replacement for the outline builder of the PuzzleView library (renamed in the app): the outline of a four-sided area, each side moved inward by its padding, scaled by a ratio.
package app.puzzle.engine.piece.path;

import android.graphics.Path;
import android.graphics.PointF;

public class PathBuilder {

    public static Path buildPath(float radian, PointF[] left, PointF[] top, PointF[] right, PointF[] bottom,
                                 float paddingLeft, float paddingTop, float paddingRight, float paddingBottom,
                                 PointF[] cornerPoints, float ratio) {
        PointF centre = new PointF(0, 0);
        for (PointF p : cornerPoints) {
            centre.x += p.x / 4f;
            centre.y += p.y / 4f;
        }
        PointF[] l = inset(left, paddingLeft, centre);
        PointF[] t = inset(top, paddingTop, centre);
        PointF[] r = inset(right, paddingRight, centre);
        PointF[] b = inset(bottom, paddingBottom, centre);
        PointF[] corners = {intersect(l, t), intersect(t, r), intersect(r, b), intersect(b, l)};
        Path path = new Path();
        path.moveTo(corners[0].x * ratio, corners[0].y * ratio);
        for (int i = 1; i < corners.length; i++) {
            path.lineTo(corners[i].x * ratio, corners[i].y * ratio);
        }
        path.close();
        return path;
    }

    /** The line moved by distance towards the centre point. */
    static PointF[] inset(PointF[] line, float distance, PointF centre) {
        float dx = line[1].x - line[0].x;
        float dy = line[1].y - line[0].y;
        float length = (float) Math.hypot(dx, dy);
        if (length == 0 || distance == 0) {
            return line;
        }
        float nx = -dy / length;
        float ny = dx / length;
        float side = (centre.x - line[0].x) * nx + (centre.y - line[0].y) * ny;
        if (side < 0) {
            nx = -nx;
            ny = -ny;
        }
        return new PointF[]{new PointF(line[0].x + nx * distance, line[0].y + ny * distance),
                new PointF(line[1].x + nx * distance, line[1].y + ny * distance)};
    }

    /** Where the two (infinite) lines cross; the first line's start when they are parallel. */
    public static PointF intersect(PointF[] a, PointF[] b) {
        float d = (a[0].x - a[1].x) * (b[0].y - b[1].y) - (a[0].y - a[1].y) * (b[0].x - b[1].x);
        if (d == 0) {
            return new PointF(a[0].x, a[0].y);
        }
        float pa = a[0].x * a[1].y - a[0].y * a[1].x;
        float pb = b[0].x * b[1].y - b[0].y * b[1].x;
        return new PointF((pa * (b[0].x - b[1].x) - (a[0].x - a[1].x) * pb) / d,
                (pa * (b[0].y - b[1].y) - (a[0].y - a[1].y) * pb) / d);
    }
}
