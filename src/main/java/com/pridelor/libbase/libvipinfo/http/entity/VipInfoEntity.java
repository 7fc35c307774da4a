/*
 * The member state the server sends (/api/v1/member/config): VIP when isVip or member is set, with
 * the title and slogan the mine page shows.
 */
package com.pridelor.libbase.libvipinfo.http.entity;

public class VipInfoEntity {

    public boolean isVip;
    public boolean member;
    public String title;
    public String slogan;

    @Override
    public String toString() {
        return "VipInfoEntity{isVip=" + isVip + ", member=" + member + ", title='" + title + "', slogan='" + slogan + "'}";
    }
}
