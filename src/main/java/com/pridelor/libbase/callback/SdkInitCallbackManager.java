/*
 * Tells activities that the SDKs started after the privacy consent have finished starting.
 */
package com.pridelor.libbase.callback;

import java.util.ArrayList;
import java.util.List;

public class SdkInitCallbackManager {

    public interface InitListener {
        void onInitComplete();
    }

    private static final SdkInitCallbackManager INSTANCE = new SdkInitCallbackManager();

    private final List<InitListener> listeners = new ArrayList<>();
    private boolean initComplete;

    public static SdkInitCallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(InitListener listener) {
        // The SDKs may have finished before an activity starts listening (consent given on an
        // earlier launch): such a listener is told at once.
        if (listener != null && initComplete) {
            listener.onInitComplete();
            return;
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(InitListener listener) {
        listeners.remove(listener);
    }

    public void notifyInitComplete() {
        List<InitListener> copy;
        synchronized (this) {
            initComplete = true;
            copy = new ArrayList<>(listeners);
        }
        for (InitListener listener : copy) {
            listener.onInitComplete();
        }
    }
}
