/*
 * Wraps camera parameters in a CameraCapabilitiesImpl. When no parameters are given it logs and
 * returns null, so callers must null-check the result.
 */
package camera.capture;

import android.hardware.Camera;
import camera.capture.logging.Logger;

/**
 * Builds {@link CameraCapabilities} from camera parameters.
 */
public class CameraCapabilitiesFactory
{
    private static Logger.Tag TAG = new Logger.Tag("CamCapabsFact");

    /**
     * Creates a CameraCapabilities object using the given parameters.
     *
     * @param params camera parameters from which to extract capabilities
     * @return the capabilities, or null if {@code params} is null
     */
    public static CameraCapabilities create(Camera.Parameters params)
    {
        // Null input yields null and never an exception.
        if(params == null)
        {
            Logger.log(TAG, "Null parameter passed in.");
            return null;
        }
        return new CameraCapabilitiesImpl(params);
    }
}
