/*
 * Samples a camera external (OES) texture. The vertex shader multiplies each texture coordinate by
 * a 4x4 matrix supplied each frame, and getTextureTarget makes the base class bind the input as
 * GL_TEXTURE_EXTERNAL_OES.
 */
package app.reshape.gl;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;

public class ExternalTextureFilter extends GlFilter {

    /**
     * Held by reference, not copied, so later changes to the caller's array show up in the next
     * draw; it must be set before the first draw.
     */
    private float[] transformMatrix;
    /**
     * Assigned in initProgram, which the base constructor calls before this class's fields are
     * initialized; because the field has no initializer, that value survives.
     */
    private int transformMatrixLocation;

    public ExternalTextureFilter(Context context) {
        this(context, "\n" +
                "uniform mat4 transformMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = aPosition;\n" +
                "    textureCoordinate = (transformMatrix * aTextureCoord).xy;\n" +
                "} \n",
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform samplerExternalOES inputTexture;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(inputTexture, textureCoordinate);\n" +
                "} \n");
    }

    public ExternalTextureFilter(Context context, String vs, String fs) {
        super(context, vs, fs);
    }

    @Override
    public int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    public void initProgram() {
        super.initProgram();
        transformMatrixLocation = GLES30.glGetUniformLocation(programId, "transformMatrix");
    }

    @Override
    public void onBindUniforms() {
        super.onBindUniforms();
        GLES30.glUniformMatrix4fv(transformMatrixLocation, 1, false, transformMatrix, 0);
    }

    public void setTransformMatrix(float[] transformMatrix) {
        this.transformMatrix = transformMatrix;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
