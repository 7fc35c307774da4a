/*
 * Starts the real app through AppStart and follows the navigation graph from the edit home tab's
 * Edit entry to the picker, the editor and save-complete, checking each destination by id. A test
 * media store holding one red photo feeds the picker's grid. The helpers measure views at a fixed
 * size so lists bind children before the test searches them, and they idle the main looper so that
 * clicks' posted navigation runs. The last step decodes the file handed to save-complete and
 * checks that its centre is still red, which ties the saved picture to the picked photo.
 */
package com.pririren.photo.pro.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pririren.photo.pro.R;
import com.pridelor.libbase.appbase.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import app.home.EditHomeFragment;
import localserver.LocalServerRule;

/**
 * Editing a photo from the app's start: the Edit entry of the first tab, the photo tapped in the
 * picker's grid, the editor on it, and save, which opens save-complete on the written picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorFromAppStartTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Runs the main-looper tasks due within the next 100 ms of fake time, so that navigation and
     * fragment transactions posted by a click finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * 720x1280 px is w360dp-h640dp at xhdpi (2x): 360*2 = 720 and 640*2 = 1280. Exact specs give
     * the RecyclerViews a size, so they have children for findItem and the grid loop to read.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        idle();
    }

    /**
     * Only the children the list has already laid out are searched, not the adapter's full range,
     * so an entry off screen is reported as missing.
     */
    private static View findItem(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly; contentEquals
     * compares against any CharSequence, including styled text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void editEntryPicksAPhotoEditsItAndSavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so that no runtime permission request stops the flow between the home
        // entry and the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test media store is installed before the app starts, so the picker's query sees the
        // red photo, dated one minute before now.
        TestMediaStore.install();
        File photo = TestMediaStore.addImage(app, "Camera", "holiday.jpg", System.currentTimeMillis() - 60_000, Color.RED);

        MainActivity activity = AppStart.startAndAgree();
        EditHomeFragment home = AppStart.openTab(activity, activity.getString(R.string.home_tab_trim_image), EditHomeFragment.class);
        // The entries list is reached through the data binding attached to the home fragment's
        // root view.
        RecyclerView entries = ((com.pririren.photo.pro.databinding.TrimImageFragmentBinding) androidx.databinding.DataBindingUtil.findBinding(home.requireView())).recyclerView;
        // Waits until the adapter exists and has items; a tap before then would find no Edit
        // entry.
        LocalServerRule.idleUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() > 0);
        layout(entries.getRootView());
        findItem(entries, activity.getString(R.string.text_home_edit)).performClick();
        idle();

        NavController nav = NavHostFragment.findNavController(home);
        assertEquals(R.id.imageSelectControlFragment, nav.getCurrentDestination().getId());
        Fragment picker = current(activity, nav);
        RecyclerView grid = picker.requireView().findViewById(R.id.rv_images);
        layout(grid);
        // Only grid children that carry a tag count as photo cells; if several have one, the last
        // one found is tapped.
        View item = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getTag() != null) {
                item = grid.getChildAt(i);
            }
        }
        assertNotNull("the photo is in the picker's grid", item);
        item.performClick();
        idle();

        assertEquals(R.id.editFragment, nav.getCurrentDestination().getId());
        Fragment editor = current(activity, nav);
        // The picker must hand the editor the absolute path of the tapped photo under
        // EXTRA_IMAGE_PATH.
        assertEquals(photo.getAbsolutePath(), editor.requireArguments().getString(EditFragment.EXTRA_IMAGE_PATH));
        View root = editor.requireView();
        layout(root);
        root.findViewById(R.id.edit_save).performClick();
        // Saving does not switch screens at once, so the loop idles until save-complete becomes
        // the current destination.
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.saveCompleteFragment);

        String saved = current(activity, nav).requireArguments().getString("filePath");
        Bitmap picture = BitmapFactory.decodeFile(saved);
        assertNotNull(saved, picture);
        // The photo is a JPEG, so colours are not exact: red above 200 with green below 60 accepts
        // the source's pure red after compression.
        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60);
    }

    /** The screen the navigation host shows now. */
    private static Fragment current(MainActivity activity, NavController nav) {
        // Returns the primary navigation fragment of the first NavHostFragment that has one; nav
        // is only used in the failure message.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment) {
                Fragment shown = f.getChildFragmentManager().getPrimaryNavigationFragment();
                if (shown != null) {
                    return shown;
                }
            }
        }
        throw new AssertionError("no screen shown at " + nav.getCurrentDestination());
    }
}
