/*
 * Opens one android.hardware.Camera and keeps it in the camera field until stopPreview releases
 * it. openCamera chooses the facing, opens the device and runs setupParameters, which picks sizes
 * from the static aspectRatio and from maxTextureSize, so those must be set before opening.
 * startPreview attaches the texture and stores every preview buffer in lastFrame, which
 * setPictureCallback falls back on. handleTouch and applySettings need an open camera, and the
 * rotation helpers read the opened id's sensor angle. After stopPreview, any camera use does
 * nothing until openCamera runs again.
 */
package facebeauty.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import com.aiworks.yuvUtil.YuvEncodeJni;

import app.beauty.DetectGate;
import facebeauty.cameralib.api.core.session.CameraSession;

/**
 * Drives one camera (android.hardware.Camera): opens the front camera for selfies and the back one
 * in body mode, picks preview and picture sizes of the chosen aspect ratio, starts the preview on a
 * texture, hands out NV21 preview frames, focuses where the preview is touched and takes pictures.
 */
public class CameraController implements DetectGate {
    /**
     * Labels for the two ratios a caller can choose from.
     */
    public static final String[] ASPECT_LABELS = {"4:3", "16:9"};
    /**
     * Long side over short side, shared by every instance; for example 4:3 is 1.333. pickSize
     * reads it only when setupParameters runs, so a change takes effect at the next openCamera or
     * applySettings.
     */
    public static float aspectRatio = 4.0f / 3.0f;
    /**
     * The still picture goes through the NV21 path (JPEG to NV21, detect, beautify, encode).
     */
    public static final boolean NV21_PATH = true;

    public interface OpenCallback {
        void onOpened(CameraSession.OpenedCamera camera);
    }

    private final Context context;
    private Camera camera;
    private CameraSession.OpenedCamera openedCamera;
    /**
     * Stays -1 until a device opens; sensorOrientation then falls back to 90.
     */
    private int cameraId = -1;
    private boolean backCamera = true;
    private boolean bodyMode;
    private OpenCallback openCallback;
    /**
     * Zero or less means pickSize drops no sizes for being too large.
     */
    private int maxTextureSize;
    private int previewWidth;
    private int previewHeight;
    private int pictureWidth;
    private int pictureHeight;
    /**
     * The newest preview buffer, kept only for the still-picture fallback.
     */
    private byte[] lastFrame;

    public CameraController(Context context) {
        this.context = context;
    }

    public void enableBodyMode() {
        bodyMode = true;
    }

    public void setCaptureCallback(OpenCallback callback) {
        openCallback = callback;
    }

    public void setMaxTextureSize(int size) {
        maxTextureSize = size;
    }

    @Override
    public boolean canDetect() {
        // Detection is off while no camera is open and for the whole of body mode.
        return camera != null && !bodyMode;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    /**
     * Returns the first camera id with this facing, or -1 when the device has none.
     */
    private int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the camera (if not open yet), sets its sizes and reports it to the open callback.
     */
    public void openCamera() {
        if (camera == null) {
            // Body mode wants the back camera, selfies the front one.
            int id = findCamera(bodyMode ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
            if (id < 0) {
                // With no front camera this takes the back one, and with neither it tries id 0.
                id = Math.max(0, findCamera(Camera.CameraInfo.CAMERA_FACING_BACK));
            }
            try {
                camera = Camera.open(id);
            } catch (RuntimeException e) {
                camera = null;
                return;
            }
            cameraId = id;
            Camera.CameraInfo info = new Camera.CameraInfo();
            if (Camera.getNumberOfCameras() > id) {
                Camera.getCameraInfo(id, info);
                backCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            openedCamera = new CameraSession.OpenedCamera(camera, id);
            setupParameters();
        }
        // The callback also runs when the camera was already open, and receives the same
        // openedCamera again.
        if (openCallback != null) {
            openCallback.onOpened(openedCamera);
        }
    }

    /**
     * Keeps the largest size whose long/short ratio is within 0.05 of aspectRatio and whose long
     * side fits maxTextureSize. For example, at 4:3, among 1920x1080 (1.78), 1440x1080 and 640x480
     * it takes 1440x1080; with a 1280 limit it takes 640x480. With no match it takes the first
     * size listed, and a null list gives null.
     */
    private Camera.Size pickSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (maxTextureSize > 0 && Math.max(size.width, size.height) > maxTextureSize) {
                continue;
            }
            if (Math.abs(ratio - aspectRatio) < 0.05f && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        if (best == null && !sizes.isEmpty()) {
            best = sizes.get(0);
        }
        return best;
    }

    private void setupParameters() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size preview = pickSize(parameters.getSupportedPreviewSizes());
        if (preview != null) {
            parameters.setPreviewSize(preview.width, preview.height);
        }
        Camera.Size picture = pickSize(parameters.getSupportedPictureSizes());
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        // Sizes are read back from the camera after setParameters, so the fields hold what it
        // applied rather than what was picked.
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null) {
            previewWidth = size.width;
            previewHeight = size.height;
        }
        Camera.Size pic = camera.getParameters().getPictureSize();
        if (pic != null) {
            pictureWidth = pic.width;
            pictureHeight = pic.height;
        } else {
            // With no picture size, pictures are taken to be preview-sized.
            pictureWidth = previewWidth;
            pictureHeight = previewHeight;
        }
    }

    /**
     * Starts the preview on the texture; every preview frame is kept and handed to the callback.
     */
    public void startPreview(SurfaceTexture texture, int orientation, CameraSession.PreviewFrameCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            return;
        }
        camera.setDisplayOrientation(computeDisplayOrientation());
        camera.setPreviewCallback((data, cam) -> {
            // Null buffers are stored too but never passed to the callback.
            lastFrame = data;
            if (callback != null && data != null) {
                callback.onPreviewFrame(data, openedCamera);
            }
        });
        camera.startPreview();
    }

