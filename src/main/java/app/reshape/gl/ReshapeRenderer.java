/*
 * Runs a two-pass GL pipeline for camera preview. Front-camera frames are first drawn by an
 * external-texture filter into that filter's own framebuffer using flipped texture coordinates. A
 * second filter, chosen by renderMode, then draws into the caller's framebuffer, and a logo may be
 * drawn on top. Separately, the class builds a small downscaled copy of the preview, reads it back
 * as RGBA bytes and a Bitmap, and turns detector results into FaceInfo2 lists without low-score
 * keypoints. All state lives in one shared instance: initialize and then initPreviewBuffers must
 * run on the GL thread before drawFrame or readPixels, and release drops every filter.
 */
package app.reshape.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.aiworks.reshapedetection.AwReshapeDetectionApi;
import com.aiworks.reshapedetection.AwReshapeHumanInfo;
import com.lormerex.facedetect.sdk.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import app.executor.GlBuffers;
import app.reshape.sdk.util.GlGeometry;
import app.executor.Logger;
import app.reshape.sdk.api.model.FaceInfo2;
import app.reshape.sdk.api.model.FrameBufferRegistry;
import app.reshape.sdk.api.callback.ProcessCallback;
import app.reshape.sdk.api.callback.ReshapeEffect;
import app.reshape.sdk.api.callback.ReshapeEffect.FaceDetectCallback;
import app.reshape.sdk.api.callback.ReshapeEffect.PreviewSizeCallback;
import app.reshape.sdk.api.callback.ReshapeEffect.ReadPixelsCallback;
import app.camera.controller.reshape.security.PackageChecker;
import app.camera.controller.graphics.render.TextureProgram;
import app.reshape.watermark.render.LogoRenderer;

public class ReshapeRenderer {

    /**
     * Holds the single instance, created when this holder class is first loaded; the private
     * constructor keeps other code from making more.
     */
    public static class InstanceHolder {
        private static ReshapeRenderer INSTANCE = new ReshapeRenderer();

        public static ReshapeRenderer getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Starts true and is only ever switched off, in initialize; once false, no logo is loaded,
     * drawn or released for the life of the singleton.
     */
    private boolean logoEnabled = true;
    private LogoRenderer logoRenderer;
    private int logoTextureId;

    private GlFilter oesFilter;
    private GlFilter rgbFilter;
    private GlFilter bodyFilter;

    private int previewWidth;
    private int previewHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Filled once by initPreviewBuffers: the width is always faceDetectSize, and the height
     * follows the preview aspect ratio, rounded up to even.
     */
    private int[] faceTextureSize = new int[2]; // {w, h}
    private int faceDetectSize = 240; // 人脸检测纹理的宽度

    /**
     * Both stay -1 until initPreviewBuffers runs; readFramebufferId still being -1 is what gates
     * the one-time setup of the detection texture, its framebuffer and pixelBuffer.
     */
    private int faceTextureId = -1;
    private int readFramebufferId = -1;

    /**
     * One framebuffer whose color attachment starts as previewTextureId and is switched by
     * readPixels to the caller's texture; readBackPixels blits from it, so it must exist before
     * any read.
     */
    private int[] framebufferIds;
    private int previewTextureId = -1;

    private FloatBuffer cubeVertexBuffer = GlBuffers.createFloatBuffer(GlGeometry.CUBE_VERTICES);
    private FloatBuffer textureVertexBuffer = GlBuffers.createFloatBuffer(GlGeometry.TEXTURE_VERTICES);
    private FloatBuffer flippedTextureBuffer = GlBuffers.createFloatBuffer(GlGeometry.TEXTURE_VERTICES_FLIPPED);

