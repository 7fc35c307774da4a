/*
 * Hosts HomeListFragment in a plain AppCompatActivity and drives it through the local server. The
 * first test creates the fragment in search mode and checks that no list request goes out before a
 * keyword arrives. It then posts keywords through the activity-scoped SearchViewModel and checks
 * the grid data, the keyword sent and the no-result view. The second test routes the list path so
 * the first page holds 10 items and any paged request fails, then triggers load more and checks
 * the module's status and the kept data.
 */
package app.home.template.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import app.category.ui.SearchViewModel;
import localserver.LocalServer;
import localserver.LocalServerRule;

/**
 * A search list of background templates: it waits for the keyword the category screen's search
 * posts, then shows the templates whose title holds it; a keyword nothing matches shows the
 * "no result" view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TemplateSearchTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void aPostedKeywordLoadsTheMatchingTemplatesAndNoMatchShowsTheNoResultView() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An empty category id and the third argument true create the list in search mode, the
        // mode this test expects to wait for a keyword.
        HomeListFragment list = HomeListFragment.newInstance("", TemplateListViewModel.TYPE_BACKGROUND, true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Lets posted tasks and short delays run first, because a zero request count read straight
        // after the commit would prove nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = list.requireView();
        RecyclerView grid = root.findViewById(R.id.rv_home_list);
        // a search list loads nothing before a keyword comes
        assertEquals(0, server.server().requests("/album/cutout/list").size());

        // The fragment sees this keyword only if it gets SearchViewModel from the same activity
        // scope, which is why the provider is built on the activity.
        SearchViewModel search = new ViewModelProvider(activity).get(SearchViewModel.class);
        // postValue delivers on the main looper later, so the grid is read only after the wait
        // below.
        search.searchKeyword.postValue("Background 3");
        LocalServerRule.idleUntil(() -> grid.getAdapter() != null && !((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().isEmpty());
        List<?> found = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        assertEquals(1, found.size());
        assertEquals("Background 3", ((BaseCommonTemplateEntity) found.get(0)).getBaseTitle());
        // The first request logged on this path is the search, and it must carry the keyword as a
        // parameter.
        LocalServer.Request sent = server.server().requests("/album/cutout/list").get(0);
        assertEquals("Background 3", sent.param("keyword"));
        assertEquals(View.GONE, root.findViewById(R.id.cl_search_none).getVisibility());

        search.searchKeyword.postValue("Sunset");
        // The wait needs both conditions: the count alone could pass before the empty response has
        // replaced the old data.
        LocalServerRule.idleUntil(() -> server.server().requests("/album/cutout/list").size() == 2
                && ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().isEmpty());
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_search_none).getVisibility());
    }

    @Test
    public void aFailedNextPageEndsTheLoadMoreSpinner() {
        // a full first page of 10 backgrounds, then the next page fails
        server.server().route("/album/cutout/list", request -> {
            // The first page is sent with no page anchor, so any non-empty anchor marks a request
            // for the next page, and that request fails with status 500.
            if (!request.param("pageAnchor", "").isEmpty()) {
                return LocalServer.Response.fail(500, "busy");
            }
            JsonArray page = new JsonArray();
            for (int i = 1; i <= 10; i++) {
                JsonObject background = new JsonObject();
                // Ids run from "1" to "10" and titles from "Background 1" to "Background 10".
                background.addProperty("id", String.valueOf(i));
                background.addProperty("title", "Background " + i);
                page.add(background);
            }
            return LocalServer.Response.ok(page);
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeListFragment list = HomeListFragment.newInstance("101", TemplateListViewModel.TYPE_BACKGROUND);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView grid = list.requireView().findViewById(R.id.rv_home_list);
        // Waits for all 10 items, so a full first page is present and a next page can be asked
        // for.
        LocalServerRule.idleUntil(() -> grid.getAdapter() != null && ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 10);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();

        // Puts the load-more module into its loading state, as reaching the end of the list would,
        // which sends the anchored request.
        adapter.getLoadMoreModule().loadMoreToLoading();
        // Both conditions are needed: the failing request must have been made and its result
        // handled before the status is read.
        LocalServerRule.idleUntil(() -> server.server().requests("/album/cutout/list").size() == 2
                && adapter.getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.Loading);
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());
        // The failed page must leave the 10 items already loaded in place.
        assertEquals(10, adapter.getData().size());
    }
}
