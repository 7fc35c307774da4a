/*
 * Tests the screenshot cleaner end to end after a fresh app start. It writes two screenshots under
 * two different Screenshots folders and one camera photo, and dates one screenshot two days back.
 * The cleaner is opened through the Edit tab entry. The test checks the day headers, ticks one
 * cell, deletes it, and checks which files remain. It then waits for the cleaner to close, reopens
 * it, and idles a further second to prove the second instance stays resumed with one cell.
 */
package app.screenshot.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.home.EditHomeEntryTest;
import localserver.LocalServerRule;

/**
 * The screenshot cleaner, opened from the Edit tab: the screen lists the screenshots only, under their days, newest first, and
 * the one the user ticks is deleted; the other screenshot and the camera photo stay. The cleaner
 * closes after the delete, and opened again it lists the screenshot left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CleanFragmentTest {

    /**
     * A new rule per test instance.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Runs before each test so no app state carries over from an earlier one.
     */
    @Before
    public void freshProcess() throws Exception {
        AppStart.freshProcess();
    }

    /**
     * Polls up to 100 rounds of 100 ms looper time plus 20 ms real sleep; it returns quietly on
     * timeout, so callers assert the condition afterwards.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Lays the grid out on every call so the RecyclerView binds rows for the current data. It
     * keeps only children tagged with an AlbumBean, which skips the day headers.
     */
    private static List<View> cells(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getTag() instanceof AlbumBean) {
                cells.add(grid.getChildAt(i));
            }
        }
        return cells;
    }

    @Test
    public void theTickedScreenshotIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMediaStore.install();
        File root = Environment.getExternalStorageDirectory();
        // Two 32x32 images written under two different Screenshots folders.
        File shot1 = TestMediaStore.writeImage(new File(root, "Pictures/Screenshots/s1.png"), 32, 32, Color.RED, Color.BLUE);
        File shot2 = TestMediaStore.writeImage(new File(root, "DCIM/Screenshots/s2.png"), 32, 32, Color.GREEN, Color.BLUE);
        long now = System.currentTimeMillis();
        // Two days is 2 × 86,400,000 = 172,800,000 ms, so shot1 falls under a different day header
        // than shot2.
        shot1.setLastModified(now - 2 * 86_400_000L);
        // A photo outside any Screenshots folder, which the cleaner must neither list nor delete.
        File photo = TestMediaStore.writeImage(new File(root, "Pictures/Camera/photo.png"), 32, 32, Color.RED, Color.BLUE);

        // the screenshot cleaner from the Edit tab's tools
        MainActivity activity = AppStart.startAndAgree();
        EditHomeEntryTest.tapEntry(activity, R.string.text_home_clean_screenshot);
        CleanFragment screen = (CleanFragment) AppStart.current(activity);
        RecyclerView grid = screen.requireView().findViewById(R.id.media_list);
        // Waits until both screenshots have bound cells; the camera photo would make a third.
        idleUntil(() -> cells(grid).size() == 2);
        List<View> cells = cells(grid);
        assertEquals(2, cells.size());
        // a header for each screenshot's day, newest first
        List<String> days = new ArrayList<>();
        // Day headers are the children holding an album_select_time view, collected in layout
        // order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView day = grid.getChildAt(i).findViewById(R.id.album_select_time);
            if (day != null) {
                days.add(day.getText().toString());
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Expects today's header first, then the one from two days ago.
        assertEquals(Arrays.asList(format.format(new Date(now)), format.format(new Date(now - 2 * 86_400_000L))), days);

        // The path is read before the tick, since the click can rebind the row.
        String ticked = ((AlbumBean) cells.get(0).getTag()).getRealPath();
        cells.get(0).findViewById(R.id.cb_check).performClick();
        // Delete is pressed only after the view model counts the selection.
        idleUntil(() -> screen.viewModel.getSelectedCount() == 1);
        screen.requireView().findViewById(R.id.delete_button).performClick();
        // Waits on the file itself, because the delete finishes off the main thread's direct call.
        idleUntil(() -> new File(ticked).exists() == false);

        assertFalse(new File(ticked).exists());
        // Whichever screenshot sat first was ticked, so the kept one is the other.
        File kept = shot1.getAbsolutePath().equals(ticked) ? shot2 : shot1;
        assertTrue(kept.exists());
        assertTrue(photo.exists());

        // the cleaner closes itself after the delete; opened again, it stays and lists the screenshot left
        idleUntil(() -> !(AppStart.current(activity) instanceof CleanFragment));
        assertFalse(AppStart.current(activity) instanceof CleanFragment);
        EditHomeEntryTest.tapEntry(activity, R.string.text_home_clean_screenshot);
        assertTrue(AppStart.current(activity) instanceof CleanFragment);
        CleanFragment again = (CleanFragment) AppStart.current(activity);
        RecyclerView grid2 = again.requireView().findViewById(R.id.media_list);
        // The wait also stops if the cleaner closes, so an early close is caught by the checks
        // below.
        idleUntil(() -> !(AppStart.current(activity) instanceof CleanFragment) || cells(grid2).size() == 1);
        // a while longer: the screen does not close on its own
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Same instance and resumed, so the reopened cleaner was neither closed nor replaced.
        assertTrue(AppStart.current(activity) == again && again.isResumed());
        List<View> left = cells(grid2);
        assertEquals(1, left.size());
        // The remaining cell must be the screenshot that was not ticked.
        assertEquals(kept.getAbsolutePath(), ((AlbumBean) left.get(0).getTag()).getRealPath());
    }
}