    /**
     * Read on every initialize, updateSize and drawFrame call to choose the body filter (value
     * 4104) or the overlay filter; volatile so that a value set from another thread is seen by the
     * GL thread. Changing it after initialize leaves the newly chosen filter null until initialize
     * runs again, and the null checks then skip that pass.
     */
    private volatile int renderMode;
    /**
     * Direct, native-order buffer sized for the detection texture in RGBA. Every readBackPixels
     * call reuses it, so a callback that keeps the data beyond the call must copy it.
     */
    private ByteBuffer pixelBuffer;
    private ImageCapture imageCapture;

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public static ReshapeRenderer getInstance() {
        return InstanceHolder.getInstance();
    }

    private ReshapeRenderer() {

    }

    public void onRenderModeChanged(int newMode) {
    }

    /**
     * Must run with a current GL context, since programs are built here. Only the filter for the
     * current renderMode is created, and initProgram runs on every call, for kept filters as well
     * as new ones, so their programs are relinked each time.
     */
    public void initialize(Context context) {
        // 满足条件时不绘制水印
        if(PackageChecker.isAllowedPackage(context)) {
            logoEnabled = false;
        }

        if(null == oesFilter) {
            oesFilter = new ExternalTextureFilter(context);
        }
        oesFilter.initProgram();

        if(4104 == renderMode) {
            if(null == bodyFilter) {
                bodyFilter = new BodyReshapeFilter(context,
                        BodyReshapeFilter.getVertexShader(),
                        BodyReshapeFilter.getFragmentShader());
            }
            bodyFilter.initProgram();
        } else {
            if(null == rgbFilter) {
                rgbFilter = new PoseOverlayProgram(context,
                        PoseOverlayProgram.getVertexShader(),
                        PoseOverlayProgram.getFragmentShader());
            }
            rgbFilter.initProgram();
        }

        // The logo texture is loaded once and then kept for later frames.
        if(logoEnabled && null == logoRenderer) {
            logoRenderer = new LogoRenderer();
            logoRenderer.setProgram(new TextureProgram());
            logoTextureId = logoRenderer.loadShaderSource(context, R.drawable.logo_aiworks_reshape);
        }

        if(null == imageCapture) {
            imageCapture = new ImageCapture(context);
        }
    }

    public void setDebugEnabled(boolean debugEnabled) {
        PoseOverlayProgram.setKeyPointMode(debugEnabled);
    }

    /**
     * x and y are the surface width and height; w and h are the preview size. A filter drawn with
     * the offscreen flag false returns its input. So the returned id is the first pass's offscreen
     * texture for the front camera and the caller's textureId otherwise, not the image written to
     * sfboId.
     */
    public int drawFrame(int textureId, float[] texMatrix, boolean isFrontCamera,
                         int x, int y, int w, int h,
                         int sfboId){
        int result = textureId;
        // Called every frame, but the filters only reallocate their framebuffers when the preview
        // size differs from the last one.
        updateSize(isFrontCamera, x, y, w, h);

        if(isFrontCamera) {
            if(null != oesFilter) {
                if(oesFilter instanceof ExternalTextureFilter) {
                    ((ExternalTextureFilter)oesFilter).setTransformMatrix(texMatrix);
                }
                // 用texMatrix把摄像头纹理绘制到离屏纹理，并使用翻转的纹理坐标
                result = oesFilter.draw(textureId, true, cubeVertexBuffer, flippedTextureBuffer);
            }
        }

        // NOTE: 给下一个Program设置当前的FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sfboId);

        // The first pass leaves its own framebuffer bound, so sfboId has to be bound just above
        // before these passes, which then draw straight into it. On the front-camera path the
        // offscreen texture is sampled with flipped coordinates as well.
        if(4104 == renderMode) {
            // 绘制美型后的纹理
            if(bodyFilter != null) {
                if(isFrontCamera) {
                    result = bodyFilter.draw(result, false, cubeVertexBuffer, flippedTextureBuffer);
                } else {
                    result = bodyFilter.draw(result, false, cubeVertexBuffer, textureVertexBuffer);
                }
            }
        } else {
            if(rgbFilter != null) {
                if(isFrontCamera) {
                    result = rgbFilter.draw(result, false, cubeVertexBuffer, flippedTextureBuffer);
                } else {
                    result = rgbFilter.draw(result, false, cubeVertexBuffer, textureVertexBuffer);
                }
            }
        }

        // 绘制水印
        if(logoEnabled && null != logoRenderer) {
            // Drawn last so that the logo lands on top of the filtered frame in the framebuffer
            // bound above.
            logoRenderer.drawQuad(logoTextureId);
        }

        return result;
    }

