/*
 * Listeners that wait for the privacy consent; AgreementCallbackManager.notifyAgreed calls them. A
 * listener added once consent was given (a page created after the agreement or on a later start)
 * is called at once, so the pages that load on consent load then.
 */
package com.pridelor.libbase.callback;

import app.base.activity.AppLocalConfig;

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

    public void addListener(OnPrivacyUpdateListener listener) {
        if (listener != null && !AppLocalConfig.getInstance().isShowPrivacy()) {
            listener.onPrivacyUpdated();
            return;
        }
        synchronized (this) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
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
