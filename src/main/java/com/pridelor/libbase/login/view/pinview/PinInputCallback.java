/*
 * Callback through which a PIN input hands over the entered PIN as a string.
 */
package com.pridelor.libbase.login.view.pinview;

public interface PinInputCallback {
    void onPinEntered(String pin);
}
