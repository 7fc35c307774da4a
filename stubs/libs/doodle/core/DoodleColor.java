// Replacement for the Doodle library's colour (DoodleColor): a plain colour, or a picture painted through the stroke (a picture brush).
package libs.doodle.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

public class DoodleColor {
    private int color;
    private Bitmap bitmap;

    public DoodleColor() {
        this(0xFFFFFFFF);
    }

    public DoodleColor(int color) {
        this.color = color;
    }

    public DoodleColor(Bitmap bitmap) {
        this.bitmap = bitmap;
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
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setColor(0xFFFFFFFF);
        } else {
            paint.setShader(null);
            paint.setColor(color);
        }
    }
}
