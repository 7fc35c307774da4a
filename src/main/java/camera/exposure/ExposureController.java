/*
 * Holds the state and limits shared by exposure controllers. configure writes the input fields,
 * computeExposure writes exposureTime and sensitivity, and the getters read them back. One
 * instance therefore carries one frame's values at a time, and nothing here synchronizes access.
 */
package camera.exposure;

import camera.hdr.capture.HdrConfig;

public abstract class ExposureController {

    public long inputExposureTime;
    public int inputSensitivity;
    public int digitalGain;
    public float lightLevel;
    public int gain;
    public float contrast;
    public int sensitivity;
    public int fallbackSensitivity;
    public long exposureTime;

    /**
     * These limits and tuning values are read from HdrConfig when each controller is constructed,
     * so later changes to HdrConfig only reach new controllers.
     */
    public final long maxExposureTime = HdrConfig.maxExposureNs;
    public final long minExposureTime = HdrConfig.minExposureNs;
    public final int maxSensitivity = HdrConfig.maxSensitivity;
    public final int minSensitivity = HdrConfig.minSensitivity;

    public final int adjEvLimit = HdrConfig.maxDgain;
    public final int sensitivityLimit = HdrConfig.minDgain;

    public final double ratio = HdrConfig.brightenCoeff;
    public final double ratioLimit = HdrConfig.minBrightenTimes;
    public final double maxRatio = HdrConfig.maxBrightenTimes;
    public final boolean enableFlag = HdrConfig.normalBrighten;

    public final double logScale = HdrConfig.darkenTimes;
    public final double power = HdrConfig.darkenRate;

    public final float threshold = HdrConfig.threshold;
    public final boolean useSplit = HdrConfig.midMfnr;

    /**
     * Computes the base-2 logarithm by change of base, so log2(8) = 3 and zero gives negative
     * infinity.
     */
    public static double log2(double in) {
        return Math.log(in) / Math.log(2.0);
    }

    public abstract boolean computeExposure(int adjEv);

    public abstract void configure(long expTime, int sensitivity, int dGain, float contrast, float lightLevel, int gain, boolean hasFace);

    public long getExposureTime() {
        return exposureTime;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public int getFallbackSensitivity() {
        return fallbackSensitivity;
    }
}
