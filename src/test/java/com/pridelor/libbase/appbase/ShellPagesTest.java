/*
 * Runs two Robolectric checks on activities that only forward or close. The first replays the
 * intent from EmptyActivity.launch into a real EmptyActivity, then drains everything that activity
 * started and looks for the target. The second builds the splash screen with no ad and idles the
 * main looper so it can finish and set the splash-finished flag in AppStateUtils. That flag
 * outlives a single test, so the second test clears it before it starts.
 */
package com.pridelor.libbase.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ui.start.EmptyActivity;
import com.pridelor.libbase.appbase.utils.AppStateUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The shell pages that have no data binding: the EmptyActivity trampoline and the splash screen
 * the ad layer opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShellPagesTest {

    /**
     * A bare activity whose class name is the forwarding target; the test never builds it.
     */
    public static class TargetActivity extends Activity {
    }

    @Test
    public void emptyActivityStartsItsTargetAndCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EmptyActivity.launch(caller, TargetActivity.class);
        Intent trampoline = shadowOf(caller).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), trampoline.getComponent().getClassName());

        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class, trampoline).setup().get();
        // Idling the main looper runs work the trampoline posted during setup, so a forward made
        // through a handler is recorded before the drain below.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> started = new ArrayList<>();
        // Drains every started intent, because the trampoline may start more than one. An intent
        // with no component is listed by its action, so the failure message still shows it.
        for (Intent i = shadowOf(empty).getNextStartedActivity(); i != null; i = shadowOf(empty).getNextStartedActivity()) {
            started.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(TargetActivity.class.getName()));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void splashWithNoAdClosesAndCountsAsFinished() {
        // Cleared first because the flag is static state, so a value left over from another test
        // cannot satisfy the final assertion.
        AppStateUtils.setSplashFinished(false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView name = splash.get().findViewById(R.id.tv_splash_app_name);
        // The expected text is the label the package manager loads, so the check follows the
        // manifest label rather than a fixed string.
        assertEquals(splash.get().getApplicationInfo().loadLabel(splash.get().getPackageManager()).toString(), name.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.get().isFinishing());
        assertTrue(AppStateUtils.isSplashFinished());
    }
}
