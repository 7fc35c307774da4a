package com.pridelor.vnnhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.home.EditHomeFragment;
import com.pridelor.vnnhelper.ui.template.CartoonTemplateFragment;
import localserver.LocalServerRule;

/**
 * From the app's start: the comic face entry of the edit home tab opens the cartoon style list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartoonEntryTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void theComicFaceEntryOpensTheCartoonStyleList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = AppStart.startAndAgree();
        EditHomeFragment home = AppStart.openTab(activity, activity.getString(R.string.home_tab_trim_image), EditHomeFragment.class);
        RecyclerView grid = ((app.binding3.BaseHomeBinding) androidx.databinding.DataBindingUtil.findBinding(home.requireView())).recyclerView;
        String title = activity.getString(R.string.text_home_comic_face);
        // the config the server returned hides nothing, so the comic face entry is in the grid
        int entries = activity.getResources().getStringArray(R.array.array_home_top_entry_title).length;
        LocalServerRule.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == entries);
        // the entry is the grid's fifth
        grid.scrollToPosition(4);
        layout(grid.getRootView());
        findClickable(itemWithText(grid, title)).performClick();
        idle();

        NavController nav = NavHostFragment.findNavController(home);
        assertEquals(R.id.cartoonTemplateFragment, nav.getCurrentDestination().getId());
        RecyclerView styles = find(activity.getSupportFragmentManager().getFragments()).requireView().findViewById(R.id.recycler_view);
        LocalServerRule.idleUntil(() -> styles.getAdapter() != null && styles.getAdapter().getItemCount() == 5);
        assertEquals(5, styles.getAdapter().getItemCount());
    }

    private static CartoonTemplateFragment find(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof CartoonTemplateFragment) return (CartoonTemplateFragment) f;
            CartoonTemplateFragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static View itemWithText(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (hasText(grid.getChildAt(i), title)) return grid.getChildAt(i);
        }
        throw new AssertionError("no grid entry " + title);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The tappable view of a grid item. */
    private static View findClickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
