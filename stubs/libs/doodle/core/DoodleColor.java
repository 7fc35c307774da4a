// Replacement for the Doodle library's colour (DoodleColor): a plain colour, a picture painted through the stroke (tiled or not), pictures stamped along it, a dotted line or a shaded colour.
package libs.doodle.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class DoodleColor {
    private int color;
    private Bitmap bitmap;
    private Matrix matrix;
    private Shader.TileMode tileX = Shader.TileMode.CLAMP;
    private Shader.TileMode tileY = Shader.TileMode.CLAMP;
    private Bitmap[] bitmaps;
    private boolean dotted;
    private boolean shaded;

    public DoodleColor() {
        this(0xFFFFFFFF);
    }

    public DoodleColor(int color) {
        this.color = color;
    }

    public DoodleColor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public DoodleColor(Bitmap bitmap, Matrix matrix, Shader.TileMode tileX, Shader.TileMode tileY) {
        this.bitmap = bitmap;
        this.matrix = matrix;
        this.tileX = tileX;
        this.tileY = tileY;
    }

    /** A dotted line of this colour. */
    public void setDottedLineColor(int color) {
        this.color = color;
        dotted = true;
    }

    /** This colour with a soft shadow under the stroke. */
    public void setShapeColor(int color) {
        this.color = color;
        shaded = true;
    }

    /** Pictures used in turn as the stroke's pattern. */
    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
        this.bitmap = bitmaps != null && bitmaps.length > 0 ? bitmaps[0] : null;
        this.tileX = Shader.TileMode.REPEAT;
        this.tileY = Shader.TileMode.REPEAT;
    }

    public Bitmap[] getBitmaps() {
        return bitmaps;
    }

    public int getColor() {
        return color;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Sets the paint to this colour (or picture). */
    public void config(Paint paint) {
        if (bitmap != null) {
            BitmapShader shader = new BitmapShader(bitmap, tileX, tileY);
            if (matrix != null) {
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setColor(0xFFFFFFFF);
        } else {
            paint.setShader(null);
            paint.setColor(color);
        }
        paint.setPathEffect(dotted ? new DashPathEffect(new float[]{paint.getStrokeWidth(), paint.getStrokeWidth() * 1.5f}, 0) : null);
        if (shaded) {
            paint.setShadowLayer(paint.getStrokeWidth() / 3f, 0, paint.getStrokeWidth() / 4f, 0x88000000);
        }
    }
}
