/*
 * The operating model the server gives this install (/ad/operation/model): "trial" or "ads",
 * the trial strategy, the trial start and length (seconds) and the channel code for trial requests.
 */
package com.pridelor.libbase.http.entity;

public class OperationModelEntity {
    private String operatingModel;
    private String trialStrategy;
    private String channelCode;
    private long experienceStartTime;
    private long experienceTime;

    public String getOperatingModel() {
        return operatingModel;
    }

    public String getTrialStrategy() {
        return trialStrategy;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public long getExperienceStartTime() {
        return experienceStartTime;
    }

    public long getExperienceTime() {
        return experienceTime;
    }

    @Override
    public String toString() {
        return "OperationModelEntity{" + "operatingModel=" + operatingModel + ", " + "trialStrategy=" + trialStrategy + ", " + "channelCode=" + channelCode + ", " + "experienceStartTime=" + experienceStartTime + ", " + "experienceTime=" + experienceTime + "}";
    }
}
