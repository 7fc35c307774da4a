/*
 * Settings of the analytics core: app key, statistics server, device id, the metrics sent with
 * every batch (store channel and the app's own), and how many events wait before a batch goes.
 */
package com.pridelor.libbase.count.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings are built by chaining: each setter returns this. Fields are package-private, so the
 * core's classes in this package read them directly. Only context, app key, server URL, device id,
 * metrics and queue size have getters.
 */
public class CountlyParams {

    final Context context;
    final String appKey;
    final String serverUrl;
    boolean debug;
    boolean logging;
    boolean crashes;
    boolean updateSessionEnabled;
    boolean ignoreOrientation;
    boolean pushEnabled;
    boolean autoTrack;
    /**
     * Default 10. setEventQueueSize never stores less than 1.
     */
    int eventQueueSize = 10;
    /**
     * Seconds, default 60. setSessionUpdateInterval stores the value as given, with no lower
     * bound.
     */
    int sessionUpdateInterval = 60;
    String deviceId;
    /**
     * Never null. setFeatures turns a null argument into this empty array.
     */
    String[] features = new String[0];
    /**
     * Never null. setMetrics turns null into a new empty map but keeps a non-null map as the same
     * object, so later edits by the caller show through getMetrics.
     */
    Map<String, String> metrics = new HashMap<>();
    // Collaborators handed to the core's components (AbstractSdkComponent); none is set here.
    SdkSettings settings;
    CountConfig countConfig;
    SdkLogger logger;
    EventSink eventSink;
    Reporter reporter;
    SdkTimer timer;
    DeviceIdentity deviceIdentity;
    SdkStorage storage;
    SdkExecutor executor;
    SessionHandler session;

    public CountlyParams(Context context, String appKey, String serverUrl) {
        // Keeps the application context when there is one, so an Activity passed in is not held by
        // these settings. A null context throws here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appKey = appKey;
        this.serverUrl = serverUrl;
    }

    public CountlyParams setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public CountlyParams setMetrics(Map<String, String> metrics) {
        this.metrics = metrics == null ? new HashMap<>() : metrics;
        return this;
    }

    public Map<String, String> getMetrics() {
        return metrics;
    }

    public CountlyParams setEventQueueSize(int size) {
        // Clamps to at least one event per batch. For example, 0 or -5 become 1, while 25 stays
        // 25.
        this.eventQueueSize = Math.max(1, size);
        return this;
    }

    /**
     * This is a one-way switch: no setter turns logging off again.
     */
    public CountlyParams enableLogging() {
        this.logging = true;
        return this;
    }

    public CountlyParams setUpdateSessionEnabled(boolean enabled) {
        this.updateSessionEnabled = enabled;
        return this;
    }

    /**
     * Also one-way, like enableLogging.
     */
    public CountlyParams enableCrashes() {
        this.crashes = true;
        return this;
    }

    public CountlyParams setSessionUpdateInterval(int seconds) {
        this.sessionUpdateInterval = seconds;
        return this;
    }

    public CountlyParams setIgnoreOrientation(boolean ignore) {
        this.ignoreOrientation = ignore;
        return this;
    }

    public CountlyParams setPushEnabled(boolean enabled) {
        this.pushEnabled = enabled;
        return this;
    }

    public CountlyParams setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
        return this;
    }

    public CountlyParams setFeatures(String[] features) {
        this.features = features == null ? new String[0] : features;
        return this;
    }

    public CountlyParams setDeviceId(String deviceId) {
        // Null is accepted, and getDeviceId then returns null.
        this.deviceId = deviceId;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getEventQueueSize() {
        return eventQueueSize;
    }
}
