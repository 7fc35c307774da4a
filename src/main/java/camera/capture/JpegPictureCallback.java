/*
 * Receives single-camera JPEG data and moves the controller's capture state from 8 to 2. It then
 * posts the bytes through JpegPostRunnable, so the listener runs on the handler's thread rather
 * than inside the camera callback.
 */
package camera.capture;

import android.hardware.Camera;
import android.os.Handler;
import camera.capture.logging.Logger;

public class JpegPictureCallback implements Camera.PictureCallback
{

    public final CaptureController.DualCameraSession session;
    public final Handler handler;
    public final CameraCallbacks.PictureListener listener;

    public JpegPictureCallback(
            CaptureController.DualCameraSession session,
            Handler handler,
            CameraCallbacks.PictureListener listener)
    {
        this.session = session;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onPictureTaken(final byte[] data, Camera camera)
    {

        Logger.log(CaptureController.getTag(), "jpegCallback");
        // Only state 8 is changed; any other state is logged and left as it is.
        if (CaptureController.getCaptureState(session.controller).getState() != 8)
        {
            Logger.log(CaptureController.getTag(), "picture callback returning when not capturing");
        }
        else
        {
            CaptureController.getCaptureState(session.controller).setState(2);
        }
        // Posted in every case, so the listener gets the data even when the state check fails.
        handler.post(new JpegPostRunnable(this, data));
    }

}
