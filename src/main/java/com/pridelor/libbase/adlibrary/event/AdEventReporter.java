/*
 * Sends ad-related events to DataSdk, using the context held by QAdSdk, and passes each event's
 * parameters as a fresh map.
 */
package com.pridelor.libbase.adlibrary.event;

import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

public class AdEventReporter {

    public static void reportErrorEvent(String ctAdid, int code, String msg) {
        HashMap<String, Object> inParams = new HashMap<>();

        inParams.put("", code);
        inParams.put("msg", msg);
        // The ad id argument is passed as the event name, so each id is tracked as a separate
        // event carrying the code and message.
        DataSdk.trackEvent(QAdSdk.sContext,ctAdid, inParams);
    }

    public static void reportEvent(String eventName) {
        DataSdk.trackEvent(QAdSdk.sContext, eventName, new HashMap<String, Object>());
    }
}
