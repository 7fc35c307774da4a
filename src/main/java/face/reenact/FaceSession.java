/*
 * One VNN face session for an effect mode: the face detection handle with its result buffer, the
 * face reenactment handle and the output frame size. detectFaces runs detection on a VNN image;
 * process runs the effects other than reenactment (mode 4, which FaceReenactor drives frame by
 * frame itself) and reports through the ImageCallback. reset starts the session again for a mode.
 */
package face.reenact;

import android.content.Context;
import android.graphics.Bitmap;

import com.duowan.vnnlib.VNN;

import java.util.concurrent.atomic.AtomicLong;

import app.callback.ImageCallback;

public class FaceSession {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    /** Output size of the reenactment frames. */
    private static final int OUTPUT_SIZE = 512;
    private static final int FACE_KEY_POINT_COUNT = 278;

    private final Context context;
    public long faceHandle;
    public long reenactmentHandle;
    public VNN.VNN_FaceFrameDataArr faceData = new VNN.VNN_FaceFrameDataArr();
    public int outputWidth = OUTPUT_SIZE;
    public int outputHeight = OUTPUT_SIZE;
    private int effectMode;
    private Bitmap sourceBitmap;

    public FaceSession(Context context) {
        this.context = context;
    }

    public void init(int effectMode) {
        this.effectMode = effectMode;
        faceHandle = NEXT_HANDLE.getAndIncrement();
        reenactmentHandle = NEXT_HANDLE.getAndIncrement();
        VNN.setFacePoints(faceHandle, FACE_KEY_POINT_COUNT);
    }

    public void reset(int effectMode) {
        sourceBitmap = null;
        faceData = new VNN.VNN_FaceFrameDataArr();
        init(effectMode);
    }

    public VNN.VNN_FaceFrameDataArr detectFaces(VNN.VNN_Image image) {
        faceData.facesNum = 0;
        VNN.applyFaceCpu(faceHandle, image, faceData);
        return faceData;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    /** A frame of 3-channel RGB bytes as a bitmap. */
    public Bitmap rgbToBitmap(byte[] rgb, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | ((rgb[i * 3] & 0xFF) << 16) | ((rgb[i * 3 + 1] & 0xFF) << 8) | (rgb[i * 3 + 2] & 0xFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The other face effects are native work the VNN stand-in has none of: no frames come back. */
    public void process(int effectMode, VNN.VNN_Image image, ImageCallback listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        listener.onImagesReady(new Bitmap[0]);
        listener.onFinished();
    }
}
