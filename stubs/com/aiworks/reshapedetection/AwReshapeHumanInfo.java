// Stand-in for the AIWorks body keypoint detection SDK's result (plain data).
package com.aiworks.reshapedetection;

import android.graphics.PointF;
import android.graphics.Rect;

public class AwReshapeHumanInfo {
    private final Rect faceRect = new Rect();
    private PointF[] points = new PointF[0];
    private float[] scores = new float[0];

    public Rect getFaceRect() {
        return faceRect;
    }

    public PointF[] getPointsArray() {
        return points;
    }

    public float[] getScoresArray() {
        return scores;
    }
}
