/*
 * Renders camera preview frames through a beauty filter on the GLSurfaceView thread.
 * onSurfaceCreated builds the camera's external texture, the beauty engine and two shader
 * programs, and hands the SurfaceTexture to the main handler. onSurfaceChanged records the view
 * size and a capped output size. Each onDrawFrame latches the newest camera image, draws it
 * through the face-beauty, soft-beauty or plain OES path into one offscreen framebuffer, then
 * copies that framebuffer's texture to the screen and, while recording, to the encoder. Setters
 * called from other threads store face data, beauty levels and preview size, and onDrawFrame reads
 * them on the next frame.
 */
package app.beauty.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.aiworks.awfacebeauty.AwBeautyFrame;
import com.aiworks.awfacebeauty.AwFaceInfo;
import com.lormerex.facedetect.sdk.R;

import app.camera.controller.ShaderProgram;
import app.camera.GlUtils;
import app.camera.MediaSaver;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FaceBeautyRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "RecordBeautyRenderer";
    /**
     * Length in milliseconds of the window over which updateFps counts frames before it reports.
     */
    private static final int FPS_COUNT_INTERVAL = 1000;

    // FBO相关
    private int[] framebuffer = new int[1];
    private int[] fboTexture = new int[1];
    /**
     * Encoder frame size: the view size, scaled down to 720 wide with the same aspect ratio when
     * the view is wider.
     */
    private int outWidth, outHeight;
    private int viewWidth, viewHeight;

    private GlProgram oesProgram, program;
    private Context context;
    private SurfaceTexture cameraTexture;

    // 数据相关
    private byte[] pendingData;
    private ByteBuffer byteBuffer;
    private int dataWidth, dataHeight;

    private Handler glHandler;
    /**
     * Captured on the GL thread in onSurfaceChanged so that startRecording can set up the
     * encoder's EGL with it.
     */
    private EGLContext eglContext;
    private Handler mainHandler;

    /**
     * Overwritten by getTransformMatrix after every updateTexImage, so these starting values only
     * apply until the first frame is latched.
     */
    private final float[] textureMatrix = {
            0, -1, 0, 0,
            1, 0, 0, 0,
            0, 0, 1, 0,
            0, 1, 0, 1
    };
    private final float[] IDENTITY_MATRIX = new float[]{
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
    };

    /**
     * -1 means no camera texture exists; releaseResources checks it to skip the delete.
     */
    private int cameraTextureId = -1;
    private int previewWidth, previewHeight;

    private int maxTextureSize = 0;
    /**
     * Recorder callbacks: only onStopped acts, handing the finished file path to MediaSaver.
     */
    private app.screenrecord.ScreenRecorder.ScreenRecorderListener recordCallback = new app.screenrecord.ScreenRecorder.ScreenRecorderListener() {
        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onStopped(String path) {
            Log.d(TAG, "onStop saveFile:" + path);
            MediaSaver.saveFile(context, path);
        }
        };
    /**
     * needResize starts true so the first drawn frame creates the framebuffer; sizeChanged makes
     * onDrawFrame drop one frame after setPreviewSize.
     */
    private boolean needResize = true;
    private boolean sizeChanged = false;

    /**
     * Preview size starts at -1, so onDrawFrame draws nothing until setPreviewSize supplies a
     * positive size. The HandlerThread started here keeps running until quitGlThread is called.
     */
    public FaceBeautyRenderer(Context context, Handler mainHandler) {
        cameraTextureId = -1;

        this.context = context;
        previewHeight = previewWidth = -1;
        this.mainHandler = mainHandler;

        HandlerThread glThread = new HandlerThread("face-detect-thread");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
    }

    private int[] mIds = new int[1], mIds2 = new int[1];

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn until onSurfaceCreated has made both the SurfaceTexture and the beauty
        // engine, or after releaseResources has cleared them.
        if (cameraTexture == null || beautyFrame == null) return;
        // updateTexImage must come first because it latches the newest camera image into
        // cameraTextureId, and the matrix read next belongs to that image. A failure is only
        // printed, and drawing goes on with the previous image.
        try {
            cameraTexture.updateTexImage();
            cameraTexture.getTransformMatrix(textureMatrix);
        } catch (RuntimeException e){
            e.printStackTrace();
        }

        // Right after setPreviewSize this frame is dropped, and the framebuffer rebuild happens on
        // the following frame.
        if (sizeChanged) {
            sizeChanged = false;
            return;
        }
        if (previewWidth <= 0 || previewHeight <= 0) {
            return;
        }
        // Engine flags and face data are pushed on every frame, so setters called between frames
        // apply on the next draw; a null or empty face array clears the engine's face info.
        beautyFrame.setUseOES(useOes);
        hasFace = faceInfos != null && faceInfos.length>0;
        if (beautyFrame != null && hasFace) {
            beautyFrame.setFaceInfo(faceInfos);
        } else {
            beautyFrame.setFaceInfo(null);
        }
        long startTime = System.currentTimeMillis();
        // The context must implement ShaderProgram; any other Context makes this cast throw.
        boolean needSoftBeauty = ((ShaderProgram)context).isSoftBeautyEnabled();
        // The framebuffer is rebuilt at the view size, not the preview size, when none exists yet
        // or after needResize is set. Deleting first frees the previous pair, and zeroing the ids
        // makes later deletes no-ops, since GL ignores name 0.
        if (((previewWidth > 0 && previewHeight > 0) && framebuffer[0] <= 0) || needResize) {
            needResize = false;
            GLES20.glDeleteFramebuffers(1, framebuffer, 0);
            GLES20.glDeleteTextures(1, fboTexture, 0);
            for (int i = 0; i < fboTexture.length; i++) {
                fboTexture[i] = 0;
                framebuffer[i] = 0;
            }
            GlUtils.createFrameBuffer(framebuffer, fboTexture, viewWidth, viewHeight);
        }

        // With beauty on, the soft path runs only when no face is present and soft beauty is
        // enabled; otherwise the face path runs even with no face. Both render the preview-sized
        // camera texture into framebuffer[0] at view size.
        if (useBeautyFrame) {
            if (!hasFace && needSoftBeauty){
                beautyFrame.drawSoftBeautyFrame(
                        cameraTextureId, textureMatrix,
                        previewWidth, previewHeight,
                        viewWidth, viewHeight,
                        framebuffer[0],
                        1
                );
            } else {
                beautyFrame.drawFaceBeautyFrame(
                        cameraTextureId, textureMatrix,
                        previewWidth, previewHeight,
                        viewWidth, viewHeight,
                        framebuffer[0],
                        1
                );
            }
        } else {
            // Without the beauty engine, the camera image is drawn straight into the offscreen
            // framebuffer with the external-texture program.
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
            oesProgram.draw(cameraTextureId, textureMatrix);
        }

        // 恢复默认状态绘制到屏幕
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // Binding 0 targets the window surface, and program samples the offscreen texture as an
        // ordinary 2D texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        program.drawTexture(fboTexture[0]);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The encoder gets the same offscreen texture at the output size, only while recording is
        // true and an encoder exists.
        if (recording) {
            if (encoder != null) {
                encoder.drawFrame(context, fboTexture[0], outWidth, outHeight, false);
            }
        }

        // Only the time after the texture update is measured.
        updateFps(System.currentTimeMillis() - startTime);
    }

    private int frameIndex = 0, ringIndex = 0;
    private final static int RECORD_FRAMES_CNT = 100;
    private long frameTimes[] = new long[RECORD_FRAMES_CNT];
    private int fps = 0;
    private void recordFrameTime(long startTime, long endTime) {
        float average = 0;
        if (frameIndex < RECORD_FRAMES_CNT) {
            frameTimes[frameIndex] = (endTime - startTime);
            for (int i=0; i< frameIndex; i++) {
                average += frameTimes[i];
            }
            average = average / (frameIndex+1);
        } else {
            frameTimes[ringIndex] = (endTime - startTime);
            ringIndex++;
            if (ringIndex == RECORD_FRAMES_CNT) ringIndex=0;

            for (int i=0; i<RECORD_FRAMES_CNT; i++) {
                average += frameTimes[i];
            }
            average /= RECORD_FRAMES_CNT;
            frameIndex = ringIndex = 0;
        }
        frameIndex++;
        fps = (int) (1000 / average);
        String fd = "faceDetect average time: " + average + "ms";
        Log.e(TAG, "" + fd);
    }

    private int frameCount = 0;
    private long totalFrameTime = 0;
    private long lastFpsTime = System.currentTimeMillis();

    /**
     * Adds each frame's cost and, once more than FPS_COUNT_INTERVAL ms have passed, reports the
     * frame rate and average cost to the listener, then starts a new window. Example: 31 frames
     * over 1033 ms report about 30.0 fps. The average divides longs before widening, so 34 ms over
     * 3 frames gives 11. Between reports it returns the frame count of the last finished window.
     */
    private int updateFps(long cost) {
        frameCount++;
        totalFrameTime += cost;
        long now = System.currentTimeMillis();
        if (now - lastFpsTime > FPS_COUNT_INTERVAL) {
            fps = frameCount;
            double totalTime = now - lastFpsTime;
            double newfps = frameCount/(totalTime/1000);
            double avageTime = totalFrameTime / frameCount;
            if (listener != null) {
                listener.onFpsUpdate(newfps, avageTime);
            }
            frameCount = 0;
            lastFpsTime = now;
            totalFrameTime = 0;
        }
        return fps;
    }

    /**
     * Static accessor that the Runnable in onSurfaceCreated uses to reach the context.
     */
    public static Context getContext(FaceBeautyRenderer renderer) {
        return renderer.context;
    }

    /**
     * Of these callbacks, this renderer calls onFpsUpdate from updateFps and onSurfaceReady at the
     * end of onSurfaceCreated, both on the GL thread.
     */
    public interface FrameListener {
        void onFpsUpdate(double newfps, double avageTime);
        void onStopped();

        void onFrameReleased();

        void onSurfaceReady();
    }

    private boolean hasFace = false;
    private AwFaceInfo[]  faceInfos = null;
    private boolean useBeautyFrame = true;

    /**
     * The array is not copied, so later changes to its contents show up in the next drawn frame.
     */
    public void setFaceInfos(AwFaceInfo[] infos) {
        faceInfos = infos;
    }

    /**
     * Calls made before onSurfaceCreated or after releaseResources are dropped, because the engine
     * is null then.
     */
    public void setLightLevel(float scene) {
        if (beautyFrame != null) {
            beautyFrame.setAILightLevel(scene);
        }
    }

    private AwBeautyFrame beautyFrame;

    private FrameListener listener;

    public void setPaused(boolean paused) {
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    private app.screenrecord.EglRenderer encoder;

    /**
     * Must run after onSurfaceChanged, which supplies eglContext and the output size. The recorder
     * is prepared at that size, and the encoder's EGL is bound to the recorder's surface using the
     * renderer's context. recording becomes true only after start, so onDrawFrame never feeds a
     * recorder that has not started.
     */
    public void startRecording() {
        app.screenrecord.ScreenRecorder.getInstance().setListener(recordCallback);
        app.screenrecord.ScreenRecorder.getInstance().prepare(outWidth, outHeight);
        encoder = new app.screenrecord.EglRenderer();
        encoder.initEgl(eglContext, app.screenrecord.ScreenRecorder.getInstance().getSurface());

        app.screenrecord.ScreenRecorder.getInstance().start();
        recording = true;
    }

    /**
     * Issues GL calls, so it must run on the thread that owns the GL context. Zeroed framebuffer
     * ids make the next onDrawFrame rebuild them, and a preview size of -1 keeps drawing off until
     * setPreviewSize is called again.
     */
    public void releaseResources() {
        if (cameraTexture != null) {
            cameraTexture.release();
            cameraTexture = null;
        }
        if (beautyFrame != null) {
            beautyFrame.release();
            beautyFrame = null;
        }

        if (cameraTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = cameraTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            cameraTextureId = -1;
        }
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
        GLES20.glDeleteTextures(1, fboTexture, 0);
        for (int i=0; i<fboTexture.length; i++) {
            fboTexture[i] = 0;
            framebuffer[i] = 0;
        }
        glHandler.removeCallbacksAndMessages(null);
        previewHeight = previewWidth = -1;
    }

    /**
     * volatile so that a change made on another thread is seen by onDrawFrame on the GL thread.
     */
    private volatile boolean recording = false;

    /**
     * The flag is cleared before the recorder stops, so onDrawFrame stops drawing into the encoder
     * first.
     */
    public void stopRecording() {
        recording = false;
        app.screenrecord.ScreenRecorder.getInstance().stop();
        app.screenrecord.ScreenRecorder.getInstance().setListener(null);
    }

    /**
     * quitSafely lets messages already queued run before the looper ends.
     */
    public void quitGlThread() {
        glHandler.getLooper().quitSafely();
    }

    public int getMaxTextureSize() {
        return maxTextureSize;
    }

    public void setPreviewSize(int previewWidth, int previewHeight) {
        Log.d(TAG, "setCameraPreviewSize width:" + previewWidth + ",height:" + previewHeight);
        needResize = true;
        sizeChanged = true;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged " + width + "x" + height);
        viewWidth = width;
        viewHeight = height;
        outWidth = viewWidth;
        outHeight = viewHeight;
        // Example: a 1080x2340 view gives an output of 720x1560.
        if (viewWidth > 720) {
            outWidth = 720;
            outHeight = (int) (viewHeight * 720f / viewWidth);
        }
        eglContext = EGL14.eglGetCurrentContext();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.d(TAG, "onSurfaceCreated");
        IntBuffer intBuffer = IntBuffer.allocate(1);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, intBuffer);
        maxTextureSize = intBuffer.get(0);
        Log.d(TAG, "gl max texture_size:" + maxTextureSize);

        // A failed engine init still leaves beautyFrame set, so drawing continues. The toast is
        // only a warning, posted so it is shown on the main thread.
        if (beautyFrame != null) {
            beautyFrame.release();
        }
        beautyFrame = new AwBeautyFrame();
        if (!beautyFrame.isInitOK()) {
            // 美颜初始化失败时在主线程提示
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FaceBeautyRenderer.getContext(FaceBeautyRenderer.this),
                            FaceBeautyRenderer.getContext(FaceBeautyRenderer.this).getResources().getString(R.string.app_limit_tips),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The camera writes into this external texture through the SurfaceTexture, which goes to
        // mainHandler as message 0 with the texture as its object.
        cameraTextureId = GlUtils.createTexture();
        cameraTexture = new SurfaceTexture(cameraTextureId);
        mainHandler.obtainMessage(0, cameraTexture).sendToTarget();

        // program samples an ordinary 2D texture and copies the offscreen texture to the screen.
        String vertex = "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "uniform mat4 uMat;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = (uMat * inputTextureCoordinate).xy;\n" +
                "}";
        String fragment = "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                "uniform sampler2D inputImageTexture;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}";
        program = new GlProgram(vertex, fragment);
        program.init();

        vertex = "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "uniform mat4 uMat;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = (uMat * inputTextureCoordinate).xy;\n" +
                "}";
        // oesProgram samples the camera's external texture, which needs the
        // GL_OES_EGL_image_external extension and samplerExternalOES.
        fragment = "#extension GL_OES_EGL_image_external : require\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform samplerExternalOES inputImageTexture;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}";
        oesProgram = new GlProgram(vertex, fragment);
        oesProgram.init();

        // onSurfaceReady fires only after the camera texture and both programs exist.
        if (listener != null) listener.onSurfaceReady();
    }

    public void setUseBeautyFrame(boolean useBeautyFrame) {
        this.useBeautyFrame = useBeautyFrame;
    }

    public void setBeautyLevel(int level, float percent) {
        if (beautyFrame != null) {
            beautyFrame.setBeautyLevel(level, percent);
        }
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Stores the array reference and its size as given, without copying.
     */
    public void setPendingData(byte[] data, int width, int height) {
        this.pendingData = data;
        this.dataWidth = width;
        this.dataHeight = height;
    }

    public SurfaceTexture getCameraTexture() {
        return cameraTexture;
    }

    private boolean useOes = true;
    /**
     * Read on every frame and passed to the engine through setUseOES.
     */
    public void setUseOes(boolean useOes) {
        this.useOes = useOes;
    }
}
