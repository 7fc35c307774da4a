/*
 * Contract for a noise-reduction capture: it is configured with a context and capture size, takes
 * frame pairs and capture parameters, reports frames through NrFrameListener, and is released.
 */
package camera.nr.capture;

import android.content.Context;
import android.util.Size;

public interface NrCapture {
    String SWNR_CAPTURE_CLASS = "com.aiworks.android.swnr.SwnrCapture";

    void release();

    void processFrames(byte[] frame1, byte[] frame2, int frameCount);

    void configure(Context context, Size captureSize);

    int processCapture(NrFrameListener callback, int exposureEv, int isoValue, int width, int height);
}
