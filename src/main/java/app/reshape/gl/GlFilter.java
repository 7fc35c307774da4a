/*
 * Base wrapper for a GL program that draws one texture onto a full quad as a triangle strip. It
 * draws either into the currently bound framebuffer or into a framebuffer and texture it owns.
 * Construction links the program and looks up aPosition, aTextureCoord and inputTexture. draw then
 * sets the viewport, binds the program, drains queued tasks and calls bindAndDraw, whose hooks
 * getTextureTarget, onBindUniforms, drawVertices and onPreDraw let subclasses change the target,
 * the uniforms or the draw call. Every call needs the GL thread with a current context.
 */
package app.reshape.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import app.executor.GlBuffers;
import app.reshape.sdk.util.GlGeometry;

public class GlFilter {

    public int positionAttrib;       // 顶点位置属性句柄
    public int programId;            // 着色器程序句柄
    public int frameWidth;
    public int frameHeight;
    public int coordsPerVertex;      // 每个顶点的坐标数
    public int texCoordAttrib;       // 顶点纹理坐标属性句柄
    public int inputTextureUniform;  // 输入图像参数句柄

    // 着色器源码
    public String vertexShaderSource;
    public String fragmentShaderSource;

    /**
     * Drained in insertion order by runPendingTasks after the program is bound, so each task sees
     * this program as current.
     */
    private final LinkedList<Runnable> pendingTasks = new LinkedList<>();

    public boolean initialized;
    public boolean enabled = true;

    /**
     * Two coordinates per vertex; for instance, eight floats would give four strip vertices.
     */
    public int vertexCount = GlGeometry.CUBE_VERTICES.length / 2; // 顶点数量

    public int[] framebufferIds;
    public int[] textureIds;

    public int viewportWidth = -1;
    public int viewportHeight = -1;
    public int outputTextureId = -1;
    public int inputTextureId = -1;

    public int cachedWidth = -1;
    public int cachedHeight = -1;
    public int cachedTexture = -1;
    public int cachedFramebuffer = -1;

    /**
     * Calls initProgram, so a current GL context is required. A subclass override of initProgram
     * runs here, before that subclass's field initializers.
     */
    public GlFilter(Context context, String vs, String fs) {
        coordsPerVertex = 2;
        frameWidth = -1;
        frameHeight = -1;
        outputTextureId = -1;
        inputTextureId = -1;
        cachedWidth = -1;
        cachedHeight = -1;
        cachedTexture = -1;
        viewportWidth = -1;
        viewportHeight = -1;
        vertexShaderSource = vs;
        fragmentShaderSource = fs;

        initProgram();
    }

    /**
     * Does nothing until the program is linked. The owned framebuffer is rebuilt only when the
     * size changes: 1280x720 twice keeps it, and then 720x1280 deletes and recreates it.
     */
    public void initFramebuffers(int width, int height) {
        if (!isInitialized())
            return;
        if (framebufferIds != null && (viewportWidth != width || viewportHeight != height))
            releaseFramebuffers();
        if (framebufferIds == null) {
            viewportWidth = width;
            viewportHeight = height;
            framebufferIds = new int[1];
            textureIds = new int[1];
            GlBuffers.createFramebufferTexture(framebufferIds, textureIds, width, height);
        }
    }

    /**
     * Deletes only when initialized; nulling the arrays makes initFramebuffers and draw treat the
     * filter as having no framebuffer.
     */
    public void releaseFramebuffers() {
        if (!initialized) {
            return;
        } else {
            if (textureIds != null) {
                GLES20.glDeleteTextures(1, textureIds, 0);
                textureIds = null;
            }
            if (framebufferIds != null) {
                GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
                framebufferIds = null;
            }
            viewportWidth = -1;
            viewportHeight = -1;
            return;
        }
    }

    public int draw(int textureId, boolean onDrawToFromTextureTarget,
                     FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Pass-through: an unset texture, an unlinked program or a disabled filter returns the
        // input untouched, so a chain of filters carries on.
        if(-1 == textureId || !initialized || !enabled) {
            return textureId;
        }

        GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
        GlBuffers.checkGlError("glViewport");

        // Without the flag, or before initFramebuffers has run, drawing goes to whatever
        // framebuffer the caller has bound.
        if(onDrawToFromTextureTarget && framebufferIds != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
        }

        // 开始绘制图像
        GLES20.glUseProgram(programId);
        GlBuffers.checkGlError("glViewport");

        // 执行本地队列的任务
        runPendingTasks();
        GlBuffers.checkGlError("runPendingOnDrawTasks");

        // 绑定并绘制出来
        bindAndDraw(textureId, vertexBuffer, textureBuffer);
        GlBuffers.checkGlError("onDrawTexture");

        // The owned framebuffer stays bound after return, so a caller that draws elsewhere next
        // must bind its own target.
        if(onDrawToFromTextureTarget && framebufferIds != null) {
            textureId = textureIds[0];
        }

        return textureId;
    }

    // 初始化并链接程序得到各种句柄
    public void initProgram() {
        // Empty sources leave the filter uninitialized with -1 handles, which turns draw into a
        // pass-through.
        if(TextUtils.isEmpty(vertexShaderSource)
                || TextUtils.isEmpty(fragmentShaderSource)) {
            positionAttrib = -1;
            texCoordAttrib = -1;
            inputTextureUniform = -1;
            initialized = false;
            return;
        }
        // 创建并链接着色器程序
        programId = GlBuffers.createProgram(vertexShaderSource, fragmentShaderSource);
        positionAttrib = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordAttrib  = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        inputTextureUniform = GLES20.glGetUniformLocation(programId, "inputTexture");
        initialized = true;
    }

    public int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    /**
     * Buffer positions are reset because glVertexAttribPointer reads client arrays from their
     * current position. The input is on texture unit 0. onBindUniforms runs with the program and
     * texture bound, before drawVertices; onPreDraw runs after the draw call.
     */
    public void bindAndDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        ((Buffer) vertexBuffer).position(0);

        // 传入之前预设好的顶点坐标
        GLES20.glVertexAttribPointer(positionAttrib, coordsPerVertex,
                GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttrib);

        ((Buffer) textureBuffer).position(0);

        // 顶点纹理坐标直接传入
        GLES20.glVertexAttribPointer(texCoordAttrib, 2,
                GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordAttrib);

        // 激活第一个纹理单元，绑定纹理对象
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), textureId);
        // 把纹理单元0传给着色器中的inputTexture
        GLES20.glUniform1i(inputTextureUniform, 0);

        onBindUniforms();

        drawVertices();

        onPreDraw();

        // 绘制完毕后解绑并重置
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);

        // Unbinding the texture and program means the next filter in the chain starts with nothing
        // of this one bound.
        GLES20.glBindTexture(getTextureTarget(), 0);

        // 结束绘制
        GLES20.glUseProgram(0);
    }

    public void onBindUniforms() {
        // 子类在此设置额外的uniform
    }

    public void drawVertices() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void onPreDraw() {

    }

    public void setViewport(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onOutputSizeChanged(int width, int height) {
    }

    public void runPendingTasks() {
        while (!pendingTasks.isEmpty()) {
            pendingTasks.removeFirst().run();
        }
    }

    /**
     * initialized is left true here, which releaseFramebuffers needs in order to delete the
     * texture and framebuffer.
     */
    public void destroy() {
        if (initialized) {
            GLES20.glDeleteProgram(programId);
            programId = -1;
        }
        releaseFramebuffers();
    }
}
