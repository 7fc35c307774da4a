package facebeauty.cameralib.api.core.session;

import android.hardware.Camera;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;

/**
 * The callbacks of one open camera: the opened device, its preview frames and its still pictures.
 */
public class CameraSession {

    /**
     * One opened device and its id.
     */
    public static class OpenedCamera {
        public final Camera camera;
        public final int cameraId;

        public OpenedCamera(Camera camera, int cameraId) {
            this.camera = camera;
            this.cameraId = cameraId;
        }
    }

    public interface PreviewFrameCallback {
        void onPreviewFrame(byte[] nV21Data, OpenedCamera camera);
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] jpeg, Image nv21, OpenedCamera camera, TotalCaptureResult result);
    }
}
