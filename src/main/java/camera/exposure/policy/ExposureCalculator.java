/*
 * Turns the sign of an exposure compensation, the current exposure time, sensitivity and digital
 * gain, histogram statistics and optional faces into a new exposure. configure copies the tuning
 * limits from the static NightShotConfig fields and stores the frame's measurements. calculate
 * then picks one of three paths by the sign of adjEV: a negative value darkens using highlight
 * statistics, a positive value brightens toward a luma target, and zero can trade gain for a
 * longer time. Each path sets resultExpTime, resultSensitivity and dGain, and the new-policy paths
 * also set a brightness multiplier in resultTimes. The results are then clamped to the configured
 * ranges.
 */
package camera.exposure.policy;

import android.util.Log;

import camera.nightshot.NightShotConfig;

import static java.lang.Math.pow;

public class ExposureCalculator extends ExposureCalculatorBase {
    private final static String logTag = "ExpCac";

    /**
     * This must run before calculate, which reads every field set here; each call reloads all
     * tuning from NightShotConfig, so a change to those static fields takes effect at the next
     * configure.
     */
    @Override
    public void configure(long time, int sensitivity, int dgain,
                          double highlightRatio,
                          double lowLightMean,
                          double highlightPct,
                          double highLightMean,
                          double mean,
                          double lowLightPct,
                          double highLightPct) {
        // 使用 NightShotConfig 中的静态字段
        maxExpTime = NightShotConfig.maxExp;
        minExpTime = NightShotConfig.minExp;
        maxSensitivity = NightShotConfig.maxSensitivity;
        floorSensitivity = NightShotConfig.minSensitivity;
        maxDGain = NightShotConfig.maxDgain;
        minDGain = NightShotConfig.minDgain;

        targetLuma = NightShotConfig.yTarget;
        // Some fields take config values under different names: blackLevel receives the highlight
        // mean threshold and lumaDivisor the highlight target, and calculate uses both in that
        // highlight sense.
        baseScale = NightShotConfig.lowLightMeanYThreshold;
        adjustedTargetY = NightShotConfig.lowLightYTarget;
        blackLevel = NightShotConfig.highLightMeanYThreshold;
        lumaDivisor = NightShotConfig.highLightYTarget;
        useNewPolicy = NightShotConfig.newPolicy;

        // referenceLuma is the brightening base when the exposure time exceeds referenceExpTime,
        // and brightScale is the base otherwise.
        brightScale = NightShotConfig.hfpsBrightenTimes;
        referenceLuma = NightShotConfig.lfpsBrightenTimes;
        minMultiplier = NightShotConfig.minBrightenTimes;
        exponent = NightShotConfig.brightenRate;
        baseGain = NightShotConfig.darkenTimes;
        gamma = NightShotConfig.darkenRate;
        exposureFactor = NightShotConfig.expIsoRatio;
        gainExponent = NightShotConfig.darkenExpIsoRatio;
        minSensitivity = NightShotConfig.darkenMinIso;
        faceWeight = NightShotConfig.dGainReduce;
        highlightLimit = NightShotConfig.lfpsHighlightThreshold;
        // This value is unboxed in calculate's histogram-enhanced branch, so it must be non-null
        // when that branch runs.
        referenceExpTime = NightShotConfig.lfpsExposureTimeThreshold;

        limitDGain = NightShotConfig.balanceIspExp;
        expScale = NightShotConfig.expMultiple;
        clampExpTime = NightShotConfig.balanceIsoExp;
        sensitivityScale = NightShotConfig.isoReduce;

        lowlightThreshold = NightShotConfig.lowlightAdaptiveExpThreshold;
        lowlightTimes = NightShotConfig.lowlightAdaptiveExpTimes;

        limitGainFirst = NightShotConfig.normalExpFlag;
        dGainThreshold = NightShotConfig.dGainThr;
        sensitivityThreshold = NightShotConfig.sensitivityThr;

        // These are the frame's current exposure settings; the paths that compute nothing copy
        // them back unchanged as results.
        expTime = time;
        currentSensitivity = sensitivity;
        currentDGain = dgain;

        // highlightPct and highLightPct go into two separate fields, highlightPercent and
        // highLightPercent, and calculate uses them in different formulas.
        histHighlightRatio = highlightRatio;
        lowLightMeanY = lowLightMean;
        highlightPercent = highlightPct;
        highLightMeanY = highLightMean;
        meanY = mean;
        lowLightPercent = lowLightPct;
        highLightPercent = highLightPct;
        Log.w(logTag,"setPara Newpolicy = "+useNewPolicy+" currentHistHighLightMeanY = "+highLightMeanY
                + " currentHistLowLightMeanY = "+lowLightMeanY
                + " currentMeanHistY = "+ meanY);
    }

