/*
 * The store channel this build was made for, as the application reports it.
 */
package com.pridelor.libbase.utils;

import android.content.Context;

import app.base.activity.BaseApplication;

public class ChannelUtil {

    public static String getChannel(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app instanceof BaseApplication) {
            return ((BaseApplication) app).getChannel();
        }
        return "";
    }
}
