/*
 * Full-screen quad of the reshape filters, drawn as a triangle strip: clip-space positions and the
 * matching texture coordinates.
 */
package app.camera.controller.effects.util;

public class GlGeometry {
    public static final float[] VERTEX_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public static final float[] TEXTURE_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };
}
