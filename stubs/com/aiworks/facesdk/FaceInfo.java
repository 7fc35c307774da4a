// Stand-in for the AIWorks face detection SDK's result: landmark points as x, y pairs.
package com.aiworks.facesdk;

import android.graphics.PointF;
import android.graphics.Rect;

public class FaceInfo {
    public float[] points = new float[0];

    /** The bounding box of the given x, y pairs. */
    public Rect getFaceRect(float[] points) {
        Rect rect = new Rect();
        for (int i = 0; i + 1 < points.length; i += 2) {
            int x = (int) points[i];
            int y = (int) points[i + 1];
            if (i == 0) {
                rect.set(x, y, x, y);
            } else {
                rect.union(x, y);
            }
        }
        return rect;
    }

    public PointF[] getPointsArray() {
        PointF[] result = new PointF[points.length / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = new PointF(points[2 * i], points[2 * i + 1]);
        }
        return result;
    }
}
