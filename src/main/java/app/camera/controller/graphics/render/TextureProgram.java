/*
 * GL program that draws one RGBA texture on a quad with its alpha: the shaders and the handles of
 * their attributes and sampler. link needs the GL thread with a current context.
 */
package app.camera.controller.graphics.render;

import android.opengl.GLES20;

import app.executor.GlBuffers;

public class TextureProgram {
    public static final String VERTEX_SHADER = "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    textureCoordinate = aTextureCoord;\n" +
            "}\n";
    public static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputTexture, textureCoordinate);\n" +
            "}\n";

    public int programId = -1;
    public int positionHandle = -1;
    public int textureCoordHandle = -1;
    public int textureHandle = -1;

    public void link() {
        programId = GlBuffers.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
        textureCoordHandle = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        textureHandle = GLES20.glGetUniformLocation(programId, "inputTexture");
    }

    public void release() {
        if (programId != -1) {
            GLES20.glDeleteProgram(programId);
            programId = -1;
        }
    }
}
