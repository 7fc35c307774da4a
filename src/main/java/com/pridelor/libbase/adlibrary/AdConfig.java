/*
 * The slot switch of AdManager under the name some pages use.
 */
package com.pridelor.libbase.adlibrary;

public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String slotName) {
        return AdManager.getInstance().isSlotEnabled(slotName);
    }
}
