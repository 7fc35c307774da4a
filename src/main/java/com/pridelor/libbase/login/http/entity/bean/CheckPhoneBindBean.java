/*
 * Whether the bound phone may be changed now, and from which date when not.
 */
package com.pridelor.libbase.login.http.entity.bean;

public class CheckPhoneBindBean {
    private boolean canRebind;
    private String nextRebindDate;

    public boolean isCanRebind() {
        return canRebind;
    }

    public void setCanRebind(boolean canRebind) {
        this.canRebind = canRebind;
    }

    public String getNextRebindDate() {
        return nextRebindDate;
    }

    public void setNextRebindDate(String nextRebindDate) {
        this.nextRebindDate = nextRebindDate;
    }

    @Override
    public String toString() {
        return "CheckPhoneBindBean{" + "canRebind=" + canRebind + ", " + "nextRebindDate=" + nextRebindDate + "}";
    }
}
