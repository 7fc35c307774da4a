/*
 * PrivacyCallbackManager's listeners under the names the poster pages use.
 */
package com.pridelor.libbase.callback;

/**
 * Forwards to PrivacyCallbackManager's single instance, so listeners added here share that list
 * with the ones added there directly.
 */
public class PrivacyManager {

    public interface PrivacyListener extends PrivacyCallbackManager.OnPrivacyUpdateListener {
    }

    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    /**
     * The listener is called at once if consent was already given, as
     * PrivacyCallbackManager.addListener does.
     */
    public void addListener(PrivacyListener listener) {
        PrivacyCallbackManager.getInstance().addListener(listener);
    }

    public void removeListener(PrivacyListener listener) {
        PrivacyCallbackManager.getInstance().removeListener(listener);
    }
}
