package com.pridelor.libbase.paylibrary.net.data;

import java.util.List;

/**
 * Answer of api/v1/goPay: the plans on sale and the user's pay state.
 */
public class GoPayData {
    private List<VipTypeInfo> vipTypes;
    private PayUserStatus userStatus;
    private boolean mustPay;

    public List<VipTypeInfo> getVipTypes() {
        return vipTypes;
    }

    public PayUserStatus getUserStatus() {
        return userStatus;
    }

    public boolean isMustPay() {
        return mustPay;
    }
}
