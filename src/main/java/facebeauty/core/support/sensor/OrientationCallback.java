package facebeauty.core.support.sensor;

/**
 * Receives the device orientation in degrees, rounded to 0, 90, 180 or 270.
 */
public interface OrientationCallback {
    void onOrientationChanged(int orientation);
}
