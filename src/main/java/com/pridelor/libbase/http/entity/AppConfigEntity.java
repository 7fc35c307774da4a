/*
 * The app config the server sends at start: the features to hide (comma list), ad intervals, the
 * update notice (latest version code, text, forced or not) and the ICP record code. unFlow marks an
 * entity the activity has already handled.
 */
package com.pridelor.libbase.http.entity;

public class AppConfigEntity {

    private String hidesSwitch;
    private int intervals;
    private int twoStageInterval;
    private int saveInterval;
    private boolean updateStatus;
    private boolean forceUpdate;
    private int versionCode;
    private String updateDesc;
    private String icpCode;
    private transient boolean unFlow;

    public String getHidesSwitch() {
        return hidesSwitch;
    }

    public void setHidesSwitch(String hidesSwitch) {
        this.hidesSwitch = hidesSwitch;
    }

    public int getIntervals() {
        return intervals;
    }

    public int getTwoStageInterval() {
        return twoStageInterval;
    }

    public int getSaveInterval() {
        return saveInterval;
    }

    public boolean isUpdateStatus() {
        return updateStatus;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getIcpCode() {
        return icpCode;
    }

    public boolean isUnFlow() {
        return unFlow;
    }

    public void setUnFlow(boolean unFlow) {
        this.unFlow = unFlow;
    }

    @Override
    public String toString() {
        return "AppConfigEntity{hidesSwitch='" + hidesSwitch + "', intervals=" + intervals
                + ", twoStageInterval=" + twoStageInterval + ", saveInterval=" + saveInterval
                + ", updateStatus=" + updateStatus + ", forceUpdate=" + forceUpdate
                + ", versionCode=" + versionCode + ", icpCode='" + icpCode + "'}";
    }
}
