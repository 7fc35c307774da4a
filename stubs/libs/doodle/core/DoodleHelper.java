// Replacement for the Doodle library's helper (DoodleHelper): the mosaic colour, a pixelated copy of the picture that a mosaic stroke paints through.
package libs.doodle.core;

import android.graphics.Bitmap;

import libs.doodle.core.api.Doodle;

public class DoodleHelper {

    /** level is the mosaic block size in picture pixels divided by ten (at least 1 pixel). */
    public static DoodleColor createMosaicColor(Doodle doodle, int level) {
        Bitmap picture = doodle.getBitmap();
        int block = Math.max(1, level / 10);
        int w = Math.max(1, picture.getWidth() / block);
        int h = Math.max(1, picture.getHeight() / block);
        Bitmap small = Bitmap.createScaledBitmap(picture, w, h, false);
        Bitmap mosaic = Bitmap.createScaledBitmap(small, picture.getWidth(), picture.getHeight(), false);
        return new DoodleColor(mosaic);
    }
}