    /**
     * With flipFlag true each filter gets an offscreen framebuffer of the preview size. With false
     * only the viewport is set, so the filter draws into whatever framebuffer is bound. x and y
     * are stored as the surface width and height.
     */
    public void updateSize(boolean flipFlag, int x, int y, int w, int h) {
        previewWidth = w;
        previewHeight = h;
        surfaceWidth = x;
        surfaceHeight = y;

        if(null != oesFilter) {
            oesFilter.onOutputSizeChanged(surfaceWidth, surfaceHeight);
            if(flipFlag) {
                oesFilter.initFramebuffers(previewWidth, previewHeight);
            } else {
                oesFilter.setViewport(previewWidth, previewHeight);
            }
            oesFilter.onSizeChanged(previewWidth, previewHeight);
        }
        if(4104 == renderMode) {
            if(null != bodyFilter) {
                bodyFilter.onOutputSizeChanged(surfaceWidth, surfaceHeight);
                if(flipFlag) {
                    bodyFilter.initFramebuffers(previewWidth, previewHeight);
                } else {
                    bodyFilter.setViewport(previewWidth, previewHeight);
                }
                bodyFilter.onSizeChanged(previewWidth, previewHeight);
            }
        } else {
            if(null != rgbFilter) {
                rgbFilter.onOutputSizeChanged(surfaceWidth, surfaceHeight);
                if(flipFlag) {
                    rgbFilter.initFramebuffers(previewWidth, previewHeight);
                } else {
                    rgbFilter.setViewport(previewWidth, previewHeight);
                }
                rgbFilter.onSizeChanged(previewWidth, previewHeight);
            }
        }
    }

    /**
     * Each block runs once, guarded by its id still being -1, so later calls with a different
     * preview size keep the first allocation. pw and ph size the preview texture and the detection
     * height; x and y are only logged.
     */
    public void initPreviewBuffers(int pw, int ph, int x, int y,
                                   PreviewSizeCallback onPreviewSize) {
        if(previewTextureId == -1){
            framebufferIds = new int[1];
            GLES20.glGenFramebuffers(1, framebufferIds, 0);

            previewTextureId = GlBuffers.genTexture(GLES20.GL_TEXTURE_2D);
            allocateTexture(previewTextureId, GLES20.GL_TEXTURE_2D, pw, ph);

            // bind the texture to a framebuffer
            int fbo = framebufferIds[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                    GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D,
                    previewTextureId, 0);

            // unbind
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        if(-1 == readFramebufferId) {
            Logger.log("mml", "previewW: " + pw + " previewH: " + ph + " surfaceW: " + x + " surfaceH: " + y);
            // 按预览的宽高比计算人脸检测纹理的高度
            int faceDetectTextureHeight = (int) (faceDetectSize * (ph * 1f / pw));
            // 高度取偶数
            if(faceDetectTextureHeight % 2 != 0) {
                // Example: a 1280x720 preview gives 240 * 0.5625 = 135, which is odd and so
                // becomes 136.
                faceDetectTextureHeight ++;
            }
            faceTextureSize[0] = faceDetectSize;
            faceTextureSize[1] = faceDetectTextureHeight;

            faceTextureId = createTexture(GLES20.GL_TEXTURE_2D);
            Logger.log("mml", "previewWidth: " + pw + " previewHeight: " + ph
                    + " faceDetectTextureSize[0]: " + faceTextureSize[0]
                    + " faceDetectTextureSize[1]: " + faceTextureSize[1]);

            allocateTexture(faceTextureId, GLES20.GL_TEXTURE_2D, faceTextureSize[0], faceTextureSize[1]);

            readFramebufferId = createFramebuffer(faceTextureId);

            // Four bytes per RGBA pixel, so a 240x136 texture needs 240 * 4 * 136 = 130560 bytes.
            pixelBuffer = ByteBuffer.allocateDirect(faceTextureSize[0] * 4 * faceTextureSize[1])
                    .order(ByteOrder.nativeOrder());

            // The callback receives the faceTextureSize array itself, not a copy.
            if(null != onPreviewSize) {
                onPreviewSize.onPreviewSize(faceTextureSize);
            }
        }
    }

    /**
     * Leaves framebuffer 0 bound on return, so later draws do not land in the new framebuffer.
     */
    private int createFramebuffer(int textureId) {
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[0]);

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        return ids[0];
    }

