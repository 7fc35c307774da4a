/*
 * Sends the sign-in pages' link taps to analytics.
 */
package com.pridelor.libbase.login.event;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

public class LoginEventTracker {

    private static final LoginEventTracker INSTANCE = new LoginEventTracker();

    public static LoginEventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the event name with an empty property map, so no extra attributes go along; the
     * context is passed straight through to DataSdk.
     */
    public void track(Context context, String event) {
        DataSdk.trackEvent(context, event, new HashMap<>());
    }
}
