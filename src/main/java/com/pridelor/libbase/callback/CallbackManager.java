/*
 * Tells the pages waiting for the app config that it is settled (also when the default config is
 * used). Callbacks registered after that are called at once.
 */
package com.pridelor.libbase.callback;

import java.util.ArrayList;
import java.util.List;

public class CallbackManager {

    public interface Callback {
        void onSuccess();
    }

    private static final CallbackManager INSTANCE = new CallbackManager();

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean configReady;

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void register(Callback callback) {
        boolean ready;
        synchronized (this) {
            ready = configReady;
            if (!ready && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
        if (ready) {
            callback.onSuccess();
        }
    }

    public synchronized void unregister(Callback callback) {
        callbacks.remove(callback);
    }

    public void notifyConfigDefault() {
        List<Callback> copy;
        synchronized (this) {
            configReady = true;
            copy = new ArrayList<>(callbacks);
        }
        for (Callback callback : copy) {
            callback.onSuccess();
        }
    }
}
