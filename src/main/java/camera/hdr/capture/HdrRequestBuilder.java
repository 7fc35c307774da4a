/*
 * Contract for building HDR camera2 capture requests: it reports the output image format and size,
 * creates one builder or a list of builders from a CameraDevice, and takes back each CaptureResult
 * and frame with its EV and ISO.
 */
package camera.hdr.capture;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import java.util.ArrayList;

public interface HdrRequestBuilder {
    String HDR_REQUEST_CLASS = "com.aiworks.android.hdr.HDRCaptureRequest";


    int getImageFormat();

    Size getOutputSize();

    void onCaptureResult(CaptureResult result);

    void processFrame(byte[] frame1, int frameCount, int exposureEv, int isoValue);

    CaptureRequest.Builder createRequestBuilder(CameraDevice device);

    ArrayList<CaptureRequest.Builder> createRequests(CameraDevice device);
}