    /**
     * isHistEnhanced matters only when brightening, where it switches the measured and target luma
     * to the low-light values and turns on the reference-time formula.
     */
    @Override
    public boolean calculate(double adjEV, boolean isHistEnhanced) {
        Log.w(logTag, "expTime ="+expTime+" sensitity ="+currentSensitivity+" dGain ="+currentDGain);
        Log.e(logTag,
                "currentHistHighLightMeanY = " + highLightMeanY
                        + " currentHistLowLightMeanY = " + lowLightMeanY
                        + " currentMeanHistY = "+ meanY);
        // Reset here so that a multiplier from an earlier run never carries over into a path that
        // does not compute one.
        resultTimes = 0.0d;
        boolean ret;
        if (adjEV < 0.0d) {
            // A zero highlight mean means there is nothing to darken, so the else branch keeps the
            // current exposure and only caps digital gain at maxDGain.
            if (this.highLightMeanY != 0.0d) {
                int iso = this.currentSensitivity;
                long exposureTime = this.expTime;
                double isoValue = (double) iso;
                // This is the floor for the darkening multiplier: for example, a highlight mean of
                // 200 with lumaDivisor 100 forces at least 2x darkening.
                double minTimes = this.highLightMeanY / this.lumaDivisor;
                if (useNewPolicy) {
                    double y = 0.0;
                    // y grows from 0 as the highlight mean rises above blackLevel toward 255,
                    // shaped by gamma; for example, blackLevel 155, mean 205 and gamma 1 give 0.5.
                    if (this.highLightMeanY > this.blackLevel) {
                        y = pow((this.highLightMeanY - this.blackLevel) / (255.0d - this.blackLevel), gamma);
                    }
                    double f5 = 0.0;
                    double f2 = this.histHighlightRatio;
                    // f5 adds darkening when the highlight ratio is high and highlights outweigh
                    // low lights. For example, a ratio of 0.5 with lowLightPercent and
                    // highLightPercent both 0.1 gives (1-0.5)*0.7*1 = 0.35. Requiring
                    // lowLightPercent above 0.015 keeps the divisor away from zero.
                    if (f2 >= 0.5d && lowLightPercent > 0.015d && this.highLightPercent / lowLightPercent > 0.5d) {
                        f5 = ((this.highLightPercent / lowLightPercent) - 0.5d) * 0.7d * pow(f2 / 0.5d, 2.0d);
                        // This second test divides by highlightPercent, not by highLightPercent.
                        if (this.lowLightPercent / this.highlightPercent > 0.7d && this.lowLightPercent > 0.05d) {
                            f5 = f5 + this.lowLightPercent / this.highlightPercent - 0.7d;
                        }
                    }
                    double f3 = 0.0;
                    // With faces present, f3 grows with how far meanY exceeds targetLuma; for
                    // example, a meanY of 200 against a target of 100 gives 0.88*1^0.6 = 0.88.
                    if (faces != null && faces.length > 0 && this.lowLightPercent > 0.03d) {
                        if (this.meanY >= this.targetLuma) {
                            f3 = 0.88d * pow((this.meanY - this.targetLuma) / this.targetLuma, 0.6d);
                            if (this.lowLightPercent > 0.0d && this.highLightPercent / this.lowLightPercent > 0.5d) {
                                f3 += ((this.highLightPercent / this.lowLightPercent) - 0.5d) * 0.7d;
                            }
                        }
                        // When low lights are small relative to highlightPercent, f3 is scaled by
                        // a factor from 0.8 to 0.88; for example, a ratio of 0.2 gives 0.84.
                        if (this.lowLightPercent / this.highlightPercent < 0.4d && this.highlightPercent > (this.blackLevel / 256.0d)) {
                            f3 *= this.lowLightPercent * 0.2d / this.highlightPercent + 0.8d;
                        }
                    } else if (this.histHighlightRatio < 0.5 && this.lowLightPercent > 0.02 && this.highLightPercent / this.lowLightPercent > 0.5
                            && this.highLightPercent / this.lowLightPercent >0.5) {
                        // Without faces, only the imbalance between highlights and low lights
                        // drives f3.
                        f3 = ((this.highLightPercent / this.lowLightPercent) - 0.5d) * 0.7d;
                    }
                    Log.w(logTag, "currentMeanHistY =" + this.meanY + ", Ytarget =" + this.targetLuma + ", f2 =" + f5 + ", f3 =" + f3);
                    // The factors multiply together; for example, baseGain 1.5, y 0, f5 0.35 and
                    // f3 0 give 2.025.
                    double max = baseGain * (y + 1.0d) * (f5 + 1.0d) * (f3 + 1.0d);
                    // Digital gain above minDGain is lowered to minDGain below, and the multiplier
                    // shrinks by the same ratio because lowering that gain already darkens the
                    // frame; going from 2048 to 1024 halves it.
                    if (limitDGain) {
                        if (this.currentDGain > this.minDGain) {
                            max = max * this.minDGain / this.currentDGain;
                        }
                    }

                    this.dGain = Math.min(this.currentDGain, this.minDGain);
                    // This is applied after the gain correction, so minTimes still holds as the
                    // floor.
                    max = Math.max(max, minTimes);
                    this.resultTimes = max;
                    // The multiplier divides the exposure and is split by gainExponent:
                    // sensitivity is divided by max^(1-gainExponent) and time by max^gainExponent.
                    // For example, ISO 800, exposureFactor 1, max 4 and gainExponent 0.5 give ISO
                    // 400 and half the time.
                    this.resultSensitivity = (int) (isoValue / this.exposureFactor / pow(max, 1.0d - gainExponent));
                    // When sensitivity falls outside its range, the time is scaled by
                    // resultSensitivity over the bound it will later be clamped to, so the product
                    // is kept; a sensitivity of 50 against a minimum of 100 halves the time again
                    // before sensitivity becomes 100.
                    if (this.resultSensitivity < this.minSensitivity) {
                        this.resultExpTime = (long) (((((double) exposureTime) * this.exposureFactor) / ((double) this.minSensitivity)) * ((double) this.resultSensitivity) / pow(this.resultTimes, this.gainExponent));
                    } else if (this.resultSensitivity > this.maxSensitivity) {
                        this.resultExpTime = (long) (((((double) exposureTime) * this.exposureFactor) / ((double) this.maxSensitivity)) * ((double) this.resultSensitivity) / pow(this.resultTimes, this.gainExponent));
                    } else {
                        this.resultExpTime = (long) (((double) exposureTime) * this.exposureFactor / pow(this.resultTimes, this.gainExponent));
                        // With clampExpTime, a time outside its range moves the excess into
                        // sensitivity by the same ratio before the time is clamped; a time of 40
                        // against a maximum of 20 doubles sensitivity.
                        if (this.clampExpTime) {
                            if (this.resultExpTime > this.maxExpTime) {
                                this.resultSensitivity = (int) (((double) this.resultSensitivity) * ((double) this.resultExpTime) / ((double) this.maxExpTime));
                            } else if (this.resultExpTime < this.minExpTime) {
                                this.resultSensitivity = (int) (((double) this.resultSensitivity) * ((double) this.resultExpTime) / ((double) this.minExpTime));
                            }
                        }
                    }
                    // The clamp happens here because this path returns before the shared clamp at
                    // the end, so dGain keeps the value set above.
                    this.resultExpTime = Math.max(this.minExpTime, this.resultExpTime);
                    this.resultExpTime = Math.min(this.maxExpTime, this.resultExpTime);
                    this.resultSensitivity = Math.max(this.minSensitivity, this.resultSensitivity);
                    this.resultSensitivity = Math.min(this.maxSensitivity, this.resultSensitivity);
                    Log.e(logTag,
                            " adjEV < 0 result_ExpTime ="+ this.resultExpTime
                                    + " result_Sensitity ="+ this.resultSensitivity
                                    + " result_DGain ="+ this.dGain
                                    + " ret = "+ false);
                    // 新策略直接返回，不再经过统一范围限制
                    return true;
                }
                ret = false;
                this.resultExpTime = this.expTime;
                this.resultSensitivity = this.currentSensitivity;
                this.dGain = Math.min(this.maxDGain, this.currentDGain);
            } else {
                ret = false;
                this.resultExpTime = this.expTime;
                this.resultSensitivity = this.currentSensitivity;
                this.dGain = Math.min(this.maxDGain, this.currentDGain);
            }
        } else if (adjEV > 0.0) {
            // adjEV > 0.0 分支复杂处理
            ret = true;
            int sensitivityValue = this.currentSensitivity;
            double res_Y;
            double Ytarget;
            // In histogram-enhanced mode the low-light mean is compared with adjustedTargetY;
            // otherwise the overall mean is compared with targetLuma.
            if (isHistEnhanced) {
                res_Y = this.lowLightMeanY;
                Ytarget = this.adjustedTargetY;
            } else {
                res_Y = this.meanY;
                // When highlightPercent exceeds a positive lowlightThreshold, the target lies
                // between meanY and meanY*lowlightTimes, closer to the top the darker the frame.
                // For example, a target of 100, a mean of 50 and times 2 give about 1.22*50 =
                // 60.9.
                if (lowlightThreshold > 0.0d && highlightPercent > lowlightThreshold && this.targetLuma > res_Y) {
                    Ytarget = (pow((this.targetLuma - res_Y) / this.targetLuma, 2.2) * (lowlightTimes - 1.0d) + 1.0d) * res_Y;
                }
                else {
                    Ytarget = this.targetLuma;
                }
                Log.e(logTag,
                        "currentHightlightPercent = " + this.highlightPercent
                                + " lowlightAdaptiveExpThredhold = " + lowlightThreshold
                                + " lowlightAdaptiveExpTimes = " + lowlightTimes
                                + " meanY = " + res_Y
                                + " targetY = " + Ytarget);
            }
            // A zero mean is excluded because it would be a divisor; frames already bright enough
            // keep their current exposure and gain and return false.
            if (res_Y < Ytarget && res_Y != 0.0d) {
                // This is the starting multiplier; for example, a target of 60 over a mean of 30
                // gives 2.
                double res_ExpandTimes = Ytarget / res_Y;
                if (useNewPolicy) {
                    long tempTime = this.expTime;
                    // Digital gain above maxDGain is folded into time, so it can be capped later
                    // without losing brightness; a time of 10 at gain 2048 with a maximum of 1024
                    // becomes 20.
                    if (limitDGain && this.currentDGain > this.maxDGain) {
                        tempTime = (long) ((((double) tempTime) * ((double) this.currentDGain)) / ((double) this.maxDGain));
                    }
                    if (isHistEnhanced) {
                        double f1 = 0.0;
                        double f2 = 0.0;
                        double f3 = 0.0;
                        double f4 = 0.0;
                        double f5 = 0.0;
                        // In histogram-enhanced mode the plain ratio is replaced by a formula
                        // around referenceLuma for long times or brightScale for short ones. f1
                        // lowers the result the further the time is above referenceExpTime and
                        // raises it the further below; a time 1.5x the reference gives f1 = 0.05.
                        // f2 and f3 add for distance below the low-light target and for a high
                        // highlight ratio. f4 and f5 subtract for highlight share and for bright
                        // highlights or a bright mean.
                        if (tempTime > this.referenceExpTime) {
                            f1 = (((double) (tempTime - this.referenceExpTime)) / this.referenceExpTime) * 0.1d;
                            f2 = pow((this.adjustedTargetY - this.lowLightMeanY) / this.adjustedTargetY, this.exponent) * 0.5d;
                            f3 = pow(this.histHighlightRatio, this.exponent) * 0.7d;
                            f4 = (this.highlightPercent / this.highlightLimit) * 0.5d;
                            if (this.highLightMeanY > this.blackLevel) {
                                f5 = ((this.highLightMeanY - this.blackLevel) / (255.0d - this.blackLevel)) * 0.2d;
                            }
                            res_ExpandTimes = this.referenceLuma * (((((1.0d - f1) + f2) + f3) - f4) - f5);
                        } else {
                            f1 = (((double) (this.referenceExpTime - tempTime)) / this.referenceExpTime) * 0.1d;
                            f2 = pow((this.adjustedTargetY - this.lowLightMeanY) / this.adjustedTargetY, this.exponent) * 0.5d;
                            f3 = pow(this.histHighlightRatio, this.exponent) * 0.8d;
                            f4 = (this.highlightPercent / (this.highlightLimit * 5.0d)) * 0.1d;
                            f5 = (this.meanY / this.targetLuma) * 0.6d;
                            res_ExpandTimes = this.brightScale * (((((f1 + 1.0d) + f2) + f3) - f4) - f5);
                        }
                        Log.e(logTag,
                                "adjEV>0 y =" + res_ExpandTimes
                                        + " f1 =" + f1
                                        + " f2 =" + f2
                                        + " f3 =" + f3
                                        + " f4 =" + f4
                                        + " f5 =" + f5);
                    }

                    // minMultiplier sets the floor for the multiplier; with faces present, the
                    // gain above 1 is cut to 80%, so 2.0 becomes 1.8.
                    if (this.faces == null || this.faces.length <= 0) {
                        this.resultTimes = Math.max(this.minMultiplier, res_ExpandTimes);
                    } else {
                        this.resultTimes = ((Math.max(this.minMultiplier, res_ExpandTimes) - 1.0d) * 0.8d) + 1.0d;
                    }
                    // Brightening goes entirely into time, and sensitivity changes only through
                    // the range corrections below; for example, time 10, factor 1 and multiplier 3
                    // give 30.
                    int baseSensitivity = (int) (((double) sensitivityValue) / this.exposureFactor);
                    this.resultSensitivity = baseSensitivity;
                    // An out-of-range sensitivity scales the time by resultSensitivity over the
                    // bound it is clamped to, which keeps the product as in the darkening path.
                    if (baseSensitivity > this.maxSensitivity) {
                        this.resultExpTime = (long) ((((((double) tempTime) * this.exposureFactor) / ((double) this.maxSensitivity)) * ((double) this.resultSensitivity)) * this.resultTimes);
                    } else if (this.resultSensitivity < this.floorSensitivity) {
                        this.resultExpTime = (long) ((((((double) tempTime) * this.exposureFactor) / ((double) this.floorSensitivity)) * ((double) this.resultSensitivity)) * this.resultTimes);
                    } else {
                        this.resultExpTime = (long) (((((double) tempTime) * this.exposureFactor) * this.resultTimes));
                        // A time outside its range shifts the excess into sensitivity; a time of
                        // 30 against a maximum of 20 raises sensitivity by 1.5 before the time is
                        // clamped.
                        if (this.clampExpTime) {
                            if (this.resultExpTime > this.maxExpTime) {
                                this.resultSensitivity = (int) (((double) baseSensitivity) * ((double) this.resultExpTime) / ((double) this.maxExpTime));
                            } else if (this.resultExpTime < this.minExpTime) {
                                this.resultSensitivity = (int) (((double) baseSensitivity) * ((double) this.resultExpTime) / ((double) this.minExpTime));
                            }
                        }
                    }
                    this.resultExpTime = Math.min(this.maxExpTime, this.resultExpTime);
                    this.resultExpTime = Math.max(this.minExpTime, this.resultExpTime);
                    this.resultSensitivity = Math.min(this.maxSensitivity, this.resultSensitivity);
                    this.resultSensitivity = Math.max(this.floorSensitivity, this.resultSensitivity);
                } else {
                    this.resultExpTime = this.expTime;
                    this.resultSensitivity = this.currentSensitivity;
                }
                // This caps digital gain at maxDGain, to match the gain folded into time above.
                this.dGain = Math.min(this.maxDGain, this.currentDGain);
            } else {
                ret = false;
                this.resultExpTime = this.expTime;
                this.resultSensitivity = this.currentSensitivity;
                this.dGain = this.currentDGain;
            }
        } else {
            // adjEV == 0.0 分支
            ret = false;
            // With limitGainFirst, high digital gain or high sensitivity triggers a fixed trade:
            // time is multiplied by expScale and sensitivity divided by sensitivityScale. With
            // both at 2, a time of 10 at ISO 1600 becomes 20 at ISO 800.
            if (this.limitGainFirst && (this.currentDGain > this.dGainThreshold || this.currentSensitivity > this.sensitivityThreshold)) {
                ret = true;
                long tempTime = this.expTime;
                // Unlike the brightening path, this folds excess digital gain into time whatever
                // the value of limitDGain.
                if (this.currentDGain > this.maxDGain) {
                    tempTime = (long) ((((double) tempTime) * ((double) this.currentDGain)) / ((double) this.maxDGain));
                }
                this.resultExpTime = (long) (((double) tempTime) * this.expScale);
                // Only the upper time bound and the lower sensitivity bound are applied here; the
                // shared clamp below applies the others.
                this.resultExpTime = Math.min(this.resultExpTime, this.maxExpTime);
                this.resultSensitivity = (int) (((double) this.currentSensitivity) / this.sensitivityScale);
                this.resultSensitivity = Math.max(this.floorSensitivity, this.resultSensitivity);
                this.dGain = Math.min(this.maxDGain, this.currentDGain);
            } else {
                // Below the thresholds the current exposure is kept and false is returned.
                this.resultExpTime = this.expTime;
                this.resultSensitivity = this.currentSensitivity;
                this.dGain = this.currentDGain;
            }
        }
        // 对所有返回变量进行统一的范围限制
        if(ret) {
            // Only results that were computed are clamped, including dGain into minDGain to
            // maxDGain; results that are kept as they were stay at the current values even when
            // outside these ranges.
            this.resultExpTime = Math.min(this.maxExpTime, this.resultExpTime);
            this.resultExpTime = Math.max(this.minExpTime, this.resultExpTime);
            this.resultSensitivity = Math.min(this.maxSensitivity, this.resultSensitivity);
            this.resultSensitivity = Math.max(this.floorSensitivity, this.resultSensitivity);
            
            this.dGain = Math.min(this.maxDGain, this.dGain);
            this.dGain = Math.max(this.minDGain, this.dGain);
        }
        Log.e(logTag,
                "result_ExpTime ="+ this.resultExpTime +
                        " result_Sensitity =" + this.resultSensitivity +
                        " result_DGain =" + this.dGain +
                        " result_Times =" + this.resultTimes +
                        " ret = " + ret);
        // true means new values were computed; resultTimes stays 0 on every path that computes no
        // multiplier.
        return ret;
    }
}
