package com.pridelor.libbase.appbase;

/**
 * App-wide ad settings read by the main screen: the interval between secondary-page ads, as
 * stored in VipStorage.
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public int getAdLimitIntervals() {
        return VipStorage.getInstance().getAdLimitIntervals();
    }
}
