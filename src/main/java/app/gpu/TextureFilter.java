/*
 * Draws one textured quad with OpenGL ES 2.0, mapping a source rectangle of the texture onto a
 * destination rectangle of the viewport. init allocates the coordinate buffers, builds the program
 * and sets the blend function. Each draw then recomputes both coordinate sets into shared direct
 * buffers, binds them to the shader attributes, draws a four-vertex triangle strip and resets
 * attribute, texture and blend state. setViewport needs a non-empty rectangle before drawing.
 */
package app.gpu;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.executor.GlBuffers;

/**
 * 纹理滤镜注意：纹理坐标系为右下角向上，POSITION坐标系为左上角向下
 */
public class TextureFilter {

    public static final String VERTEX_SHADER = "" //
            + "attribute vec4 position;\n" //
            + "attribute vec4 inputTextureCoordinate;\n " //
            + "\n" //
            + "varying vec2 textureCoordinate;\n " //
            + "\n" //
            + "void main()\n" //
            + "{\n" //
            + "    gl_Position = position;\n" //
            + "    textureCoordinate = inputTextureCoordinate.xy;\n" //
            + "}";

    public static final String FRAGMENT_SHADER = "" //
            + "varying highp vec2 textureCoordinate;\n " //
            + "\n" //
            + "uniform sampler2D inputImageTexture;\n " //
            + "\n" //
            + "void main()\n" //
            + "{\n" //
            + "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" //
            + "}";

    public static final float[] VERTEX_COORDS = {-1, -1, 1, -1, -1, 1, 1, 1};
    public static final float[] TEXTURE_COORDS = {0, 1, 1, 1, 0, 0, 1, 0};

    public int programId;
    public int positionLocation;
    public int inputTextureLocation;
    public int textureCoordLocation;


    /**
     * Direct native-order buffers of eight floats each, reused by every draw; the compute methods
     * write at the current position, so they rely on draw having rewound both buffers to 0 after
     * the previous call.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    public boolean initialized;
    /**
     * Viewport bounds in the same top-left, y-down units as dstRect; computeVertexCoords divides
     * by its width and height, so the default empty rectangle gives infinite or NaN vertices.
     */
    public RectF viewRect = new RectF();
    /**
     * Scratch rectangle, matrix and array shared by both compute methods, so each call overwrites
     * the other's intermediate values and the two must not run concurrently.
     */
    private RectF tempRect = new RectF();

    private Matrix transform = new Matrix();
    private float[] tempCoords = new float[8];
    // 是否不画透明部分
    public boolean blendDisabled = false;
    private String vertexShaderSource;
    private String fragmentShaderSource;

    public float startProgress;
    public float endProgress;

    public TextureFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setBlendDisabled(boolean blendDisabled) {
        this.blendDisabled = blendDisabled;
    }

    /**
     * Returns without drawing until init has run. If programId no longer names a program, such as
     * after glDeleteProgram, the program is rebuilt. onProgressChanged runs after glUseProgram, so
     * overrides can set uniforms on the active program.
     */
    public void draw(float progress, int textureId, Rect textureSize, RectF srcRect, RectF dstRect) {
        if (!initialized) {
            return;
        }
        GlBuffers.checkGlError("draw");
        if (!GLES20.glIsProgram(programId)) {
            createProgram();
        }
        GLES20.glUseProgram(programId);
        onProgressChanged(progress);

        FloatBuffer vertexBuffer = computeVertexCoords(dstRect);
        FloatBuffer textureBuffer = computeTextureCoords(textureSize, srcRect);

        if (blendDisabled) {
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            GLES20.glEnable(GLES20.GL_BLEND);
        }

        // PARAM_POSITION
        ((Buffer) vertexBuffer).position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);

        // PARAM_TEXTURE
        if (textureId != -1) {
            // A textureId of -1 skips this block and samples whatever is already bound; otherwise
            // the texture goes on unit 0 and the sampler uniform points at that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputTextureLocation, 0);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        // Blending always ends disabled and the 2D binding cleared, whatever blendDisabled was, so
        // later GL code starts from that state.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public float mapProgress(float progress) {
        return progress;
    }

