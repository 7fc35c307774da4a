/*
 * Drives the app from a fresh process into its Edit tab under Robolectric, taps the tab's entries
 * and checks where navigation lands. setUp grants a permission, starts the app and agrees, opens
 * the tab, takes the data binding of the tab fragment's view, waits until the local server has
 * filled the grid, then lays out the whole window so list children exist. Each test finds one view
 * by its text, content description or banner title, clicks it, idles the main thread, and reads
 * the current destination and the arguments of its back stack entry. The view searches walk the
 * tree depth-first and return the first match.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivirix.photo.pro.R;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pririren.photo.pro.ui.select.ImageSelectControlFragment;

import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.pririren.photo.pro.databinding.TrimImageFragmentBinding;
import app.homevideo.bean.HomeVideoEditBean;
import localserver.LocalServerRule;

/**
 * The entries of the Edit tab as a user taps them from the app's start: a grid entry, the icons of
 * the page's bars, a banner item and the embedded poster template list. (Edit, collage, camera and
 * comic face have tests of their own.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditHomeTabEntriesTest {

    /**
     * Every wait in this class goes through this rule's idleUntil helper, which spins until the
     * given condition holds.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Set again in setUp for each test, so no test sees another's screen state.
     */
    private MainActivity activity;
    private EditHomeFragment home;
    private TrimImageFragmentBinding binding;

    @Before
    public void setUp() throws Exception {
        // Granted before the app starts, so the start already runs with the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppStart.freshProcess();
        activity = AppStart.startAndAgree();
        // The tab is found by its visible label, so the label string must match the tab text
        // exactly.
        home = AppStart.openTab(activity, activity.getString(R.string.home_tab_trim_image), EditHomeFragment.class);
        // findBinding returns the binding attached to the fragment's root view; the cast holds
        // only while that root is inflated from the trim image layout.
        binding = (TrimImageFragmentBinding) DataBindingUtil.findBinding(home.requireView());
        // Without at least one item, withText would search a list with no children and fail.
        LocalServerRule.idleUntil(() -> binding.recyclerView.getAdapter() != null && binding.recyclerView.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child views only after a measure and layout pass, and this call
        // supplies one.
        layout(binding.getRoot().getRootView());
    }

    private NavController nav() {
        return NavHostFragment.findNavController(home);
    }

    /**
     * The destination is asserted first, so a wrong page fails with a clear message before
     * getBackStackEntry can throw for a destination that is not on the back stack.
     */
    private Bundle argsOf(int destination) {
        assertEquals(destination, nav().getCurrentDestination().getId());
        return nav().getBackStackEntry(destination).getArguments();
    }

    @Test
    public void filterEntryOpensThePickerForOnePhoto() {
        String filter = activity.getString(R.string.text_home_filter);
        // withText returns the grid cell that holds the label, so the click reaches the cell's
        // listener rather than only the text view.
        withText(binding.recyclerView, filter).performClick();
        // Navigation is posted to the main looper, so it has to run before the destination is
        // read.
        AppStart.idle();
        assertEquals(ImageSelectControlFragment.selectMode, argsOf(R.id.imageSelectControlFragment).getString("type"));
    }

    @Test
    public void posterIconOpensThePosterTemplates() {
        described(binding.toolbar, activity.getString(R.string.text_edit_poster)).performClick();
        AppStart.idle();
        assertEquals("5", argsOf(R.id.commonTemplateCategoryFragment).getString("typeTemplate"));
    }

    @Test
    public void settingsIconOpensTheSettingsPage() {
        described(binding.toolbar, activity.getString(R.string.my_item_title_set)).performClick();
        AppStart.idle();
        assertEquals(R.id.setFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void freeCollageEntryOpensThePickerForUpToFifteenPhotos() {
        withText(binding.recyclerView, activity.getString(R.string.text_home_free_puzzle)).performClick();
        AppStart.idle();
        Bundle args = argsOf(R.id.imageSelectControlFragment);
        assertEquals(ImageSelectControlFragment.puzzleFreeMode, args.getString("type"));
        // The free collage picker is expected to allow at most 15 photos.
        assertEquals(15, args.getInt("limitCount"));
    }

    @Test
    public void truingBannerOpensThePickerForTheFaceBeautify() {
        // bannerItem first turns the banner to the matching page, since only the page that is
        // showing has a laid-out view to click.
        bannerItem(activity.getString(R.string.text_home_entry_truing)).performClick();
        AppStart.idle();
        assertEquals(ImageSelectControlFragment.truingMode, argsOf(R.id.imageSelectControlFragment).getString("type"));
    }

    @Test
    public void faceFusionBannerSwitchesToTheFaceSwapTab() {
        bannerItem(activity.getString(R.string.text_home_face_fusion)).performClick();
        AppStart.idle();
        // Face swap is a different top tab of the main screen's pager, not a navigation
        // destination, so the check reads the pager instead of the NavController.
        ViewPager pager = AppStart.mainScreen(activity).requireView().findViewById(R.id.tab_view_pager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(page instanceof app.ui.home.HomeFragment);
    }

    @Test
    public void firstPosterOfTheEmbeddedTemplateListOpensItsDetail() {
        // The template list is a child fragment of the Edit tab, placed in the container with id
        // content.
        Fragment templates = home.getChildFragmentManager().findFragmentById(R.id.content);
        assertNotNull(templates);
        LocalServerRule.idleUntil(() -> {
            // The layout is repeated on each round because the pager's grid only gets rows after a
            // layout pass, and posterList returns null until a grid is shown.
            layout(binding.getRoot().getRootView());
            RecyclerView list = posterList(templates.requireView());
            return list != null && list.getChildCount() > 0;
        });
        posterList(templates.requireView()).getChildAt(0).performClick();
        AppStart.idle();
        Bundle args = argsOf(R.id.templateCommonDetailFragment);
        // The first child was clicked, so the detail page is expected to receive position 0.
        assertEquals(0, args.getInt("position"));
    }

    /** The shown poster grid of the template list (its pager keeps one grid per category). */
    private static RecyclerView posterList(View view) {
        // isShown skips the grids of other categories, which the pager keeps in the tree but does
        // not show.
        if (view instanceof RecyclerView && view.getId() == R.id.rv_home_list && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = posterList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The banner page showing the entry with the given title, turned to. */
    private View bannerItem(String title) {
        Banner banner = binding.banner;
        int index = -1;
        // The loop has no break, so when titles repeat the last matching index wins.
        for (int i = 0; i < banner.getRealCount(); i++) {
            if (title.equals(((HomeVideoEditBean) banner.getAdapter().getData(i)).getTitle())) index = i;
        }
        // Fails here with the missing title instead of clicking a wrong page.
        assertTrue("no banner " + title, index >= 0);
        // With infinite loop the adapter puts one extra page in front, so real page i sits at
        // position i + 1; for example, index 2 is set as item 3. Passing false skips the scroll
        // animation, so nothing is left running.
        banner.setCurrentItem(index + (banner.isInfiniteLoop() ? 1 : 0), false);
        layout(binding.getRoot().getRootView());
        // The first child of a ViewPager2 is its internal RecyclerView, which holds the page
        // views.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // is why the layout call above comes first.
        return pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView;
    }

    private static View described(View view, String description) {
        // A null content description is compared as empty text, and contentEquals compares
        // characters whatever CharSequence type the description is.
        if (description.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = described(((ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are searched, so an entry scrolled out of the grid is not
            // found.
            View found = textView(list.getChildAt(i), title);
            if (found != null) return list.getChildAt(i);
        }
        // Raised as an assertion, so a missing entry reads as a test failure that names the title.
        throw new AssertionError("no entry " + title);
    }

    private static View textView(View view, String text) {
        // contentEquals matches styled text as well as plain strings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void layout(View view) {
        // 720 by 1280 pixels at xhdpi (2x) is 360dp by 640dp, the screen size the class config
        // asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        // Idling lets the tasks posted by the layout run before the caller looks at the views.
        AppStart.idle();
    }
}
