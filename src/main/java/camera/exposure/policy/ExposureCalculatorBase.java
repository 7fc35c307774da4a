/*
 * Holds the shared state of an exposure calculator: tuning limits and weights, the current frame's
 * exposure time, sensitivity and digital gain, histogram statistics, detected faces and the result
 * fields. A subclass fills this state in configure and may receive faces through setFaces. Its
 * calculate then writes resultExpTime, resultSensitivity, dGain and resultTimes, which callers
 * read through the getters. Every field is public, so the getters and setters are only one of two
 * ways to reach the same values.
 */
package camera.exposure.policy;

import android.hardware.camera2.params.Face;

public abstract class ExposureCalculatorBase {
    public int sensitivityThreshold;
    public int dGainThreshold;
    public boolean limitGainFirst;
    public int floorSensitivity;
    public int minSensitivity;
    public boolean clampExpTime;
    public double gamma;
    public double gainExponent;
    public double faceWeight;
    public int sensitivity;
    public double sensitivityScale;
    public long expTime;
    /**
     * These defaults apply until configure overwrites them; ExposureCalculator treats a threshold
     * of zero or below as turning off the adaptive low-light target.
     */
    public double lowlightThreshold = 1.0;
    public double lowlightTimes = 2.0;
    public double lumaDivisor;
    public double minMultiplier;
    public double exponent;
    public int minDGain;
    public int currentSensitivity;
    public long maxExpTime;
    public double adjustedTargetY;
    public boolean limitDGain;
    public boolean useNewPolicy;
    public double resultTimes;
    public int maxSensitivity;
    public long resultExpTime;
    public double targetLuma;
    public double baseScale;
    public Face[] faces;
    public int currentDGain;
    public double brightScale;
    public long minExpTime;
    public int maxDGain;
    public double highlightLimit;
    public double blackLevel;
    public int resultSensitivity;
    public int dGain;
    public double baseGain;
    public double expScale;

    /**
     * The histogram statistics start as no highlights or low lights and means of 100;
     * ExposureCalculator replaces every one of them in configure.
     */
    public double histHighlightRatio = 0.0;
    public double lowLightMeanY = 100.0;
    public double highlightPercent = 0.0;
    public double highLightMeanY = 100.0;
    public double meanY = 0.0;
    public double lowLightPercent = 0.0;
    public double highLightPercent = 0.0;
    /**
     * This field is boxed, so comparisons in ExposureCalculator unbox it and would throw
     * NullPointerException if it were null.
     */
    public Long referenceExpTime;
    public double exposureFactor;
    public double referenceLuma;

    /**
     * Implementations compute the result fields from the configured state and return whether new
     * values were computed rather than the current ones being kept.
     */
    public abstract boolean calculate(double EV,boolean isHistMode);
    /**
     * Expected to run before calculate, because it loads the limits and the current exposure and
     * histogram values that calculate reads.
     */
    public abstract void configure(long time, int sensitivity, int dgain,
                                   double highlightRatio,
                                   double lowLightMean,
                                   double highlightPct,
                                   double highLightMean,
                                   double mean,
                                   double lowLightPct,
                                   double highLightPct);

    /**
     * The result getters are meaningful only after calculate, which resets resultTimes to zero on
     * each run.
     */
    public double getResultTimes() {
        return this.resultTimes;
    }

    public long getResultExpTime() {
        return this.resultExpTime;
    }

    public int getResultSensitivity() {
        return this.resultSensitivity;
    }

    public int getDGain() {
        return this.dGain;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getSensitivity() {
        return this.sensitivity;
    }

    public void setDGain(int dGain) {
        this.dGain = dGain;
    }

    public void setResultExpTime(long resultExpTime) {
        this.resultExpTime = resultExpTime;
    }

    public void setResultSensitivity(int resultSensitivity) {
        this.resultSensitivity = resultSensitivity;
    }

    /**
     * Faces are read during calculate, so they must be set before it; null or an empty array
     * counts as no faces.
     */
    public void setFaces(Face[] faceArr) {
        this.faces = faceArr;
    }
}
