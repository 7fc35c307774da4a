/*
 * Draws pose points over an input texture. Each frame it copies either the key points or the body
 * points from the shared frame buffers into a float array and uploads that array as a shader
 * uniform. The fragment shader paints red any fragment within 0.005 texture units of a point. The
 * drawPoint uniform, 1 or 0, picks between that marked colour and the untouched texture. The
 * static keyPointMode flag is shared by every instance and decides which point set is used.
 */
package app.reshape.gl;

import android.content.Context;
import android.opengl.GLES20;

import app.camera.controller.session.state.FrameBufferRegistry;

import java.nio.FloatBuffer;

public class PoseOverlayProgram extends GlFilter {
    private static boolean keyPointMode;
    private float keyPointValue = 0.f;
    private float drawDataValue = 0.f;

    private float[] keyCoordinate = new float[30];//15*2
    private float[] bodyCoordinate = new float[36];//18*2

    public PoseOverlayProgram(final Context context, String vertex, String fragment) {
        super(context, vertex, fragment);
        // Every coordinate starts at -0.1, outside the 0 to 1 texture range; the nearest corner
        // (0,0) is about 0.141 away, well above 0.005, so unset points never mark a fragment.
        resetCoordinates();
    }

    public static void setKeyPointMode(boolean isKeyPoint) {
        keyPointMode = isKeyPoint;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }
    /**
     * Passes position and texture coordinate straight through, with no transform.
     */
    public static String getVertexShader() {
        return "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 textureCoordinate;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = aPosition;\n" +
                "    textureCoordinate = aTextureCoord.xy;\n" +
                "}";
    }
    public static String getFragmentShader() {
        // Each loop runs over a fixed count that matches its uniform array length. With drawPoint
        // at 0 the mix returns the sampled texel unchanged, and at 1 it returns the possibly red
        // colour. The keyPoint uniform chooses the branch, so it must agree with the array that
        // was uploaded.
        return "precision lowp float;\n" +
                "\n" +
                "varying vec2 textureCoordinate;  \n" +
                "uniform sampler2D inputTexture; \n" +
                "uniform float keyCoordinate[30]; \n" +
                "uniform float bodyCoordinate[36]; \n" +
                "uniform float keyPoint;\n" +
                "uniform float drawPoint;\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(inputTexture, textureCoordinate);\n" +
                "    if(keyPoint == 1.0){\n" +
                "       for(int i = 0; i < 15; i++) {" +
                "           vec2 vv = vec2(keyCoordinate[2*i], keyCoordinate[2*i+1]);" +
                "           float dis = distance(vv, textureCoordinate);" +
                "           if(dis < 0.005) color = vec4(1.0, 0.0, 0.0, 1.0);" +
                "       }" +
                "    }else{\n" +
                "       for(int i = 0; i < 18; i++) {" +
                "           vec2 vv = vec2(bodyCoordinate[2*i], bodyCoordinate[2*i+1]);" +
                "           float dis = distance(vv, textureCoordinate);" +
                "           if(dis < 0.005) color = vec4(1.0, 0.0, 0.0, 1.0);" +
                "       }" +
                "    }\n" +
                "    gl_FragColor = mix(texture2D(inputTexture, textureCoordinate), color, drawPoint);\n" +
                "}";
    }

    public void resetCoordinates() {
        java.util.Arrays.fill(keyCoordinate, -0.1f);
        java.util.Arrays.fill(bodyCoordinate, -0.1f);
    }

    /**
     * Besides returning the active array, it sets keyPointValue and drawDataValue, which
     * onBindUniforms then uploads. The whole source backing array is copied from index 0, so the
     * source may hold at most 30 key floats or 36 body floats.
     */
    public float[] getCoordinates() {
        float[] coordinates;

        if(keyPointMode) {
            keyPointValue = 1.0f;
            if (FrameBufferRegistry.getFrameBuffers().keyPoints != null) {
                coordinates = FrameBufferRegistry.getFrameBuffers().keyPoints.array();
                System.arraycopy(coordinates, 0, keyCoordinate, 0, coordinates.length);
                drawDataValue = 1.0f;
            } else {
                // With no key points, the stored ones are overwritten with the off-screen value
                // and drawing is switched off.
                java.util.Arrays.fill(keyCoordinate, -0.1f);
                drawDataValue = 0.0f;
            }
            return keyCoordinate;
        }else{
            keyPointValue = 0.0f;
            if (FrameBufferRegistry.getFrameBuffers().bodyPoints != null) {
                coordinates = FrameBufferRegistry.getFrameBuffers().bodyPoints.array();
                System.arraycopy(coordinates, 0, bodyCoordinate, 0, coordinates.length);
                drawDataValue = 1.0f;
            } else {
                // Body coordinates keep their previous values here; only drawDataValue turns the
                // overlay off.
                drawDataValue = 0.0f;
            }
            return bodyCoordinate;
        }
    }

    @Override
    public void initProgram() {
        super.initProgram();
        // A programId of -1 skips every lookup.
        if (programId != -1) {
            bodyCoordinateLocation = GLES20.glGetUniformLocation(programId, "bodyCoordinate");

            keyCoordinateLocation = GLES20.glGetUniformLocation(programId, "keyCoordinate");

            keyPointFlag = GLES20.glGetUniformLocation(programId, "keyPoint");

            drawPointLocation = GLES20.glGetUniformLocation(programId, "drawPoint");
        }
    }

    @Override
    public void onBindUniforms() {
        super.onBindUniforms();
        // Runs before any upload so the arrays and both flag values reflect this frame.
        getCoordinates();

        // Only the array for the active mode is sent; the shader reads only that one when keyPoint
        // matches the mode.
        if(keyPointMode) {
            if (keyCoordinateLocation != -1) {
                GLES20.glUniform1fv(keyCoordinateLocation,
                        keyCoordinate.length, FloatBuffer.wrap(keyCoordinate));
            }
        }else{
            if (bodyCoordinateLocation != -1) {
                GLES20.glUniform1fv(bodyCoordinateLocation,
                        bodyCoordinate.length, FloatBuffer.wrap(bodyCoordinate));
            }
        }

        if (keyCoordinateLocation != -1) {
            GLES20.glUniform1f(keyPointFlag, keyPointValue);
        }

        if(drawPointLocation != -1){
            GLES20.glUniform1f(drawPointLocation, drawDataValue);
        }
    }
}
