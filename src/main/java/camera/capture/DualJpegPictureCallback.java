/*
 * Handles JPEG callbacks in a dual-camera session. Each call bumps the session's callback count
 * and then either leaves the capture state at 8 or sets it to 2. The buffer is always posted to
 * the listener on the handler's thread.
 */
package camera.capture;

import android.hardware.Camera;
import android.os.Handler;
import camera.capture.logging.Logger;
import app.camera.core.device.camera2.Camera2Util;

public class DualJpegPictureCallback implements Camera.PictureCallback
{

	public final CaptureController.DualCameraSession session;
	public final Handler handler;
	public final CameraCallbacks.PictureListener listener;
	
	public DualJpegPictureCallback(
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
		
		// The count is incremented before the checks, so the first call sees a count of 1.
		CaptureController.DualCameraSession.incrementCallbackCount(session);
		Logger.log(CaptureController.getTag(), "dualcamera jpegCallback count = "+CaptureController.DualCameraSession.getCallbackCount(session));
		if (CaptureController.getCaptureState(session.controller).getState() != 8)
		{
			Logger.log(CaptureController.getTag(), "picture callback returning when not capturing");
		}
		else if(CaptureController.DualCameraSession.getPendingCount(session)==0 && CaptureController.DualCameraSession.getCallbackCount(session)<3 && Camera2Util.sPlatform == 3)
		{
			// keep capturing until the remaining dual-camera frames arrive
			Logger.log(CaptureController.getTag(), "waiting next callback");
		}
		else
		{
			// Reached when the waiting branch does not apply. For example, with a pending count of
			// 0 and sPlatform equal to 3, callbacks 1 and 2 keep state 8 so later frames still
			// pass the check, and callback 3 sets state 2.
			CaptureController.getCaptureState(session.controller).setState(2);
		}
		handler.post(new DualJpegPostRunnable(this, data));
	}

}
