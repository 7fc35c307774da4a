/*
 * Starts the app in a fresh process, gives consent, and checks that the Video and Poster tabs fill
 * with category names that arrive after the tab opens. Each check first polls with
 * LocalServerRule.idleUntil until one expected label shows in the tab's view tree, which a
 * recursive text walk gathers. It then asserts a second label from the same feed.
 */
package com.pririren.photo.pro.ui.main;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivirix.photo.pro.R;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.photo.studio.main.ui.poster.PosterCategoryFragment;
import app.template.category.navigation.TemplateCategoryFragment;
import localserver.LocalServerRule;

/**
 * The Video and Poster tabs of the started app load their category tabs from the server once the
 * privacy consent was given, also when the tab is first opened after the consent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTabFeedsTest {

    /**
     * A JUnit rule wraps each test of the class, so whatever it sets up is active from before the
     * app starts until the last assertion has run.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void videoAndPosterTabsShowTheServersCategories() throws Exception {
        AppStart.freshProcess();
        MainActivity activity = AppStart.startAndAgree();
        Fragment video = AppStart.openTab(activity, activity.getString(R.string.home_tab_make_video), TemplateCategoryFragment.class);
        // The categories arrive asynchronously, so the test waits for Popular first; Love is
        // asserted only once the list has rendered.
        LocalServerRule.idleUntil(() -> texts(video.getView()).contains("Popular"));
        assertTrue(texts(video.getView()).contains("Love"));

        Fragment poster = AppStart.openTab(activity, activity.getString(R.string.home_tab_make_poster), PosterCategoryFragment.class);
        // its categories, and the first category's poster templates
        LocalServerRule.idleUntil(() -> texts(poster.getView()).contains("Frame 1"));
        // The poster feed has already shown its first template by now, so its category tabs must
        // be present as well.
        assertTrue(texts(poster.getView()).contains("Popular"));
    }

    /**
     * Collects the trimmed text of every TextView under the view, depth first. Other leaf views
     * add nothing, and a null view gives an empty list because null is neither a TextView nor a
     * ViewGroup.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
