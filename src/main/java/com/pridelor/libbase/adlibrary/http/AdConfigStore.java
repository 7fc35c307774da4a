/*
 * Stores the ad config as Gson JSON under one key in a multi-process MMKV instance, through a
 * singleton created lazily by the Holder class.
 */
package com.pridelor.libbase.adlibrary.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class AdConfigStore {

    private static final String KEY_AD_CONFIG = "ad_config";

    public static AdConfigStore getInstance() {
        return AdConfigStore.Holder.getInstance();
    }

    public static class Holder {
        private static final AdConfigStore INSTANCE = new AdConfigStore();

        private Holder() {

        }

        public static AdConfigStore getInstance() {
            return INSTANCE;
        }
    }

    private AdConfigStore() {

    }

    /**
     * The named instance is looked up on every call. MMKV.initialize, run through initialize, must
     * have been called first.
     */
    private MMKV getConfigStore() {
        return MMKV.mmkvWithID("DefaultAdConfigMMKV", MMKV.MULTI_PROCESS_MODE);
    }


    public void initialize(Context context) {
        MMKV.initialize(context);
    }

    public void saveConfig(AdConfig adConfig) {
        // Null is ignored, so the previously stored config survives a failed fetch.
        if (adConfig == null) {
            return;
        }

        Gson gson = new Gson();
        String jsonString = gson.toJson(adConfig);
        getConfigStore().encode(KEY_AD_CONFIG, jsonString);
    }

    public AdConfig loadConfig() {
        String getJsonConfigString = getConfigStore().decodeString(KEY_AD_CONFIG);
        // A missing or empty entry returns a fresh config with an empty slot map, so callers never
        // receive a null map from this branch.
        if (TextUtils.isEmpty(getJsonConfigString)) {
            AdConfig adConfig = new AdConfig();
            adConfig.setAdSlotInfoHashMap(new HashMap<>());
            return adConfig;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(getJsonConfigString, AdConfig.class);
        }
    }


}
