/*
 * Ad slot rules: a slot ("save_common", ...) is enabled when ads are on and the server's ad config
 * opens it. addTrace records review traces that the ad-review rules produced.
 */
package com.pridelor.libbase.adlibrary;

import android.text.TextUtils;

import com.pridelor.libbase.adlibrary.http.AdConfigLoader;
import com.pridelor.libbase.adlibrary.http.AdConfigStore;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    /**
     * Synchronized so that addTrace may run on any thread; readers get copies from getTraces.
     */
    private final List<String> traces = Collections.synchronizedList(new ArrayList<>());

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isSlotEnabled(String slotName) {
        if (!QAdSdk.getInstance().isAdEnable() || TextUtils.isEmpty(slotName)) {
            return false;
        }
        // The loader's in-memory config comes first; the stored one is read only when that is
        // missing and QAdSdk.init has set the context.
        AdConfig config = AdConfigLoader.adConfig;
        if (config == null && QAdSdk.sContext != null) {
            config = AdConfigStore.getInstance().loadConfig();
        }
        if (config == null || config.getAdSlotInfoHashMap() == null) {
            return false;
        }
        AdConfig.AdSlotInfo slot = config.getAdSlotInfoHashMap().get(slotName);
        // A slot absent from the map counts as closed.
        return slot != null && slot.isOpen();
    }

    public void addTrace(String trace) {
        // Null and empty traces are dropped.
        if (!TextUtils.isEmpty(trace)) {
            traces.add(trace);
        }
    }

    public List<String> getTraces() {
        // Returns a snapshot, so callers can iterate without the list's lock and their changes do
        // not reach the stored traces.
        return new ArrayList<>(traces);
    }
}
