package com.pridelor.libbase.appbase.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.utils.AppStateUtils;
import com.pridelor.libbase.login.LoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import localserver.LocalServerRule;

/**
 * The splash ad: when the app comes back to the foreground the splash screen opens; the ad config
 * opens no splash slot, so it closes itself at once, and the main screen then asks a user who is
 * not signed in to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @After
    public void nextProcessHasNoSplashYet() {
        AppStateUtils.setSplashFinished(false);
    }

    @Test
    public void aReturnToTheForegroundOpensTheSplashWhichClosesIntoTheSignInCheck() throws Exception {
        AppStart.freshProcess();
        MainActivity activity = AppStart.startAndAgree();
        ShadowApplication app = shadowOf(activity.getApplication());
        // the user leaves the app and comes back to it
        AppStart.launcher.pause().stop();
        AppStart.launcher.restart().start();
        Intent opened = app.getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, opened).setup().get();
        AppStart.idle();
        assertTrue(splash.isFinishing());

        AppStart.launcher.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMainScreenShownAgainBeforeTheSignInCheckAsksToSignInOnce() throws Exception {
        AppStart.freshProcess();
        MainActivity activity = AppStart.startAndAgree();
        ShadowApplication app = shadowOf(activity.getApplication());
        while (app.getNextStartedActivity() != null) {
            // what the start opened before
        }
        AppStateUtils.setSplashFinished(true);
        // the main screen is left and shown again within the moment before the sign-in check
        AppStart.launcher.pause().resume();
        AppStart.launcher.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        int signIns = 0;
        for (Intent opened = app.getNextStartedActivity(); opened != null; opened = app.getNextStartedActivity()) {
            if (LoginActivity.class.getName().equals(opened.getComponent().getClassName())) {
                signIns++;
            }
        }
        assertEquals(1, signIns);
    }
}
