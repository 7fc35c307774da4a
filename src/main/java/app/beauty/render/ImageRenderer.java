/*
 * Draws one still photo through the beauty engine on a GLSurfaceView. The GL thread uploads the
 * bitmap from setSourceBitmap as a 2D texture on the next frame, and every onDrawFrame hands the
 * latest face list to the beauty frame before drawing. The background calls publish faces and skin
 * mask through volatile fields that the GL thread picks up on its next draw. Levels are kept in an
 * array so that each surface re-creation builds a new beauty frame carrying the same levels.
 */
package app.beauty.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.aiworks.awfacebeauty.AwBeautyFrame;
import com.aiworks.awfacebeauty.AwFaceInfo;
import com.aiworks.facesdk.AwFaceDetectApi;
import com.aiworks.facesdk.FaceInfo;
import com.aiworks.valrora.AwValroRaApi;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import facebeauty.core.support.FaceModelPaths;

/**
 * Renders one photo with the live beauty frame: the photo is uploaded as a texture, the faces found
 * in it and its skin mask are handed to the beauty frame, and each draw applies the current levels.
 * detectFaces, computeValroRa and loadFeatureImage run on a background thread; the rest on the GL
 * thread.
 */
public class ImageRenderer implements GLSurfaceView.Renderer {
    /**
     * Side length in pixels of the mask asked for in computeValroRa.
     */
    public static final int MASK_SIZE = 112;
    /**
     * Column-major identity passed as the texture matrix on each draw.
     */
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public interface ReadyListener {
        void onReady();
    }

    private final Context context;
    private ReadyListener readyListener;
    private AwBeautyFrame beautyFrame;
    private Bitmap sourceBitmap;
    /**
     * -1 means nothing is uploaded; onDrawFrame uploads whenever a bitmap is set and this is -1.
     */
    private int textureId = -1;
    private int imageWidth;
    private int imageHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * volatile so an array published by the background thread is seen on the GL thread; holds only
     * the first face's points.
     */
    private volatile float[] facePoints;
    private volatile AwFaceInfo[] faceInfos;
    private volatile byte[] valroRa;
    /**
     * Nine slots, one per beauty index 0 to 8, replayed onto each new beauty frame.
     */
    private final float[] levels = new float[9];

    public ImageRenderer(Context context) {
        this.context = context;
    }

    public void setReadyListener(ReadyListener listener) {
        readyListener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A texture id from the previous context is not valid in the new one; resetting it makes
        // onDrawFrame upload the bitmap again.
        textureId = -1;
        if (beautyFrame != null) {
            beautyFrame.release();
        }
        beautyFrame = new AwBeautyFrame();
        // The photo texture made in onDrawFrame is a GL_TEXTURE_2D, not an external one.
        beautyFrame.setUseOES(false);
        // Replays levels set before the surface existed or on a previous beauty frame.
        for (int i = 0; i < levels.length; i++) {
            beautyFrame.setBeautyLevel(i, levels[i]);
        }
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Upload is deferred to here because GL calls need the GL thread.
        if (sourceBitmap != null && textureId == -1) {
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, sourceBitmap, 0);
            textureId = tex[0];
        }
        if (beautyFrame != null && textureId != -1) {
            // May be null while detection has not finished or found no face; it is passed as it is
            // on each frame.
            beautyFrame.setFaceInfo(faceInfos);
            beautyFrame.drawFaceBeautyFrame(textureId, IDENTITY, imageWidth, imageHeight, viewWidth, viewHeight, 0, 1f);
        }
    }

    /** GL thread: the photo to draw. */
    public void setSourceBitmap(Bitmap bitmap) {
        // A different bitmap drops the old skin mask so loadFeatureImage computes it again; the
        // first bitmap, or the same one again, keeps it. bitmap must not be null, since its size
        // is read.
        if (sourceBitmap != null && bitmap != sourceBitmap) {
            valroRa = null;
        }
        sourceBitmap = bitmap;
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // The old texture is deleted here, which is why this runs on the GL thread; onDrawFrame
        // then uploads the new bitmap.
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
    }

    private static byte[] argbBytes(Bitmap bitmap) {
        // Sized at 4 bytes per pixel, for example 1080 x 1440 gives 6,220,800 bytes.
        byte[] argb = new byte[bitmap.getWidth() * bitmap.getHeight() * 4];
        bitmap.copyPixelsToBuffer(ByteBuffer.wrap(argb));
        return argb;
    }

    /** Background thread: finds the faces of the photo (their landmark points). */
    public void detectFaces(Bitmap bitmap) {
        // The detector is created and destroyed per call, so each call loads the model again; a
        // negative handle leaves both face fields at their previous values.
        int handle = AwFaceDetectApi.init(FaceModelPaths.getModelPath(context), 10, 1);
        if (handle < 0) {
            return;
        }
        FaceInfo[] found = AwFaceDetectApi.detectPicData(handle, argbBytes(bitmap), bitmap.getWidth(), bitmap.getHeight(),
                8, 0, 1, false);
        AwFaceDetectApi.destroy(handle);
        // No faces clears both fields, so the next draw passes null to the beauty frame.
        if (found == null || found.length == 0) {
            facePoints = null;
            faceInfos = null;
            return;
        }
        AwFaceInfo[] infos = new AwFaceInfo[found.length];
        for (int i = 0; i < found.length; i++) {
            AwFaceInfo info = new AwFaceInfo();
            info.gender = 1;
            info.imgWidth = bitmap.getWidth();
            info.imgHeight = bitmap.getHeight();
            info.pointItemCount = found[i].points.length;
            info.facePoints = found[i].points;
            infos[i] = info;
        }
        // Published only after every entry of infos is filled, so readers never see a half-built
        // array.
        facePoints = found[0].points;
        faceInfos = infos;
    }

    /** Background thread: the skin mask of the photo, MASK_SIZE square. */
    public void computeValroRa(Bitmap bitmap) {
        valroRa = AwValroRaApi.segmentMask(argbBytes(bitmap), bitmap.getWidth(), bitmap.getHeight(), 8, 0,
                MASK_SIZE, MASK_SIZE);
    }

    /** Background thread: the feature image is the skin mask, made once the photo is known. */
    public void loadFeatureImage() {
        // Does nothing while a mask exists; setSourceBitmap clearing it is what triggers a new
        // one.
        if (valroRa == null && sourceBitmap != null) {
            computeValroRa(sourceBitmap);
        }
    }

    /**
     * Returns the first face's landmark points, or null, not the AwFaceInfo array.
     */
    public float[] getFaceInfos() {
        return facePoints;
    }

    public byte[] getValroRa() {
        return valroRa;
    }

    /** GL thread. */
    public void setBeautyLevel(int index, float level) {
        // An out-of-range index is not stored, yet it is still passed to a live beauty frame.
        if (index >= 0 && index < levels.length) {
            levels[index] = level;
        }
        if (beautyFrame != null) {
            beautyFrame.setBeautyLevel(index, level);
        }
    }

    /** GL thread. */
    public void release() {
        // Until onSurfaceCreated makes a new beauty frame, onDrawFrame only clears the screen.
        if (beautyFrame != null) {
            beautyFrame.release();
            beautyFrame = null;
        }
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
    }
}
