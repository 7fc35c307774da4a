/*
 * Draws an image resource (the reshape watermark) as a small quad in the lower right corner of the
 * current viewport, blended over what is there. loadShaderSource uploads the image and returns its
 * texture; drawQuad draws it; drawTexture frees it and the program. GL thread only.
 */
package app.camera.controller.graphics.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import app.executor.GlBuffers;

/**
 * Holds one linked program and the size of the last image loaded, so loadShaderSource must run
 * before drawQuad can size the quad. Until imageWidth is set, drawQuad returns without drawing.
 */
public class TextureRenderer {
    private TextureProgram program;
    private FloatBuffer vertexBuffer;
    /**
     * The texture coordinates follow the same strip order as the vertices in drawQuad: the two
     * bottom corners get v = 1 and the two top corners get v = 0, with u running 0 to 1 from left
     * to right.
     */
    private final FloatBuffer textureBuffer = GlBuffers.createFloatBuffer(new float[]{0, 1, 1, 1, 0, 0, 1, 0});
    private int imageWidth;
    private int imageHeight;

    public void setProgram(TextureProgram program) {
        this.program = program;
        // Linking here compiles the shaders at once, so setProgram also needs the GL thread with a
        // current context.
        program.link();
    }

    public int loadShaderSource(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // A resource that fails to decode yields -1, which drawQuad treats as no texture and
        // skips.
        if (bitmap == null) {
            return -1;
        }
        // The stored size drives the quad's aspect ratio in drawQuad; it keeps the last successful
        // load.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        int texture = GlBuffers.loadTexture(bitmap, -1);
        // The bitmap is recycled as soon as loadTexture returns, so it must not be used after this
        // call.
        bitmap.recycle();
        return texture;
    }

    public void drawQuad(int textureId) {
        // Any of these conditions means there is nothing to draw: no program, no texture, or no
        // image loaded yet.
        if (program == null || textureId == -1 || imageWidth == 0) {
            return;
        }
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        // A zero viewport width or height would make the aspect correction below divide by zero or
        // collapse the quad.
        if (viewport[2] == 0 || viewport[3] == 0) {
            return;
        }
        // a quarter of the width, keeping the image's aspect ratio
        float w = 0.5f;
        // The height in clip space is w times the image aspect, corrected for the viewport aspect.
        // For example, a 200x100 image in a 1080x1920 viewport gives h = 0.5 × 0.5 × 0.5625 =
        // 0.140625. That is 135 px tall against 270 px wide, which keeps 2:1.
        float h = w * imageHeight / imageWidth * viewport[2] / viewport[3];
        // The corners are listed in triangle-strip order: bottom-left, bottom-right, top-left,
        // top-right. They are inset 0.05 from the right and bottom edges, and the buffer is
        // rebuilt on every call because h depends on the current viewport.
        vertexBuffer = GlBuffers.createFloatBuffer(new float[]{
                0.95f - w, -0.95f, 0.95f, -0.95f, 0.95f - w, -0.95f + h, 0.95f, -0.95f + h});
        // Source-alpha blending lets the transparent parts of the image show what is already
        // drawn.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(program.programId);
        GLES20.glVertexAttribPointer(program.positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(program.positionHandle);
        GLES20.glVertexAttribPointer(program.textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(program.textureCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(program.textureHandle, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The attributes, texture binding, program and blending are reset after the draw so that
        // later draws on this thread do not inherit them.
        GLES20.glDisableVertexAttribArray(program.positionHandle);
        GLES20.glDisableVertexAttribArray(program.textureCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void drawTexture(int textureId) {
        // Frees the texture, then deletes the program. release sets programId back to -1, so a
        // second call skips the delete.
        GlBuffers.resetTexture(textureId);
        if (program != null) {
            program.release();
        }
    }
}
