/*
 * Uploads YUV planes, RGB images and single-channel masks into textures with OpenGL ES 2.0, draws
 * them into off-screen textures, and blends a mask over a background. Each upload or draw method
 * builds its shader program on first use, along with its output texture (sized from setSize) and
 * its framebuffer. It then writes pixel data into a caller-supplied input texture, draws a quad
 * into the framebuffer and returns the output texture handle. That handle can feed
 * blendMaskWithBackground or drawTexture. Programs, locations, output textures and framebuffers
 * are instance state kept until release, and every method needs a current GL context on the
 * calling thread.
 */
package app.cartoon.ui.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Holds one set of lazily created GL objects per instance. A value of 0 means a program was never
 * built, -1 means a texture or location was never set, and null means a framebuffer was never
 * generated. release puts every handle back to these values, so the next call rebuilds what it
 * needs.
 */
public class TextureRenderer {

    /**
     * Attribute names must match the vertex shader below exactly, because glGetAttribLocation
     * looks them up by string.
     */
    private static final String positionAttrName = "position";
    private static final String texCoordAttrName = "iTexCoord";

    /**
     * Holds the same sampler name as imgTextureUniform; drawTexture looks it up under this
     * constant.
     */
    private static final String imgTextureSampler = "imgTexture";

    /**
     * Uniform names must match the sampler declarations in the fragment shaders, or
     * glGetUniformLocation returns -1.
     */
    private static final String backgroundTextureUniform = "backgroundTexture";
    private static final String maskTextureUniform = "maskTexture";

    private static final String imgTextureUniform = "imgTexture";

    private static final String replaceTextureName = "replaceTexture";

    /**
     * Used only by uploadYuvFrame; each plane is bound to its own texture unit, 0, 1 and 2.
     */
    private static final String yTextureUniform = "yTexture";
    private static final String uTextureUniform = "uTexture";
    private static final String vTextureUniform = "vTexture";

    private static final String logTag = "VNNGLRender";

    /**
     * Simple vertex shader, used for all programs.
     */
    private static final String vertexShader = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 iTexCoord;\n" +
            "varying vec2 texCoord;\n" +
            "void main()\n" +
            "{\n" +
            "texCoord = iTexCoord.xy;\n" +
            "gl_Position = position;\n" +
            "}";

    /**
     * Fragment shader converting yuv planes to rgb. Used for drawing
     * yuv image to off-screen texture.
     */
    public static final String yuvFragmentShader = "" +
            "precision mediump float;\n" +
            "varying mediump vec2 texCoord;\n" +
            "uniform sampler2D yTexture;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform sampler2D vTexture;\n" +
            "void main()\n" +
            "{\n" +
            "vec3 yuv;\n" +
            "vec3 rgb;\n" +
            "yuv.x = texture2D(yTexture, texCoord).r;\n" +
            "yuv.y = texture2D(uTexture, texCoord).r - 0.5;\n" +
            "yuv.z = texture2D(vTexture, texCoord).r - 0.5;\n" +
            "rgb = mat3(1.0, 1.0, 1.0,\n" +
            "0.0, -0.39465, 2.03211,\n" +
            "1.13983, -0.5806, 0.0\n" +
            ") * yuv;\n" +
            "gl_FragColor = vec4(rgb, 1);\n" +
            "}";

    /**
     * Fragment shader used to upload a RGB image to texture.
     */
    public static final String rgbFragmentShader = "" +
            "precision mediump float;\n" +
            "varying mediump vec2 texCoord;\n" +
            "uniform sampler2D imgTexture;\n" +
            "void main()\n" +
            "{\n" +
            "vec3 imgValue = texture2D(imgTexture, texCoord).rgb;\n" +
            "gl_FragColor = vec4(imgValue, 1.0);\n" +
            "}";

    /**
     * Fragment shader used to upload a RGBA image to texture.
     */
    public static final String rgbaFragmentShader = "" +
            "precision mediump float;\n" +
            "varying mediump vec2 texCoord;\n" +
            "uniform sampler2D imgTexture;\n" +
            "void main()\n" +
            "{\n" +
            "vec4 imgValue = texture2D(imgTexture, texCoord).rgba;\n" +
            "gl_FragColor = imgValue;\n" +
            "}";

