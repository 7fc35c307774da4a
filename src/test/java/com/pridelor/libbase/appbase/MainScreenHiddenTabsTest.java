package com.pridelor.libbase.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.callback.SdkInitCallbackManager;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pririren.photo.pro.ui.main.MainFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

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
        // a new process: the SDKs have not started yet (the manager outlives one test's application)
        Field done = SdkInitCallbackManager.class.getDeclaredField("initComplete");
        done.setAccessible(true);
        done.set(SdkInitCallbackManager.getInstance(), false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts the launcher with the server's config hiding the given features, and agrees to the privacy dialog. */
    private TabLayout startWithHidden(String hidesSwitch) {
        server.server().route("/api/v1/app/config", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("hidesSwitch", hidesSwitch);
            return LocalServer.Response.ok(config);
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1c7a9b3d2f4e60");
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyPolicyDialog) {
                ((DialogFragment) f).getDialog().findViewById(R.id.tv_agree).performClick();
            }
        }
        LocalServerRule.idleUntil(() -> activity.getAppConfigViewModel().appConfig.getValue() != null);
        idle();
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment main = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(main instanceof MainFragment);
        return bottomTabs(main.getView());
    }

    /** The main screen's own bottom tabs (its pages have tab bars of their own under the same id). */
    private static TabLayout bottomTabs(View view) {
        if (view instanceof TabLayout && view.getId() == R.id.tab_layout) {
            return (TabLayout) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TabLayout found = bottomTabs(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String title(TabLayout tabs, int i) {
        View custom = tabs.getTabAt(i).getCustomView();
        return ((TextView) custom.findViewById(R.id.tv_item_name)).getText().toString();
    }

    @Test
    public void configHidingNothingAddsTheFaceSwapTab() {
        TabLayout tabs = startWithHidden("");
        String[] titles = tabs.getResources().getStringArray(R.array.array_bottom_tab_title);
        assertEquals(titles.length + 1, tabs.getTabCount());
        int index = tabs.getResources().getInteger(R.integer.home_bottom_tab_galriza_index);
        assertEquals(tabs.getResources().getString(R.string.home_tab_galriza), title(tabs, index));
    }

    @Test
    public void configHidingFaceSwapKeepsOnlyTheFixedTabs() {
        TabLayout tabs = startWithHidden("ad,galriza");
        String[] titles = tabs.getResources().getStringArray(R.array.array_bottom_tab_title);
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], title(tabs, i));
        }
    }
}