    public void initBuffers() {
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4) //
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(VERTEX_COORDS)).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4) //
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) textureBuffer.put(TEXTURE_COORDS)).position(0);
    }

    /**
     * Scales and shifts the unit square so srcRect, in textureSize's pixel units, becomes 0..1
     * texture space. Example: textureSize 0,0,100,100 and srcRect 25,0,75,50 give sx 0.5, sy 0.5,
     * dx 0.25, dy 0, so the square maps to 0.25,0,0.75,0.5. A zero-width or zero-height
     * textureSize gives infinite or NaN coordinates.
     */
    public FloatBuffer computeTextureCoords(Rect textureSize, RectF srcRect) {
        tempRect.set(0, 0, 1, 1);
        float sx = srcRect.width() / textureSize.width();
        float sy = srcRect.height() / textureSize.height();
        float dx = (srcRect.left - textureSize.left) / textureSize.width();
        float dy = (srcRect.top - textureSize.top) / textureSize.height();
        transform.reset();
        transform.setScale(sx, sy, 0, 0);
        transform.postTranslate(dx, dy);
        transform.mapRect(tempRect);
        // Together the two sets only swap top and bottom, leaving top 0.5 and bottom 0 in the
        // example, so the bottom vertex pair takes the larger t, as in TEXTURE_COORDS.
        tempRect.set(tempRect.left, -tempRect.top, tempRect.right, -tempRect.bottom);
        tempRect.set(tempRect.left, -tempRect.bottom, tempRect.right, -tempRect.top);
        tempCoords[0] = tempCoords[4] = tempRect.left;
        tempCoords[1] = tempCoords[3] = tempRect.top;
        tempCoords[2] = tempCoords[6] = tempRect.right;
        tempCoords[5] = tempCoords[7] = tempRect.bottom;
        textureBuffer.put(tempCoords);
        return textureBuffer;
    }

    /**
     * Scaling about -1,-1 keeps that corner fixed while the size becomes 2·sx by 2·sy, and the
     * offsets are doubled because normalized device space spans 2 units. Example: viewRect
     * 0,0,100,100 and dstRect 0,0,50,50 give sx 0.5, dx 0, so the rectangle becomes -1,-1,0,0.
     */
    public FloatBuffer computeVertexCoords(RectF dstRect) {
        tempRect.set(-1, -1, 1, 1);
        float sx = dstRect.width() / viewRect.width();
        float sy = dstRect.height() / viewRect.height();
        float dx = (dstRect.left - viewRect.left) / viewRect.width() * 2;
        float dy = (dstRect.top - viewRect.top) / viewRect.height() * 2;
        transform.reset();
        transform.setScale(sx, sy, -1, -1);
        transform.postTranslate(dx, dy);
        transform.mapRect(tempRect);
        // Negating y turns the y-down input into GL's y-up axis: top becomes 1 and bottom 0,
        // putting the example quad in the upper-left quarter.
        tempRect.set(tempRect.left, -tempRect.top, tempRect.right, -tempRect.bottom);
        tempCoords[0] = tempRect.left;
        tempCoords[1] = tempRect.bottom;
        tempCoords[2] = tempRect.right;
        tempCoords[3] = tempRect.bottom;
        tempCoords[4] = tempRect.left;
        tempCoords[5] = tempRect.top;
        tempCoords[6] = tempRect.right;
        tempCoords[7] = tempRect.top;
        vertexBuffer.put(tempCoords);
        return vertexBuffer;
    }

    public void onProgressChanged(float progress) {
    }

    /**
     * Sets the bounds that destination rectangles are measured against.
     */
    public void setViewport(int left, int top, int right, int bottom) {
        viewRect.set(left, top, right, bottom);
    }


    public void release() {
        initialized = false;
        GLES20.glDeleteProgram(programId);
    }

    public void setProgressRange(float start, float end) {
        startProgress = start;
        endProgress = end;
    }

    public TextureFilter(String vs, String fs) {
        this.vertexShaderSource = vs;
        this.fragmentShaderSource = fs;
    }

    public void createProgram() {
        programId = GlBuffers.createProgram(vertexShaderSource, fragmentShaderSource);
        GlBuffers.checkGlError("createProgram");
        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        inputTextureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        textureCoordLocation = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
    }

    public void init() {
        if (!initialized) {
            initBuffers();
            createProgram();
            // GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends premultiplied-alpha colours. It is global
            // context state set only here, so other code changing the blend function changes this
            // filter's output too.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            initialized = true;
        }
    }

}
