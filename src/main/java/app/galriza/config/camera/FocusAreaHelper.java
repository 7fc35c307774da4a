/*
 * Builds Camera2 focus and metering regions around a normalized tap point, plus a centered crop
 * rectangle for digital zoom. Tap coordinates are rotated into sensor space by
 * CameraUtils.rotateFocusPoint. They are then scaled into the active array and turned into a
 * square clamped to the array edges. Focus areas use a larger square than metering areas.
 */
package app.galriza.config.camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

/**
 * 构建相机对焦/测光区域矩形
 */
public class FocusAreaHelper {

    private static final float AREA_SIZE_SMALL  = 0.022f;
    private static final float AREA_SIZE_MEDIUM = 0.200f;
    private static final float AREA_SIZE_LARGE  = 0.300f;

    /**
     * lerp(0, 1000, 0.022) gives 22. This becomes the weight of every built rectangle, within
     * Camera2's 0 to 1000 weight range.
     */
    private static final int MIN_AREA_PX = (int) lerp(0.f, 1000.f, AREA_SIZE_SMALL);

    /**
     * A single zero-size, zero-weight rectangle; weight 0 tells Camera2 to ignore the region. The
     * same array instance is returned to every caller.
     */
    private static final MeteringRectangle[] EMPTY_AREAS =
            new MeteringRectangle[]{new MeteringRectangle(0, 0, 0, 0, 0)};

    private FocusAreaHelper() {}

    /**
     * @param x 点击 x ∈ [0, 1]
     * @param y 点击 y ∈ [0, 1]
     * @param activeArray 区域所在的传感器矩形
     * @param sensorOrientation 传感器方向，0/90/180/270
     */
    public static MeteringRectangle[] buildMeteringAreas(float x, float y,
                                                         Rect activeArray,
                                                         int sensorOrientation) {
        return buildMeteringRectangles(x, y, AREA_SIZE_MEDIUM, activeArray, sensorOrientation);
    }

    public static MeteringRectangle[] buildFocusAreas(float x, float y,
                                                      Rect activeArray,
                                                      int sensorOrientation) {
        return buildMeteringRectangles(x, y, AREA_SIZE_LARGE, activeArray, sensorOrientation);
    }

    public static MeteringRectangle[] getEmptyMeteringAreas() {
        return EMPTY_AREAS;
    }

    public static Rect getZoomCropRect(CameraCharacteristics characteristics, float zoomRatio) {
        Rect activeArraySize = characteristics.get(
                CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        int cx = activeArraySize.width() / 2;
        int cy = activeArraySize.height() / 2;

        // Half-extents of the crop. Example: 4000 by 3000 at zoom 2 gives w 1000 and h 750, so the
        // Rect is (1000, 750, 3000, 2250). Zoom 1 returns the full array.
        int w = (int) (activeArraySize.width() * 0.5f / zoomRatio);
        int h = (int) (activeArraySize.height() * 0.5f / zoomRatio);

        return new Rect(cx - w, cy - h, cx + w, cy + h);
    }

    public static float lerp(float from, float to, float proportion) {
        return from + proportion * (to - from);
    }

    public static MeteringRectangle[] buildMeteringRectangles(float x, float y, float factor,
                                                              Rect activeArray,
                                                              int sensorOrientation) {
        // This is a half-size: factor × 0.5 × the shorter side. Example: 4000 by 3000 with factor
        // 0.3 gives 450, so the square is 900 pixels across.
        int areaSize = (int) (factor * 0.5f * Math.min(activeArray.width(), activeArray.height()));

        PointF adjustedFocusPoint = CameraUtils.rotateFocusPoint(x, y, sensorOrientation);

        // Maps the rotated normalized point into pixel coordinates offset by the array's left and
        // top.
        int focusX = (int) (activeArray.left + adjustedFocusPoint.x * activeArray.width());
        int focusY = (int) (activeArray.top + adjustedFocusPoint.y * activeArray.height());

        Rect meteringRect = new Rect(focusX - areaSize, focusY - areaSize,
                focusX + areaSize, focusY + areaSize);
        // Clamping each edge keeps the region inside the sensor, so a tap near a border yields a
        // smaller rectangle. Example: with focusX 200 and half-size 450, left becomes 0 instead of
        // -250.
        meteringRect.left = CameraUtils.clamp(meteringRect.left, activeArray.left, activeArray.right);
        meteringRect.top = CameraUtils.clamp(meteringRect.top, activeArray.top, activeArray.bottom);
        meteringRect.right = CameraUtils.clamp(meteringRect.right, activeArray.left, activeArray.right);
        meteringRect.bottom = CameraUtils.clamp(meteringRect.bottom, activeArray.top, activeArray.bottom);

        MeteringRectangle meteringArea = new MeteringRectangle(meteringRect, MIN_AREA_PX);

        return new MeteringRectangle[]{meteringArea};
    }
}
