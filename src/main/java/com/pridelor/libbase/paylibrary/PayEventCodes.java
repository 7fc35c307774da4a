/*
 * Constants for pay analytics: event codes, parameter keys and pay channel codes, plus lookups
 * that turn an event or channel code into Chinese display text.
 */
package com.pridelor.libbase.paylibrary;

public interface PayEventCodes {

    String KEY_PAY_CHANNEL = "payChannel";

    String CODE_SHOW_PAY_PAGE = "101";
    String CODE_CLICK_PAY = "102";
    String CODE_PAY_SUCCESS = "103";
    String CODE_CANCEL_PAY = "104";
    String CODE_PAY_FAILED = "105";
    String CODE_CLICK_OPEN = "106";
    String CODE_NOT_INSTALLED_FALLBACK = "107";
    String CODE_QUERY_FAILED = "108";

    String KEY_EVENT_TYPE = "eventType";
    String KEY_VIP_TYPE = "vipTypeNum";
    String KEY_FAILURE_REASON = "failureReason";

    /**
     * Alias holding the same "vipTypeNum" string, so either name writes the same parameter.
     */
    String KEY_VIP_TYPE_NUM = KEY_VIP_TYPE;

    String KEY_GOODS_ID = "goodsId";

    String KEY_ORDER_NUM = "orderNum";

    String CHANNEL_WECHAT = "201";
    String CHANNEL_ALIPAY = "202";
    String CHANNEL_QR = "203";


    /**
     * Calling equals on the constant means a null code does not throw; unknown or null codes give
     * "". For example "103" gives the pay-success text.
     */
    static String getEventMessage(String code) {
        if (CODE_SHOW_PAY_PAGE.equals(code)) {
            return "展示支付页面";
        } else if (CODE_CLICK_PAY.equals(code)) {
            return "点击支付";
        } else if (CODE_PAY_SUCCESS.equals(code)) {
            return "支付成功";
        } else if (CODE_CANCEL_PAY.equals(code)) {
            return "取消支付";
        } else if (CODE_PAY_FAILED.equals(code)) {
            return "支付失败";
        } else if (CODE_CLICK_OPEN.equals(code)) {
            return "点击开通";
        } else if (CODE_NOT_INSTALLED_FALLBACK.equals(code)) {
            return "未安装微信或版本过低自动跳转支付宝";
        } else if (CODE_QUERY_FAILED.equals(code)) {
            return "查询支付状态失败";
        }
        return "";
    }

    /**
     * Same pattern as getEventMessage: "202" gives the Alipay name, and unknown or null codes give
     * "".
     */
    static String getChannelName(String channelCode) {
        if (CHANNEL_WECHAT.equals(channelCode)) {
            return "微信";
        } else if (CHANNEL_ALIPAY.equals(channelCode)) {
            return "支付宝";
        } else if (CHANNEL_QR.equals(channelCode)) {
            return "二维码";
        }
        return "";
    }
}
