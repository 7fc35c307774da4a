/*
 * Drives the "make video" category tab inside the app's navigation graph against the local server.
 * The test hosts a NavHostFragment in a bare activity, adds TemplateCategoryFragment as a new
 * start destination of main_navigation, and gives it the arguments newInstance builds. It then
 * notifies the agreement callback and idles until the template list has data. After that it checks
 * the tabs, the grid and the request parameters the server recorded, and clicks a card to reach
 * the detail pager. list looks the RecyclerView up from the host's view on each call, because that
 * view does not exist at first.
 */
package app.template.category.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout2;
import com.pridelor.libbase.callback.AgreementCallbackManager;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import localserver.LocalServerRule;

/**
 * The "make video" tab as the main screen creates it: after the privacy agreement its categories
 * come from the local server as tabs, the first tab shows that category's video templates, and
 * tapping one opens the vertical preview pager of those templates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTemplatesTabScreenTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void agreeingToThePrivacyTermsLoadsTheCategoryTabsAndTheFirstCategorysTemplates() {
        // a phone has an Android id, which the SDKs started by the agreement read
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The theme is set on the activity before setup, so it is already in place when onCreate
        // inflates views.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host synchronously, so the host has been created by the time its
        // NavController is read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        // the app's graph, entered at the tab MainFragment builds for "make video"
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        // The tab destination gets a freshly generated id, so it cannot clash with any id in the
        // inflated graph, and it becomes the start destination, so setGraph opens it first.
        FragmentNavigator.Destination tab = new FragmentNavigator.Destination(nav.getNavigatorProvider().getNavigator(FragmentNavigator.class));
        tab.setId(View.generateViewId());
        tab.setClassName(TemplateCategoryFragment.class.getName());
        graph.addDestination(tab);
        graph.setStartDestination(tab.getId());
        // The bundle from newInstance becomes the start destination's arguments, so the fragment
        // receives the same arguments as when newInstance creates it.
        nav.setGraph(graph, TemplateCategoryFragment.newInstance("0", false, "demo_author").getArguments());
        // Runs 100 ms of main-looper time so the navigation transaction completes and the
        // fragment's view is created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        AgreementCallbackManager.getInstance().notifyAgreed();
        // Each condition guards the next: no view, no adapter and empty data all count as not
        // ready, so no later check ever sees null.
        LocalServerRule.idleUntil(() -> list(host) != null && list(host).getAdapter() != null
                && !((BaseQuickAdapter<?, ?>) list(host).getAdapter()).getData().isEmpty());

        SlidingTabLayout2 tabs = host.requireView().findViewById(R.id.tab_layout);
        // The server's category response gives four tabs, and the first category request carried
        // type "0".
        assertEquals(4, tabs.getTabCount());
        assertEquals("Popular", tabs.getTitleView(0).getText().toString());
        assertEquals("0", server.server().requests("/album/qw/category").get(0).param("type"));
        BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) list(host).getAdapter();
        // Six templates fill the grid; they were requested with categoryId 101, the first
        // category.
        assertEquals(6, grid.getData().size());
        assertEquals("Video 1", ((BaseCommonTemplateEntity) grid.getData().get(0)).getBaseTitle());
        assertEquals("101", server.server().requests("/album/video/list").get(0).param("categoryId"));

        // tapping a card opens the vertical preview pager of the category's video templates on it
        RecyclerView cards = list(host);
        // Measures and lays out the list by hand at 720 × 1280 px so it binds child views;
        // getChildAt(1) needs them to exist.
        cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 720, 1280);
        // Clicks the second card. The wait below needs the destination, the fragment's type and
        // its view, because the view is created after the navigation itself.
        cards.getChildAt(1).performClick();
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.commonVideoDetailFragment
                && host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof app.video.detail.CommonVideoDetailFragment
                && host.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null);
        RecyclerView pager = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.rv_detail_list);
        BaseQuickAdapter<?, ?> pages = (BaseQuickAdapter<?, ?>) pager.getAdapter();
        // The pager holds all six templates of the category, not only the card that was tapped.
        assertEquals(6, pages.getData().size());
    }

    /**
     * Returns null while the host has no view; the waits treat that as "not ready yet".
     */
    private static RecyclerView list(NavHostFragment host) {
        View root = host.getView();
        return root == null ? null : root.findViewById(R.id.rv_home_list);
    }
}
