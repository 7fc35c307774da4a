/*
 * Walks from a fresh start to a saved collage. Three single-color photos are seeded in the test
 * media store, the Puzzle entry of the first tab is clicked, all three are picked and confirmed,
 * and the collage screen is drawn and saved. Native graphics mode makes real bitmaps decode and
 * draw, so the saved file can be read back and scanned for each seed color. Navigation is checked
 * after each step through the home fragment's NavController. The shown screen is taken as the
 * primary navigation fragment of the activity's nav host.
 */
package com.pririren.photo.pro.ui.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.home.EditHomeFragment;
import app.storage.StoragePaths;
import localserver.LocalServerRule;

/**
 * A template collage from the app's start: the Puzzle entry of the first tab, three photos tapped
 * in the picker (which counts them) and confirmed, the collage screen, and save, which opens save-complete on the
 * written collage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollageFromAppStartTest {

    /**
     * A JUnit rule wraps the test, so its setup is active from before the app starts through the
     * save.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Runs the main looper over the next 100 ms of its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Measures and lays out at 720x1280 pixels, the 360dp by 640dp config at the xhdpi factor of
     * 2, then idles so work posted by the layout runs.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        idle();
    }

    /**
     * Depth-first check for a TextView whose whole text equals the string. contentEquals compares
     * the CharSequence, so styled text matches as well.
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

    /**
     * Returns the shown screen of the first nav host in the activity that has one. Throwing
     * instead of returning null makes a missing screen fail at the call.
     */
    private static Fragment current(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavHostFragment && f.getChildFragmentManager().getPrimaryNavigationFragment() != null) {
                return f.getChildFragmentManager().getPrimaryNavigationFragment();
            }
        }
        throw new AssertionError("no screen shown");
    }

    @Test
    public void puzzleEntryMakesACollageOfThreePickedPhotosAndSavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the app starts, so the picker can read the seeded photos without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMediaStore.install();
        long now = System.currentTimeMillis();
        // One, two and three minutes back, each photo a single color, so the saved collage can be
        // checked for red, green and blue separately.
        TestMediaStore.addImage(app, "Camera", "a.jpg", now - 60_000, Color.RED);
        TestMediaStore.addImage(app, "Camera", "b.jpg", now - 120_000, Color.GREEN);
        TestMediaStore.addImage(app, "Camera", "c.jpg", now - 180_000, Color.BLUE);

        AppStart.freshProcess();
        MainActivity activity = AppStart.startAndAgree();
        EditHomeFragment home = AppStart.openTab(activity, activity.getString(R.string.home_tab_trim_image), EditHomeFragment.class);
        // The entries list is reached through the fragment's data binding, as its recyclerView
        // field.
        RecyclerView entries = ((com.pririren.photo.pro.databinding.TrimImageFragmentBinding) DataBindingUtil.findBinding(home.requireView())).recyclerView;
        // Waits until the entry list has items, since the entries arrive after the view is
        // created.
        LocalServerRule.idleUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() > 0);
        // The whole window is laid out so the list binds its rows before they are searched for the
        // Puzzle label.
        layout(entries.getRootView());
        String puzzle = activity.getString(R.string.text_home_puzzle);
        // Rows are matched by their shown text rather than by position; each row carrying the
        // Puzzle label is clicked.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (hasText(entries.getChildAt(i), puzzle)) {
                entries.getChildAt(i).performClick();
            }
        }
        idle();
        NavController nav = NavHostFragment.findNavController(home);
        assertEquals(R.id.imageSelectControlFragment, nav.getCurrentDestination().getId());

        // the three photos tapped in the grid, then confirmed
        View picker = current(activity).requireView();
        RecyclerView grid = picker.findViewById(R.id.rv_images);
        layout(grid);
        List<View> photos = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only tagged children count as photo cells; untagged ones are skipped.
            if (grid.getChildAt(i).getTag() != null) {
                photos.add(grid.getChildAt(i));
            }
        }
        assertEquals(3, photos.size());
        for (View photo : photos) {
            photo.performClick();
            // Idling after each click lets the selection state update before the next photo is
            // tapped.
            idle();
        }
        // the picker counts the picks against its limit of 18
        String count = ((TextView) picker.findViewById(R.id.tv_selected_count)).getText().toString();
        // The label must contain both 3 and the limit 18; the whole text serves as the failure
        // message.
        assertTrue(count, count.contains("3") && count.contains("18"));
        picker.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(R.id.puzzleModelFragment, nav.getCurrentDestination().getId());

        Fragment collage = current(activity);
        // Ten rounds of layout with a 30 ms real sleep each give the collage's loading about 300
        // ms of real time plus 100 ms of looper time per round to settle.
        for (int i = 0; i < 10; i++) {
            layout(collage.requireView());
            Thread.sleep(30);
        }
        View root = collage.requireView();
        // Draws the collage once into an offscreen 720x1280 bitmap so the view's draw path has run
        // before save is clicked.
        root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        root.findViewById(R.id.save_button).performClick();
        // the app's ad config (loaded at the consent) has a save slot: the save dialog asks first, the user confirms
        AppStart.confirmAdOffer(collage);
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.saveCompleteFragment);

        // The save-complete screen receives the written file in its filePath argument.
        String saved = current(activity).requireArguments().getString("filePath");
        // The file must sit under the puzzle folder that StoragePaths gives.
        assertTrue(saved, saved.startsWith(StoragePaths.getPuzzleDir(activity).getPath()));
        Bitmap picture = BitmapFactory.decodeFile(saved);
        assertNotNull(picture);
        boolean red = false, green = false, blue = false;
        // Samples every 8th pixel in both directions. A hit for a color needs that channel above
        // 200 and the other two below 60, so blended or edge pixels do not count.
        for (int x = 0; x < picture.getWidth(); x += 8) {
            for (int y = 0; y < picture.getHeight(); y += 8) {
                int c = picture.getPixel(x, y);
                red |= Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
                green |= Color.green(c) > 200 && Color.red(c) < 60 && Color.blue(c) < 60;
                blue |= Color.blue(c) > 200 && Color.red(c) < 60 && Color.green(c) < 60;
            }
        }
        assertTrue("every picked photo is in the collage", red && green && blue);
    }
}
