/*
 * Converts between device rotation, sensor orientation and normalized tap coordinates for Camera2.
 * A static map turns rotation indices 0 to 3 into base degrees. Both rotation helpers add an
 * offset and 270, then reduce the sum modulo 360. rotateFocusPoint and clamp are used by
 * FocusAreaHelper to place metering rectangles inside the sensor array.
 */
package app.galriza.config.camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.SparseIntArray;

/**
 * 相机辅助工具类
 */
public class CameraUtils {

    private static final String TAG = "CameraUtil";
    private static final SparseIntArray ORIENTATION_MAP = new SparseIntArray();
    private static final MeteringRectangle[] EMPTY_METERING =
            new MeteringRectangle[] { new MeteringRectangle(0, 0, 0, 0, 0) };
    private static final int MAX_WIDTH = 1920;
    private static final int MAX_HEIGHT = 1080;

    static {
        // Index 0 maps to 90 and index 1 to 0. Any index not listed reads as 0, because
        // SparseIntArray.get returns 0 for missing keys.
        ORIENTATION_MAP.append(0, 90);
        ORIENTATION_MAP.append(1, 0);
        ORIENTATION_MAP.append(2, 270);
        ORIENTATION_MAP.append(3, 180);
    }

    private CameraUtils() {
    }

    /**
     * 0-360（方向到角度）
     */
    public static int getDisplayRotation(int rotation, int surfaceRotationDegrees) {
        int result = ORIENTATION_MAP.get(rotation);
        // Example: rotation 0 with surface 90 gives (90 + 90 + 270) % 360 = 90. The result always
        // lies in 0 to 359 for non-negative inputs.
        return (result + surfaceRotationDegrees + 270) % 360;
    }

    /**
     * 结合传感器方向计算输出图像的旋转角度
     */
    public static int getImageRotation(int rotation, CameraCharacteristics characteristics) {
        Integer value = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // A missing SENSOR_ORIENTATION is treated as 0 degrees.
        int offset = value == null ? 0 : value;
        int result = ORIENTATION_MAP.get(rotation);
        return (result + offset + 270) % 360;
    }

    /**
     * 获取传感器宽高比
     */
    private static float getAspectRatio(CameraCharacteristics characteristics) {
        Rect r = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // Example: a 4000 by 3000 active array gives 1.333.
        return (float) r.width() / r.height();
    }

    /**
     * 根据传感器方向旋转用户点击位置
     */
    public static PointF rotateFocusPoint(float x, float y, int sensorOrientation) {
        // Input is normalized to [0, 1]. For 90, (0.2, 0.3) becomes (0.3, 0.8). Any orientation
        // other than the four listed returns null.
        switch (sensorOrientation) {
            case 0:
                return new PointF(x, y);
            case 90:
                return new PointF(y, 1 - x);
            case 180:
                return new PointF(1 - x, 1 - y);
            case 270:
                return new PointF(1 - y, x);
        }
        return null;
    }

    public static int clamp(int value, int min, int max) {
        // The max check runs first, so if min exceeds max the result is max.
        if (value > max) {
            return max;
        } else if (value < min) {
            return min;
        }
        return value;
    }
}
