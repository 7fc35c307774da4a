/*
 * Static helpers for a Camera1 capture screen. They check focus and metering support, turn a
 * preview tap into a focus rectangle in the driver's coordinate space, and map device rotation to
 * display and snapped orientations. They also pick sizes by aspect ratio and save JPEG bytes to a
 * file that is then registered with the media store. Both size pickers sort the caller's list in
 * place with one shared comparator, widest first. saveJpegToFile writes the file and then hands it
 * to insertImage for registration.
 */
package app.camera;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import camera.capture.CameraSize;

public class CameraUtils {

    /**
     * Scale used by toPixels; it stays 1.0 until setDisplayDensity runs, so dp values pass through
     * unchanged before then.
     */
    private static float displayDensity = 1.0f;

    private static final int DEFAULT_MAX_COUNT = 5;
    /**
     * Width over height targets compared by isAspectMatch.
     */
    public static final float ASPECT_4_3 = 4.0f / 3.0f;
    public static final float ASPECT_16_9 = 16.0f / 9.0f;

    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * One stateless comparator shared by both size pickers.
     */
    private static SizeComparator sizeComparator = new SizeComparator();

    public static boolean supportsMeteringArea(Camera.Parameters parameters) {
        return parameters.getMaxNumMeteringAreas() > 0;
    }

    public static boolean supportsFocusArea(Camera.Parameters parameters) {
        // Area focus counts only when the driver accepts focus areas and also lists auto focus
        // among the supported modes.
        return parameters.getMaxNumFocusAreas() > 0 &&
                listContains(Camera.Parameters.FOCUS_MODE_AUTO, parameters.getSupportedFocusModes());
    }

    public static boolean listContains(String mode, List<String> supported) {
        // A null supported list counts as not supported instead of throwing.
        return supported != null && supported.indexOf(mode) >= 0;
    }

    /**
     * Both bounds are inclusive.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Builds a square around the tap in preview pixels, then maps it through the inverse of a
     * camera-to-view transform and writes the rounded result into rect.
     */
    public static void calculateTapArea(float focusAreaSize, int x, int y, int previewWidth,
                                        int previewHeight, Rect rect) {

        Matrix toCameraSpace = new Matrix();
        Matrix fromCameraSpace = new Matrix();
        // toCameraSpace takes the driver's -1000..1000 square, rotates it 90 degrees, scales 2000
        // units to the preview size and moves the origin to the preview center; only its inverse
        // is used on the tap.
        toCameraSpace.setScale(1f, 1f);
        toCameraSpace.postRotate(90);
        toCameraSpace.postScale(previewWidth / 2000f, previewHeight / 2000f);
        toCameraSpace.postTranslate(previewWidth / 2f, previewHeight / 2f);
        toCameraSpace.invert(fromCameraSpace);

        // The divide by 8 is integer before the float multiply: a 1080x1920 preview with
        // focusAreaSize 1 gives 1920 / 8 = 240 pixels a side.
        int touchAreaSize = (int) (Math.max(previewWidth, previewHeight) / 8 * focusAreaSize);

        int centerX = x;
        int centerY = y;

        // Keeps the square inside the preview; a tap at (540, 960) gives left 420 and top 840.
        int left = clamp(centerX - touchAreaSize / 2, 0, previewWidth - touchAreaSize);
        int top = clamp(centerY - touchAreaSize / 2, 0, previewHeight - touchAreaSize);

        RectF rectF = new RectF(left, top, left + touchAreaSize, top + touchAreaSize);
        // Traced through, the square 420..660 by 840..1080 becomes about -125..125 horizontally
        // and -222..222 vertically, because the rotation swaps which preview axis feeds which
        // camera axis; mapRect keeps the bounding box of the rotated corners.
        fromCameraSpace.mapRect(rectF);

        rectFToRect(rectF, rect);
    }

    /**
     * Rounds each edge to the nearest integer instead of truncating.
     */
    private static void rectFToRect(RectF rect1, Rect rect2) {
        rect2.left = Math.round(rect1.left);
        rect2.top = Math.round(rect1.top);
        rect2.right = Math.round(rect1.right);
        rect2.bottom = Math.round(rect1.bottom);
    }

    public static void setDisplayDensity(DisplayMetrics metrics) {
        displayDensity = metrics.density;
    }

    /**
     * For example, density 2.75 and 16 dp give 44 pixels.
     */
    public static int toPixels(int dp) {
        return Math.round(displayDensity * dp);
    }

