/*
 * Contract for receiving HDR capture results: it is configured with a context, image and preview
 * sizes and an integer range, given request count, rotation and orientation, and supplies the
 * camera2 capture callback and image listener that feed an HdrResultListener.
 */
package camera.hdr.capture;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.media.ImageReader;
import android.util.Range;
import android.util.Size;

public interface HdrCapture {
    String HDR_RESULT_CLASS = "com.aiworks.android.hdr.HDRCaptureResult";

    void reset();

    void setResultListener(HdrResultListener listener);

    CameraCaptureSession.CaptureCallback getCaptureCallback();

    ImageReader.OnImageAvailableListener getImageListener();

    void setCaptureParams(int requestCount, int rotation, int orientation);

    void configure(Context context, Size imageSize, Size previewSize, Range<Integer> range);
}
