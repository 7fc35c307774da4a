/*
 * Holds the relative path of the member-config request that VipInfoManager sends.
 */
package com.pridelor.libbase.libvipinfo.http;

public class ApiConstants {

    // 获取会员配置信息
    public static final String MEMBER_CONFIG_PATH = "/api/v1/member/config";
}