    /**
     * Sets linear filtering and edge clamping and leaves the new texture bound to target;
     * allocateTexture gives it storage separately.
     */
    private int createTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(target, ids[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /**
     * Does nothing before initialize or after release, when imageCapture is null.
     */
    public void feedFrame(byte[] nv21, Bitmap bitmap, boolean isFrontCamera,
                          ProcessCallback onProcessed) {
        if(null != imageCapture) {
            imageCapture.process(nv21, bitmap, isFrontCamera, onProcessed);
        }
    }

    /**
     * The region copied is the lower-left textureWidth by textureHeight area of textureId, scaled
     * down to the detection size.
     */
    public void readPixels(int x, int y, int textureId, int textureWidth, int textureHeight,
                           ReadPixelsCallback onReadPixels) {
        if(null != pixelBuffer) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textureId, 0);
        }
        readBackPixels(textureWidth, textureHeight, onReadPixels);
    }

    /**
     * Allocates level-0 storage with no initial data, so the contents are undefined until
     * something is drawn into the texture.
     */
    private void allocateTexture(int textureId, int target, int w, int h) {
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexImage2D(target, 0, GLES20.GL_RGB, w, h, 0,
                GLES20.GL_RGB,
                GLES20.GL_UNSIGNED_BYTE, null);
    }

