/*
 * Hosts the app's navigation graph in a bare AppCompatActivity and enters it at a category-tab
 * destination built in code for type "1". After firing the config callback, the test waits until
 * the local server has seen the /album/cutout/list request and the grid holds items. It then
 * checks that the first category holds two backgrounds, taps the first card and waits for the
 * common detail destination. Finally it checks that the detail pager holds both templates, that
 * the first is "Background 1", and that the first page has its use button.
 */
package app.core.template.detail.common.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.pridelor.libbase.callback.CallbackManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.category.ui.CategoryTabFragment;
import localserver.LocalServerRule;

/**
 * Image templates: the category tabs of a template type, the template grid of a category and the
 * detail pager opened by tapping a card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageTemplateDetailScreenTest {
    /**
     * Serves the list request the tabs make; the test reads the rule's recorded requests to know
     * the list was fetched.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private static void idle() {
        // Advances the main looper clock by 100 ms, running the tasks and delayed messages due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void tappingABackgroundInTheCategoryGridOpensItsDetailPager() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The activity is built without setup so the theme can be set before onCreate inflates
        // AppCompat views, which need an AppCompat theme.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host at once, so its NavController exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        // the app's graph, entered at the background category tabs (CategoryTabFragment of type "1")
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        // A destination made in code with a generated id and set as start: the graph opens on
        // CategoryTabFragment, while the inflated destinations such as commonDetailFragment stay
        // reachable from it.
        FragmentNavigator.Destination tabs = new FragmentNavigator.Destination(nav.getNavigatorProvider().getNavigator(FragmentNavigator.class));
        tabs.setId(View.generateViewId());
        tabs.setClassName(CategoryTabFragment.class.getName());
        graph.addDestination(tabs);
        graph.setStartDestination(tabs.getId());
        // The bundle given with setGraph becomes the start destination's arguments, the same ones
        // CategoryTabFragment.newInstance("1") would carry.
        nav.setGraph(graph, CategoryTabFragment.newInstance("1").getArguments());
        idle();
        // the app config arriving lets the tabs load
        CallbackManager.getInstance().notifyConfigDefault();
        // grid(host) is rechecked on every poll because it is null until the tab's view exists and
        // its adapter may be set later.
        LocalServerRule.idleUntil(() -> !server.server().requests("/album/cutout/list").isEmpty() && grid(host) != null
                && grid(host).getAdapter() != null && grid(host).getAdapter().getItemCount() > 0);
        RecyclerView grid = grid(host);
        // the two backgrounds of the first category (the list library adds its load-more row after them)
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());

        // Laying the grid out at 720×1280 px binds its child views; without it getChildAt(0) would
        // return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.getChildAt(0).performClick();
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.commonDetailFragment);
        // The host's primary navigation fragment is the one of the current destination, here the
        // detail screen.
        Fragment detail = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(detail instanceof DetailFragment);
        RecyclerView pager = detail.requireView().findViewById(R.id.rv_detail_list);
        // The pager binds its pages only after its data is set, so the test polls for a first
        // child before reading it.
        LocalServerRule.idleUntil(() -> pager.getChildCount() > 0);
        // the pager opens on the tapped template, with its "use" button
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> pages = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) pager.getAdapter();
        assertEquals(2, pages.getData().size());
        assertEquals("Background 1", ((com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity) pages.getData().get(0)).getBaseTitle());
        assertNotNull(pager.getChildAt(0).findViewById(R.id.tv_save));
    }

    private static RecyclerView grid(NavHostFragment host) {
        // Null while the host has no view; otherwise the lookup searches the whole host view,
        // which holds the current destination's view.
        View root = host.getView();
        return root == null ? null : root.findViewById(R.id.rv_home_list);
    }
}
