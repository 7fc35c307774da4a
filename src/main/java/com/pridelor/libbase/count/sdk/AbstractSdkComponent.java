/*
 * Base for SDK parts that take their shared collaborators from one CountlyManager and one
 * CountlyParams when built, then receive lifecycle and activity callbacks that do nothing unless a
 * subclass overrides them. Every field except owner is public and non-final, so it can be
 * reassigned after construction.
 */
package com.pridelor.libbase.count.sdk;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class AbstractSdkComponent {
    public final CountlyManager owner;
    public SdkTimer timer;
    public DeviceIdentity sender;
    public SdkStorage storage;
    public Reporter reporter;
    public DeviceInfo deviceInfo;
    public SessionHandler session;
    public SdkSettings settings;
    public SdkLogger logger;
    public EventSink eventSink;
    public CountConfig tracker;
    public SdkExecutor executor;

    /**
     * deviceInfo is read from the manager and every other collaborator from cfg, each once, so a
     * later reassignment of a cfg field is not seen here unless applyConfig is overridden to read
     * it again.
     */
    public AbstractSdkComponent(@NonNull CountlyManager mgr, @NonNull CountlyParams cfg) {
        owner = mgr;
        deviceInfo = owner.deviceInfo;
        settings = cfg.settings;
        tracker = cfg.countConfig;
        logger = cfg.logger;
        eventSink = cfg.eventSink;
        reporter = cfg.reporter;
        timer = cfg.timer;
        sender = cfg.deviceIdentity;
        storage = cfg.storage;
        executor = cfg.executor;
        session = cfg.session;
    }

    /**
     * Empty by default, and the constructor never calls it.
     */
    public void applyConfig(@NonNull CountlyParams cfg) {}

    // Not supported unless a subclass overrides it
    public void prepare() {
        throw new UnsupportedOperationException();
    }

    public void onStop() {}

    public void onStart() {}

    public void onPermissionsResult(@NonNull List<String> list, boolean allPermissionsGranted, @NonNull PermissionHandler.ResultSource reporter) {}

    public void onActivityResult(Activity activity, int requestCode) {}

    public void onTrimMemory(int level) {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onActivityResumed(Activity activity) {}

    public void onActivityDestroyed(Activity activity) {}

    public void onActivityCreated(Activity activity) {}
}
