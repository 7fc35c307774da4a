/*
 * Callbacks an HDR capture reports to: toast text, total capture results, metadata, and preview
 * bytes with rotation.
 */
package camera.hdr.capture;

import android.hardware.camera2.TotalCaptureResult;

public interface HdrResultListener {
    void showToast(String message);

    void onResult(TotalCaptureResult result);

    void onMetadata(TotalCaptureResult result);

    void onPreviewData(byte[] data, int rotation);
}
