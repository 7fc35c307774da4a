/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into one callback. register attaches a receiver for
 * that action. onReceive reads the "reason" extra; for the home, recent-apps and assistant reasons
 * it sets a sticky flag and notifies the optional listener. The flag is never cleared here, so a
 * caller that polls isHomeKeyPressed must reset it with setHomeKeyPressed(false). The lock reason
 * is matched but changes nothing.
 */
package com.pridelor.libbase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for system dialog close broadcasts sent by the home, recent apps and assistant keys.
 */
public class HomeKeyReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeReceiver";
    private static final String EXTRA_REASON = "reason";
    private static final String REASON_LOCK = "lock";
    private static final String REASON_ASSIST = "assist";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";
    /**
     * Set to true by onReceive for three reasons and only ever cleared through setHomeKeyPressed.
     */
    private boolean homeKeyPressed;
    private HomeKeyListener listener;

    /**
     * Does nothing when context is null. The receiver passed in is not checked, so any
     * BroadcastReceiver can be registered for this action.
     */
    public static void register(Context context, BroadcastReceiver homeReceiver) {
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeReceiver, filter);
    }

    /**
     * Only the receiver is null-checked. Unregistering a receiver that was never registered makes
     * the platform throw IllegalArgumentException.
     */
    public static void unregister(Context context, BroadcastReceiver homeReceiver) {
        if (homeReceiver == null) {
            return;
        }
        context.unregisterReceiver(homeReceiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(EXTRA_REASON);
            // The constant is compared first, so a missing reason extra (null) falls through every
            // branch with no effect.
            if (REASON_HOME_KEY.equals(reason)) {
                // HOME button pressed
                homeKeyPressed = true;
                // The listener is optional; without one, only the flag records the key press.
                if (listener != null) {
                    listener.onHomeKeyPressed();
                }

            } else if (REASON_RECENT_APPS.equals(reason)) {
                // recent apps key
                homeKeyPressed = true;
                if (listener != null) {
                    listener.onHomeKeyPressed();
                }
            } else if (REASON_LOCK.equals(reason)) {
                // lock the screen
            } else if (REASON_ASSIST.equals(reason)) {
                // assistant key
                homeKeyPressed = true;
                if (listener != null) {
                    listener.onHomeKeyPressed();
                }
            }
        }
    }

    public void setHomeKeyPressed(boolean homeKeyPressed) {
        this.homeKeyPressed = homeKeyPressed;
    }

    public boolean isHomeKeyPressed() {
        return homeKeyPressed;
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    public interface HomeKeyListener {
        void onHomeKeyPressed();
    }


}
