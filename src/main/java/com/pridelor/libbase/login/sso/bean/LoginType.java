/*
 * Names the SSO providers; only QQ and WEIXIN get configs and handlers.
 */
package com.pridelor.libbase.login.sso.bean;

public enum LoginType {
    QQ,
    WEIXIN,
    MORE
}
