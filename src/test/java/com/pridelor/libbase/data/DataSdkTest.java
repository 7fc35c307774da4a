/*
 * Drives the analytics facade end to end against the local server. The consent notification starts
 * the SDKs, and the test waits for the config request before it queues events on a throwaway
 * activity. Pausing that activity flushes the events. sentEvents flattens every batch posted to /i
 * into single event objects, and sent searches them by key and optional segmentation name. The
 * idleUntil waits therefore end only once each expected event has arrived, however the SDK split
 * them into requests.
 */
package com.pridelor.libbase.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridelor.libbase.callback.AgreementCallbackManager;
import com.pridelor.libbase.count.sdk.CountlyManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import localserver.LocalServer;
import localserver.LocalServerRule;

/**
 * Analytics as the app runs it: the privacy consent starts the SDKs (DataSdk.init with the build's
 * channel), events, page views and actions are queued, and leaving a page sends the batch to the
 * statistics server with the app key, device id and the store channel.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSdkTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Each /i request carries its batch as a JSON array in the events parameter, and all of them
     * are merged into one list, so the result does not depend on how many requests the flush used.
     */
    private List<JsonObject> sentEvents() {
        List<JsonObject> events = new ArrayList<>();
        for (LocalServer.Request request : server.server().requests("/i")) {
            JsonArray batch = JsonParser.parseString(request.param("events")).getAsJsonArray();
            for (JsonElement e : batch) {
                events.add(e.getAsJsonObject());
            }
        }
        return events;
    }

    /**
     * A null name matches on the key alone. Otherwise the segmentation name must match too:
     * sent("[CLY]_view", "HomePage") needs key "[CLY]_view" and segmentation.name "HomePage". With
     * a non-null name, an event that has the key but no segmentation would throw here.
     */
    private boolean sent(String key, String name) {
        for (JsonObject event : sentEvents()) {
            if (event.get("key").getAsString().equals(key) && (name == null
                    || name.equals(event.getAsJsonObject("segmentation").get("name").getAsString()))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void consentStartsAnalyticsAndLeavingAPageSendsItsEvents() {
        // the device's Android id, which the analytics device id is made from
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c31d07e4b18");
        // agreeing to the privacy policy starts the SDKs (BaseApplication)
        AgreementCallbackManager.getInstance().notifyAgreed();
        assertTrue(CountlyManager.getInstance().isInitialized());
        // Waiting for the config request means events are queued only after the SDK's start-up
        // call has gone out.
        LocalServerRule.idleUntil(() -> !server.server().requests("/v1/getConfig").isEmpty());

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("type", "WEIXIN");
        DataSdk.trackEvent(page.get(), "lgn_suc", attrs);
        DataSdk.recordView(page.get(), "HomePage");
        DataSdk.recordAction(page.get(), "SaveButton");
        // The pause is what sends the queue, so it comes after all three records.
        DataSdk.onActivityPaused(page.get());

        LocalServerRule.idleUntil(() -> sent("lgn_suc", null) && sent("[CLY]_view", "HomePage")
                && sent("[CLY]_action", "SaveButton"));
        // Only the first batch is checked for app key, device id and store metric, which relies on
        // every batch carrying them.
        LocalServer.Request batch = server.server().requests("/i").get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.countly_key), batch.param("app_key"));
        assertTrue(!batch.param("device_id").isEmpty());
        JsonObject metrics = JsonParser.parseString(batch.param("metrics")).getAsJsonObject();
        assertTrue(metrics.has("store"));
        assertEquals("stats.analytics.example", batch.originalHost);
    }

    @Test
    public void aNewChannelIsSentAsTheStore() {
        AgreementCallbackManager.getInstance().notifyAgreed();
        LocalServerRule.idleUntil(() -> !server.server().requests("/v1/getConfig").isEmpty());
        // The channel changes after start-up, so the test shows that a later change still reaches
        // the store metric of the next batch.
        DataSdk.updateChannel("huawei");

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        DataSdk.trackEvent(page.get(), "lgn_suc", new HashMap<String, Object>());
        DataSdk.onActivityPaused(page.get());
        LocalServerRule.idleUntil(() -> sent("lgn_suc", null));
        JsonObject metrics = JsonParser.parseString(server.server().requests("/i").get(0).param("metrics")).getAsJsonObject();
        assertEquals("huawei", metrics.get("store").getAsString());
    }
}
