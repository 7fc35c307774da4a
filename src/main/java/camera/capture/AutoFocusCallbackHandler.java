/*
 * Adapts the camera's autofocus callback to the session listener. Each result is posted to the
 * given handler, so listener code runs on that handler's thread and not in the camera callback.
 */
package camera.capture;

import android.hardware.Camera;
import android.os.Handler;

public class AutoFocusCallbackHandler implements Camera.AutoFocusCallback
{

    public final CaptureController.DualCameraSession session;
	public final Handler handler;
	public final CameraCallbacks.AutoFocusListener listener;
	
	public AutoFocusCallbackHandler(
			CaptureController.DualCameraSession session,
			Handler handler,
			CameraCallbacks.AutoFocusListener listener)
	{
        this.session = session;
		this.handler = handler;
		this.listener = listener;
	}
	
	@Override
	public void onAutoFocus(final boolean focused, Camera camera)
	{
        handler.post(new AutoFocusPostRunnable(this, focused));
	}
}
