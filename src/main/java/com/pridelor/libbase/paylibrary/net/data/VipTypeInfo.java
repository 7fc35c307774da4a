/*
 * Holds one plan's fields, read through getters only; price and vipTypeNum are kept as strings, so
 * any arithmetic on them needs parsing first.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * One VIP plan offered on the pay page.
 */
public class VipTypeInfo {
    private String vipTypeNum;
    private String title;
    private String price;
    private String description;
    private boolean deleteLine;
    private String promote;

    public String getVipTypeNum() {
        return vipTypeNum;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public boolean isDeleteLine() {
        return deleteLine;
    }

    public String getPromote() {
        return promote;
    }
}
