/*
 * Runs a face effect on a bitmap through a FaceEngine and the VNN library, reporting start,
 * progress, results and failure to a CartoonProgressListener. The constructor fixes the effect
 * mode for the engine, and prepare passes it to engine.prepare. process converts the bitmap to
 * RGBA bytes and wraps them in a VNN image. It then runs reenactment here or hands the image to
 * the engine for every other mode. Reenactment takes the first detected face and a keypoint file
 * under the external files folder that AssetCopier.copyModels fills, then renders its frames on a
 * worker thread. Every listener call is posted to the main executor, so callbacks arrive on the
 * main thread in posting order.
 */
package app.cartoon.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.duowan.vnnlib.VNN;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

import app.cartoon.callback.CartoonProgressListener;
import app.cartoon.error.CartoonLoadException;

public class FaceReenactor {
    private static final String TAG = "RpyCyp";

    /**
     * Created in the constructor and shared by every path. Its detection and reenactment handles
     * and its output size are used directly by reenact.
     */
    private final FaceEngine engine;

    private final Context context;

    private final int effectMode;

    /**
     * Read only when a posted callback runs, so a listener set after process still receives the
     * callbacks that run after it is set.
     */
    private CartoonProgressListener listener;

    @SuppressLint("HandlerLeak")
    public FaceReenactor(Context context, int effectMode) {
        this.context = context;
        this.effectMode = effectMode;
        engine = new FaceEngine(context);
        engine.setEffectMode(effectMode);
    }