    /**
     * Combines the sensor mounting angle with the device rotation; -1 skips the lookup and returns
     * 0. A front sensor at 270 with degrees 90 gives (270 - 90 + 360) % 360 = 180, and a back
     * sensor at 90 with 90 gives 180.
     */
    public static int getDisplayOrientation(int cameraId, int degrees) {
        int result;
        if (degrees == -1) {
            result = 0;
        } else {
            Camera.CameraInfo info =
                    new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation - degrees + 360) % 360;
            } else {
                result = (info.orientation + degrees) % 360;
            }
        }

        return result;
    }

    /**
     * Rounds to the nearest multiple of 90, but holds the previous value until the raw angle is at
     * least 50 degrees away from it, measured the short way round the circle.
     */
    public static int snapOrientation(int orientation, int previousOrientation) {
        boolean ceil = true;
        if (previousOrientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            int relative = orientation - previousOrientation;
            // Circular distance: orientation 330 against previous 0 gives min(330, 30) = 30, so 0
            // is kept.
            int dist = Math.min(Math.abs(relative), 360 - Math.abs(relative));
            ceil = dist >= 50;
        }
        if (ceil) {
            // Adding 45 before the integer divide rounds to nearest: 314 gives 270, and 315 gives
            // 360, which the modulo turns into 0.
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return previousOrientation;
    }

    private static boolean isAspectMatch(CameraSize size, float aspect) {
        // A match is within 0.03 of the target: 1920x1080 is about 1.778 and matches 16:9, while
        // 800x480 is about 1.667 and matches neither constant.
        return Math.abs(((float) size.getWidth() / size.getHeight()) - aspect) <= 0.03;
    }

    /**
     * Returns the widest size matching the aspect, falling back to the widest size of any ratio.
     * The list must be non-empty, because the fallback reads index 0.
     */
    public static CameraSize chooseSizeByAspect(List<CameraSize> sizes, float aspect) {
        CameraSize res = null;
        int i = 0;
        Collections.sort(sizes, sizeComparator);
        for (; i < sizes.size(); i++) {
            CameraSize size = sizes.get(i);
            if (isAspectMatch(size, aspect)) {
                res = size;
                break;
            }
        }
        // i reaches the size only when the loop ended without a break.
        if (i == sizes.size()) {
            res = sizes.get(0);
        }
        return res;
    }

    /**
     * Also caps height and returns null instead of falling back, including for an empty list. With
     * maxHeight 1080 and 16:9 sizes 3840x2160 and 1920x1080, the first fails the cap and 1920x1080
     * is returned.
     */
    public static CameraSize chooseOptimalSize(List<CameraSize> sizes, float aspect, int maxHeight) {
        int i = 0;
        Collections.sort(sizes, sizeComparator);
        for (CameraSize size : sizes) {
            if (isAspectMatch(size, aspect) && size.getHeight() <= maxHeight) {
                break;
            } else {
                i++;
            }
        }
        if (i == sizes.size()) {
            return null;
        }
        return sizes.get(i);
    }

    /**
     * Orders by width only, descending; sizes of equal width compare as equal and, since
     * Collections.sort is stable, keep their incoming order.
     */
    public static class SizeComparator implements Comparator<CameraSize> {
        @Override
        public int compare(CameraSize lhs, CameraSize rhs) {
            int r = 0;
            if (lhs.getWidth() == rhs.getWidth()) {
                r = 0;
            } else if (lhs.getWidth() > rhs.getWidth()) {
                r = -1;
            } else {
                r = 1;
            }
            return r;
        }
    }


    /**
     * Adds a row for an existing JPEG to the external images table and returns the Uri that insert
     * returns. Title takes name, display name takes the file's own name, and path and byte length
     * are read from the file at call time.
     */
    public static Uri insertImage(Context context, File file, String name) {

        // Seconds since the epoch, written to all three date columns.
        long dateTaken = System.currentTimeMillis() / MILLIS_PER_SECOND;

        // Describe the image for the media store
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, name);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken);
        // The orientation column is always 0, whatever the EXIF data says.
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());

        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // Missing tags read as 0, so a stored width or height can be 0; only a failure to open
            // the EXIF reader leaves both columns out.
            int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        } catch (IOException e) {
            // Image dimensions are optional
        }

        return context
                .getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
    }

    /**
     * Writes the bytes to path + filename and registers the file, returning its Uri, or null if
     * opening or writing throws. path is concatenated directly, so it must end with a separator.
     */
    public static Uri saveJpegToFile(Context context, byte[] data, String path, String filename) {
        FileOutputStream outputStream = null;

        // Creates any missing directories; the result is ignored, so a failure shows up later as
        // the FileNotFoundException below.
        new File(path).mkdirs();

        File output = new File(path + filename);
        // A failure here is only logged; FileOutputStream then tries to create the file itself.
        if (!output.exists()) {
            try {
                output.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri uri = null;
        try {
            outputStream = new FileOutputStream(output);
            outputStream.write(data);
            // Registration happens only after write returns without throwing.
            uri = insertImage(context, output, filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed on every path; a close error is only logged and does not change the returned
            // Uri.
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return uri;
    }
    /**
     * Returns the full display size from getRealSize as {shorter side, longer side}, whatever the
     * current rotation: a 2400x1080 reading gives {1080, 2400}. Equal sides take the else branch,
     * which gives the same values.
     */
    public static int[] getScreenDimensions(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point displaySize = new Point();
        wm.getDefaultDisplay().getRealSize(displaySize);
        int[] nArray = new int[2];
        nArray[0] = displaySize.x;
        nArray[1] = displaySize.y;
        if(nArray[1] > nArray[0]){
            nArray[0] = displaySize.x;
            nArray[1] = displaySize.y;
        }else{
            nArray[0] = displaySize.y;
            nArray[1] = displaySize.x;
        }
        return nArray;
    }
}
