/*
 * Declares a pluggable capture-result handler. It takes a context and size in init and frees
 * resources in release. It supplies an image listener and a capture callback for a camera2
 * session, accepts sensor settings, and reports to a CaptureListener.
 */
package camera.nightshot;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.media.ImageReader;
import android.util.Size;

public interface CameraCallbacks {
    /**
     * Fully qualified names of three result-handler implementations, kept as plain strings rather
     * than class references.
     */
    String MTK_CAPTURE_RESULT_CLASS = "com.aiworks.android.lowlight.MTKMutilFrameCaptureResult";
    String QCOM_MFNR_CAPTURE_RESULT_CLASS = "com.aiworks.android.lowlight.QcomMfnrCaptureResult";
    String HDR_PLUS_CAPTURE_RESULT_CLASS = "com.aiworks.android.lowlight.HdrPlusCaptureResult";

    void init(Context context, Size size);

    void release();

    ImageReader.OnImageAvailableListener getImageListener();

    CameraCaptureSession.CaptureCallback getCaptureCallback();

    void configureSensor(int sensitivity, int isp, int exp);

    void setCallback(CaptureListener callback);
}