    /**
     * Fragment shader used to upload mask buffer to texture.
     */
    public static final String maskFragmentShader = "" +
            "precision mediump float;\n" +
            "varying mediump vec2 texCoord;\n" +
            "uniform sampler2D maskTexture;\n" +
            "void main()\n" +
            "{\n" +
            "float maskValue = texture2D(maskTexture, texCoord).r;\n" +
            "gl_FragColor = vec4(maskValue, maskValue, maskValue, maskValue);\n" +
            "}";

    /**
     * Fragment shader used to upload mask buffer and rgb image to texture.
     */
    public static final String maskImgFragmentShader = "" +
            "precision mediump float;\n" +
            "varying mediump vec2 texCoord;\n" +
            "uniform sampler2D maskTexture;\n" +
            "uniform sampler2D imgTexture;\n" +
            "void main()\n" +
            "{\n" +
            "float maskValue = texture2D(maskTexture, texCoord).r;\n" +
            "vec3 imgValue = texture2D(imgTexture, texCoord).rgb;\n" +
            "gl_FragColor = vec4(imgValue, maskValue);\n" +
            "}";

    //Fragment shader for blending mask and background
    public static final String blendFragmentShader = "" +
            "precision mediump float;\n" +
            "varying mediump vec2 texCoord;\n" +
            "uniform sampler2D maskTexture;\n" +
            "uniform sampler2D backgroundTexture;\n" +
            "void main()\n" +
            "{\n" +
            "vec4 maskValue = texture2D(maskTexture, texCoord);\n" +
            "vec4 backgroundColor = texture2D(backgroundTexture, texCoord);\n" +
            "float backgroundAlpha = maskValue.a;\n" +
            "float r = backgroundColor.r * (1.0 - backgroundAlpha) + maskValue.r * backgroundAlpha;\n" +
            "float g = backgroundColor.g * (1.0 - backgroundAlpha) + maskValue.g * backgroundAlpha;\n" +
            "float b = backgroundColor.b * (1.0 - backgroundAlpha) + maskValue.b * backgroundAlpha;\n" +
            "backgroundColor = vec4(r, g, b, 1.0);\n" +
            "gl_FragColor = backgroundColor;\n" +
            "}";

    /**
     * Program handles start at 0, which GL never returns for a successfully created program, so 0
     * serves as the "not built yet" marker.
     */
    private int yuvProgram = 0;
    private int rgbaProgram = 0;
    private int rgbProgram = 0;
    private int blendProgram = 0;
    private int maskProgram = 0;

    /**
     * Shared by all programs and overwritten whenever any program is built. They therefore hold
     * the locations of whichever program was built most recently.
     */
    private int positionLocation = -1;
    private int texCoordLocation = -1;

    /**
     * Sampler locations are looked up once per program build, then reused on every call until
     * deletePrograms clears the program handle.
     */
    private int rgbaTextureLocation = -1;
    private int yTextureLocation = -1;
    private int uTextureLocation = -1;
    private int vTextureLocation = -1;

    private int maskTextureLocation = -1;
    private int imgTextureLocation = -1;

    private int backgroundTextureLocation = -1;

    /**
     * Output textures that the upload and draw methods render into and return. The mask and image
     * methods share outputTexture with uploadRgbFrame, so their results overwrite one another.
     */
    private int yuvOutputTexture = -1;
    private int outputTexture = -1;

    private int blendTexture = -1;

    /**
     * The quad coordinate arrays are direct, native-order float buffers, since GL reads them from
     * native memory and not from the Java heap.
     */
    private FloatBuffer flippedTexCoordBuffer;
    private FloatBuffer rotatedTexCoordBuffer;
    /**
     * Rewritten with box corners on each masked draw, so its contents only hold until the next
     * drawMaskTexture or drawMaskWithImage call.
     */
    private final FloatBuffer dynamicCoordBuffer;
    private final FloatBuffer defaultTexCoordBuffer;

