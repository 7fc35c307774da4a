/*
 * Wraps an OrientationEventListener: raw angles are snapped to the nearest quarter turn, and the
 * callback hears only when that quarter changes. start and stop switch the sensor on and off.
 */
package com.pridelor.libbase.acceler;

import android.content.Context;
import android.view.OrientationEventListener;

import facebeauty.core.support.sensor.OrientationCallback;

/**
 * Reports the device orientation, rounded to 0, 90, 180 or 270 degrees, whenever it changes.
 */
public class OrientationSensor {
    private final OrientationEventListener eventListener;
    private OrientationCallback listener;
    /**
     * Starts at 0, so a device that is already at 0 gets no first callback.
     */
    private int lastOrientation = 0;

    public OrientationSensor(Context context) {
        eventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Adding 45 before the integer division rounds to the nearest multiple of 90: 44
                // gives 0, 45 gives 90, and 316 gives 360, which % 360 folds back to 0.
                int rounded = ((orientation + 45) / 90 * 90) % 360;
                if (rounded != lastOrientation) {
                    lastOrientation = rounded;
                    // Read once into a local, so a listener cleared between the check and the call
                    // is never called as null.
                    OrientationCallback callback = listener;
                    if (callback != null) {
                        callback.onOrientationChanged(rounded);
                    }
                }
            }
        };
    }

    public void setListener(OrientationCallback listener) {
        this.listener = listener;
    }

    public void start() {
        if (eventListener.canDetectOrientation()) {
            eventListener.enable();
        }
    }

    public void stop() {
        eventListener.disable();
    }
}
