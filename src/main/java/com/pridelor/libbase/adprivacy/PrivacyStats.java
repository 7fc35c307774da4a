/*
 * How long the privacy texts stay open: reset starts the clock and clears the stored reading size,
 * reportClosed sends the time they were open (the "do not disturb" event).
 */
package com.pridelor.libbase.adprivacy;

import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

import app.base.activity.BaseApplication;

public class PrivacyStats {

    private static final PrivacyStats INSTANCE = new PrivacyStats();

    private long openedAt;

    public static PrivacyStats getInstance() {
        return INSTANCE;
    }

    public void reset() {
        openedAt = System.currentTimeMillis();
        PrivacyReporter.setSizeProgress(-1, -1);
    }

    public void reportClosed() {
        if (openedAt == 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("dur", String.valueOf(System.currentTimeMillis() - openedAt));
        openedAt = 0;
        DataSdk.trackEvent(BaseApplication.getContext(), AdEventNames.DO_NOT_DISTURB, params);
    }
}
