/*
 * Drives the started app's Video, Poster and Face swap tabs to their first template and checks
 * where navigation lands. Each test opens a tab and calls tapFirstTemplate. That helper lays the
 * window out, waits until the wanted grid is shown with at least one child, clicks that child and
 * returns the page's NavController for the destination assertions. Phone and storage permissions
 * are granted up front in setUp, before the fresh process starts and consent is given.
 */
package com.pririren.photo.pro.ui.main;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.photo.studio.main.ui.poster.PosterCategoryFragment;
import app.template.category.navigation.TemplateCategoryFragment;
import app.ui.home.HomeFragment;
import localserver.LocalServerRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * The template tabs of the started app, as a user taps a template: Video opens its preview pager,
 * Poster its detail with the "use" button of the editor path, Face swap the face flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabTemplateEntriesTest {

    /**
     * A JUnit rule wraps each test, so its setup holds from before the app starts until the test
     * ends.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Granted on the shadow application before the app starts, so permission checks made later
        // on the template paths already see them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppStart.freshProcess();
        activity = AppStart.startAndAgree();
    }

    /** Taps the first template of the page's shown grid and returns the navigation. */
    private NavController tapFirstTemplate(Fragment page, int gridId) {
        // Each poll measures and lays out the window itself. A RecyclerView binds no children
        // until it has been laid out, and the grid may only be shown once the feed has arrived.
        LocalServerRule.idleUntil(() -> {
            layout(activity.getWindow().getDecorView());
            RecyclerView grid = shownList(page.requireView(), gridId);
            return grid != null && grid.getChildCount() > 0;
        });
        // The grid is looked up again because the one found in the poll lived only inside the
        // lambda.
        shownList(page.requireView(), gridId).getChildAt(0).performClick();
        AppStart.idle();
        // Taken from the page, so it is the controller of the nav host that holds the tab, not a
        // nested one.
        return NavHostFragment.findNavController(page);
    }

    @Test
    public void videoTemplateOpensItsPreview() {
        Fragment video = AppStart.openTab(activity, activity.getString(R.string.home_tab_make_video), TemplateCategoryFragment.class);
        NavController nav = tapFirstTemplate(video, R.id.rv_home_list);
        assertEquals(R.id.commonVideoDetailFragment, nav.getCurrentDestination().getId());
        // The destination id changes as soon as navigate runs; this wait also makes sure the
        // preview fragment has been created and has a view.
        LocalServerRule.idleUntil(() -> AppStart.current(activity) instanceof app.video.detail.CommonVideoDetailFragment
                && AppStart.current(activity).getView() != null);
    }

    @Test
    public void posterTemplateOpensItsDetailWithItsUseButton() {
        Fragment poster = AppStart.openTab(activity, activity.getString(R.string.home_tab_make_poster), PosterCategoryFragment.class);
        NavController nav = tapFirstTemplate(poster, R.id.rv_home_list);
        assertEquals(R.id.templateCommonDetailFragment, nav.getCurrentDestination().getId());
        // the detail pager shows the tapped template with its "use" button, the editor path's next step
        LocalServerRule.idleUntil(() -> {
            layout(activity.getWindow().getDecorView());
            View detail = AppStart.current(activity).getView();
            RecyclerView pages = detail == null ? null : detail.findViewById(R.id.rv_detail_list);
            // The first detail page's tv_save child is the use button. A missing view, an empty
            // pager or a page without the button keeps the poll going.
            return pages != null && pages.getChildCount() > 0 && pages.getChildAt(0).findViewById(R.id.tv_save) != null;
        });
    }

    @Test
    public void faceTemplateOpensTheFaceFlow() {
        HomeFragment face = AppStart.openTab(activity, activity.getString(R.string.home_tab_galriza), HomeFragment.class);
        NavController nav = tapFirstTemplate(face, R.id.recycler_view);
        assertEquals(R.id.faceHandlerFragment, nav.getCurrentDestination().getId());
        // The first cell was tapped, so the face flow must receive index 0 as its position
        // argument.
        assertEquals(0, nav.getBackStackEntry(R.id.faceHandlerFragment).getArguments().getInt("position"));
    }

    /**
     * Depth-first search for a RecyclerView with this id that is also shown, meaning it and all
     * its ancestors are visible and attached. Hidden copies with the same id, such as those on
     * other tab pages, are skipped, and null comes back when none is shown.
     */
    private static RecyclerView shownList(View view, int id) {
        if (view instanceof RecyclerView && view.getId() == id && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(View view) {
        // 720 by 1280 pixels is the 360dp by 640dp screen of the config qualifiers at the xhdpi
        // factor of 2.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        // Idles after layout so that work posted by it, such as adapter binds, runs before the
        // caller checks.
        AppStart.idle();
    }
}
