/*
 * Hosts SettingsFragment as the start page of the app's own navigation graph inside a bare
 * AppCompatActivity, so the rows' navigate actions resolve against real destinations. rows() waits
 * until every title from the settings array is bound and laid out, and row() picks one child by
 * its exact title. One test taps the about row and expects the navigation to reach AboutFragment.
 * The other taps the QQ-group row and expects a view intent carrying the group link string.
 */
package com.pridelor.libbase.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.appbase.ui.about.AboutFragment;
import com.pridelor.libbase.appbase.ui.list.SettingsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import localserver.LocalServerRule;

/**
 * The settings list of the "Me" page, in the app's navigation graph: its rows from the app's
 * arrays, the about row opening the about page, the QQ-group row opening the group link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsListTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private AppCompatActivity screen;
    private NavHostFragment navHost;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout content = new FrameLayout(screen);
        content.setId(View.generateViewId());
        screen.setContentView(content);
        navHost = new NavHostFragment();
        // setPrimaryNavigationFragment makes the nav host the primary navigation fragment, and
        // aboutRowOpensTheAboutPage reads that fragment's primary navigation fragment to find the
        // current page.
        screen.getSupportFragmentManager().beginTransaction().replace(content.getId(), navHost).setPrimaryNavigationFragment(navHost).commitNow();
        NavController nav = navHost.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        // The settings page gets a destination of its own with a generated id, added to the
        // inflated graph and made its start, so the app's graph needs no entry for it.
        FragmentNavigator.Destination list = nav.getNavigatorProvider().getNavigator(FragmentNavigator.class).createDestination();
        list.setId(View.generateViewId());
        list.setClassName(SettingsFragment.class.getName());
        graph.addDestination(list);
        graph.setStartDestination(list.getId());
        nav.setGraph(graph);
        // One looper step lets the nav host create and attach the SettingsFragment before any test
        // reads it.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView rows, String title) {
        // Only children already laid out are searched, so rows() must have waited for all of them;
        // a missing title fails the test with the title named.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View item = rows.getChildAt(i);
            TextView text = item.findViewById(R.id.tv_entry_title);
            if (text != null && title.equals(text.getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private RecyclerView rows() {
        SettingsFragment settings = (SettingsFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView rows = settings.getView().findViewById(R.id.rv_entry_list);
        String[] titles = screen.getResources().getStringArray(R.array.array_set_item_title);
        LocalServerRule.idleUntil(() -> {
            idle();
            // Waits until the adapter reports one item per settings title and that many children
            // are laid out; a longer list that scrolls off screen would never reach the child
            // count.
            return rows.getAdapter() != null && rows.getAdapter().getItemCount() == titles.length && rows.getChildCount() == titles.length;
        });
        return rows;
    }

    @Test
    public void aboutRowOpensTheAboutPage() {
        row(rows(), screen.getString(R.string.text_about)).performClick();
        idle();
        // The about row navigates within the same host, which makes AboutFragment the primary
        // navigation fragment.
        assertTrue(navHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof AboutFragment);
    }

    @Test
    public void qqGroupRowOpensTheGroupLink() {
        row(rows(), screen.getString(R.string.my_join_qq)).performClick();
        // The QQ-group row starts an activity directly instead of navigating; the data must equal
        // the join_qq_link string resource.
        Intent group = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals(screen.getString(R.string.join_qq_link), group.getDataString());
    }
}
