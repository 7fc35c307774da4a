// Replacement for the piece of the PuzzleView library (renamed in the app): one photo of a collage, its area, and the matrix that places the photo in the view.
package app.puzzle.engine.piece;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class PuzzlePiece {
    private BitmapDrawable drawable;
    private String imagePath;
    private final PieceShape shape;
    private final Matrix matrix = new Matrix();

    public PuzzlePiece(BitmapDrawable drawable, String imagePath, PieceShape shape) {
        this.drawable = drawable;
        this.imagePath = imagePath;
        this.shape = shape;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getImagePath() {
        return imagePath;
    }

    public PieceShape getShape() {
        return shape;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setDrawable(BitmapDrawable drawable, String imagePath) {
        this.drawable = drawable;
        this.imagePath = imagePath;
    }

    /** Scales the photo to cover the area (centre crop) and centres it there. */
    public void fillArea() {
        RectF area = shape.getAreaRect();
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        float scale = Math.max(area.width() / w, area.height() / h);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(area.centerX() - w * scale / 2f, area.centerY() - h * scale / 2f);
    }
}
