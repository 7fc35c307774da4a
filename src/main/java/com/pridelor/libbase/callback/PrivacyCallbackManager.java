/*
 * Listeners that wait for the privacy consent; AgreementCallbackManager.notifyAgreed calls them.
 */
package com.pridelor.libbase.callback;

import java.util.ArrayList;
import java.util.List;

public class PrivacyCallbackManager {

    public interface OnPrivacyUpdateListener {
        void onPrivacyUpdated();
    }

    private static final PrivacyCallbackManager INSTANCE = new PrivacyCallbackManager();

    private final List<OnPrivacyUpdateListener> listeners = new ArrayList<>();

    public static PrivacyCallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(OnPrivacyUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(OnPrivacyUpdateListener listener) {
        listeners.remove(listener);
    }

    public void notifyPrivacyUpdated() {
        List<OnPrivacyUpdateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (OnPrivacyUpdateListener listener : copy) {
            listener.onPrivacyUpdated();
        }
    }
}
