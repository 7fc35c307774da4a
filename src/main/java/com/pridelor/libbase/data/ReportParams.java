/*
 * Chainable holder for string parameters under the keys channel, imei and oaId. All of them live
 * in one HashMap that getParams returns directly, so changes made through that map, such as
 * DataSdk's removal of the channel key, are seen by the getters.
 */
package com.pridelor.libbase.data;

import java.util.HashMap;

public class ReportParams {

    private HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * 设置渠道
     *
     * @param channel 渠道
     */
    public ReportParams setChannel(String channel) {
        params.put("channel", channel);
        return this;
    }

    public String getImei() {
        return params.get("imei");
    }

    /**
     * 获取渠道
     */
    public String getChannel() {
        return params.get("channel");
    }


    public ReportParams setOaId(String oaId) {
        params.put("oaId", oaId);
        return this;
    }

    public String getOaId() {
        return params.get("oaId");
    }

    public ReportParams setImei(String imei) {
        params.put("imei", imei);
        return this;
    }
}
