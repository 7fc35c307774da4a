/*
 * The full-screen quad of the texture renderer as a four-vertex strip: its vertex positions and
 * texture coordinates, and texture coordinates turned by a rotation in degrees (0, 90, 180, 270),
 * optionally flipped upside down and mirrored left to right.
 */
package app.cartoon.ui.gl;

public class GlGeometry {

    public static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    public static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public static float[] createVertexCoords() {
        return VERTICES.clone();
    }

    public static float[] createTexCoords(int rotation, boolean flipVertical, boolean mirror) {
        float[] coords = TEX_COORDS.clone();
        int turns = ((rotation % 360) + 360) % 360 / 90;
        for (int i = 0; i < coords.length; i += 2) {
            float x = coords[i];
            float y = coords[i + 1];
            for (int t = 0; t < turns; t++) {
                float turned = y;
                y = 1f - x;
                x = turned;
            }
            if (mirror) {
                x = 1f - x;
            }
            if (flipVertical) {
                y = 1f - y;
            }
            coords[i] = x;
            coords[i + 1] = y;
        }
        return coords;
    }
}
