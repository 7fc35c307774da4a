/*
 * Called once the user agrees to the privacy policy: tells every page waiting for the consent.
 */
package com.pridelor.libbase.callback;

public class AgreementCallbackManager {

    private static final AgreementCallbackManager INSTANCE = new AgreementCallbackManager();

    public static AgreementCallbackManager getInstance() {
        return INSTANCE;
    }

    public void notifyAgreed() {
        PrivacyCallbackManager.getInstance().notifyPrivacyUpdated();
        PrivacyCallback.getInstance().notifyPrivacyFinished();
    }
}
