// Replacement of the Doodle library's mosaic helper (library not served by the registry): a color that paints
// the picture pixelated into blocks of the given level.
package libs.doodle.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Shader;

import libs.doodle.core.api.Doodle;

public class DoodleHelper {
    public static DoodleColor createMosaicColor(Doodle doodle, int level) {
        Bitmap src = doodle.getBitmap();
        int block = Math.max(1, level / 10);
        int w = Math.max(1, src.getWidth() / block);
        int h = Math.max(1, src.getHeight() / block);
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, false);
        Matrix matrix = new Matrix();
        matrix.setScale(src.getWidth() / (float) w, src.getHeight() / (float) h);
        return new DoodleColor(small, matrix, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }
}
