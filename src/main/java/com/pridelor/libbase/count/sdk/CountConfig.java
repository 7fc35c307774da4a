/*
 * Declares the contract for counting configuration: getters for app and device identity, setters
 * for mutable values such as channel, user, tags, session and endpoint, and an event store that
 * takes CountEvent objects in bulk and returns them as a list. It defines no behaviour, so storage
 * and threading are left to implementations.
 */
package com.pridelor.libbase.count.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

public interface CountConfig {

    String[] getTags();

    /**
     * Only the app id is promised non-null; package name and session id may be null.
     */
    @NonNull
    String getAppId();

    @Nullable
    String getPackageName();

    String getAppVersion();

    String getOsVersion();

    String getModel();

    String getBrand();

    boolean isEnabled();

    int getEventCount();

    void setChannel(String channel);

    void setUserId(String userId);

    void setAppName(String appName);

    void setDeviceID(String deviceID);

    void setTags(String[] tags);

    void setModel(String model);

    void setBrand(String brand);

    void setFlag(String key, boolean isOpen);

    @Nullable
    String getSessionId();

    int getRetryCount();

    String[] getPermissions();

    String getRegion();

    String getUrl();

    void setEndpoint(String endpoint);


    void setSessionId(String sessionId);

    void addEvents(Collection<CountEvent> events);

    List<CountEvent> getEvents();

    void setListener(@Nullable SwitchListener listener);

    void setIgnoredKeys(List<String> keys);

    void setReportInterval(int seconds);
}
