package com.pridelor.libbase.paylibrary.net.data;

/**
 * The user's pay state inside the go-pay data.
 */
public class PayUserStatus {
    private boolean vip;
    private boolean hasPay;
    private String expireTime;

    public boolean isVip() {
        return vip;
    }

    public boolean isHasPay() {
        return hasPay;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
