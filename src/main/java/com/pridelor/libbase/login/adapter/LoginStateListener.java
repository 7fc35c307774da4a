/*
 * A LoginManager2 token callback for views that only redraw when someone signs in.
 */
package com.pridelor.libbase.login.adapter;

import com.pridelor.libbase.login.LoginManager2;

public abstract class LoginStateListener implements LoginManager2.TokenCallback {

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onInvalid(String oldTokenValue) {
    }
}
