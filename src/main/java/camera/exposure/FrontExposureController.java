/*
 * Turns one metered exposure into an adjusted exposure for an HDR frame: adjEv below zero darkens,
 * above zero brightens, and zero mostly keeps the input. configure must run first because it fills
 * the inherited input fields and the face flag that computeExposure reads. Results go into the
 * inherited exposureTime and sensitivity fields and are read back through the base-class getters.
 * Darkening lowers sensitivity first and moves any leftover into exposure time, while brightening
 * here only changes exposure time.
 */
package camera.exposure;

import android.util.Log;

public class FrontExposureController extends ExposureController {

    private static final String frontTag = "ExpCacFront";
    private double mTimes;
    private boolean hasFace;

    public FrontExposureController() {
    }

    @Override
    public boolean computeExposure(int adjEv) {
        Log.i(frontTag, "expTime = " + inputExposureTime + " sensitity = " + inputSensitivity + " dGain = " + digitalGain + " hasFace = " + hasFace);
        if (adjEv < 0) {
            // The darkening factor grows with the log of lightLevel, and light levels of 0.001 or
            // less give a factor of 1. For example, with logScale 0.5 and power 1, lightLevel 0.1
            // gives ln(100) ≈ 4.6, so mTimes ≈ 3.3.
            mTimes = logScale * Math.max(Math.log(lightLevel * 1000), 0.0) + 1;
            mTimes = Math.pow(mTimes, power);
            Log.i(frontTag, "mTimes = " + mTimes);
            sensitivity = (int) (inputSensitivity / mTimes);
            // Time × sensitivity stays equal to the input product divided by mTimes. For example,
            // ISO 400 with mTimes 8 and a floor of 100 gives ISO 100 and half the input time.
            if (sensitivity < minSensitivity) {
                sensitivity = minSensitivity;
                exposureTime = (long) ((double) inputExposureTime * inputSensitivity / (mTimes * minSensitivity));
            } else {
                exposureTime = inputExposureTime;
            }
        } else if (adjEv > 0) {
            if (lightLevel > threshold) {
                sensitivity = inputSensitivity;
                if (hasFace) {
                    if (ratio > 1.2f) {
                        exposureTime = inputExposureTime;
                    } else {
                        exposureTime = (long) (inputExposureTime * 1.2f);
                    }
                } else {
                    // Without a face, the time grows by ratio × 3.2 and is held to 100000000
                    // before the general clamp below.
                    exposureTime = (long) (inputExposureTime * ratio * 3.2f);
                    exposureTime = exposureTime > 100000000 ? 100000000 : exposureTime;
                }
            } else {
                sensitivity = inputSensitivity;
                exposureTime = (long) (inputExposureTime * ratio);
            }

        } else {
            if (lightLevel > threshold) {
                if (lightLevel > 0.3f) {
                    sensitivity = inputSensitivity;
                    exposureTime = inputExposureTime;
                } else {
                    sensitivity = inputSensitivity;
                    exposureTime = (long) (inputExposureTime * ratio);
                }
            } else {
                sensitivity = inputSensitivity;
                exposureTime = inputExposureTime;
            }
        }
        exposureTime = exposureTime > maxExposureTime ? maxExposureTime : exposureTime;
        exposureTime = exposureTime < minExposureTime ? minExposureTime : exposureTime;
        Log.i(frontTag, "result_ExpTime = " + exposureTime);
        Log.i(frontTag, "result_Sensitity = " + sensitivity);
        return true;
    }


    @Override
    public void configure(long expTime, int sensitivity, int dGain, float contrast, float lightLevel, int gain, boolean hasFace) {
        this.inputExposureTime = expTime;
        this.inputSensitivity = sensitivity;
        this.digitalGain = dGain;
        this.contrast = contrast;
        this.lightLevel = lightLevel;
        this.gain = gain;
        this.hasFace = hasFace;
    }
}
