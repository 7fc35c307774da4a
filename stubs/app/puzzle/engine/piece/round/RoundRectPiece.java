// Replacement for the rectangular piece area of the PuzzleView library (renamed in the app): a rectangle of the layout, inset by the padding, with rounded corners.
package app.puzzle.engine.piece.round;

import android.graphics.Path;
import android.graphics.RectF;

import app.puzzle.engine.piece.PieceShape;

public class RoundRectPiece implements PieceShape {
    private final RectF area = new RectF();
    private float radian;

    public void set(RectF bounds, float padding, float radian) {
        area.set(bounds.left + padding, bounds.top + padding, bounds.right - padding, bounds.bottom - padding);
        this.radian = radian;
    }

    @Override
    public RectF getAreaRect() {
        return area;
    }

    @Override
    public float getRadian() {
        return radian;
    }

    @Override
    public Path getPath() {
        Path path = new Path();
        float r = radian / 100f * Math.min(area.width(), area.height()) / 2f;
        path.addRoundRect(area, r, r, Path.Direction.CCW);
        return path;
    }
}
