/*
 * Base of the reshape filters: one GL program that draws an input texture on a full quad, either to
 * the bound target at the texture (output) size or into its own framebuffer texture at the frame
 * size. Subclasses look up their uniforms in getUniformLocations and set them in applyUniforms.
 * Every call but the setters needs the GL thread with a current context.
 */
package app.camera.controller.effects.reshape.filter;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import app.executor.GlBuffers;

public class GLFilterBase {
    /**
     * Subclass shaders must use the attribute names aPosition and aTextureCoord and the uniform
     * inputTexture, or the base lookups return -1.
     */
    public static final String VERTEX_SHADER = "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    textureCoordinate = aTextureCoord.xy;\n" +
            "}\n";
    /**
     * Plain copy of the input texture.
     */
    public static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputTexture, textureCoordinate);\n" +
            "}\n";

    protected Context context;
    protected String vertexShader;
    protected String fragmentShader;

    /**
     * -1 means no program; getUniformLocations skips its queries then.
     */
    protected int programHandle = -1;
    protected int positionLocation = -1;
    protected int textureCoordLocation = -1;
    protected int inputTextureLocation = -1;
    /**
     * These locations are never set in this class; they stay -1 unless a subclass fills them in
     * getUniformLocations.
     */
    protected int aspectRatioLocation = -1;
    protected int bodyCoordinateLocation = -1;
    protected int drawPointLocation = -1;
    protected int indexLocation = -1;
    protected int keyCoordinateLocation = -1;
    protected int reshapeFactorLocation = -1;
    protected int reshapeLocation = -1;

    /**
     * Set by onSizeChanged and used by draw only when no positive texture size is set.
     */
    protected int viewWidth;
    protected int viewHeight;
    /**
     * Target size for drawToTexture; zero or less makes it skip drawing.
     */
    protected int frameWidth;
    protected int frameHeight;
    /**
     * Viewport size for draw.
     */
    protected int textureWidth;
    protected int textureHeight;

    /**
     * One framebuffer and texture made on demand by drawToTexture; the remembered size tells when
     * they must be rebuilt.
     */
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    private int frameBufferWidth;
    private int frameBufferHeight;

    public GLFilterBase(Context context) {
        this(context, VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public GLFilterBase(Context context, String vertexShader, String fragmentShader) {
        this.context = context;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        // Compiles at once, so construction needs the GL thread with a current context; an
        // override of getUniformLocations runs here before the subclass's own field initializers.
        createProgram();
    }

    private void createProgram() {
        programHandle = GlBuffers.createProgram(vertexShader, fragmentShader);
        getUniformLocations();
    }

    /**
     * Overrides should call this so the three base locations are set.
     */
    public void getUniformLocations() {
        if (programHandle != -1) {
            positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
            textureCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
            inputTextureLocation = GLES20.glGetUniformLocation(programHandle, "inputTexture");
        }
    }

    public void applyUniforms() {
    }

    public void onSizeChanged(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public void setTextureSize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }

    /**
     * Draws to the bound target at the texture size (the view size when none is set).
     */
    public void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // A zero or negative dimension falls back to the view size; with texture size 0 x 0 and
        // view 1080 x 1920 the viewport is 1080 x 1920.
        if (textureWidth > 0 && textureHeight > 0) {
            GLES20.glViewport(0, 0, textureWidth, textureHeight);
        } else {
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
        }
        drawQuad(textureId, vertexBuffer, textureBuffer);
    }

    /**
     * Draws into this filter's framebuffer at the frame size and returns its texture.
     */
    public int drawToTexture(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Without a frame size nothing is drawn and the input id comes back, so callers get the
        // input texture unchanged.
        if (frameWidth <= 0 || frameHeight <= 0) {
            return textureId;
        }
        // Rebuilt on first use or any size change; going from 720 x 1280 to 1080 x 1920 deletes
        // the old pair and allocates new ones.
        if (frameBuffers == null || frameBufferWidth != frameWidth || frameBufferHeight != frameHeight) {
            releaseFrameBuffer();
            frameBuffers = new int[1];
            frameBufferTextures = new int[1];
            GLES20.glGenTextures(1, frameBufferTextures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, frameWidth, frameHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glGenFramebuffers(1, frameBuffers, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[0], 0);
            frameBufferWidth = frameWidth;
            frameBufferHeight = frameHeight;
        }
        // Bound on every call, since the creation branch runs only sometimes.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glViewport(0, 0, frameWidth, frameHeight);
        drawQuad(textureId, vertexBuffer, textureBuffer);
        // Leaves the default framebuffer bound, not whatever was bound before the call.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The texture stays owned by this filter: the next call draws over it, and a resize or
        // release deletes it.
        return frameBufferTextures[0];
    }

    private void drawQuad(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(programHandle);
        // Reset because the attribute pointer reads from the buffer's current position.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Sampler reads unit 0, matching the active texture set above.
        GLES20.glUniform1i(inputTextureLocation, 0);
        // Runs after glUseProgram and the texture binding, so subclass uniform calls act on this
        // program.
        applyUniforms();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GlBuffers.checkGlError("draw");
    }

    /**
     * Deletes only the first id of each array, since drawToTexture always makes arrays of length
     * one.
     */
    private void releaseFrameBuffer() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(1, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    /**
     * Builds the program again, for a new GL context.
     */
    public void reload() {
        // The arrays are dropped without deleting, since their ids belonged to the previous
        // context; a null frameBuffers makes the next drawToTexture build a fresh pair.
        frameBuffers = null;
        frameBufferTextures = null;
        createProgram();
    }

    /**
     * Deletes the framebuffer pair and the program; a filter used afterwards needs reload first.
     */
    public void release() {
        releaseFrameBuffer();
        if (programHandle != -1) {
            GLES20.glDeleteProgram(programHandle);
            programHandle = -1;
        }
    }
}
