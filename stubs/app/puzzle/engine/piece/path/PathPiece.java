// Replacement for the four-sided (slanted) piece area of the PuzzleView library (renamed in the app): an area bounded by four lines, each inset by its padding.
package app.puzzle.engine.piece.path;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.puzzle.engine.piece.PieceShape;

public class PathPiece implements PieceShape {
    private final PointF[] leftLine;
    private final PointF[] topLine;
    private final PointF[] rightLine;
    private final PointF[] bottomLine;
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private float radian;

    /** Each line is given by two points; the corners are where neighbouring lines meet. */
    public PathPiece(PointF[] leftLine, PointF[] topLine, PointF[] rightLine, PointF[] bottomLine) {
        this.leftLine = leftLine;
        this.topLine = topLine;
        this.rightLine = rightLine;
        this.bottomLine = bottomLine;
    }

    public void setPadding(float padding, float radian) {
        paddingLeft = paddingTop = paddingRight = paddingBottom = padding;
        this.radian = radian;
    }

    public PointF[] getLeftLine() { return leftLine; }
    public PointF[] getTopLine() { return topLine; }
    public PointF[] getRightLine() { return rightLine; }
    public PointF[] getBottomLine() { return bottomLine; }
    public float getPaddingLeft() { return paddingLeft; }
    public float getPaddingTop() { return paddingTop; }
    public float getPaddingRight() { return paddingRight; }
    public float getPaddingBottom() { return paddingBottom; }

    @Override
    public float getRadian() {
        return radian;
    }

    /** Top-left, top-right, bottom-right, bottom-left corners before padding. */
    public PointF[] getCornerPoints() {
        return new PointF[]{
                PathBuilder.intersect(leftLine, topLine), PathBuilder.intersect(topLine, rightLine),
                PathBuilder.intersect(rightLine, bottomLine), PathBuilder.intersect(bottomLine, leftLine)};
    }

    @Override
    public RectF getAreaRect() {
        RectF bounds = new RectF();
        getPath().computeBounds(bounds, true);
        return bounds;
    }

    @Override
    public Path getPath() {
        return PathBuilder.buildPath(radian, leftLine, topLine, rightLine, bottomLine,
                paddingLeft, paddingTop, paddingRight, paddingBottom, getCornerPoints(), 1f);
    }
}
