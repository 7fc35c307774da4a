package com.pridelor.libbase.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.callback.SdkInitCallbackManager;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pririren.photo.pro.ui.main.MainFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import localserver.LocalServerRule;

/** Test harness: the launcher started as on a phone's first run, the privacy dialog agreed, the bottom tabs reached. */
public final class AppStart {

    private AppStart() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * A new process: the SDKs have not started yet (nor the ad config loaded), no page waits for the consent, and no post of
     * an earlier test's looper is stuck in the file helper's results, nor is their expiry pending (the singletons outlive one
     * test's application).
     */
    public static void freshProcess() throws Exception {
        // no image loader yet: an earlier test's bitmap pool would be decoded into
        com.bumptech.glide.Glide.tearDown();
        Field done = SdkInitCallbackManager.class.getDeclaredField("initComplete");
        done.setAccessible(true);
        done.set(SdkInitCallbackManager.getInstance(), false);
        Field listeners = com.pridelor.libbase.callback.PrivacyCallbackManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((java.util.List<?>) listeners.get(com.pridelor.libbase.callback.PrivacyCallbackManager.getInstance()))
                .removeIf(AppStart::ofAnEarlierApplication);
        // nor an earlier test's expiry of the helper's result: a post already queued is delivered first
        shadowOf(Looper.getMainLooper()).idle();
        com.pridelor.libbase.bridge.TimedLiveData<String> result = com.pridelor.libbase.file.FileHelper.getInstance().resultLiveData;
        Field expiry = com.pridelor.libbase.bridge.TimedLiveData.class.getDeclaredField("resetTask");
        expiry.setAccessible(true);
        if (expiry.get(result) != null) {
            ((java.util.TimerTask) expiry.get(result)).cancel();
        }
        Field pending = androidx.lifecycle.LiveData.class.getDeclaredField("mPendingData");
        Field notSet = androidx.lifecycle.LiveData.class.getDeclaredField("NOT_SET");
        pending.setAccessible(true);
        notSet.setAccessible(true);
        pending.set(com.pridelor.libbase.file.FileHelper.getInstance().resultLiveData, notSet.get(null));
        pending.set(com.pridelor.libbase.file.FileHelper.getInstance().pathsLiveData, notSet.get(null));
        com.pridelor.libbase.bridge.TimedLiveData.setTimedOut(result, false);
        com.pridelor.libbase.bridge.TimedLiveData.setFresh(result, true);
        com.pridelor.libbase.bridge.TimedLiveData.setDispatched(result, false);
        com.pridelor.libbase.adlibrary.http.AdConfigLoader.setConfigState(com.pridelor.libbase.adlibrary.http.AdConfigLoader.LoadState.NOT_LOADED);
    }

    /** A consent listener that an earlier test's application left behind. */
    private static boolean ofAnEarlierApplication(Object listener) {
        for (Field field : listener.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                Object value = field.get(listener);
                if (value instanceof android.app.Application && value != org.robolectric.RuntimeEnvironment.getApplication()) {
                    return true;
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** The launcher of the last startAndAgree, for a test that takes the app to the background and back. */
    public static ActivityController<MainActivity> launcher;

    /** Starts MainActivity, taps agree in the privacy dialog and waits for the app config. */
    public static MainActivity startAndAgree() {
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = launcher.get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1c7a9b3d2f4e60");
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyPolicyDialog) {
                ((DialogFragment) f).getDialog().findViewById(R.id.tv_agree).performClick();
            }
        }
        LocalServerRule.idleUntil(() -> activity.getAppConfigViewModel().appConfig.getValue() != null);
        idle();
        return activity;
    }

    /** The first fragment of the given type under parent that has its view, depth first. */
    public static <T extends Fragment> T findChild(Fragment parent, Class<T> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child) && child.getView() != null) {
                return type.cast(child);
            }
            T found = findChild(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The system's dialog answered "allow": exactly the permissions of the app's last request are granted and handed back. */
    public static void grantRequested(android.app.Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
    }

    /** The ad config as the privacy consent loads it (for a screen opened without the app's start): saves offer the save_common ad. */
    public static void adConfigLoaded() {
        com.pridelor.libbase.adlibrary.http.AdConfigLoader.setConfigState(com.pridelor.libbase.adlibrary.http.AdConfigLoader.LoadState.NOT_LOADED);
        com.pridelor.libbase.callback.AgreementCallbackManager.getInstance().notifyAgreed();
        LocalServerRule.idleUntil(() -> com.pridelor.libbase.adlibrary.AdManager.getInstance().isSlotEnabled("save_common"));
    }

    /** The screen's save offers the ad first: the user confirms, and with no ad to show the save goes on. */
    public static void confirmAdOffer(Fragment screen) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.getChildFragmentManager().findFragmentByTag("VideoEditSaveDialog").requireView().findViewById(R.id.tv_save_confirm).performClick();
    }

    public static MainFragment mainScreen(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment main = host.getChildFragmentManager().getFragments().get(0);
        assertTrue(main instanceof MainFragment);
        return (MainFragment) main;
    }

    /** The fragment shown by the nav host now. */
    public static Fragment current(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The main screen's own bottom tabs (its pages have tab bars of their own under the same id). */
    public static TabLayout bottomTabs(View view) {
        if (view instanceof TabLayout && view.getId() == R.id.tab_layout) {
            return (TabLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TabLayout found = bottomTabs(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String title(TabLayout tabs, int i) {
        View custom = tabs.getTabAt(i).getCustomView();
        return ((TextView) custom.findViewById(R.id.tv_item_name)).getText().toString().trim();
    }

    /** Taps the bottom tab with the given title and returns its page, the shown page of the given class. */
    public static <T extends Fragment> T openTab(MainActivity activity, String title, Class<T> type) {
        MainFragment main = mainScreen(activity);
        TabLayout tabs = bottomTabs(main.getView());
        int index = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(title(tabs, i))) {
                index = i;
            }
        }
        assertTrue("no tab " + title, index >= 0);
        tabs.getTabAt(index).view.performClick();
        idle();
        ViewPager pager = main.getView().findViewById(R.id.tab_view_pager);
        assertEquals(index, pager.getCurrentItem());
        for (Fragment page : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                LocalServerRule.idleUntil(() -> page.isResumed() && page.getView() != null);
                return type.cast(page);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
