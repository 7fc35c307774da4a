/*
 * Checks the poster tab's data path against the local server. FrameCategoryViewModel loads the
 * categories for frame type "5". The test waits for that LiveData and feeds the second category's
 * id into TemplateListViewModel. It then waits for either its template list or its error, and
 * checks the first frame's fields and the categoryId the server received.
 */
package app.poster.ui.edit.page.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import localserver.LocalServerRule;
import poster.template.category.FrameCategoryViewModel;

/** The poster tab's data: its categories, then the poster frame templates of a category, from the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PosterTemplateFeedTest {
    /**
     * A new rule per test instance; the test reads its base URL and recorded requests.
     */
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * Robolectric has created the application before the test instance, so it can be read in a
     * field initializer.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void posterCategoriesThenTheFramesOfACategory() {
        FrameCategoryViewModel categories = new FrameCategoryViewModel(app);
        // Set before loadFrameCategories, which reads it when building the request.
        categories.frameType = "5";
        categories.loadFrameCategories();
        LocalServerRule.idleUntil(() -> categories.frameCategoriesLiveData.getValue() != null);
        List<FrameCategoryEntity> tabs = categories.frameCategoriesLiveData.getValue();
        assertEquals("Popular", tabs.get(0).getTitle());

        TemplateListViewModel list = new TemplateListViewModel(app);
        list.typeTemplate = TemplateListViewModel.TYPE_FRAME_OTHER;
        // The second tab's id, so the request's categoryId differs from that of the first tab.
        list.categoryId = tabs.get(1).getId();
        list.loadTemplates();
        // Waiting on either value lets a failed load end the wait early; the next assert then
        // reports it.
        LocalServerRule.idleUntil(() -> list.templateList.getValue() != null || list.getErrorLiveData().getValue() != null);
        assertNull(list.getErrorLiveData().getValue());
        List<? extends BaseCommonTemplateEntity> frames = list.templateList.getValue();
        assertEquals(3, frames.size());
        FrameTemplateEntity frame = (FrameTemplateEntity) frames.get(0);
        assertEquals("Frame 2", frame.getBaseTitle());
        // the frame editor lays the photo out from these two values
        assertEquals("60,80", frame.getSize());
        assertEquals("6,6,6,6", frame.getLocation());
        assertTrue(frame.getDownLoadFile().startsWith(rule.server().url().replaceAll("/+$", "") + "/files/"));
        assertEquals("102", rule.server().requests("/album/posterFrame/list").get(0).param("categoryId"));
    }
}
