package com.pridelor.libbase.appbase;

import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServer;
import localserver.LocalServerRule;

/**
 * The app config fetched at start decides the main screen's hidden entries: the face swap tab is
 * inserted among the bottom tabs unless the config's hidesSwitch names it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenHiddenTabsTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void freshProcess() throws Exception {
        AppStart.freshProcess();
    }

    /** Starts the launcher with the server's config hiding the given features, and agrees to the privacy dialog. */
    private TabLayout startWithHidden(String hidesSwitch) {
        server.server().route("/api/v1/app/config", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("hidesSwitch", hidesSwitch);
            return LocalServer.Response.ok(config);
        });
        return AppStart.bottomTabs(AppStart.mainScreen(AppStart.startAndAgree()).getView());
    }

    @Test
    public void configHidingNothingAddsTheFaceSwapTab() {
        TabLayout tabs = startWithHidden("");
        String[] titles = tabs.getResources().getStringArray(R.array.array_bottom_tab_title);
        assertEquals(titles.length + 1, tabs.getTabCount());
        int index = tabs.getResources().getInteger(R.integer.home_bottom_tab_galriza_index);
        assertEquals(tabs.getResources().getString(R.string.home_tab_galriza), AppStart.title(tabs, index));
    }

    @Test
    public void configHidingFaceSwapKeepsOnlyTheFixedTabs() {
        TabLayout tabs = startWithHidden("ad,galriza");
        String[] titles = tabs.getResources().getStringArray(R.array.array_bottom_tab_title);
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], AppStart.title(tabs, i));
        }
    }
}