    /**
     * Stops the preview and frees the camera; openCamera opens it again.
     */
    public void stopPreview() {
        if (camera != null) {
            // The preview callback is cleared before release so that no frame reaches lastFrame or
            // the callback afterwards.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            openedCamera = null;
        }
    }

    /**
     * Applies the sizes again and restarts the preview on the texture.
     */
    public void applySettings(SurfaceTexture texture, int orientation) {
        if (camera == null) {
            return;
        }
        // The preview is stopped before new sizes are set, because the preview size cannot change
        // while the preview runs.
        camera.stopPreview();
        setupParameters();
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            return;
        }
        camera.startPreview();
    }

    private int sensorOrientation() {
        if (cameraId < 0 || Camera.getNumberOfCameras() <= cameraId) {
            // 90 stands in when no valid camera id is known.
            return 90;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    private int computeDisplayOrientation() {
        int sensor = sensorOrientation();
        // The front preview is mirrored, so its angle is counted the other way: sensor 270 gives
        // 90, while a back sensor at 90 stays 90.
        return backCamera ? sensor : (360 - sensor) % 360;
    }

    /**
     * Rotation of the preview frames relative to the upright picture for a device orientation.
     */
    public int computeRotation(int orientation) {
        int sensor = sensorOrientation();
        if (backCamera) {
            // For example, a back sensor at 90 with the device at 270 gives (90 - 270 + 360) % 360
            // = 180, and a front sensor at 270 with the device at 90 gives 0.
            return (sensor - orientation + 360) % 360;
        }
        return (sensor + orientation) % 360;
    }

    /**
     * Rotation the JPEG needs to stand upright for a device orientation.
     */
    public int computeJpegRotation(int orientation) {
        int sensor = sensorOrientation();
        if (backCamera) {
            // For example, a back sensor at 90 with the device at 90 gives 180, and a front sensor
            // at 270 with the device at 90 gives (270 - 90 + 360) % 360 = 180.
            return (sensor + orientation) % 360;
        }
        return (sensor - orientation + 360) % 360;
    }

    /**
     * Takes one picture and hands it to the callback. A camera that delivers no JPEG data gives the
     * last preview frame instead, encoded as JPEG at the preview size.
     */
    public void setPictureCallback(CameraSession.PictureCallback callback) {
        if (camera == null) {
            return;
        }
        // Captured now so that the picture reports the camera that took it, even if openedCamera
        // is cleared before the asynchronous callback runs.
        final CameraSession.OpenedCamera opened = openedCamera;
        camera.takePicture(null, null, (data, cam) -> {
            byte[] jpeg = data;
            if ((jpeg == null || jpeg.length == 0) && lastFrame != null && previewWidth > 0) {
                jpeg = YuvEncodeJni.getInstance().EncodeYuvToJpeg(lastFrame, ImageFormat.NV21, previewWidth, previewHeight, 95, 0);
                // The picture size is switched to the preview size so the receiver decodes the
                // fallback JPEG at its real dimensions.
                pictureWidth = previewWidth;
                pictureHeight = previewHeight;
            }
            // This path never supplies an NV21 Image or a capture result.
            callback.onPictureTaken(jpeg, null, opened, null);
        });
    }

    /**
     * Focuses on the touched point of a view of the given size.
     */
    public void handleTouch(float x, float y, int width, int height) {
        if (camera == null || width <= 0 || height <= 0) {
            return;
        }
        // The matrix maps the camera's -1000..1000 focus space to the view: it mirrors for the
        // front camera, rotates like the display, scales 2000 units to the view size and moves the
        // origin to the centre. Its inverse turns the touch into focus coordinates.
        Matrix matrix = new Matrix();
        matrix.setScale(backCamera ? 1 : -1, 1);
        matrix.postRotate(computeDisplayOrientation());
        matrix.postScale(width / 2000f, height / 2000f);
        matrix.postTranslate(width / 2f, height / 2f);
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        int cx = (int) point[0];
        int cy = (int) point[1];
        // A 200-unit square around the point, clamped to the focus range; a touch at the view
        // centre gives (-100, -100, 100, 100).
        Rect rect = new Rect(Math.max(-1000, cx - 100), Math.max(-1000, cy - 100),
                Math.min(1000, cx + 100), Math.min(1000, cy + 100));
        Camera.Parameters parameters = camera.getParameters();
        // Focus areas are set only where the camera supports them, but autoFocus runs either way.
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(rect, 1000)));
            camera.setParameters(parameters);
        }
        camera.autoFocus(null);
    }

    /**
     * Turns a YUV_420_888 image into an upright bitmap.
     */
    public Bitmap imageToBitmap(Image image, int rotation) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        // NV21 holds full-size luma plus half as much interleaved chroma; 640x480 needs 460800
        // bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        ByteBuffer y = planes[0].getBuffer();
        int pos = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // The luma is copied row by row, so any padding beyond width in each row stride is
                // skipped.
                nv21[pos++] = y.get(row * planes[0].getRowStride() + col);
            }
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                // The V plane is read with plane 1's row and pixel strides, so both chroma planes
                // must share one layout; NV21 wants V before U in each pair.
                int offset = row * planes[1].getRowStride() + col * planes[1].getPixelStride();
                nv21[pos++] = v.get(offset);
                nv21[pos++] = u.get(offset);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 95, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A failed decode returns null, and a rotation of 0 returns the decoded bitmap unchanged.
        if (rotation == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
