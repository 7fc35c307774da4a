/*
 * Sends video-edit analytics through DataSdk from one shared instance. reportShare and
 * reportVideoEdit wrap the given type in a one-entry map and send it under a fixed event key.
 * reportEvent sends its string as the event key with an empty map. Every report method returns silently
 * on a null context, so callers need no guard.
 */
package com.pridelor.libbase.videoedit.event;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

public class VideoEditEventTracker {
    public static String KEY_VIDEO_EDIT_TYPE = "video_edit_type";
    public static String KEY_PACKAGE_NAME = "packageName";
    public static String KEY_SHARE_TYPE = "share_type";
    public static String KEY_CHANNEL = "channel";
    public static String KEY_APP_VERSION_CODE = "appVersionCode";


    private static final String KEY_EVENT_NAME = "CC33yy";


    /**
     * The instance is built when this holder class is first initialized, which the JVM does once
     * and thread-safely, so no locking is needed.
     */
    public static class SingletonHolder {
        private static VideoEditEventTracker INSTANCE = new VideoEditEventTracker();

        private SingletonHolder() {
        }

        public static VideoEditEventTracker getInstance() {
            return INSTANCE;
        }
    }

    private VideoEditEventTracker() {

    }

    public static VideoEditEventTracker getInstance() {
        return SingletonHolder.getInstance();
    }


    public void reportShare(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        DataSdk.trackEvent(context, KEY_SHARE_TYPE, map);
    }

    public void reportVideoEdit(Context context, String type) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The map key here is "eventType", while reportShare uses "type".
        map.put("eventType", type);
        DataSdk.trackEvent(context, KEY_VIDEO_EDIT_TYPE, map);
    }
    public void reportEvent(Context context, String eventName) {
        if (context == null) {
            return;
        }
        DataSdk.trackEvent(context, eventName, new HashMap<String, Object>());
    }

}
