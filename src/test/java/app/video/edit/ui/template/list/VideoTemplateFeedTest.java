/*
 * Robolectric tests run the template view models against the local server from LocalServerRule and
 * wait on their LiveData for results. The first test loads the categories for template type "0"
 * and then pages through the first category's video templates four at a time. Between pages,
 * nextPage passes the last item's id back through the cursor, and the test checks the result and
 * the parameters the server recorded. The second test routes the category endpoint to a 500
 * response and checks that the failure reaches the exception LiveData instead of the category
 * list.
 */
package app.video.edit.ui.template.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.LocalServerRule;
import qcom.zhouyou.http.exception.ApiException;
import video.template.category.ui.FrameCategoryViewModel;

/** The video templates tab's data: its categories, then a paged list per category, from the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoTemplateFeedTest {
    /**
     * Each test gets a local server whose routes can be replaced and whose received requests can
     * be read back through rule.server().
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Loads one page into templateList, fails the test if the load reports an exception, and
     * advances list.cursor so the next call asks for the following page.
     */
    private List<? extends BaseCommonTemplateEntity> nextPage(TemplateListViewModel list) {
        // Clearing the value first lets the wait below tell a fresh page from the previous one;
        // without it the second call would stop waiting at once and return the old page.
        list.templateList.setValue(null);
        list.loadTemplates();
        // Waiting on either the page or the exception means a failed request also ends the wait,
        // and assertNull then reports that failure.
        LocalServerRule.idleUntil(() -> list.templateList.getValue() != null || list.getExceptionLiveData().getValue() != null);
        assertNull(list.getExceptionLiveData().getValue());
        List<? extends BaseCommonTemplateEntity> page = list.templateList.getValue();
        if (!page.isEmpty()) {
            list.cursor = page.get(page.size() - 1).getBaseId();
        }
        return page;
    }

    @Test
    public void categoriesBecomeTabsAndEachCategoryPagesThroughItsVideoTemplates() {
        FrameCategoryViewModel categories = new FrameCategoryViewModel(app);
        categories.templateType = "0";
        categories.loadFrameCategories();
        // The categories load asynchronously, so frameCategories stays null until the server has
        // answered.
        LocalServerRule.idleUntil(() -> categories.frameCategories.getValue() != null);
        List<FrameCategoryEntity> tabs = categories.frameCategories.getValue();
        assertEquals(4, tabs.size());
        // The category request carries templateType as its "type" parameter.
        assertEquals("0", rule.server().requests("/album/qw/category").get(0).param("type"));

        TemplateListViewModel list = new TemplateListViewModel(app);
        list.templateType = TemplateListViewModel.TYPE_VIDEO;
        list.categoryId = tabs.get(0).getId();
        // The first category holds six video templates, so a page size of 4 splits them into a
        // full page of 4 followed by a page of 2.
        list.pageSize = 4;
        List<BaseCommonTemplateEntity> all = new ArrayList<>(nextPage(list));
        assertEquals(4, all.size());
        List<? extends BaseCommonTemplateEntity> second = nextPage(list);
        // a page shorter than the page size is the last one
        assertEquals(2, second.size());
        all.addAll(second);
        for (BaseCommonTemplateEntity t : all) {
            assertTrue(t instanceof VideoTemplateEntity);
        }
        assertEquals("Video 1", all.get(0).getBaseTitle());
        assertEquals("Video 11", all.get(5).getBaseTitle());
        List<LocalServer.Request> sent = rule.server().requests("/album/video/list");
        // The second request's anchor is the id of all.get(3), the fourth and last template of the
        // first page, and it asks for the same category id.
        assertEquals(all.get(3).getBaseId(), sent.get(1).param("pageAnchor"));
        assertEquals(tabs.get(0).getId(), sent.get(1).param("categoryId"));
    }

    @Test
    public void serverErrorReachesTheTabAsAnApiException() {
        // Replacing the category route makes every category request fail with status 500 and the
        // message "busy".
        rule.server().route("/album/qw/category", r -> LocalServer.Response.fail(500, "busy"));
        FrameCategoryViewModel categories = new FrameCategoryViewModel(app);
        categories.templateType = "0";
        categories.loadFrameCategories();
        LocalServerRule.idleUntil(() -> categories.getExceptionLiveData().getValue() != null);
        assertTrue(categories.getExceptionLiveData().getValue() instanceof ApiException);
        // When the load fails, the category list stays unset, so the tab gets the error and no
        // list.
        assertNull(categories.frameCategories.getValue());
    }
}
