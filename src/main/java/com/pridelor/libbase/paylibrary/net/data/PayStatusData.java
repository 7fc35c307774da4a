package com.pridelor.libbase.paylibrary.net.data;

/**
 * Answer of api/v1/order/query: status 1 means the order is paid.
 */
public class PayStatusData {
    private String orderNo;
    private int status;

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }
}
