/*
 * Runs HomeFragment as the start destination of main_navigation and checks that it loads
 * categories and templates from the local server. startFaceTab builds the activity and
 * NavHostFragment and appends the tab destination. It can also switch one graph destination's
 * class to a bare Fragment so that arriving there is observable. startFaceTab, grid and idle are
 * public static for reuse by other tests. The tests wait on the fragment's binding and on the view
 * model's LiveData rather than sleeping, and check the parameters the server recorded on each
 * request.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import galriza.category.ui.FaceCategoryViewModel;
import localserver.LocalServer;
import localserver.LocalServerRule;
import localserver.routes.FaceRoutes;

/**
 * The face swap tab page (HomeFragment, the app's face-fusion tab) in the app's navigation graph:
 * its categories come from the server as tabs and the first one shows its template grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceFusionTabTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    /** Starts the app's navigation graph at the face swap tab page, as the main screen's tab holds it. */
    public static NavHostFragment startFaceTab() {
        // null leaves every destination of the graph unchanged.
        return startFaceTab(null);
    }

    /**
     * The same; a destination of the graph whose screen is not in the build yet can be given a
     * plain fragment in its place, so that arriving there can be seen.
     */
    public static NavHostFragment startFaceTab(Integer placeholderDestination) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host at once, so its NavController can be read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        FragmentNavigator.Destination tab = new FragmentNavigator.Destination(nav.getNavigatorProvider().getNavigator(FragmentNavigator.class));
        // A generated id cannot clash with any id already in the inflated graph.
        tab.setId(View.generateViewId());
        tab.setClassName(HomeFragment.class.getName());
        graph.addDestination(tab);
        // The cast requires the node to be a fragment destination; an id missing from the graph
        // makes findNode return null, and the setClassName call then throws.
        if (placeholderDestination != null) {
            ((FragmentNavigator.Destination) graph.findNode(placeholderDestination)).setClassName(androidx.fragment.app.Fragment.class.getName());
        }
        graph.setStartDestination(tab.getId());
        // No start arguments are passed, so HomeFragment starts with none.
        nav.setGraph(graph);
        // Lets the start fragment be created before the host is returned.
        idle();
        return host;
    }

    @Test
    public void faceTabShowsServerCategoriesAndTemplateGrid() {
        NavHostFragment host = startFaceTab();
        // The primary navigation fragment is the one the NavController shows, here the
        // HomeFragment start destination.
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // binding is checked first because it is null until the fragment's view exists; three tabs
        // come from the category response.
        LocalServerRule.idleUntil(() -> home.binding != null && home.binding.tabLayout.getTabCount() == 3);
        SlidingTabLayout2 categoryTabs = home.binding.tabLayout;
        assertEquals("Hot", categoryTabs.getTitleView(0).getText().toString());
        assertEquals("Festival", categoryTabs.getTitleView(2).getText().toString());
        // The first category request carried type "9".
        assertEquals("9", server.server().requests("/source/category").get(0).param("type"));

        // the first category's page loads its templates into a two-column grid
        LocalServerRule.idleUntil(() -> grid(home) != null && grid(home).getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) grid(home).getAdapter()).getData().size() == 3);
        // The first category's page requested its templates with categoryId "f1".
        assertEquals("f1", server.server().requests("/source/list").get(0).param("categoryId"));
        RecyclerView grid = grid(home);
        // Measures and lays out the grid by hand so it binds child views; getChildAt(0) needs
        // them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        TextView title = grid.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("Red lantern", title.getText().toString());
    }

    @Test
    public void aFailedCategoryRequestEndsTheLoadingAndRetryLoadsTheTabs() {
        // no network for the categories
        server.server().route("/source/category", request -> LocalServer.Response.fail(500, "busy"));
        NavHostFragment host = startFaceTab();
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        FaceCategoryViewModel categories = new ViewModelProvider(home).get(FaceCategoryViewModel.class);
        // Both conditions are needed: isLoading can already be false before the first request goes
        // out, so the test also waits for a recorded request.
        LocalServerRule.idleUntil(() -> !server.server().requests("/source/category").isEmpty() && !categories.isLoading.getValue());
        assertTrue(categories.hasError.getValue());

        // the network is back and the user taps retry
        new FaceRoutes().register(server.server());
        // The retry button is in the error layout included in the fragment's binding.
        home.binding.includedContent.errorRefresh.performClick();
        LocalServerRule.idleUntil(() -> home.binding.tabLayout.getTabCount() == 3);
        assertFalse(categories.hasError.getValue());
    }

    /**
     * instanceof also covers a null view, so the result is null when there is no view or the id is
     * not a RecyclerView.
     */
    public static RecyclerView grid(HomeFragment home) {
        View root = home.getView();
        View v = root == null ? null : root.findViewById(R.id.recycler_view);
        return v instanceof RecyclerView ? (RecyclerView) v : null;
    }

    public static void idle() {
        // Advances the main looper by 100 ms, running anything posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