    /**
     * For modes other than reenactment this supplies simulated progress, counting up to 99 over
     * one second on the main thread. Completion is left to the engine to report.
     */
    private void startProgressAnimation() {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                ValueAnimator va = ValueAnimator.ofInt(99);
                va.setDuration(1000);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        reportProgress(FaceReenactor.this, value);
                    }
                });
                va.start();
            }
        });
    }

    private void notifyStart() {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onStart();
            }
        });
    }

    /**
     * Reads the pixels once, then writes each as four bytes R, G, B, A at offset 4*i. For example,
     * pixel 0xFF102030 becomes 0x10, 0x20, 0x30, 0xFF. A 100x50 bitmap gives 20000 bytes.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = width * height;

        byte[] bytes = new byte[size * 4]; // RGBA 4 channels
        int i = 0;
        int channel = 0;
        final int channelCount = 4;
        int[] pixels = new int[size];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        while(i < size) {
            int color = pixels[i];
            int R = Color.red(color);
            int G = Color.green(color);
            int B = Color.blue(color);
            int A = Color.alpha(color);
            bytes[channelCount * i + channel++] = (byte) R;
            bytes[channelCount * i + channel++] = (byte) G;
            bytes[channelCount * i + channel++] = (byte) B;
            bytes[channelCount * i + channel++] = (byte) A;
            i++;
            channel = 0;
        }
        return bytes;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The byte layout matches the PIX_FMT_RGBA tag set on the image. The image holds the byte
     * array rather than the bitmap, so the bitmap may be recycled afterwards.
     */
    private VNN.VNN_Image buildInputImage(Bitmap inputBitmap) {
        int mImageWidth = inputBitmap.getWidth();
        int mImageHeight = inputBitmap.getHeight();
        byte[] mImageData = bitmapToBytes(inputBitmap);
        VNN.VNN_Image inputImage = new  VNN.VNN_Image();
        inputImage.width = mImageWidth;
        inputImage.height = mImageHeight;
        inputImage.data = mImageData;
        inputImage.ori_fmt = VnnConstants.ORI_FMT_NONE;
        inputImage.pix_fmt = VnnConstants.PIX_FMT_RGBA; // target pixel format
        inputImage.mode_fmt = 1;

        QLog.logDebug(TAG, "mEffectMode:" + effectMode);
        QLog.logDebug(TAG, "mImageWidth:" + mImageWidth);
        QLog.logDebug(TAG, "mImageHeight:" + mImageHeight);
        QLog.logDebug(TAG, "mImageData:" + mImageData);
        QLog.logDebug(TAG, "inputImage:" + inputImage);
        return inputImage;
    }

    /**
     * Static entry points let the anonymous animator and worker classes reach the private notify
     * methods.
     */
    public static void reportProgress(FaceReenactor reenactor, int progress) { reenactor.notifyProgress(progress); }

    private void logError(String message) {
        CrashReportUtil.reportException(new CartoonLoadException(message));
    }

    private void notifyFailed() {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onFailure();
            }
        });

    }

    public static void reportResults(FaceReenactor reenactor, Bitmap[] results) {
        reenactor.notifyComplete(results);
    }

    private void notifyProgress(int progress) {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onProgress(progress);
            }
        });

    }

    private void notifyComplete(Bitmap[] bitmapArray) {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(bitmapArray);
                }
            }
        });

    }

    /**
     * Returns null for a null bitmap. Otherwise the result is whatever the engine's detection
     * returns.
     */
    public VNN.VNN_FaceFrameDataArr detectFaces(Bitmap sourceBitmap) {

        if (sourceBitmap != null) {
            // The copy guarantees ARGB_8888, so getPixels and the byte conversion see a known
            // pixel format.
            Bitmap bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            VNN.VNN_Image inputImage = buildInputImage(bitmap);
            // The bytes are already extracted, so the temporary copy can be freed before detection
            // runs.
            bitmap.recycle();
            return engine.detectFaces(inputImage);
        }

        return null;
    }

    /**
     * Runs face detection on the image, then reads back the face rectangles. If no face is found,
     * onFailure is posted.
     */
    public void reenact(VNN.VNN_Image inputImage) {
        QLog.logDebug(TAG, "faceReenactmentProcess inputImage:" + inputImage);

        // Clearing the count first means a failed detection leaves zero faces rather than a stale
        // count from the previous call.
        engine.faceResult.facesNum = 0;
        VNN.setFacePoints(engine.faceDetectHandle, 278);
        VNN.applyFaceCpu(engine.faceDetectHandle, inputImage, engine.faceResult);

        VNN.VNN_FaceFrameDataArr faceFrameDataArr = new VNN.VNN_FaceFrameDataArr();
        faceFrameDataArr.facesNum = 0;
        VNN.getFaceDetectionRect(engine.faceDetectHandle, faceFrameDataArr);
        // This is the same location that AssetCopier.copyModels writes to, so that copy must have
        // finished before reenactment can read driving.kps.json.
        String vnn_model_dir = context.getExternalFilesDir(null).getAbsolutePath();
        vnn_model_dir += "/vnn_models";
        String kp_json_path = vnn_model_dir + "/vnn_face_reenactment_data/driving.kps.json";

        if ( faceFrameDataArr.facesNum != 0) {
            VNN.setStringFaceReenactment(engine.faceReenactHandle, "_kpJsonsPath", kp_json_path);
            // Only the first detected face drives the effect; any other faces are ignored.
            VNN.setRectFaceReenactment(engine.faceReenactHandle, "_faceRect", faceFrameDataArr.facesArr[0].faceRect);
            VNN.setImageFaceReenactment(engine.faceReenactHandle, "_targetImage", inputImage);
            int frameCount = VNN.getIntFaceReenactment(engine.faceReenactHandle, "_frameCount");
            QLog.logDebug(TAG, "frameCount:" + frameCount);

            // One output buffer of width times height times 3 bytes is reused for every frame.
            // Each frame is decoded into a bitmap before the next call overwrites the buffer.
            VNN.VNN_Image outImage = new VNN.VNN_Image();
            outImage.width = engine.outputWidth;
            outImage.height = engine.outputHeight;
            outImage.channels = 3;
            outImage.data = new byte[outImage.width * outImage.height * outImage.channels];
            if (frameCount <= 0) {
                logError("bitmapArray size is 0");
                notifyFailed();
                return;
            }
            Bitmap[] bitmapArray = new Bitmap[frameCount];
            // Render every frame off the main thread, then hand the whole set to the listener
            new Thread() {
                @Override
                public void run() {
                    // Frame indices passed to VNN run from 1 to frameCount, while the array is
                    // filled from slot 0. A frame whose data is null leaves its slot null and
                    // reports no progress.
                    for(int i = 1; i <= frameCount; ++i) {
                        System.currentTimeMillis();
                        VNN.applyFaceReenactmentCpu(engine.faceReenactHandle, i, outImage);
                        System.currentTimeMillis();
                        if (outImage.data != null) {
                            byte[] segMask = outImage.data;
                            Bitmap bitmap = engine.bytesToBitmap(segMask, engine.outputWidth, engine.outputHeight);
                            bitmapArray[i - 1] = bitmap;
                            // Integer percentage of frames done. For example, with 8 frames, frame
                            // 3 gives 300/8 = 37, and the last frame gives exactly 100.
                            int progress = i * 100 / frameCount;
                            reportProgress(FaceReenactor.this, progress);
                        } else {
                            QLog.logError(TAG, "faceReenactmentProcess: void ptr of segMask");
                        }
                    }

                    // The results are sent once, after the loop. The frame count is always
                    // positive here, so the loop runs at least once.
                    reportResults(FaceReenactor.this, bitmapArray);
                }
            }.start();
        } else {
            notifyFailed();
        }
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public FaceReenactor setListener(CartoonProgressListener listener) {
        this.listener = listener;
        return this;
    }

    public void prepare(){
        engine.prepare(effectMode);
    }

    public CartoonProgressListener getListener() {
        return listener;
    }

    /**
     * onStart is posted before any other callback, so on the main thread it always comes first. A
     * null bitmap reports the error and posts onFailure instead.
     */
    public void process(Bitmap sourceBitmap) {
        notifyStart();
        QLog.logDebug(TAG, "canvasBitmap:" + sourceBitmap);
        if (sourceBitmap != null) {
            if (effectMode != VnnConstants.EFFECT_FACE_REENACT) startProgressAnimation();
            // This copy is not recycled here, because the non-reenactment path hands it to the
            // engine as its source bitmap.
            Bitmap bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            VNN.VNN_Image inputImage = buildInputImage(bitmap);
            if (effectMode == VnnConstants.EFFECT_FACE_REENACT) {
                reenact(inputImage);
            }
            else {
                engine.setSourceBitmap(bitmap);
                engine.process(effectMode, inputImage, listener);
            }
        } else {
            logError("input bitmap is null");
            notifyFailed();
        }
    }
}
