/*
 * Starts MainActivity fresh for each test and works its dialogs through their views. dialog finds
 * the showing fragment of a class, and view looks inside that fragment's dialog window and fails
 * at once on a missing id. After each click, idle advances the main looper 100 ms so posted
 * dismissals and state changes land. serveConfig routes the app-config endpoint to a fixed answer
 * that asks for an update, either forced or optional. The tests wait with idleUntil for the
 * request or the dialog, because the config loads asynchronously.
 */
package com.pridelor.libbase.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pridelor.libbase.R;
import com.pridelor.libbase.appbase.ui.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.base.activity.AppLocalConfig;
import localserver.LocalServer;
import localserver.LocalServerRule;

/**
 * The first start of the launcher: the privacy consent dialog (agreeing starts the SDKs and loads
 * the app config; disagreeing twice closes the app), and the update dialog the app config asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrivacyAndUpdateDialogTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Moves the main looper clock forward by 100 ms and runs whatever becomes due in that window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown dialog of the given class (the app's dialog base re-adds itself, so no tag is kept). */
    private static DialogFragment dialog(MainActivity activity, Class<? extends DialogFragment> type) {
        // Scans all fragments because there is no tag to look up. A fragment whose dialog exists
        // but is hidden is skipped, so null means nothing of that class is on screen.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static <T extends View> T view(DialogFragment dialog, int id) {
        // Searches the dialog's window, where the dialog's buttons live, rather than a fragment
        // view.
        T view = dialog.getDialog().findViewById(id);
        assertNotNull(view);
        return view;
    }

    @Before
    public void freshProcess() throws Exception {
        // Runs before every test, so each one starts as a first launch, which the privacy-dialog
        // assertions need.
        com.pridelor.libbase.appbase.AppStart.freshProcess();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Android id is set before the first idle, so any work posted during start runs after
        // it is in place.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1c7a9b3d2f4e60");
        idle();
        return activity;
    }

    private void serveConfig(boolean force) {
        // Every call to the endpoint gets the same object; forceUpdate alone decides whether the
        // update dialog can be closed, as the two update tests show.
        server.server().route("/api/v1/app/config", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("hidesSwitch", "");
            config.addProperty("updateStatus", true);
            config.addProperty("forceUpdate", force);
            config.addProperty("versionCode", 100000);
            config.addProperty("updateDesc", "New filters and faster saving");
            return LocalServer.Response.ok(config);
        });
    }

    @Test
    public void agreeingRecordsConsentAndLoadsTheAppConfig() {
        MainActivity activity = start();
        DialogFragment privacy = dialog(activity, PrivacyPolicyDialog.class);
        assertNotNull("first start shows the privacy dialog", privacy);
        // No config request is made before consent, which shows that loading the config waits for
        // the agree click.
        assertTrue(server.server().requests("/api/v1/app/config").isEmpty());

        view(privacy, R.id.tv_agree).performClick();
        idle();
        assertNull(dialog(activity, PrivacyPolicyDialog.class));
        // Agreeing clears the stored show-privacy flag, which is the record of consent.
        assertFalse(AppLocalConfig.getInstance().isShowPrivacy());
        // the SDKs started and the launcher asked for the app config
        LocalServerRule.idleUntil(() -> !server.server().requests("/api/v1/app/config").isEmpty()
                && activity.getAppConfigViewModel().appConfig.getValue() != null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disagreeingWarnsOnceThenClosesTheApp() {
        MainActivity activity = start();
        DialogFragment privacy = dialog(activity, PrivacyPolicyDialog.class);
        TextView notAgree = view(privacy, R.id.tv_not_agree);
        // The warning starts hidden. The first refusal shows it and relabels the button, and only
        // the second refusal finishes the activity.
        assertEquals(View.GONE, view(privacy, R.id.tv_warn).getVisibility());

        notAgree.performClick();
        idle();
        assertEquals(View.VISIBLE, view(privacy, R.id.tv_warn).getVisibility());
        assertEquals(activity.getString(R.string.dialog_privacy_think), notAgree.getText().toString());
        assertFalse(activity.isFinishing());

        notAgree.performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(AppLocalConfig.getInstance().isShowPrivacy());
        // After the second refusal the stored flag is still set and the config endpoint was never
        // called.
        assertTrue("no SDK started, nothing asked of the server", server.server().requests("/api/v1/app/config").isEmpty());
    }

    @Test
    public void forcedUpdateShowsOnlyTheUpdateButtonWhichOpensTheStore() {
        serveConfig(true);
        MainActivity activity = start();
        view(dialog(activity, PrivacyPolicyDialog.class), R.id.tv_agree).performClick();
        // The update dialog appears only after the config response arrives, so the test waits for
        // it instead of idling a fixed time.
        LocalServerRule.idleUntil(() -> dialog(activity, ForceUpdateDialogFragment.class) != null);
        DialogFragment update = dialog(activity, ForceUpdateDialogFragment.class);
        assertEquals("New filters and faster saving", ((TextView) view(update, R.id.tv_update_content)).getText().toString());
        assertEquals(View.GONE, view(update, R.id.iv_close).getVisibility());

        view(update, R.id.tv_update_button).performClick();
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI is built from the running package name, so the check holds for any
        // application id.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        idle();
        // Idling after the click shows the forced dialog is not dismissed later by posted work.
        assertNotNull("a forced update stays up", dialog(activity, ForceUpdateDialogFragment.class));
    }

    @Test
    public void optionalUpdateClosesAndTheAppGoesOn() {
        serveConfig(false);
        MainActivity activity = start();
        view(dialog(activity, PrivacyPolicyDialog.class), R.id.tv_agree).performClick();
        LocalServerRule.idleUntil(() -> dialog(activity, ForceUpdateDialogFragment.class) != null);
        // countData is cleared so the wait below can pass only on a value written after the close
        // click.
        activity.getAppConfigViewModel().countData.setValue(null);
        View close = view(dialog(activity, ForceUpdateDialogFragment.class), R.id.iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // The wait ends once countData is TRUE again, which only the close path can cause after
        // the reset above.
        LocalServerRule.idleUntil(() -> Boolean.TRUE.equals(activity.getAppConfigViewModel().countData.getValue()));
        assertNull(dialog(activity, ForceUpdateDialogFragment.class));
    }
}
