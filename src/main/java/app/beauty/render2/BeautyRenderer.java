/*
 * Renders camera preview frames through face-beauty filters and onto a GLSurfaceView, using a
 * per-instance AwBeautyFrame and the process-wide BeautyEngine singleton. onSurfaceCreated builds
 * the OES camera texture and its SurfaceTexture, hands the SurfaceTexture to the main handler as
 * message 0, and compiles a passthrough shader. onSurfaceChanged records the view size, and
 * setPreviewSize must supply a positive camera size before onDrawFrame draws anything. Each frame
 * is latched, drawn through one of three paths chosen by useOes and useBeautyFbo, and timed for
 * FrameStatsListener. Face data arrives separately through setFaceInfos, and release tears down
 * the GL objects on the thread that owns the context.
 */
package app.beauty.render2;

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

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.beauty.DetectGate;
import app.camera.GlUtils;
import app.beauty.device.DeviceUtils;
import app.beauty.render.GlProgram;
import app.beauty.sdk.core.engine.BeautyEngine;
import app.executor.TaskRunner;

public class BeautyRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "CameraSurfaceRenderer";
    public static final String PREF_FILE_NAME = "pref_file";

    public static final int DEFAULT_MODE = 0;

    /**
     * The last entry, "beauty_all", is the preference key that onSurfaceCreated reads for the
     * overall beauty level.
     */
    public static final String[] BEAUTY_TYPES = new String[]{
            "small_face", "big_eye", "bright_eye", "big_nose", "smooth_face",
            "bright_white", "detail_eye", "detail_nose", "beauty_all"
    };


    private AwBeautyFrame beautyFrame;
    private SurfaceTexture surfaceTexture;

    private byte[] frameData;
    private int frameWidth;
    private int frameHeight;
    /**
     * A value of -1 marks an unknown preview size; onDrawFrame renders nothing until both
     * dimensions are positive, and release restores -1.
     */
    private int previewWidth = -1;
    private int previewHeight = -1;
    private int viewWidth;
    private int viewHeight;

    /**
     * The starting value is only a seed: getTransformMatrix overwrites it every frame, and the OES
     * path then resets it to identity before BeautyEngine.process.
     */
    private final float[] texMatrix = {
            0, -1, 0, 0,
            1, 0, 0, 0,
            0, 0, 1, 0,
            0, 1, 0, 1
    };
    private final float[] identityMatrix = {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1};
    private int cameraTexId = -1;
    /**
     * Index 0 receives the beauty-frame output and later the BeautyEngine output; index 1 holds
     * the blitted copy that BeautyEngine reads. Both are sized previewHeight wide by previewWidth
     * tall.
     */
    private final int[] framebuffers = new int[2];
    private final int[] textures = new int[2];

    private boolean useOes = true;
    private int maxTextureSize = 0;

    private ByteBuffer pixelBuffer;
    /**
     * Set by setPreviewSize and cleared by whichever of onDrawFrame's rebuild or prepareReadBuffer
     * runs first, so only that one reallocates.
     */
    private boolean sizeChanged = true;
    private boolean skipFrame = false;
    private final int inputSize = 112;  // 人脸检测单边大小
    /**
     * Recomputed from the preview aspect ratio in prepareReadBuffer; for a 1280x720 preview it
     * becomes 720/1280*112 = 63.
     */
    private int readHeight = inputSize;//读一个正方形
    private final int[] tempTexture = new int[1];
    private final int[] tempFramebuffer = new int[1];
    private FrameStatsListener statsListener;
    private int frameCount = 0;
    private int sampleIndex = 0;
    /**
     * A ring of the last 100 detection times, indexed by frameCount while filling and by
     * sampleIndex once full.
     */
    private long[] frameTimes = new long[100];
    private int fps = 0;
    private long totalRenderTime = 0;
    private long lastFpsTime = System.currentTimeMillis();
    private int frameCounter = 0;
    private boolean hasFace = false;
    private GlProgram program;
    private AwFaceInfo[] faceInfos = null;
    private boolean useBeautyFbo = true;

    private final Context context;

    private final DetectGate detectGate;

    private Handler mainHandler;


    /**
     * Enables the engine, sets its render flags and initialises it with the device id; GL-side
     * engine setup waits for onSurfaceCreated, when a context exists.
     */
    public BeautyRenderer(Context context, Handler handler, DetectGate detectGate) {
        this.context = context;
        mainHandler = handler;
        this.detectGate = detectGate;
        BeautyEngine.getInstance().setEnabled(true);
        BeautyEngine.getInstance().setRenderFlags(4104);
        BeautyEngine.getInstance().init(context, DeviceUtils.getDeviceId(context));
    }

    /**
     * Averages detection times: while under 100 samples, the new time goes to index frameCount and
     * the running sum is divided by frameCount+1. Once full, all 100 slots are averaged and both
     * counters reset, so the next call refills from index 0. An average of 25 ms gives fps = 40.
     */
    private void recordDetectTime(long startTime, long endTime) {
        float elapsedTimeMs = 0.0F;
        if (this.frameCount < 100) {
            this.frameTimes[this.frameCount] = endTime - startTime;

            for (int i = 0; i < this.frameCount; ++i) {
                elapsedTimeMs += (float) this.frameTimes[i];   // 计算前 frameCount 帧的总耗时
            }

            elapsedTimeMs /= (float) (this.frameCount + 1);// 计算平均耗时
        } else {
            this.frameTimes[this.sampleIndex] = endTime - startTime;
            ++this.sampleIndex;
            if (this.sampleIndex == 100) {
                this.sampleIndex = 0; //注意这里，开始重新循环利用了，时间数组也是从0开始，尾数还是100
            }

            for (int i = 0; i < 100; ++i) {
                elapsedTimeMs += (float) this.frameTimes[i];    //计算前100帧的总耗时
            }

            elapsedTimeMs /= 100.0F;//计算平均耗时
            this.frameCount = 0;
            this.sampleIndex = 0;
        }

        ++this.frameCount;
        fps = (int) (1000.0f / elapsedTimeMs);
        String s = "faceDetect average time: " + elapsedTimeMs + "ms";
        Log.e(TAG, s + "");
    }

    /**
     * Draws the camera texture into a small inputSize x readHeight offscreen buffer and reads it
     * back as RGBA. For 112x63 that is 28224 bytes in pixelBuffer, and face info is then cleared
     * for the next frame.
     */
    private void prepareReadBuffer() {
        if (sizeChanged) {
            sizeChanged = false;
            readHeight = (int) (previewHeight * 1.f / previewWidth * inputSize);
            // A positive name means an earlier buffer exists; it is deleted before new ones are
            // made at the new size.
            if (tempFramebuffer[0] > 0) {
                GLES20.glDeleteFramebuffers(1, tempFramebuffer, 0);
                GLES20.glDeleteTextures(1, tempTexture, 0);
                for (int i = 0; i < tempTexture.length; i++) {
                    tempTexture[i] = -1;
                    tempFramebuffer[i] = -1;
                }
            }
            GlUtils.createFramebuffer(tempFramebuffer, tempTexture, inputSize, readHeight);
            pixelBuffer = ByteBuffer.allocateDirect(inputSize * readHeight * 4).order(ByteOrder.nativeOrder());
        }
        GLES20.glViewport(0, 0, inputSize, readHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, tempFramebuffer[0]);
        program.drawTexture(cameraTexId);  //只进行了一次绘制
        ((Buffer) pixelBuffer).position(0);
        GLES20.glReadPixels(0, 0, inputSize, readHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        Log.e("CameraSurfaceRenderer", "faceInfos = null");
        hasFace = false;
        if (null != beautyFrame) {
            beautyFrame.setFaceInfo(null);
        }
    }

    /**
     * Copies and scales one framebuffer's colour into another with GLES 3.0 blitting. The
     * destination Y range runs from dstHeight to 0, so each copy flips the image vertically.
     */
    private void blitTexture(int srcFramebuffer, int dstFramebuffer, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, srcFramebuffer);
        GLES20.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, dstFramebuffer);
        GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, srcFramebuffer);
        GLES30.glReadBuffer(GLES30.GL_COLOR_ATTACHMENT0);
        GLES30.glBlitFramebuffer(0, 0, srcWidth, srcHeight, 0, dstHeight, dstWidth, 0, GLES20.GL_COLOR_BUFFER_BIT, GLES20.GL_LINEAR);
    }

    /**
     * Counts frames and sums their cost until over a second has passed, then reports the measured
     * rate and average cost and starts a new window. For example, 31 frames in 1078 ms give about
     * 28.76 fps. The fps field keeps the raw frame count rather than that rate.
     */
    private int updateFps(long frameCostMs) {
        ++this.frameCounter;
        this.totalRenderTime += frameCostMs;//每帧处理耗时
        long now = System.currentTimeMillis();
        if (now - this.lastFpsTime > 1000L) {
            fps = frameCounter;
            double fps = frameCounter / ((double) (now - this.lastFpsTime) / 1000.0D);  //1078L / 1000.0D == 1.078
            long frameCpuTime = this.totalRenderTime / (long) this.frameCounter;  //平均每帧耗时
            if (this.statsListener != null) {
                this.statsListener.onFpsUpdate(fps, (double) frameCpuTime); //每秒帧数，平均每帧耗时
            }

            this.frameCounter = 0;
            this.lastFpsTime = now;
            this.totalRenderTime = 0L;
        }

        return this.fps;  //with no use now
    }

    /**
     * 清除handler
     */
    public void clearHandler() {
        // Drops the handler and resets the engine's beauty state together.
        mainHandler = null;
        resetBeautyState();
    }

    /**
     * 设置美颜参数
     */
    public void setBeautyParam(int type, float addition) {
        // Goes to BeautyEngine, whereas setBeautyLevel below goes to the per-instance
        // AwBeautyFrame.
        BeautyEngine.getInstance().setBeautyLevel(type, addition);
    }

    /**
     * 重置美颜参数
     */
    public void resetBeautyState() {
        BeautyEngine.getInstance().reset();
    }

    public void setFaceInfos(AwFaceInfo[] infos) {
        // The whole array reference is swapped; onDrawFrame copies it to a local once, so each
        // frame sees one consistent array.
        faceInfos = infos;
    }

    public void setPreviewSize(int width, int height) {
        Log.d(TAG, "setCameraPreviewSize width:" + width + ",height:" + height);
        // Forces both the offscreen buffers and the read buffer to be rebuilt, and drops the next
        // frame so it is not drawn at the old size.
        sizeChanged = true;
        skipFrame = true; //跳过尺寸变化后的下一帧
        previewWidth = width;
        previewHeight = height;
        BeautyEngine.getInstance().setPreviewSize(previewWidth, previewHeight);
    }

    public boolean shouldDetectFaces() {
        if (detectGate != null) {
            return detectGate.canDetect();
        }
        // Without a gate, detection is always allowed, which selects the soft-beauty path whenever
        // no face is present.
        return true; // default to allow detection
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setAiLightLevel(float value){
        if(beautyFrame!=null) {
            beautyFrame.setAILightLevel(value);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onDrawFrame(GL10 gl) {
        // Both objects come from onSurfaceCreated, so frames arriving before it draw nothing.
        if (surfaceTexture != null && null != beautyFrame) {
            try {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(texMatrix);
            } catch (RuntimeException re) {
                re.printStackTrace();
            }

            // The skip comes after updateTexImage, so the dropped frame is still consumed from the
            // SurfaceTexture queue.
            if (skipFrame) {
                skipFrame = false;
                return;
            }
            if (previewWidth > 0 && previewHeight > 0) {

                //Step1,设置是oes纹理还是2d 纹理
                beautyFrame.setUseOES(useOes);
                //Step2,设置人脸信息
                AwFaceInfo[] infos = faceInfos;
                hasFace = infos != null && infos.length > 0;
                if (hasFace && beautyFrame != null) {
                    beautyFrame.setFaceInfo(infos);
                } else {
                    beautyFrame.setFaceInfo(null);
                }
                long startTime = System.currentTimeMillis();
                boolean shouldDetect = shouldDetectFaces();
                //首次或尺寸变化时重建离屏帧缓冲
                boolean recontiguousState = previewWidth > 0 && previewHeight > 0 && framebuffers[0] <= 0 || sizeChanged;
                if (recontiguousState) {
                    sizeChanged = false;
                    GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
                    GLES20.glDeleteTextures(textures.length, textures, 0);
                    for (int i = 0; i < textures.length; i++) {
                        textures[i] = 0;
                        framebuffers[i] = 0;
                    }
                    GlUtils.createFramebuffer(framebuffers, textures, previewHeight, previewWidth);
                }

                // OES path: the beauty frame is drawn into buffer 0 and copied, flipped, to buffer
                // 1. BeautyEngine reads textures[1] and writes buffer 0, which is then blitted,
                // flipped again and scaled, to the screen.
                if (useOes) {
                    // Soft beauty runs only with no face and detection allowed; when the gate
                    // denies detection, the face path runs even with null face info.
                    if (!hasFace && shouldDetect) {  //无人脸时只做软美颜
                        beautyFrame.drawSoftBeautyFrame(cameraTexId, texMatrix, previewWidth, previewHeight, previewHeight, previewWidth, framebuffers[0], 1.f);
                    } else {
                        beautyFrame.drawFaceBeautyFrame(cameraTexId, texMatrix, previewWidth, previewHeight, previewHeight, previewWidth, framebuffers[0], 1.f);
                    }
                    blitTexture(framebuffers[0], framebuffers[1], previewHeight, previewWidth, previewHeight, previewWidth);
                    // The engine's input is now a plain 2D texture already laid out by the blit,
                    // so no camera transform is passed.
                    Matrix.setIdentityM(texMatrix, 0);

                    BeautyEngine.getInstance().process(textures[1], texMatrix, false, previewHeight, previewWidth, previewHeight, previewWidth, framebuffers[0]);

                    blitTexture(framebuffers[0], 0, previewHeight, previewWidth, viewWidth, viewHeight);
                } else if (useBeautyFbo) {    //离屏渲染
                    GLES20.glViewport(0, 0, previewHeight, previewWidth);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
                    program.drawTexture(cameraTexId);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                    if (!hasFace && shouldDetect) {
                        beautyFrame.drawSoftBeautyFrame(textures[0], texMatrix, previewWidth, previewHeight, viewWidth, viewHeight, 0, 1.f);
                    } else {
                        beautyFrame.drawFaceBeautyFrame(textures[0], texMatrix, previewWidth, previewHeight, viewWidth, viewHeight, 0, 1.f);
                    }
                } else {
                    // Passthrough path: the camera texture is drawn to the screen with its
                    // transform and no beauty applied.
                    GLES20.glViewport(0, 0, viewWidth, viewHeight);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    program.drawWithMatrix(cameraTexId, texMatrix);
                }
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                updateFps(costTime);

            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged " + width + "x" + height);
        // These sizes are the final target of the OES path's last blit and of the offscreen path's
        // beauty draw.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d(TAG, "onSurfaceCreated");
        IntBuffer intBuffer = IntBuffer.allocate(1);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, intBuffer);
        maxTextureSize = intBuffer.get(0);
        Log.d(TAG, "gl max texture_size:" + maxTextureSize);
        if (null != beautyFrame) {
            beautyFrame.release();
        }
        beautyFrame = new AwBeautyFrame();
        BeautyEngine.getInstance().initGl(context);
        // The failure notice is posted to the handler so the Toast is shown from the main thread
        // rather than the GL thread.
        if (!beautyFrame.isInitOK()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getResources().getString(R.string.app_limit_tips), Toast.LENGTH_SHORT).show();
                }
            });
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to 0.6 when nothing is stored, and is applied as level 8 on the new beauty
        // frame.
        float value = preferences.getFloat(BEAUTY_TYPES[BEAUTY_TYPES.length - 1], 0.6f);
        beautyFrame.setBeautyLevel(8, value);

        cameraTexId = GlUtils.createOesTexture();
        surfaceTexture = new SurfaceTexture(cameraTexId);
        // The message carries the SurfaceTexture so the handler's side can attach the camera
        // output to the OES texture.
        mainHandler.obtainMessage(0, surfaceTexture).sendToTarget();
        // The vertex shader moves texture coordinates by uMat; the fragment shader samples an
        // external OES texture, which needs the GL_OES_EGL_image_external extension.
        program = new GlProgram(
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
        program.init();
        if (statsListener != null) {
            statsListener.onRenderStart();
        }
    }

    /**
     * Singletons are released first, then the SurfaceTexture, the beauty frame and the GL textures
     * and framebuffers. Resetting the preview size to -1 keeps onDrawFrame idle until
     * setPreviewSize is called again.
     */
    public void release() {
        releaseSingletons();
        if (null != surfaceTexture) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (null != beautyFrame) {
            beautyFrame.release();
            beautyFrame = null;
        }
        if (cameraTexId != -1) {
            GLES20.glDeleteTextures(1, new int[]{cameraTexId}, 0);
            cameraTexId = -1;
        }
        GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = 0;
            framebuffers[i] = 0;
        }
        previewHeight = -1;
        previewWidth = -1;
        BeautyEngine.getInstance().releaseHandler();
    }

    /**
     * Acts only on process-wide instances reached through static calls, not on this renderer's own
     * state.
     */
    public void releaseSingletons() {
        BeautyEngine.getInstance().releaseHandler();
        TaskRunner.shutdownCached();
    }

    /**
     * Runs on the GL thread before the view pauses: the camera texture goes with the GL context,
     * and onSurfaceCreated makes a new one.
     */
    public void releaseSurface() {
        if (null != surfaceTexture) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setFrameData(byte[] data, int width, int height) {
        this.frameData = data;
        this.frameWidth = width;
        this.frameHeight = height;
    }

    public void setEnabled(boolean enabled) {
    }

    public void setUseOes(boolean value) {
        // Read on every onDrawFrame, so a change takes effect from the next frame.
        useOes = value;
    }

    public void setUseBeautyFbo(boolean value) {
        // Only consulted when useOes is false; false then selects the passthrough path with no
        // beauty.
        this.useBeautyFbo = value;
    }

    public int getMaxTextureSize() {
        return maxTextureSize;
    }

    public void setStatsListener(FrameStatsListener l) {
        statsListener = l;
    }

    public void setBeautyLevel(int beautyFlag, float addVal) {
        if (null != beautyFrame) beautyFrame.setBeautyLevel(beautyFlag, addVal);
    }

    /**
     * onRenderStart is called at the end of onSurfaceCreated, and onFpsUpdate is called from
     * updateFps on the GL thread about once a second.
     */
    public interface FrameStatsListener {
        void onRenderStart();

        void onRenderStop();

        void onFpsUpdate(double fps, double renderTimeMs);

        void onRenderError();
    }

}
