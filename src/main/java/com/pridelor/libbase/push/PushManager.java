/*
 * Keeps the push channels that the ad white-list config turns on, when this device supports push
 * (PushSupportChecker); no vendor push SDK is bundled, so a channel is only recorded.
 */
package com.pridelor.libbase.push;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private final Set<String> enabled = Collections.synchronizedSet(new LinkedHashSet<>());

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void handlePush(Context context, String push) {
        if (TextUtils.isEmpty(push)) {
            return;
        }
        if (!PushSupportChecker.isPushSupported()) {
            QLog.logDebug(TAG, "push not supported on this device: " + push);
            return;
        }
        enabled.add(push);
    }

    public Set<String> getEnabledPushes() {
        return enabled;
    }
}
