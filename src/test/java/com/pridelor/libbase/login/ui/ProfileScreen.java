/*
 * Shared Robolectric helpers for the login and profile tests. signIn logs a phone number in
 * through the real LoginViewModel against the local server, and open hosts the main navigation
 * graph in a bare activity, starting on the profile page. The instance methods read and tap views
 * on whichever fragment is on top of that navigation host, and they advance the main looper after
 * each tap. find and withText are static lookups that other tests use on their own fragment
 * managers and view trees.
 */
package com.pridelor.libbase.login.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.brivirix.photo.pro.R;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.UserInfoManager;

import org.robolectric.Robolectric;

import java.time.Duration;

import localserver.LocalServer;
import localserver.LocalServerRule;
import localserver.routes.LibbaseRoutes;

/**
 * Test harness: a user signed in by SMS code, and the profile page (the graph's userInfoFragment,
 * as the "me" page navigates to it) shown in the app's navigation host.
 */
public final class ProfileScreen {

    /**
     * The bare activity that open builds, holding only the navigation host.
     */
    public final AppCompatActivity activity;
    /**
     * The host whose child manager top reads; every view and tap helper goes through it.
     */
    public final NavHostFragment navHost;

    private ProfileScreen(AppCompatActivity activity, NavHostFragment navHost) {
        this.activity = activity;
        this.navHost = navHost;
    }

    /** Signs in the phone with the code its SMS brought (the server's own code). */
    public static void signIn(LocalServer server, String phone) {
        // Clears any earlier user first, so the isLogin wait below turns true only through this
        // sign-in.
        UserInfoManager.getInstance().clearAll();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the code for this phone on the server, so the same code passed to
        // loginByPhoneCode is accepted.
        LibbaseRoutes.smsCodes(server).put(phone, "246810");
        new LoginViewModel().loginByPhoneCode(page, null, phone, "246810", "");
        LocalServerRule.idleUntil(() -> UserInfoManager.getInstance().isLogin());
    }

    public static ProfileScreen open() {
        // The content is a FrameLayout with a generated id because replace needs a container id to
        // place the host in.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        content.setId(View.generateViewId());
        activity.setContentView(content);
        NavHostFragment navHost = new NavHostFragment();
        // commitNow attaches the host synchronously; getNavController on the next line needs the
        // host to have created its controller, so a plain commit would be too late.
        activity.getSupportFragmentManager().beginTransaction().replace(content.getId(), navHost)
                .setPrimaryNavigationFragment(navHost).commitNow();
        NavController nav = navHost.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        // Overrides the graph's start destination, so the profile page is shown at once instead of
        // the graph's usual first page.
        graph.setStartDestination(R.id.userInfoFragment);
        nav.setGraph(graph);
        idle();
        return new ProfileScreen(activity, navHost);
    }

    public static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs every task that becomes due,
        // including delayed posts inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The page on top of the navigation host. */
    public Fragment top() {
        // The last fragment is the page most recently navigated to; an empty manager makes get
        // throw IndexOutOfBoundsException.
        java.util.List<Fragment> fragments = navHost.getChildFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /**
     * Returns null if the top page has no view with this id, and requireView throws if that page
     * has no view yet.
     */
    public View view(int id) {
        return top().requireView().findViewById(id);
    }

    public String text(int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found.
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Idles after the click, so handlers posted by the tap have run before the caller checks the
     * screen.
     */
    public void tap(int id) {
        View v = view(id);
        v.performClick();
        idle();
    }

    /** The shown dialog or page of the given class in the manager (PermissionDialogFragment drops show's tag). */
    public static <T extends Fragment> T find(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        // Matches by class rather than by tag, so subclasses match too and the first match in the
        // manager's order wins; null means none.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static View withText(View root, String text) {
        // Checks the root before its children and compares the whole text exactly; a null text
        // argument throws NullPointerException.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first search that returns the first match in child order, or null if no view
            // in the tree carries the text.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
