/*
 * Tests the view models that load template categories and template lists from the local server,
 * running on a bare Application. load builds a list view model, sets its type and category, starts
 * the load, spins until either the list or the error LiveData holds a value, then asserts there
 * was no error. The first test reads the server's default data, and the other two replace the
 * category route with a JSON null or with titles that repeat, then check what the view models
 * deliver.
 */
package app.home.template.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pridelor.libvideo.http.entity.BackgroundTemplateEntity;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;
import com.pridelor.libvideo.http.entity.GreetingEntity;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.category.ui.FrameCategoryViewModel;
import app.category.ui.TemplateCategoryViewModel;
import localserver.LocalServer;
import localserver.LocalServerRule;

/** The image templates' data: the categories of a template type, then background and greeting templates, from the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageTemplateFeedTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * A plain Application, set by the class config, so these view models are tested without the
     * app's own startup running.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private List<? extends BaseCommonTemplateEntity> load(String type, String categoryId) {
        TemplateListViewModel list = new TemplateListViewModel(app);
        list.templateType = type;
        list.categoryId = categoryId;
        list.loadTemplates();
        // Waiting on either value means a failed request ends the wait at once instead of spinning
        // to a timeout, and the assertNull below turns that error into a failure.
        LocalServerRule.idleUntil(() -> list.templateListLiveData.getValue() != null || list.getErrorLiveData().getValue() != null);
        assertNull(list.getErrorLiveData().getValue());
        return list.templateListLiveData.getValue();
    }

    @Test
    public void backgroundAndGreetingTemplatesOfACategory() {
        FrameCategoryViewModel categories = new FrameCategoryViewModel(app);
        categories.categoryType = "frame";
        categories.loadFrameCategories();
        LocalServerRule.idleUntil(() -> categories.frameCategories.getValue() != null);
        List<FrameCategoryEntity> tabs = categories.frameCategories.getValue();
        // The first category title comes from the local server's default category data.
        assertEquals("Classic", tabs.get(0).getTitle());

        // Category ids are sent as strings, and each type is expected to return its own entity
        // class.
        List<? extends BaseCommonTemplateEntity> backgrounds = load(TemplateListViewModel.TYPE_BACKGROUND, "101");
        assertEquals(2, backgrounds.size());
        assertTrue(backgrounds.get(0) instanceof BackgroundTemplateEntity);
        assertEquals("Background 1", backgrounds.get(0).getBaseTitle());

        List<? extends BaseCommonTemplateEntity> greetings = load(TemplateListViewModel.TYPE_GREETING, "102");
        assertEquals(2, greetings.size());
        assertTrue(greetings.get(0) instanceof GreetingEntity);
        assertEquals("Greeting 2", greetings.get(0).getBaseTitle());
        // The greeting load is the most recent request, so the last entry of the request log shows
        // which path it used.
        assertEquals("/album/bless/list", rule.server().requests().get(rule.server().requests().size() - 1).path);
    }

    @Test
    public void aNullCategoryListIsDeliveredWithoutACrash() {
        // Replaces the category route for this test only, so the response body is a JSON null
        // instead of a list.
        rule.server().route("/album/qw/category", request -> LocalServer.Response.ok(JsonNull.INSTANCE));
        FrameCategoryViewModel categories = new FrameCategoryViewModel(app);
        categories.categoryType = "frame";
        // A one-element array lets the lambda set a flag, because a lambda can capture only
        // effectively final locals.
        boolean[] delivered = {false};
        // observeForever needs no lifecycle owner, and it records a delivery even when the value
        // is null, which the getValue check used in the other tests could never see.
        categories.frameCategories.observeForever(list -> delivered[0] = true);
        categories.loadFrameCategories();
        LocalServerRule.idleUntil(() -> delivered[0]);
        assertNull(categories.frameCategories.getValue());
    }

    @Test
    public void theDefaultTemplatesTabIsFoundWhenTitlesRepeat() {
        // Three categories come in, and the first two share the title "Classic".
        rule.server().route("/album/qw/category", request -> LocalServer.Response.ok(JsonParser.parseString(
                "[{\"id\":\"1\",\"title\":\"Classic\"},{\"id\":\"2\",\"title\":\"Classic\"},{\"id\":\"3\",\"title\":\"Love\"}]")));
        TemplateCategoryViewModel categories = new TemplateCategoryViewModel(app);
        categories.templateType = "frame";
        // The default entity points to category "3", the one titled "Love".
        categories.defaultEntity = new BackgroundTemplateEntity();
        categories.defaultEntity.setCategoryId("3");
        categories.loadCategories();
        LocalServerRule.idleUntil(() -> categories.categoriesLiveData.getValue() != null);
        // Three categories in, two out: one of the repeated "Classic" entries is expected to be
        // dropped, which leaves category "3" at index 1, the index selectedIndex must report.
        assertEquals(2, categories.categoriesLiveData.getValue().size());
        assertEquals(1, categories.selectedIndex);
    }
}
