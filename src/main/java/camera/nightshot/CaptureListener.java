/*
 * Receives capture progress, the final result, image bytes with a byte count, and user-facing
 * messages.
 */
package camera.nightshot;

import android.hardware.camera2.TotalCaptureResult;

public interface CaptureListener {
    void onCaptureProgress(TotalCaptureResult partialResult);

    void onCaptureCompleted(TotalCaptureResult result);

    void showToast(String s);

    void onImageData(byte[] in,int len);
}