    /**
     * Returns quietly until initPreviewBuffers has set pixelBuffer; that same first call also
     * creates framebufferIds, so the index below is valid by then.
     */
    private void readBackPixels(int ww, int wh, ReadPixelsCallback onReadPixels) {
        if(null == pixelBuffer) {
            return;
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);

        // The blit needs a GLES 3.0 context. It scales the ww by wh source down to the detection
        // size with linear filtering, for example 1280x720 into 240x136.
        GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, framebufferIds[0]);
        GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, readFramebufferId);
        GLES30.glReadBuffer(GLES30.GL_COLOR_ATTACHMENT0);
        GLES30.glBlitFramebuffer(0, 0, ww, wh, 0,0, faceTextureSize[0], faceTextureSize[1],
                GLES30.GL_COLOR_BUFFER_BIT, GLES30.GL_LINEAR);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, readFramebufferId);

        ((Buffer) pixelBuffer).position(0);
        // pixelBuffer's position was reset to 0 just above so that the read fills it from the
        // start; rows arrive bottom row first, as glReadPixels returns them.
        GLES20.glReadPixels(0, 0, faceTextureSize[0], faceTextureSize[1],
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                pixelBuffer);

        // Unbinding here leaves the default framebuffer bound for whatever draws next.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // A new Bitmap is made on every call, holding the same RGBA bytes as pixelBuffer.
        Bitmap bitmap = Bitmap.createBitmap(faceTextureSize[0], faceTextureSize[1],
                Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixelBuffer);
        ((Buffer) pixelBuffer).position(0);

        if(null != onReadPixels) {
            onReadPixels.onReadPixels(pixelBuffer, bitmap);
        }
    }

    /**
     * Frees GL objects, so it must run on the GL thread. The fields are nulled so that a later
     * initialize builds fresh filters; logoEnabled is not reset.
     */
    public void release() {
        if(null != oesFilter) oesFilter.destroy();
        this.oesFilter = null;

        if(null != bodyFilter) bodyFilter.destroy();
        this.bodyFilter = null;

        if(null != rgbFilter) rgbFilter.destroy();
        this.rgbFilter = null;

        if(logoEnabled && null != logoRenderer) logoRenderer.drawTexture(logoTextureId);
        this.logoRenderer = null;

        if(null != imageCapture) imageCapture.destroy();
        this.imageCapture = null;

        if(-1 != previewTextureId) {
            GLES20.glDeleteTextures(1, new int[]{previewTextureId}, 0);
            GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
            previewTextureId = -1;
        }
        if(-1 != readFramebufferId) {
            GLES20.glDeleteFramebuffers(1, new int[]{readFramebufferId}, 0);
            GLES20.glDeleteTextures(1, new int[]{faceTextureId}, 0);
            readFramebufferId = -1;
            faceTextureId = -1;
            pixelBuffer = null;
        }
    }

    /**
     * 检测人脸坐标和关键点
     * */
    public void detectFaces(byte[] nv21, int previeww, int previewh, int faceOrientation,
                            FaceDetectCallback onFaceDetect) {
        Logger.log("mml", "nv21: " + nv21.length + " w: " + previeww + " h: " + previewh + " faceOrientation: " + faceOrientation);

        // Detection runs on the NV21 frame, and its results are fetched right after with
        // getResult; a null result yields an empty list.
        AwReshapeDetectionApi.detectPrewData(nv21, previeww, previewh, 4,
                faceOrientation, 1, 0);

        AwReshapeHumanInfo[] infos = AwReshapeDetectionApi.getResult();

        int bodyNum = 0;
        List<FaceInfo2> faceInfo = new ArrayList<>();

        if(null != infos) {
            bodyNum = infos.length;
        }

        Logger.log("mml", "bodyNum: " + bodyNum);

        for (int i = 0; i < bodyNum; i++) {
            FaceInfo2 info = new FaceInfo2();
            Rect rect = infos[i].getFaceRect();
            info.setFaceRect(rect.left, rect.top, rect.right, rect.bottom);

            PointF[] keypoints = infos[i].getPointsArray();
            // scoresArray has the same order as keypoints
            float[] scores = infos[i].getScoresArray();

            // The scores are stored unfiltered, so their indices do not match the filtered points
            // once any point is dropped.
            info.setScoresArray(scores);

            int keypointsLenght = 0;

            if (keypoints != null) {
                keypointsLenght = keypoints.length;
            }

            // The array is sized for every keypoint, so when points are dropped its tail stays
            // zero. Example: scores 0.9, 0.2, 0.35, 0.5 keep points 0 and 3 and fill the first
            // four of eight floats; 0.35 is dropped because the test is <=.
            float[] usefulKeypoints = new float[keypointsLenght * 2];

            final float threshold = 0.35f;
            int idx = 0;

            //Skip the keypoints whose score is not above the threshold
            for (int ii = 0; ii < keypointsLenght; ii++) {
                if (scores[ii] <= threshold) {
                    continue;
                }

                usefulKeypoints[idx++] = keypoints[ii].x;
                usefulKeypoints[idx++] = keypoints[ii].y;
            }

            info.setPointsArray(usefulKeypoints);
            faceInfo.add(info);
        }

        // Called even when nothing was found, with an empty list.
        onFaceDetect.onFacesDetected(faceInfo);
    }

    /**
     * Only a body filter that implements ReshapeEffect receives the factor. The registry's
     * effectType changes only for a nonzero strength, so a strength of 0 keeps the last type
     * recorded.
     */
    public void setEffect(int type, float strength) {
        if(null != bodyFilter && bodyFilter instanceof ReshapeEffect) {
            ((ReshapeEffect)bodyFilter).setReshapeFactor(type, strength);
        }
        if(0 != strength) {
            FrameBufferRegistry.getRegistry().effectType = type;
        }
    }
}
