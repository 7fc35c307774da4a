/*
 * Draws an external texture with one shader program over a fixed full-screen quad. init must run
 * on a GL thread with a current context before any draw, because it compiles the program that
 * drawWithMatrix uses. drawTexture is drawWithMatrix with the identity matrix. Each draw looks up
 * its attribute and uniform locations by name, binds the texture to unit 0 on the external target,
 * draws four vertices as a strip, then disables both attributes and unbinds the texture.
 */
package app.beauty.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.camera.GlUtils;

/**
 * Draws an external (OES) texture on a full-screen quad, with the texture matrix as uMat.
 */
public class GlProgram {
    /**
     * Corners in strip order: bottom-left, bottom-right, top-left, top-right; TEX_COORDS maps them
     * to (0,0), (1,0), (0,1), (1,1) in the same order.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /**
     * Column-major 4x4 identity, so drawTexture samples the texture unchanged.
     */
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private final String vertexSource;
    private final String fragmentSource;
    private int program;
    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer texBuffer = floatBuffer(TEX_COORDS);

    public GlProgram(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Direct, native-order buffer with 4 bytes per float, the form glVertexAttribPointer needs
        // for client-side arrays; position is reset to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void init() {
        program = GlUtils.compileProgram(vertexSource, fragmentSource);
    }

    public void drawTexture(int textureId) {
        drawWithMatrix(textureId, IDENTITY);
    }

    public void drawWithMatrix(int textureId, float[] matrix) {
        GLES20.glUseProgram(program);
        // Looked up on every draw; a name missing from the shader gives -1.
        int position = GLES20.glGetAttribLocation(program, "position");
        int coord = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMat"), 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }
}
