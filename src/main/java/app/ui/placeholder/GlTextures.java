/*
 * Uploads a pixel buffer as a new 2D GL texture and returns its id.
 */
package app.ui.placeholder;

import android.opengl.GLES20;

import java.nio.Buffer;

public class GlTextures {

    /**
     * Needs a current GL context on the calling thread. format serves as both the internal and the
     * source format, so with GL_RGBA the buffer must hold width*height*4 bytes. The texture stays
     * bound to GL_TEXTURE_2D, and the caller must delete it.
     */
    public static int createTexture(Buffer buffer, int width, int height, int format) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // Linear filtering without mipmaps leaves level 0 complete on its own. Clamp-to-edge lets
        // GLES 2.0 accept sizes that are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, buffer);
        return textures[0];
    }
}
