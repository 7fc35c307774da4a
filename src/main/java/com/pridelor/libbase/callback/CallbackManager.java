/*
 * App-wide one-shot signals: the user agreed to the privacy policy, the SDKs finished their
 * initialisation (sticky: a listener added later is told at once), and the default app config is
 * in use.
 */
package com.pridelor.libbase.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CallbackManager {

    public interface InitListener {
        void onInitComplete();
    }

    public interface AgreeListener {
        void onAgreed();
    }

    public interface Callback {
        void onSuccess();
    }

    private static final CallbackManager instance = new CallbackManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<InitListener> initListeners = new ArrayList<>();
    private final List<AgreeListener> agreeListeners = new ArrayList<>();
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean initComplete;

    public static CallbackManager getInstance() {
        return instance;
    }

    public synchronized void addListener(InitListener listener) {
        if (initComplete) {
            mainHandler.post(listener::onInitComplete);
            return;
        }
        initListeners.add(listener);
    }

    public synchronized void removeListener(InitListener listener) {
        initListeners.remove(listener);
    }

    public void notifyInitComplete() {
        List<InitListener> copy;
        synchronized (this) {
            initComplete = true;
            copy = new ArrayList<>(initListeners);
        }
        for (InitListener listener : copy) {
            mainHandler.post(listener::onInitComplete);
        }
    }

    public boolean isInitComplete() {
        return initComplete;
    }

    public synchronized void addAgreeListener(AgreeListener listener) {
        agreeListeners.add(listener);
    }

    public void notifyAgreed() {
        List<AgreeListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(agreeListeners);
        }
        for (AgreeListener listener : copy) {
            listener.onAgreed();
        }
    }

    public synchronized void register(Callback callback) {
        callbacks.add(callback);
    }

    public synchronized void unregister(Callback callback) {
        callbacks.remove(callback);
    }

    public void notifyConfigDefault() {
        List<Callback> copy;
        synchronized (this) {
            copy = new ArrayList<>(callbacks);
        }
        for (Callback callback : copy) {
            callback.onSuccess();
        }
    }
}
