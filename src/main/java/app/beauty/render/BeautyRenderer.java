/*
 * Draws camera preview frames on the GL thread of a GLSurfaceView and passes them through a
 * face-beauty pipeline before they reach the screen. onSurfaceCreated builds an OES texture and
 * its SurfaceTexture, sends that SurfaceTexture to the handler, and creates the AwBeautyFrame and
 * a shader program. setPreviewSize and onSurfaceChanged record the preview and view sizes. Each
 * onDrawFrame takes the newest camera image, chooses soft or face beauty depending on whether face
 * data was set, renders through two framebuffers and the BeautyEngine, and times the work so fps()
 * can report about once a second. All GL calls here, release() included, need the owning GL
 * context to be current.
 */
package app.beauty.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.aiworks.awfacebeauty.AwBeautyFrame;
import com.aiworks.awfacebeauty.AwFaceInfo;
import com.lormerex.facedetect.sdk.R;

import app.camera.controller.FaceBeautyApp;
import app.beauty.effect.core.engine.BeautyEngine;
import app.camera.GlUtils;
import app.beauty.util.DeviceUtils;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BeautyRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "CameraSurfaceRenderer";
    private Context context;
    private OnHandlerListener listener;
    private Handler handler;
    /**
     * Holds the SurfaceTexture transform, which onDrawFrame overwrites each frame; the initial
     * values stay in use only while getTransformMatrix has not yet succeeded.
     */
    private float[] mTexMatrix0 = new float[] {
            0, -1, 0, 0,
            1, 0, 0, 0,
            0, 0, 1, 0,
            0, 1, 0, 1};

    private float[] mTexMatrix1 = new float[] {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1};

    private ByteBuffer buffer;
    private SurfaceTexture previewSurfaceTexture;
    private GlProgram filterGl;
    private AwBeautyFrame beautyFrame;
    private int previewWidth, previewHeight;
    private int viewWidth, viewHeight;
    /**
     * -1 means no OES texture exists; release() relies on this value to skip the delete.
     */
    private int textureId = -1;
    /**
     * Index 0 takes the beauty output and index 1 takes the blitted copy. An id of 0 means the
     * slot is not allocated, and onDrawFrame checks for that to decide when to create it.
     */
    private int[] fbos = new int[2];
    private int[] fboTex = new int[2];
    private boolean useOes = true;
    private int pendingWidth, pendingHeight;
    private byte[] pending;
    /**
     * Starts true so the first drawn frame allocates the framebuffers.
     */
    private boolean sizeChanged = true;
    private boolean sizeDirty = false;
    private int[] glTex = new int[1];
    private int[] glFbo = new int[1];
    private int fpsSum = 0, fpsCnt = 0;
    private long totalTime = 0, lastFps = System.currentTimeMillis();
    private int fps;
    private boolean haveFace = false;
    private AwFaceInfo[] faceInfos = null;
    private boolean useFboFlip = true;
    /**
     * Only onSurfaceReady and onFpsUpdate are called in this class, and both run on the GL thread.
     */
    public interface OnHandlerListener {
        void onSurfaceReady();
        void onFrameReady();
        void onError();
        void onFpsUpdate(double fps, double cost);
    }

    /**
     * Prepares the engine before any GL context exists. Preview sizes start at -1, so onDrawFrame
     * draws nothing until setPreviewSize supplies positive values.
     */
    public BeautyRenderer(Context context, Handler handler) {
        this.context = context;
        previewHeight = previewWidth = -1;
        this.handler = handler;
        BeautyEngine.getInstance().setEnabled(true);

        BeautyEngine.getInstance().setPlatform(4104);

        BeautyEngine.getInstance().init(context, DeviceUtils.getDeviceInfo(context));
    }

    private int maxCnt = 100;
    private int pos = 0;
    private long[] tims = new long[maxCnt];
    /**
     * Keeps up to maxCnt durations in tims. While filling, it writes at index fpsSum and divides
     * by fpsSum+1. Once full, it writes at ring index pos, averages all maxCnt entries, then
     * resets both counters so filling restarts at index 0. fps becomes 1000 divided by the mean,
     * so a mean of 25 ms gives 40.
     */
    private void cost(long startTime, long endTime) {
        float sum = 0;
        if (fpsSum < maxCnt) {
            tims[fpsSum] = endTime - startTime;
            for (int i=0; i<fpsSum; i++) {
                sum += tims[i];
            }
            int n = fpsSum + 1;
            sum /= n;
        } else {
            tims[pos] = endTime - startTime;
            pos ++;
            if (pos == maxCnt) {//next pos
                pos = 0;
            }
            for (int i=0; i<maxCnt; i++) {
                sum += tims[i];
            }
            sum /= maxCnt;
            //reset
            fpsSum = 0;
            pos = 0;
        }

        fpsSum ++;
        fps = (int) (1000/sum);
        String m = "faceDetect average time: " + sum + "ms";
        Log.e("CameraSurfaceRenderer", m);
    }

    /**
     * Copies colour attachment 0 of copy into write, scaling from cw×ch to textureW×textureH with
     * linear filtering and flipping it vertically. A write of 0 targets the window surface.
     * glBlitFramebuffer needs GLES 3.0, and the read and draw bindings are left pointing at these
     * framebuffers.
     */
    private void fpsBlitCopy(int copy, int write, int cw, int ch, int textureW, int textureH) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, copy);
        GLES20.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, write);
        GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, copy);
        GLES30.glReadBuffer(GLES30.GL_COLOR_ATTACHMENT0);
        GLES30.glBlitFramebuffer(0, 0, cw, ch, //源图形的最小和最大像素x, y坐标
                0, textureH, textureW, 0, //目标图形的最小和最大像素x, y坐标, 由于OpenGL会把FBO颠倒，所以把ytop和ybottom对调.
                GLES30.GL_COLOR_BUFFER_BIT, GLES30.GL_LINEAR);
    }
    /**
     * Adds up frame count and processing time. When more than 1000 ms have passed since the last
     * report, rate is frames over elapsed seconds, so 31 frames in 1033 ms gives about 30.0. Mean
     * cost uses long division, so 400 ms over 31 frames gives 12, not 12.9.
     */
    private int fps(long frameTime) {
        fpsCnt += 1;
        totalTime += frameTime;
        long t = System.currentTimeMillis();
        if (t-lastFps > 1000) {
            fps = fpsCnt;
            double cnt = fpsCnt / ((t - lastFps) / 1000.0);
            double cost = totalTime / fpsCnt;
            if (listener != null) {
                listener.onFpsUpdate(cnt, cost);
            }
            fpsCnt = 0;
            lastFps = t;
            totalTime = 0;
        }
        return fps;
    }

    /**
     * Has no effect before onSurfaceCreated, because beautyFrame is still null.
     */
    public void setLightLevel(float lightLevel) {
        if (beautyFrame != null) {
            beautyFrame.setAILightLevel(lightLevel);
        }
    }

    public void setListener(OnHandlerListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the reference for the next onDrawFrame. Null or empty means no face, which sends that
     * frame to the soft beauty path when beauty is enabled.
     */
    public void setFaceInfos(AwFaceInfo[] faceInfos) {
        this.faceInfos = faceInfos;
    }

    /**
     * Must run with the GL context current. Resetting the sizes to -1 stops drawing until
     * setPreviewSize is called again.
     */
    public void release() {
        if (previewSurfaceTexture != null) {
            previewSurfaceTexture.release();
            previewSurfaceTexture = null;
        }

        if (beautyFrame != null) {
            beautyFrame.release();
            beautyFrame = null;
        }

        if (textureId != -1) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = -1;
        }

        GLES20.glDeleteFramebuffers(fbos.length, fbos, 0);
        GLES20.glDeleteTextures(fboTex.length, fboTex, 0);
        // Zeroed ids make onDrawFrame see fbos[0] <= 0 and allocate again.
        for (int i=0;i<fboTex.length;i++) {
            fboTex[i] = 0;
            fbos[i] = 0;
        }

        previewHeight = previewWidth = -1;
        BeautyEngine.getInstance().release();
    }

    public void detach() {
        handler = null;
    }

    /**
     * Returns 0 until onSurfaceCreated has queried GL_MAX_TEXTURE_SIZE.
     */
    public int getMaxTextureSize() {
        return maxTextureSize;
    }

    private int maxTextureSize = 0;
    /**
     * Sets both flags. On frame N, onDrawFrame latches the image and returns because sizeDirty is
     * set. On frame N+1, sizeChanged is still true, so it reallocates the framebuffers at the new
     * size and draws.
     */
    public void setPreviewSize(int previewWidth, int previewHeight) {
        Log.d(TAG, "setCameraPreviewSize width:" + previewWidth + ",height:" + previewHeight);
        this.sizeChanged = true;
        this.sizeDirty = true;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;

        BeautyEngine.getInstance().setPreviewSize(this.previewWidth, this.previewHeight);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onDrawFrame(GL10 gl) {
        // Both are null until onSurfaceCreated has run and again after release().
        if (previewSurfaceTexture == null) return;
        if (beautyFrame == null) return;
        try {
            // Exceptions are caught so the frame goes on with the previous image and matrix
            // instead of stopping the render thread.
            previewSurfaceTexture.updateTexImage();
            previewSurfaceTexture.getTransformMatrix(mTexMatrix0);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }

        // skip the first frame after the preview size changed
        if (sizeDirty) {
            sizeDirty = false;
            return;
        }
        // Covers frames drawn before any setPreviewSize call.
        if (previewWidth <= 0 || previewHeight <= 0) return;

        beautyFrame.setUseOES(useOes);

        haveFace = (faceInfos != null && faceInfos.length > 0);
        if (beautyFrame != null && haveFace) {
            beautyFrame.setFaceInfo(faceInfos);
        } else {
            beautyFrame.setFaceInfo(null);
        }
        long t0 = System.currentTimeMillis();

        // Requires the Context given to the constructor to be a FaceBeautyApp, or this cast throws
        // on every frame.
        boolean faceBeautyEnable = ((FaceBeautyApp) context).isFaceBeautyEnabled();

        // && binds tighter than ||, so this reads as (positive sizes and fbos[0] unallocated) or
        // sizeChanged. Buffers are sized height by width to match the swapped sizes passed to the
        // draws below, so a 1280x720 preview gives 720x1280 targets.
        if (previewWidth > 0 && previewHeight > 0 && fbos[0]<=0
                || sizeChanged) {
            sizeChanged = false;
            GLES20.glDeleteFramebuffers(fbos.length, fbos, 0);
            GLES20.glDeleteTextures(fboTex.length, fboTex, 0);
            for (int i=0;i<fboTex.length;i++) {
                fboTex[i] = 0;
                fbos[i] = 0;
            }
            GlUtils.createFramebuffers(fbos, fboTex, previewHeight, previewWidth);
        }
        // OES path: beauty into fbos[0], a flipped copy into fbos[1], the engine drawing fboTex[1]
        // back into fbos[0], then a final flipped blit to the screen scaled to the view size.
        if (useOes) {
            if (!haveFace && faceBeautyEnable) {
                beautyFrame.drawSoftBeautyFrame(textureId, mTexMatrix0, previewWidth, previewHeight, previewHeight, previewWidth, fbos[0], 1.f);
            } else {
                beautyFrame.drawFaceBeautyFrame(textureId, mTexMatrix0, previewWidth, previewHeight, previewHeight, previewWidth, fbos[0], 1.f);
            }
            // The copy lets the engine read fboTex[1] while writing fbos[0], so no texture is read
            // and written in the same pass.
            fpsBlitCopy(fbos[0], fbos[1], previewHeight, previewWidth, previewHeight, previewWidth);
            // fboTex[1] is a plain 2D texture with no SurfaceTexture transform, so the engine gets
            // an identity matrix.
            android.opengl.Matrix.setIdentityM(mTexMatrix0, 0);
            BeautyEngine.getInstance().drawFrame(fboTex[1], mTexMatrix0, false, previewHeight, previewWidth, previewHeight, previewWidth, fbos[0]);
            fpsBlitCopy(fbos[0], 0, previewHeight, previewWidth, viewWidth, viewHeight);
        } else {
            // Non-OES path: filterGl first copies the external texture into fboTex[0], because the
            // beauty call here takes that 2D texture and draws it straight to the screen.
            if (useFboFlip) {
                GLES20.glViewport(0, 0, previewHeight, previewWidth);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbos[0]);
                filterGl.render(textureId);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                if (!haveFace && faceBeautyEnable) {
                    beautyFrame.drawSoftBeautyFrame(fboTex[0], mTexMatrix0, previewWidth, previewHeight, viewWidth, viewHeight, 0, 1.f);
                } else {
                    beautyFrame.drawFaceBeautyFrame(fboTex[0], mTexMatrix0, previewWidth, previewHeight, viewWidth, viewHeight, 0, 1.f);
                }
            } else {
                // Draws the raw camera image straight to the screen with its transform and applies
                // no beauty.
                GLES20.glViewport(0, 0, viewWidth, viewHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                filterGl.renderToScreen(textureId, mTexMatrix0);
            }
        }
        // The timing starts after the texture update, so fps() reports only the rendering cost.
        fps(System.currentTimeMillis() -t0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged " + width + "x" + height);
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d(TAG, "onSurfaceCreated");
        IntBuffer rbuf = IntBuffer.allocate(1);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, rbuf); //获取纹理大小的最大值并存放到rbuf中
        maxTextureSize = rbuf.get(0);
        Log.d(TAG, "gl max texture_size:" + maxTextureSize);

        if (beautyFrame != null) {
            beautyFrame.release();
        }
        beautyFrame = new AwBeautyFrame();
        BeautyEngine.getInstance().prepare(context);

        if (!beautyFrame.isInitOK()) {
            // The warning is posted because a Toast has to be shown from the handler's thread, not
            // the GL thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(BeautyRenderer.this),
                            getContext(BeautyRenderer.this).getResources().getString(R.string.app_limit_tips),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_file", Context.MODE_PRIVATE);
        // Reads the last BEAUTY_KEYS entry, defaulting to 0.6 when no value has been stored, and
        // applies it as level 8.
        float key_contour_level = sharedPreferences.getFloat(FaceBeautyApp.BEAUTY_KEYS[FaceBeautyApp.BEAUTY_KEYS.length-1], 0.6f);
        beautyFrame.setBeautyLevel(8, key_contour_level);

        textureId = GlUtils.createOesTexture();
        previewSurfaceTexture = new SurfaceTexture(textureId);
        handler.obtainMessage(0, previewSurfaceTexture).sendToTarget();

        // The vertex shader passes positions through unchanged and multiplies texture coordinates
        // by uMat. The fragment shader samples an external OES texture, which is why it declares
        // that extension.
        filterGl = new GlProgram(
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "uniform mat4 uMat;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = (uMat * inputTextureCoordinate).xy;\n" +
                    "}",
            "#extension GL_OES_EGL_image_external : require\n" +
                    "varying highp vec2 textureCoordinate;\n" +
                    "uniform samplerExternalOES inputImageTexture;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}");
        filterGl.init();
        if (listener != null) {
            listener.onSurfaceReady();
        }
    }

    /**
     * Read only when useOes is false.
     */
    public void setUseFboFlip(boolean useFboFlip) {
        this.useFboFlip = useFboFlip;
    }

    public void setEnabled(boolean enabled) {
    }
    /**
     * Dropped if called before onSurfaceCreated has created beautyFrame.
     */
    public void setBeautyLevel(int level, float rate) {
        if (beautyFrame != null) {
            beautyFrame.setBeautyLevel(level, rate);
        }
    }

    /**
     * Lets the anonymous Runnable in onSurfaceCreated reach the renderer's context.
     */
    public static Context getContext(BeautyRenderer BeautyRenderer) {
        return BeautyRenderer.context;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setPendingFrame(byte[] pending, int width, int height) {
        this.pending = pending;
        this.pendingWidth = width;
        this.pendingHeight = height;
    }

    /**
     * Returns null before onSurfaceCreated and after release().
     */
    public SurfaceTexture getSurfaceTexture() {
        return previewSurfaceTexture;
    }

    /**
     * Read on every frame, so a change takes effect on the next onDrawFrame.
     */
    public void setUseOes(boolean useOes){
        this.useOes = useOes;
    }
}
