/*
 * Declares a burst-capture processor. It builds one request or a list of requests for a camera,
 * reports its frame count and output size, takes capture results and image bytes, and can be
 * stopped.
 */
package camera.nightshot;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import java.util.ArrayList;

public interface BurstCaptureProcessor {
    /**
     * Fully qualified names of three request-builder implementations, stored as strings.
     */
    String MTK_REQUEST_CLASS = "com.aiworks.android.lowlight.MTKMutilFrameCaptureRequest";
    String QCOM_MFNR_REQUEST_CLASS = "com.aiworks.android.lowlight.QcomMfnrCaptureRequest";
    String HDR_PLUS_REQUEST_CLASS = "com.aiworks.android.lowlight.HdrPlusCaptureRequest";
    
    CaptureRequest.Builder createRequestBuilder(CameraDevice camera);

    int getFrameCount();

    void processImage(byte[] in, int len, int width, int height);

    void onCaptureResult(CaptureResult partialResult);

    ArrayList<CaptureRequest.Builder> createRequestBuilders(CameraDevice camera);

    void stop();

    Size getOutputSize();
}
