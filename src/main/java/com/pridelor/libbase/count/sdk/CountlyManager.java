/*
 * The analytics core: events, page views and actions wait in a queue and go to the statistics
 * server (<serverUrl>/i, with app key, device id, metrics and the events as JSON) when the queue is
 * full or the app goes to the background. reportEnabled and reportPageEnabled come from the server's
 * config: with the first off nothing is sent, with the second off page views are dropped.
 */
package com.pridelor.libbase.count.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.pridelor.libbase.data.utils.ThreadHelper;
import com.pridelor.libbase.qlog.QLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class CountlyManager {

    private static final String TAG = "CountlyManager";

    /**
     * Switched by the server config. reportEnabled off stops both queuing in add and sending in
     * flush; reportPageEnabled off only drops page views in recordView.
     */
    public static volatile boolean reportEnabled = true;
    public static volatile boolean reportPageEnabled = true;

    private static final CountlyManager INSTANCE = new CountlyManager();

    /**
     * Guarded by synchronizing on the list itself; add appends to it and flush drains it whole.
     */
    private final List<JSONObject> queue = new ArrayList<>();
    private final Api api = new Api();
    /**
     * Null until init. While it is null, add drops events rather than queueing them, and flush
     * returns at once.
     */
    private volatile CountlyParams params;
    /**
     * Checked only in add, so turning it off stops new events, but a later flush still sends those
     * already queued.
     */
    private volatile boolean enabled = true;
    private volatile boolean debugMode;
    /**
     * Set once, at the first onActivityStart, and never reset here.
     */
    private long sessionStart;
    // Device details the core's components read (AbstractSdkComponent); not set here.
    DeviceInfo deviceInfo;

    public static CountlyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(CountlyParams countlyParams) {
        this.params = countlyParams;
    }

    public boolean isInitialized() {
        return params != null;
    }

    public CountlyParams getParams() {
        return params;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public Api getApi() {
        return api;
    }

    /**
     * Returns the same Api instance as getApi.
     */
    public Api getEvents() {
        return api;
    }

    public void onActivityStart(Activity activity) {
        if (sessionStart == 0) {
            sessionStart = System.currentTimeMillis();
        }
        if (params != null && params.autoTrack) {
            // With autoTrack on, each started activity becomes a page view named by its simple
            // class name, such as MainActivity, subject to reportPageEnabled.
            api.recordView(activity.getClass().getSimpleName());
        }
    }

    // Sends what waits, after the events recorded before it (same background thread).
    public void onActivityPause() {
        ThreadHelper.runOnBackground(this::flush);
    }

    private void add(String key, Map<String, ?> segmentation) {
        if (!enabled || !reportEnabled || params == null || TextUtils.isEmpty(key)) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("key", key);
            event.put("count", 1);
            event.put("timestamp", System.currentTimeMillis());
            if (segmentation != null && !segmentation.isEmpty()) {
                JSONObject seg = new JSONObject();
                for (Map.Entry<String, ?> e : segmentation.entrySet()) {
                    // A null key is stored as the empty string and a null value as
                    // JSONObject.NULL, because putting a Java null would remove the entry instead
                    // of keeping it.
                    seg.put(e.getKey() == null ? "" : e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
                }
                event.put("segmentation", seg);
            }
        } catch (JSONException e) {
            // put throws for a non-finite number such as NaN; the whole event is then dropped
            // without logging.
            return;
        }
        boolean full;
        synchronized (queue) {
            queue.add(event);
            // The queue counts as full once it reaches eventQueueSize. With a size of 10, the
            // tenth queued event triggers a send; with a size of 1 or less, every event does.
            full = queue.size() >= params.eventQueueSize;
        }
        if (debugMode) {
            QLog.logDebug(TAG, "event " + event);
        }
        if (full) {
            // The send is handed to a background thread rather than run on the caller's.
            ThreadHelper.runOnBackground(this::flush);
        }
    }

    // Sends the waiting events now (on the calling thread).
    public void flush() {
        // params is read once, so a concurrent init cannot change the config in the middle of a
        // send.
        CountlyParams current = params;
        // With reporting off the queue is left as it is, so those events go out with a later flush
        // once reportEnabled is back on.
        if (current == null || !reportEnabled) {
            return;
        }
        JSONArray events = new JSONArray();
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            for (JSONObject event : queue) {
                events.put(event);
            }
            // The queue is emptied before the request, and onError only logs, so the events of a
            // failed send are not queued again.
            queue.clear();
        }
        String base = current.serverUrl == null ? "" : current.serverUrl;
        JSONObject metrics = new JSONObject(current.metrics);
        // A serverUrl ending in a slash gets i appended, any other gets /i appended, and a null
        // one becomes just /i.
        ApiClient.post(base.endsWith("/") ? base + "i" : base + "/i")
                .params("app_key", current.appKey == null ? "" : current.appKey)
                .params("device_id", current.deviceId == null ? "" : current.deviceId)
                .params("metrics", metrics.toString())
                .params("events", events.toString())
                .syncRequest(true)
                .execute(new ApiCallback<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        QLog.logDebug(TAG, "sent " + events.length() + " events");
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logError(TAG, "send events failed: " + e.getMessage());
                    }
                }) {
                });
    }

    public int getQueuedCount() {
        synchronized (queue) {
            return queue.size();
        }
    }

    public class Api {

        public void recordEvent(String key, Map<String, Object> segmentation) {
            add(key, segmentation);
        }

        public void addEvent(String key, Map<String, Object> segmentation) {
            add(key, segmentation);
        }

        // Each id given here is recorded as an event of that name; the app sends its milestone names
        // (e.g. "ct_lgn_phone") through recordEvent.
        public void setUserId(String userId) {
            add(userId, null);
        }

        public void recordView(String viewName) {
            if (reportPageEnabled && !TextUtils.isEmpty(viewName)) {
                java.util.HashMap<String, Object> seg = new java.util.HashMap<>();
                seg.put("name", viewName);
                add("[CLY]_view", seg);
            }
        }

        /**
         * Unlike recordView, actions are not gated by reportPageEnabled; both are stored as events
         * with a name segment.
         */
        public void recordAction(String actionName) {
            if (!TextUtils.isEmpty(actionName)) {
                java.util.HashMap<String, Object> seg = new java.util.HashMap<>();
                seg.put("name", actionName);
                add("[CLY]_action", seg);
            }
        }

        /**
         * Sends on the caller's thread, unlike onActivityPause.
         */
        public void flush() {
            CountlyManager.this.flush();
        }
    }
}
