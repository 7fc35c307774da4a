package facebeauty.core.support;

/**
 * Turns a rotation in degrees into the values the detectors take: width gives the orientation
 * index 0 to 3 (quarter turns), height the rotation in degrees within 0 to 359.
 */
public class PreviewSizeUtils {
    public static int width(int rotation) {
        return ((rotation % 360 + 360) % 360) / 90;
    }

    public static int height(int rotation) {
        return (rotation % 360 + 360) % 360;
    }
}
