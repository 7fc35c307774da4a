/*
 * Holds two app-wide MutableLiveData string channels, one for state and one for messages, in a
 * single instance created on first access through its holder class, so all posters and observers
 * share the same streams.
 */
package com.pridelor.libbase.videoedit.event;

import androidx.lifecycle.MutableLiveData;

public class EventLiveData {

    public final MutableLiveData<String> stateData = new MutableLiveData<>();
    public final MutableLiveData<String> messageData = new MutableLiveData<>();

    public static class SingletonHolder {
        private static EventLiveData INSTANCE = new EventLiveData();

        private SingletonHolder() {
        }

        public static EventLiveData getInstance() {
            return INSTANCE;
        }
    }

    private EventLiveData() {

    }

    public static EventLiveData getInstance() {
        return SingletonHolder.getInstance();
    }
}
