/*
 * The SIM carrier the one-click sign-in SDK reported (logCarrierName/getCarrierName), the carriers'
 * own agreement pages shown next to that sign-in, and a phone number masked for display
 * (process/getCarrierName(phone): 138****5678).
 */
package com.pridelor.libbase.login.utils;

import android.text.TextUtils;

public class CarrierNameLogger {

    public static final String CARRIER_MOBILE = "CMCC";
    public static final String CARRIER_UNICOM = "CUCC";
    public static final String CARRIER_TELECOM = "CTCC";

    public static final String MOBILE_AGREEMENT_URL = "https://wap.cmpassport.com/resources/html/contract.html";
    public static final String UNICOM_AGREEMENT_URL = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
    public static final String TELECOM_AGREEMENT_URL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";

    /**
     * Holds the last carrier code reported and is empty until logCarrierName runs. It is volatile
     * so that a value written on one thread is seen by reads on another.
     */
    private static volatile String carrierName = "";

    /**
     * Null is stored as an empty string, so getCarrierName never returns null.
     */
    public static void logCarrierName(String carrier) {
        carrierName = carrier == null ? "" : carrier;
    }

    public static String getCarrierName() {
        return carrierName;
    }

    public static String getCarrierName(String phone) {
        return process(phone);
    }

    /**
     * Spaces are removed first, then the first three and last four characters are kept, so "138
     * 1234 5678" gives 138****5678. Anything shorter than seven characters comes back unmasked,
     * and exactly seven shows every digit, as in 1234567 to 123****4567.
     */
    public static String process(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String digits = phone.replace(" ", "");
        if (digits.length() < 7) {
            return digits;
        }
        return digits.substring(0, 3) + "****" + digits.substring(digits.length() - 4);
    }
}
