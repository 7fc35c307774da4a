/*
 * The store channel the app was attributed to, kept across starts, and whether telling the
 * statistics server about a new channel is still pending.
 */
package com.pridelor.libbase.data.cache;

import com.tencent.mmkv.MMKV;

public class ChannelStore {

    private static final String KEY_CHANNEL = "data_channel";
    private static final String KEY_PENDING = "data_channel_pending";
    private static final ChannelStore INSTANCE = new ChannelStore();

    public static ChannelStore getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        return MMKV.defaultMMKV().decodeString(KEY_CHANNEL, "");
    }

    public void saveChannel(String channel) {
        MMKV.defaultMMKV().encode(KEY_CHANNEL, channel);
    }

    public boolean isPending() {
        return MMKV.defaultMMKV().decodeBool(KEY_PENDING, false);
    }

    public void setPending(boolean pending) {
        MMKV.defaultMMKV().encode(KEY_PENDING, pending);
    }
}
