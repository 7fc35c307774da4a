/*
 * Follows the same configure-then-compute contract as the front controller, but its brightening
 * depends on the scene. Darkening always uses a factor of at least 1.2. Brightening grows stronger
 * as gain falls below 128. With adjEv of zero, a dark scene with high contrast can still get a
 * longer exposure. hasFace is accepted by configure but not stored here.
 */
package camera.exposure;

import android.util.Log;

public class DefaultExposureController extends ExposureController {
    private static final String tag = "ExpCac";
    private double mTimes;

    public DefaultExposureController() {
    }

    @Override
    public boolean computeExposure(int adjEv) {
        Log.i(tag, "expTime = " + inputExposureTime + " sensitity = " + inputSensitivity + " adjEV = " + adjEv);
        if (adjEv < 0) {
            mTimes = logScale * Math.max(Math.log(lightLevel * 1000), 0.0) + 1;
            mTimes = Math.pow(mTimes, power);
            // This floor makes darkened frames always at least 1.2 times darker than the input,
            // even when lightLevel is so low that the formula alone would give 1.
            mTimes = Math.max(1.2f, mTimes);

            Log.i(tag, "mTimes = " + mTimes);
            sensitivity = (int) (inputSensitivity / mTimes);
            if (sensitivity < minSensitivity) {
                sensitivity = minSensitivity;
                exposureTime = (long) ((double) inputExposureTime * inputSensitivity / (mTimes * minSensitivity));
            } else {
                exposureTime = inputExposureTime;
            }
        } else if (adjEv > 0) {
            double tempRatio = ratioLimit;
            if (gain < 128) {
                // Lower gain gives stronger brightening: gain 64 gives ratio × e ≈ 2.72 × ratio,
                // which is then clamped into [ratioLimit, maxRatio]. Gain of 128 or more keeps
                // ratioLimit.
                tempRatio = ratio * Math.exp(128.0 / gain - 1);
                tempRatio = Math.max(ratioLimit, tempRatio);
                tempRatio = Math.min(maxRatio, tempRatio);
            }
            // With useSplit, sensitivity takes the brightening first. For example, ISO 800 with
            // tempRatio 3 and a cap of 1600 gives ISO 1600 and 1.5× the exposure time, so the
            // total brightening is kept.
            if (useSplit) {
                sensitivity = (int) (inputSensitivity * tempRatio);
                if (sensitivity > maxSensitivity) {
                    // Sensitivity is capped, so the rest of the brightening goes into exposure time
                    sensitivity = maxSensitivity;
                    exposureTime = (long) ((double) inputExposureTime * inputSensitivity * tempRatio / maxSensitivity);
                } else {
                    exposureTime = inputExposureTime;
                }
            } else {
                sensitivity = inputSensitivity;
                exposureTime = (long) (inputExposureTime * tempRatio);
            }
        } else {
            if (enableFlag && contrast > 0.2f && lightLevel < 0.03f) {
                sensitivity = inputSensitivity;
                // The factor is 1 at contrast 0.2 and grows logarithmically, so contrast 0.4 gives
                // ln 2 + 1 ≈ 1.69 times the exposure time.
                double times = Math.log((double) contrast / 0.2f) + 1;
                exposureTime = (long) (inputExposureTime * times);
            } else {
                sensitivity = inputSensitivity;
                exposureTime = inputExposureTime;
            }
        }
        exposureTime = exposureTime > maxExposureTime ? maxExposureTime : exposureTime;
        exposureTime = exposureTime < minExposureTime ? minExposureTime : exposureTime;
        Log.i(tag, "result_ExpTime = " + exposureTime);
        Log.i(tag, "result_Sensitity = " + sensitivity);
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
    }
}