    private final FloatBuffer defaultVertexBuffer;
    private FloatBuffer vertexCoordBuffer;

    /**
     * Set by setSize and used as the viewport and output texture size. An existing output texture
     * is not resized when these change; releaseTextures makes the next call recreate it at the new
     * size.
     */
    private int width;
    private int height;

    /**
     * Each framebuffer is a one-element array because glGenFramebuffers and glDeleteFramebuffers
     * take an array and offset.
     */
    private int[] yuvFramebuffer;
    private int[] rgbFramebuffer;
    private int[] blendFramebuffer;

    /**
     * Does no GL work and only fills the coordinate buffers, so it can run before a context
     * exists.
     */
    public TextureRenderer() {
        final float[] default_tex = GlGeometry.TEX_COORDS;
        // Four bytes per float. Each buffer is filled and then rewound to position 0 so GL reads
        // from its start.
        defaultTexCoordBuffer = ByteBuffer
                .allocateDirect(default_tex.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        defaultTexCoordBuffer.put(default_tex).position(0);
        final float[] vertex = GlGeometry.VERTICES;
        defaultVertexBuffer = ByteBuffer
                .allocateDirect(vertex.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        defaultVertexBuffer.put(vertex).position(0);
        flippedTexCoordBuffer = ByteBuffer
                .allocateDirect(default_tex.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        flippedTexCoordBuffer.put(default_tex).position(0);
        dynamicCoordBuffer = ByteBuffer
                .allocateDirect(default_tex.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        dynamicCoordBuffer.put(default_tex).position(0);
        vertexCoordBuffer = ByteBuffer
                .allocateDirect(default_tex.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Filled from GlGeometry.createVertexCoords but sized by the length of the
        // texture-coordinate array.
        vertexCoordBuffer.put(GlGeometry.createVertexCoords()).position(0);
    }

    /**
     * Deletes each output texture only if it was created, then resets its handle to -1 so the next
     * upload or draw recreates it at the current width and height.
     */
    public void releaseTextures() {
        if (yuvOutputTexture != -1) {
            int[] textures = {yuvOutputTexture};
            GLES20.glDeleteTextures(1, textures, 0);
        }
        yuvOutputTexture = -1;

        if (outputTexture != -1) {
            int[] textures = {outputTexture};
            GLES20.glDeleteTextures(1, textures, 0);
        }
        outputTexture = -1;

        if (blendTexture != -1) {
            int[] textures = {blendTexture};
            GLES20.glDeleteTextures(1, textures, 0);
        }
        blendTexture = -1;
    }

    /**
     * Nulls each array after deleting it, so the lazy glGenFramebuffers branch in the draw methods
     * runs again.
     */
    public void deleteFramebuffers() {
        if (yuvFramebuffer != null) {
            GLES20.glDeleteFramebuffers(1, yuvFramebuffer, 0);
            yuvFramebuffer = null;
        }

        if (rgbFramebuffer != null) {
            GLES20.glDeleteFramebuffers(1, rgbFramebuffer, 0);
            rgbFramebuffer = null;
        }

        if (blendFramebuffer != null) {
            GLES20.glDeleteFramebuffers(1, blendFramebuffer, 0);
            blendFramebuffer = null;
        }
    }

    /**
     * Resetting each handle to 0 makes the matching method recompile its program and look its
     * locations up again on the next call.
     */
    public void deletePrograms() {
        if (rgbaProgram != 0) {
            GLES20.glDeleteProgram(rgbaProgram);
            rgbaProgram = 0;
        }
        if (yuvProgram != 0) {
            GLES20.glDeleteProgram(yuvProgram);
            yuvProgram = 0;
        }
        if (rgbProgram != 0) {
            GLES20.glDeleteProgram(rgbProgram);
            rgbProgram = 0;
        }
        if (blendProgram != 0) {
            GLES20.glDeleteProgram(blendProgram);
            blendProgram = 0;
        }
        if (maskProgram != 0) {
            GLES20.glDeleteProgram(maskProgram);
            maskProgram = 0;
        }
    }

    /**
     * Only records the size. Textures are sized from it when first created, so call this before
     * the first upload or draw.
     */
    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Framebuffers go first, then the textures attached to them, then the programs. Afterwards the
     * instance is back in its freshly constructed state and can be used again.
     */
    public final void release() {
        deleteFramebuffers();
        releaseTextures();
        deletePrograms();
    }

    /**
     * Rotation must be set before calling uploadYuvFrame.
     */
    public void setRotation(int rotation, boolean mirror) {
        // The buffer is allocated on the first call and reused afterwards. clear followed by put
        // and position(0) overwrites it in place for each new rotation or mirror setting.
        final float[] tex = GlGeometry.createTexCoords(rotation, true, mirror);
        if (rotatedTexCoordBuffer == null) {
            rotatedTexCoordBuffer = ByteBuffer
                    .allocateDirect(tex.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }
        rotatedTexCoordBuffer.clear();
        rotatedTexCoordBuffer.put(tex).position(0);
    }

    /**
     * Draws the given texture as a four-vertex strip into whatever framebuffer and viewport are
     * currently bound, such as the screen.
     */
    public void drawTexture(int texture) {
        // Built on first use only; the locations fetched here replace the shared positionLocation
        // and texCoordLocation.
        if (rgbaProgram == 0) {
            rgbaProgram = GlUtil.createProgram(vertexShader, rgbaFragmentShader);
            positionLocation = GLES20.glGetAttribLocation(rgbaProgram, positionAttrName);
            texCoordLocation = GLES20.glGetAttribLocation(rgbaProgram, texCoordAttrName);
            rgbaTextureLocation = GLES20.glGetUniformLocation(rgbaProgram, imgTextureSampler);
        }

        GLES20.glUseProgram(rgbaProgram);

        flippedTexCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, flippedTexCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        defaultVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, defaultVertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // With -1 nothing is bound, and the sampler reads whatever texture unit 0 already holds.
        if (texture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        }
        // The sampler uniform is set to unit 0 to match the glActiveTexture(GL_TEXTURE0) binding
        // above.
        GLES20.glUniform1i(rgbaTextureLocation, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);

        // Leaves unit 0 active with no texture bound, so later calls start from a known binding.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * The width and height parameters give the size of the uploaded luma plane. The fields
     * this.width and this.height give the output and viewport size. The chroma planes are taken as
     * half size in each direction; for example, a 640×480 frame uploads 320×240 for U and V.
     */
    public int uploadYuvFrame(int yTexture, int uTexture, int vTexture,
                              int width, int height,
                              ByteBuffer yData, ByteBuffer uData, ByteBuffer vData) {
        if (yuvProgram == 0) {
            yuvProgram = GlUtil.createProgram(vertexShader, yuvFragmentShader);
            positionLocation = GLES20.glGetAttribLocation(yuvProgram, positionAttrName);
            texCoordLocation = GLES20.glGetAttribLocation(yuvProgram, texCoordAttrName);
            yTextureLocation = GLES20.glGetUniformLocation(yuvProgram, yTextureUniform);
            uTextureLocation = GLES20.glGetUniformLocation(yuvProgram, uTextureUniform);
            vTextureLocation = GLES20.glGetUniformLocation(yuvProgram, vTextureUniform);
        }

        // The output texture is created once at the size from setSize and reused for every frame
        // until releaseTextures.
        if (yuvOutputTexture == -1) {
            yuvOutputTexture = GlUtil.createEmptyTexture(this.width, this.height);
        }

        GLES20.glViewport(0, 0, this.width, this.height);

        GLES20.glUseProgram(yuvProgram);

        // An alignment of 1 lets rows of any byte length be read tightly packed. The default of 4
        // would misread, for example, a 101-pixel luma row of 101 bytes.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

        // glTexSubImage2D only replaces pixels, so yTexture, uTexture and vTexture must already be
        // allocated at least this large by the caller.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yData);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uTexture);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width / 2, height / 2,
                GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, uData);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, vTexture);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width / 2, height / 2,
                GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, vData);

        // Each sampler is pointed at the texture unit its plane was bound to above: Y on 0, U on
        // 1, V on 2.
        GLES20.glUniform1i(yTextureLocation, 0);
        GLES20.glUniform1i(uTextureLocation, 1);
        GLES20.glUniform1i(vTextureLocation, 2);

        // The output is bound on unit 3 so it does not replace any of the three input planes still
        // bound on units 0 to 2.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yuvOutputTexture);

        // Generated once and then reused; each call re-attaches yuvOutputTexture as its colour
        // target.
        if (yuvFramebuffer == null) {
            yuvFramebuffer = new int[1];
            GLES20.glGenFramebuffers(1, yuvFramebuffer, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, yuvFramebuffer[0]);
        // Attach the texture to the framebuffer.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, yuvOutputTexture, 0);

        // Positions come from defaultTexCoordBuffer and texture coordinates from the buffer set by
        // setRotation. If setRotation was never called, rotatedTexCoordBuffer is null here.
        defaultTexCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, defaultTexCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        rotatedTexCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, rotatedTexCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // Four vertices as a triangle strip form the two triangles of one quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);

        // Rebinds the default framebuffer so later drawing, such as drawTexture, goes to the
        // screen again.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // The caller receives the texture handle still owned by this instance; releaseTextures
        // deletes it.
        return yuvOutputTexture;
    }

    /**
     * Writes the RGB bytes into texture (3 bytes per pixel, rows packed by the alignment setting),
     * then draws it into outputTexture. No viewport is set here, so the one left by the previous
     * GL call applies.
     */
    public int uploadRgbFrame(int texture, int width, int height, ByteBuffer data) {
        if (rgbProgram == 0) {
            rgbProgram = GlUtil.createProgram(vertexShader, rgbFragmentShader);
            positionLocation = GLES20.glGetAttribLocation(rgbProgram, positionAttrName);
            texCoordLocation = GLES20.glGetAttribLocation(rgbProgram, texCoordAttrName);
            imgTextureLocation = GLES20.glGetUniformLocation(rgbProgram, imgTextureUniform);
        }

        // Shared with the mask-drawing methods, so its contents are whatever the most recent of
        // those calls drew.
        if (outputTexture == -1) {
            outputTexture = GlUtil.createEmptyTexture(this.width, this.height);
        }

        GLES20.glUseProgram(rgbProgram);

        // GlUtil.checkGlError is called after the program switch and after the upload to catch a
        // failure in either step.
        GlUtil.checkGlError("glUseProgram");
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, data);
        GlUtil.checkGlError("glBindTexture");

        // The output sits on unit 1, leaving the input image on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);

        if (rgbFramebuffer == null) {
            rgbFramebuffer = new int[1];
            GLES20.glGenFramebuffers(1, rgbFramebuffer, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, rgbFramebuffer[0]);
        // Attach the texture to the framebuffer.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture, 0);

        // The whole output texture is cleared before every RGB draw, unlike the mask methods,
        // which clear only when asked.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The position and texture-coordinate attributes read from different buffers.
        // vertexCoordBuffer supplies the quad corners.
        vertexCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        defaultVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, defaultVertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return outputTexture;
    }

    /**
     * Uploads a single-channel mask and draws it into the rectangle box of outputTexture. box
     * holds left, bottom, right and top in 0..1 units of the output. With clear set to false,
     * earlier content outside the box is kept, so several boxes can be drawn onto one output.
     */
    public int drawMaskTexture(int maskTexture, int maskWidth, int maskHeight, ByteBuffer maskData, float[] box, boolean clear) {
        if (maskProgram == 0) {
            maskProgram = GlUtil.createProgram(vertexShader, maskFragmentShader);
            positionLocation = GLES20.glGetAttribLocation(maskProgram, positionAttrName);
            texCoordLocation = GLES20.glGetAttribLocation(maskProgram, texCoordAttrName);
            maskTextureLocation = GLES20.glGetUniformLocation(maskProgram, maskTextureUniform);
        }

        // Created at the setSize dimensions on first use, just as uploadRgbFrame does, since both
        // render into this same texture.
        if (outputTexture == -1) {
            outputTexture = GlUtil.createEmptyTexture(this.width, this.height);
        }

        // The viewport must cover the whole output texture so that the box-to-clip-space mapping
        // below lands at the intended pixels.
        GLES20.glViewport(0, 0, this.width, this.height);

        GLES20.glUseProgram(maskProgram);

        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        // The mask is uploaded as luminance, one byte per pixel, so maskData must hold maskWidth ×
        // maskHeight bytes.
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, maskWidth, maskHeight,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, maskData);

        // The output is bound on unit 1 so the mask on unit 0 stays in place.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);

        if (rgbFramebuffer == null) {
            rgbFramebuffer = new int[1];
            GLES20.glGenFramebuffers(1, rgbFramebuffer, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, rgbFramebuffer[0]);
        // Attach the texture to the framebuffer.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture, 0);

        // Clearing fills the output with the current clear colour. Skipping it keeps earlier
        // boxes.
        if (clear) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        // These are the box size in 0..1 units; the local names hide the width and height fields
        // inside this method.
        final float width = box[2] - box[0];
        final float height = box[3] - box[1];
        // Maps 0..1 to clip space -1..1. For example, box {0.25, 0.25, 0.75, 0.5} gives left -0.5,
        // bottom -0.5, right 0.5 and top 0.0.
        final float left = box[0] * 2.0f - 1.0f;
        final float bottom = box[1] * 2.0f - 1.0f;
        final float right = width * 2.0f + left;
        final float top = height * 2.0f + bottom;

        // The corners follow triangle-strip order (top-left, top-right, bottom-left,
        // bottom-right), so the two triangles share the diagonal between top-right and
        // bottom-left.
        final float vertex[] = {
                left, top,
                right, top,
                left, bottom,
                right, bottom,
        };

        // put writes from the current position, which the previous call left at 0. The buffer is
        // then rewound so GL reads the new corners from the start.
        dynamicCoordBuffer.put(vertex);
        dynamicCoordBuffer.position(0);

        // Texture coordinates come from defaultVertexBuffer, so the whole mask texture is
        // stretched to fill the box.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, dynamicCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        defaultVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, defaultVertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return outputTexture;
    }

    /**
     * Upload mask buffer and rgb image, and draw them combined into the box area.
     */
    public int drawMaskWithImage(int maskTexture, int maskWidth, int maskHeight, ByteBuffer maskData,
                                 int imgTexture, int imgWidth, int imgHeight, ByteBuffer imgData,
                                 float[] box, boolean clear) {
        // On a first build, this program samples two textures: the mask for alpha and the image
        // for colour.
        if (rgbProgram == 0) {
            rgbProgram = GlUtil.createProgram(vertexShader, maskImgFragmentShader);
            positionLocation = GLES20.glGetAttribLocation(rgbProgram, positionAttrName);
            texCoordLocation = GLES20.glGetAttribLocation(rgbProgram, texCoordAttrName);
            maskTextureLocation = GLES20.glGetUniformLocation(rgbProgram, maskTextureUniform);
            imgTextureLocation = GLES20.glGetUniformLocation(rgbProgram, imgTextureUniform);
        }

        // Output creation and sizing follow the same rule as drawMaskTexture, since both write
        // outputTexture.
        if (outputTexture == -1) {
            outputTexture = GlUtil.createEmptyTexture(this.width, this.height);
        }

        GLES20.glViewport(0, 0, this.width, this.height);

        GLES20.glUseProgram(rgbProgram);

        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, maskWidth, maskHeight,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, maskData);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imgTexture);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, imgWidth, imgHeight,
                GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, imgData);

        // Mask is on unit 0 and image on unit 1; these must match the bindings just above, or the
        // shader reads the wrong input.
        GLES20.glUniform1i(maskTextureLocation, 0);
        GLES20.glUniform1i(imgTextureLocation, 1);

        // The output is bound on unit 2, away from the two inputs.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);

        if (rgbFramebuffer == null) {
            rgbFramebuffer = new int[1];
            GLES20.glGenFramebuffers(1, rgbFramebuffer, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, rgbFramebuffer[0]);
        // Attach the texture to the framebuffer.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, outputTexture, 0);

        // When clear is false, the box is drawn over what the output already holds, as in
        // drawMaskTexture.
        if (clear) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        // Same box-to-clip-space mapping as drawMaskTexture; a box covering 0..1 fills the whole
        // output.
        final float width = box[2] - box[0];
        final float height = box[3] - box[1];
        final float left = box[0] * 2.0f - 1.0f;
        final float bottom = box[1] * 2.0f - 1.0f;
        final float right = width * 2.0f + left;
        final float top = height * 2.0f + bottom;

        final float vertex[] = {
                left, top,
                right, top,
                left, bottom,
                right, bottom,
        };

        // The dynamic corner buffer is overwritten, so its earlier contents are lost.
        dynamicCoordBuffer.put(vertex);
        dynamicCoordBuffer.position(0);

        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, dynamicCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        defaultVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, defaultVertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return outputTexture;
    }

    /**
     * Blend mask buffer with background image.
     */
    public int blendMaskWithBackground(int backgroundTexture, int maskTexture) {
        // Looks up both sampler locations, which the uniform calls below need in order to route
        // background and mask to separate units.
        if (blendProgram == 0) {
            blendProgram = GlUtil.createProgram(vertexShader, blendFragmentShader);
            positionLocation = GLES20.glGetAttribLocation(blendProgram, positionAttrName);
            texCoordLocation = GLES20.glGetAttribLocation(blendProgram, texCoordAttrName);

            backgroundTextureLocation = GLES20.glGetUniformLocation(blendProgram, backgroundTextureUniform);
            maskTextureLocation = GLES20.glGetUniformLocation(blendProgram, maskTextureUniform);
        }

        // Sized from the width and height fields. No viewport is set here, so drawing uses the
        // viewport left by the previous GL call.
        if (blendTexture == -1) {
            blendTexture = GlUtil.createEmptyTexture(width, height);
        }

        // Use my program.
        GLES20.glUseProgram(blendProgram);
        // No pixel data is uploaded in this method.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);

        //Set maskTexture to GL_TEXTURE1 and assign to the uniform
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // The mask's alpha chooses, per pixel, between the background and the mask colour. For
        // example, alpha 0.25 with background red 1.0 and mask red 0.0 gives 0.75.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);

        // Set backgroundTexture to GL_TEXTURE0 and assign to uniform
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture);

        // Background is on unit 0 and mask on unit 1, matching the bindings above.
        GLES20.glUniform1i(backgroundTextureLocation, 0);
        GLES20.glUniform1i(maskTextureLocation, 1);

        //Set a free texture as bound
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        // The output goes on unit 2 so that binding it does not replace either input.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blendTexture);

        // A separate framebuffer from the mask methods lets the mask output texture be read here
        // while blendTexture is the one being written.
        if (blendFramebuffer == null) {
            blendFramebuffer = new int[1];
            GLES20.glGenFramebuffers(1, blendFramebuffer, 0);
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, blendFramebuffer[0]);

        // Attach the output texture to the framebuffer.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, blendTexture, 0);

        //Prepare Shader Inputs
        vertexCoordBuffer.position(0);
        // The whole quad from vertexCoordBuffer covers the output, so every pixel is blended. The
        // shader always writes alpha 1.0.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        defaultVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, defaultVertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // Draw the triangles
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disable vertex arrays
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);

        // Unbinds only the texture on the active unit 2. The background and mask stay bound on
        // units 0 and 1.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // The returned texture is reused and overwritten by the next blend until releaseTextures
        // deletes it.
        return blendTexture;
    }
}
