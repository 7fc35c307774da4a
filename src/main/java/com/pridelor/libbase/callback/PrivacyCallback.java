/*
 * One listener (the welcome page) told when the privacy dialog has been answered.
 */
package com.pridelor.libbase.callback;

public class PrivacyCallback {

    public interface Listener {
        void onPrivacyFinished();
    }

    private static final PrivacyCallback INSTANCE = new PrivacyCallback();

    private Listener listener;

    public static PrivacyCallback getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyPrivacyFinished() {
        Listener current = listener;
        if (current != null) {
            current.onPrivacyFinished();
        }
    }
}
