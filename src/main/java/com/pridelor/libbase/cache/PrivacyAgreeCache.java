/*
 * Persists the moment the user accepted the privacy agreement in the default MMKV store and
 * answers whether that acceptance still counts. recordAgreement writes the current epoch
 * milliseconds; isAgreed reads them back and counts a non-zero time only when it is today.
 * The holder class creates a single instance lazily.
 */
package com.pridelor.libbase.cache;

import com.blankj.utilcode.util.TimeUtils;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

public class PrivacyAgreeCache {

    private static final String AGREED_TIME_KEY = "privacy_agreed_time";
    private static final String LOG_TAG = "PrivacyAgreeCacheTAG";

    public static class PrivacyAgreeCacheHolder {
        private static final PrivacyAgreeCache instance = new PrivacyAgreeCache();

        private PrivacyAgreeCacheHolder() {
        }

        public static PrivacyAgreeCache getInstance() {
            return instance;
        }
    }

    public static PrivacyAgreeCache getInstance() {
        return PrivacyAgreeCacheHolder.getInstance();
    }


    public boolean isAgreed() {
        long agreeTime = getAgreedTime();
        QLog.d(LOG_TAG, "agreedTime : " + agreeTime);
        // A stored 0, which is also the default when nothing was recorded, always means not
        // agreed, without checking the day.
        if (agreeTime == 0) {
            return false;
        }
        return TimeUtils.isToday(agreeTime);
    }

    public long getAgreedTime() {
        return MMKV.defaultMMKV().decodeLong(AGREED_TIME_KEY, 0);
    }

    public void recordAgreement() {
        MMKV.defaultMMKV().encode(AGREED_TIME_KEY, System.currentTimeMillis());
    }
}
