// Stand-in for the VNN face-effect session of the cartoon screens (native engine): face detection and
// face reenactment go through the VNN stand-in; the style effects (3D, Disney, cartoon, comic) are
// native work it has none of, so they hand the picture back unstyled as the one frame, or fail when
// no face is found.
package app.cartoon.ui;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.duowan.vnnlib.VNN;

import java.util.concurrent.atomic.AtomicLong;

import app.cartoon.callback.CartoonProgressListener;

public class FaceEngine {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final int OUTPUT_SIZE = 512;

    private final Context context;
    public long faceDetectHandle;
    public long faceReenactHandle;
    public VNN.VNN_FaceFrameDataArr faceResult = new VNN.VNN_FaceFrameDataArr();
    public int outputWidth = OUTPUT_SIZE;
    public int outputHeight = OUTPUT_SIZE;
    private int effectMode;
    private Bitmap sourceBitmap;

    public FaceEngine(Context context) {
        this.context = context;
    }

    public void setEffectMode(int effectMode) {
        this.effectMode = effectMode;
        faceDetectHandle = NEXT_HANDLE.getAndIncrement();
        faceReenactHandle = NEXT_HANDLE.getAndIncrement();
    }

    /** Starts the session again for a mode. */
    public void prepare(int effectMode) {
        sourceBitmap = null;
        faceResult = new VNN.VNN_FaceFrameDataArr();
        setEffectMode(effectMode);
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    public VNN.VNN_FaceFrameDataArr detectFaces(VNN.VNN_Image image) {
        faceResult.facesNum = 0;
        VNN.applyFaceCpu(faceDetectHandle, image, faceResult);
        return faceResult;
    }

    /** A frame of 3-channel RGB bytes as a bitmap. */
    public Bitmap bytesToBitmap(byte[] rgb, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | ((rgb[i * 3] & 0xFF) << 16) | ((rgb[i * 3 + 1] & 0xFF) << 8) | (rgb[i * 3 + 2] & 0xFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Reports on the main thread, as the listener's other calls arrive. */
    public void process(int effectMode, VNN.VNN_Image image, CartoonProgressListener listener) {
        boolean found = detectFaces(image).facesNum > 0 && sourceBitmap != null;
        Bitmap frame = sourceBitmap;
        ContextCompat.getMainExecutor(context).execute(() -> {
            if (listener == null) {
                return;
            }
            if (found) {
                listener.onProgress(100);
                listener.onSuccess(new Bitmap[]{frame});
            } else {
                listener.onFailure();
            }
        });
    }
}
