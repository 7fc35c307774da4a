// Replacement of the Doodle library's paint color (library not served by the registry): a plain color, a
// bitmap pattern (tiled), a dashed line, a shape layer (color over a white outline) or bitmaps stamped along
// the stroke.
package libs.doodle.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class DoodleColor {
    public enum Type { COLOR, BITMAP, DOTTED_LINE, SHAPE, BITMAPS }

    private Type type = Type.COLOR;
    private int color = Color.WHITE;
    private Bitmap bitmap;
    private Matrix matrix;
    private Shader.TileMode tileX = Shader.TileMode.REPEAT;
    private Shader.TileMode tileY = Shader.TileMode.REPEAT;
    private Bitmap[] bitmaps;

    public DoodleColor() {
    }

    public DoodleColor(int color) {
        this.color = color;
    }

    public DoodleColor(Bitmap bitmap) {
        this(bitmap, null, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    public DoodleColor(Bitmap bitmap, Matrix matrix, Shader.TileMode tileX, Shader.TileMode tileY) {
        this.type = Type.BITMAP;
        this.bitmap = bitmap;
        this.matrix = matrix;
        this.tileX = tileX;
        this.tileY = tileY;
    }

    public void setShapeColor(int color) {
        this.type = Type.SHAPE;
        this.color = color;
    }

    public void setDottedLineColor(int color) {
        this.type = Type.DOTTED_LINE;
        this.color = color;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        this.type = Type.BITMAPS;
        this.bitmaps = bitmaps;
    }

    public Type getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap[] getBitmaps() {
        return bitmaps;
    }

    /** Sets up a stroke paint of the given width for this color. */
    public void config(Paint paint, float size) {
        paint.setShader(null);
        paint.setPathEffect(null);
        paint.setColor(color);
        if (type == Type.BITMAP && bitmap != null) {
            BitmapShader shader = new BitmapShader(bitmap, tileX, tileY);
            if (matrix != null) {
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
        } else if (type == Type.DOTTED_LINE) {
            paint.setPathEffect(new DashPathEffect(new float[]{size * 2, size * 1.5f}, 0));
        }
    }

    public DoodleColor copy() {
        DoodleColor c = new DoodleColor();
        c.type = type;
        c.color = color;
        c.bitmap = bitmap;
        c.matrix = matrix;
        c.tileX = tileX;
        c.tileY = tileY;
        c.bitmaps = bitmaps;
        return c;
    }
}
