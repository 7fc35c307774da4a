/*
 * Runs each camera frame through a body-reshape filter, then a second filter, then an optional
 * watermark quad, all from one process-wide instance. init builds or reloads the GL objects.
 * process pushes sizes to the filters and draws the chain. release drops the GL objects so the
 * next init rebuilds them. Strength updates go to the reshape filter and record the active type in
 * FrameBuffers.
 */
package app.camera.controller.effects.reshape.filter;

import android.content.Context;

import app.camera.controller.core.api.ValueCallback;
import app.camera.controller.body.filter.BodyReshapeFilter;
import app.camera.controller.core.buffer.FrameBuffers;
import app.camera.controller.reshape.security.PackageChecker;
import app.camera.controller.graphics.render.TextureProgram;
import app.camera.controller.graphics.render.TextureRenderer;
import app.executor.GlBuffers;
import app.camera.controller.effects.util.GlGeometry;
import app.executor.Logger;

import com.lormerex.facedetect.sdk.R;

import java.nio.FloatBuffer;

/**
 * 管理美体整形滤镜、输出滤镜与水印叠加的单例。
 */

public class Reshaper {

    /**
     * Picks the fragment shader variant, but it is read only when init creates the reshape filter,
     * so it must be set before the first init, or after a release, to take effect.
     */
    private int reshapeMode;

    private GLFilterBase reshapeFilter;
    private GLFilterBase strengthFilter;

    private int frameWidth;
    private int frameHeight;
    private int textureWidth;
    private int textureHeight;

    // 为 true 时绘制水印
    private boolean isCanShow = true;


    /**
     * Full-quad geometry is built once in the constructor and reused by every draw, so it survives
     * release and init cycles.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    private TextureRenderer detector;
    private int modelHandle;

    public static Reshaper getInstance() {
        return Reshaper.ReshaperHolder.getInstance();
    }

    private Reshaper() {
        vertexBuffer = GlBuffers.createFloatBuffer(GlGeometry.VERTEX_COORDS);
        textureBuffer = GlBuffers.createFloatBuffer(GlGeometry.TEXTURE_COORDS);
    }

    /**
     * Nulls both filters and the watermark renderer, so process passes its input texture id
     * straight through until init runs again.
     */
    public void release() {
        if (reshapeFilter != null) {
            reshapeFilter.release();
        }
        reshapeFilter = null;

        if (strengthFilter != null) {
            strengthFilter.release();
        }
        strengthFilter = null;

        if (detector != null) {
            detector.drawTexture(modelHandle);
        }
        detector = null;
    }

    public void init(Context context) {
        // An allowed package turns the watermark off, and nothing here turns it back on, so it
        // stays off for the singleton.
        if (PackageChecker.isAllowedPackage(context)) {
            isCanShow = false;
        }

        if (reshapeFilter == null) {
            reshapeFilter = new BodyReshapeFilter(context
                    , BodyReshapeFilter.getVertexShader(), BodyReshapeFilter.getFragmentShader(reshapeMode));
        } else if (reshapeFilter != null) {
            reshapeFilter.reload();
        }

        if (strengthFilter == null) {
            strengthFilter = new GLFilterBase(context);
        } else {
            strengthFilter.reload();
        }


        if (isCanShow && detector == null) {
            detector = new TextureRenderer();
            TextureProgram program = new TextureProgram();
            detector.setProgram(program);
            modelHandle = detector.loadShaderSource(context, R.drawable.logo_aiworks_reshape);
        }
    }

    /**
     * Sizes are pushed to the filters every frame before drawing. The reshape pass renders into a
     * texture whose id is returned, and the second filter draws that texture. The watermark quad
     * is drawn last so it sits on top. With no reshape filter, the input id comes back unchanged.
     */
    public int process(int textureId, int frameWidth, int frameHeight, int textureWidth, int textureHeight) {
        setSize(frameWidth, frameHeight, textureWidth, textureHeight);
        int ret = textureId;
        if (reshapeFilter != null) {
            ret = reshapeFilter.drawToTexture(ret, vertexBuffer, textureBuffer);
        }

        if (strengthFilter != null) {
            strengthFilter.draw(ret, vertexBuffer, textureBuffer);
        }

        if (isCanShow) {
            if (detector != null) {
                detector.drawQuad(modelHandle);
            }
        }

        return ret;
    }

    public void setReshapeMode(int reshapeMode) {
        Logger.debug("kkt", "setReshapeMode: " + reshapeMode + " | " + reshapeFilter);
        this.reshapeMode = reshapeMode;
    }

    /**
     * The reshape filter gets the frame size through both onSizeChanged and setFrameSize, plus the
     * texture size. The second filter gets only the frame and texture sizes. A filter that is
     * still null gets no size.
     */
    public void setSize(int frameWidth, int frameHeight, int textureWidth, int textureHeight) {

        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;

        if (reshapeFilter != null) {
            reshapeFilter.onSizeChanged(frameWidth, frameHeight);
            reshapeFilter.setFrameSize(this.frameWidth, this.frameHeight);
            reshapeFilter.setTextureSize(this.textureWidth, this.textureHeight);
        }

        if (strengthFilter != null) {
            strengthFilter.onSizeChanged(this.frameWidth, this.frameHeight);
            strengthFilter.setTextureSize(this.textureWidth, this.textureHeight);
        }
    }

    /**
     * progress reaches the reshape filter only if that filter implements ValueCallback. For
     * example, setStrength(3, 0.5f) stores 3 in FrameBuffers rotation, while setStrength(3, 0f)
     * keeps the earlier value.
     */
    public void setStrength(int type, float progress) {
        if (reshapeFilter != null) {
            if (reshapeFilter instanceof ValueCallback) {
                ((ValueCallback) reshapeFilter).onValue(type, progress);
            }
        }

        // 强度不为 0 时记录当前类型
        if (progress != 0) {
            FrameBuffers.getInstance().rotation = type;
        }
    }


    /**
     * The JVM creates the instance once, when this holder class is first initialized on the first
     * getInstance call.
     */
    public static class ReshaperHolder {
        private static Reshaper instance = new Reshaper();

        private ReshaperHolder() {}

        public static Reshaper getInstance() {
            return instance;
        }
    }
}
