/*
 * A Robolectric UI test starts the app on a 360x640 dp xhdpi screen, agrees to the terms and opens
 * the "make video" tab. It then scrolls the first category's grid to its end again and again. The
 * local server answers /album/video/list with templatesAfter, which serves 23 templates in
 * anchor-based pages, so the grid should show 10, then 20, then 23 items. A further scroll must
 * send no request. The helpers grid and shown read the tab's RecyclerView and its adapter data, so
 * they depend on tab being set when the tab opens.
 */
package app.video.edit.ui.template.list;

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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridelor.libbase.callback.AgreementCallbackManager;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import androidx.fragment.app.Fragment;

import app.template.category.navigation.TemplateCategoryFragment;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;
import localserver.LocalServer;
import localserver.LocalServerRule;

/**
 * The grid of the first video template category of the started app's "make video" tab pages as the user scrolls: reaching its end asks the
 * server for the templates after the last one shown, until a short page ends the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTemplateGridPagingTest {
    /**
     * Provides the local server. The test swaps in its own route for the template list and reads
     * back the requests it received.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Set once the tab is opened. grid() and shown() read through it.
     */
    private Fragment tab;

    /** 23 video templates in the first category, served after the anchor the client sends. */
    private static LocalServer.Response templatesAfter(LocalServer.Request request) {
        // With no anchor the page starts at the first template, and with no page size it holds 10.
        String anchor = request.param("pageAnchor", "");
        int size = Integer.parseInt(request.param("pageSize", "10"));
        // Ids run from 7001 to 7023, so an anchor id maps back to its index by subtracting 7000,
        // and the next page starts one past it. For example, anchor "7010" gives from = 11.
        int from = anchor.isEmpty() ? 1 : Integer.parseInt(anchor) - 7000 + 1;
        JsonArray page = new JsonArray();
        // The loop stops at the 23rd template or once the page is full. For example, anchor "7020"
        // with size 10 yields only templates 21 to 23, a short page of 3.
        for (int i = from; i <= 23 && page.size() < size; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", String.valueOf(7000 + i));
            t.addProperty("title", "Clip " + i);
            t.addProperty("coverpic", "");
            t.addProperty("minphotos", 1);
            t.addProperty("maxphotos", 3);
            t.addProperty("templatetype", 0);
            page.add(t);
        }
        return LocalServer.Response.ok(page);
    }

    /**
     * Returns null until the tab's view exists, so the wait conditions below can poll before the
     * fragment is laid out.
     */
    private RecyclerView grid() {
        View root = tab.getView();
        return root == null ? null : root.findViewById(R.id.rv_home_list);
    }

    /**
     * Scrolls to the last item, then measures and lays out the grid at 720x1280 px, which is the
     * configured 360x640 dp at xhdpi's 2x density. This brings the rows near the end on screen,
     * and the 100 ms of main-looper idling then runs the work posted by that pass.
     */
    private void scrollToEnd(RecyclerView grid) {
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reads the items the grid's adapter currently holds, which grows as each page is appended.
     */
    private List<?> shown() {
        return ((BaseQuickAdapter<?, ?>) grid().getAdapter()).getData();
    }

    @Test
    public void scrollingToTheEndOfACategoryLoadsItsNextPagesUntilAShortOne() throws Exception {
        // The route is set before the app starts, so the very first template request already goes
        // to templatesAfter.
        server.server().route("/album/video/list", VideoTemplateGridPagingTest::templatesAfter);
        // the app started as on a phone, the privacy terms agreed, the "make video" tab tapped
        AppStart.freshProcess();
        MainActivity activity = AppStart.startAndAgree();
        tab = AppStart.openTab(activity, activity.getString(R.string.home_tab_make_video), TemplateCategoryFragment.class);
        LocalServerRule.idleUntil(() -> grid() != null && grid().getAdapter() != null && !shown().isEmpty());
        // The first request has no anchor, so it returns templates 1 to 10.
        assertEquals(10, shown().size());

        scrollToEnd(grid());
        LocalServerRule.idleUntil(() -> shown().size() == 20);
        List<LocalServer.Request> sent = server.server().requests("/album/video/list");
        // The second request anchors on "7010", the id of Clip 10, the last item shown.
        // templatesAfter then serves 11 to 20.
        assertEquals("7010", sent.get(1).param("pageAnchor"));
        // Paging stays in the category the first request named.
        assertEquals(sent.get(0).param("categoryId"), sent.get(1).param("categoryId"));

        scrollToEnd(grid());
        // The third request anchors on "7020" and gets only 3 templates, fewer than the 10 asked
        // for. That short page marks the end of the list.
        LocalServerRule.idleUntil(() -> shown().size() == 23);
        assertEquals("Clip 23", ((BaseCommonTemplateEntity) shown().get(22)).getBaseTitle());

        // the short page ended the list: scrolling again asks for nothing more
        int requests = server.server().requests("/album/video/list").size();
        scrollToEnd(grid());
        LocalServerRule.idleUntil(() -> true);
        // Neither the request count nor the shown items changed, so after the short page the end
        // of the grid no longer triggers a load.
        assertEquals(requests, server.server().requests("/album/video/list").size());
        assertEquals(23, shown().size());
    }
}
