/*
 * Whether the signed-in account is still bound to this device (/api/v1/user/device/check).
 */
package com.pridelor.libbase.login.http.entity.bean;

public class CheckLoginValidBean {
    private boolean bind;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    @Override
    public String toString() {
        return "CheckLoginValidBean{" + "bind=" + bind + "}";
    }
}
