/*
 * An AppLoginManager token callback for views that only redraw when someone signs in.
 */
package com.pridelor.libbase.login.adapter;

import com.pridelor.libbase.login.AppLoginManager;

public abstract class LoginStateListener implements AppLoginManager.TokenCallback {

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onInvalid(String oldTokenValue) {
    }
}
