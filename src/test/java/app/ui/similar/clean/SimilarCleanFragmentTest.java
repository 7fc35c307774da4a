/*
 * Runs the similar-photos cleaner end to end under Robolectric. The test fills a test media store
 * with three near-identical red images and two distinct ones, starts the app, and opens the
 * cleaner through the Edit tab entry. It then waits for the scan, clicks select and delete, and
 * checks which files remain. idleUntil and photos let it poll the fragment's view model while the
 * main looper advances in simulated time.
 */
package app.ui.similar.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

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
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.home.EditHomeEntryTest;
import localserver.LocalServerRule;

/**
 * The similar-photos cleaner, opened from the Edit tab: the scan shows the look-alike photos,
 * select-all picks all but the one to keep, and delete removes those files while the kept one and
 * the other photos stay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SimilarCleanFragmentTest {

    /**
     * JUnit only applies a rule held in a public field, so this one runs around each test.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void freshProcess() throws Exception {
        AppStart.freshProcess();
    }

    /**
     * Polls up to 150 times. Each round advances the main looper's clock by 100 ms and sleeps 20
     * ms of real time for background threads, so the wait is bounded at about 15 s of looper time.
     * It returns silently on timeout, which is why callers assert the condition again afterwards.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Counts only display-list entries whose item type is 901. The list also holds other entries,
     * such as the one at index 0 that carries the date.
     */
    private static int photos(SimilarCleanFragment screen) {
        int count = 0;
        for (AlbumBean bean : screen.viewModel.displayList) {
            if (bean.getItemType() == 901) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void selectAllThenDeleteKeepsTheBestOfTheGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the media store is installed and the app started, so the
        // scan can read and delete the files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMediaStore.install();
        // The reds are spaced 1 s apart, so red3 (now - 1000) is the newest red and comes right
        // after the date entry.
        long now = System.currentTimeMillis();
        // All five images are 64 px with white as the second colour. The red shades differ by only
        // a few units, so the scan should group them. Blue and green differ and must survive the
        // delete.
        File[] reds = {
                TestMediaStore.addImage(app, "Camera", "red1.png", now - 3000, 64, Color.RED, Color.WHITE),
                TestMediaStore.addImage(app, "Camera", "red2.png", now - 2000, 64, Color.rgb(250, 5, 5), Color.WHITE),
                TestMediaStore.addImage(app, "Camera", "red3.png", now - 1000, 64, Color.rgb(245, 0, 10), Color.WHITE)};
        File blue = TestMediaStore.addImage(app, "Camera", "blue.png", now, 64, Color.BLUE, Color.WHITE);
        File green = TestMediaStore.addImage(app, "Camera", "green.png", now, 64, Color.GREEN, Color.WHITE);

        // the similar-photos cleaner from the Edit tab's tools
        MainActivity activity = AppStart.startAndAgree();
        EditHomeEntryTest.tapEntry(activity, R.string.text_home_clean_similar);
        SimilarCleanFragment screen = (SimilarCleanFragment) AppStart.current(activity);

        // the scan shows the three look-alike photos
        idleUntil(() -> photos(screen) == 3);
        // Asserted again because idleUntil gives up without failing.
        assertEquals(3, photos(screen));
        // under the day they were taken, the newest first
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(now)), screen.viewModel.displayList.get(0).getFormatDate());
        // Index 1 is the newest of the reds, red3.
        assertEquals(reds[2].getAbsolutePath(), screen.viewModel.displayList.get(1).getRealPath());

        // Select-all picks two of the three reds and leaves one as the kept photo.
        screen.requireView().findViewById(R.id.select_button).performClick();
        idleUntil(() -> screen.viewModel.getSelectedCount() == 2);
        assertEquals(2, screen.viewModel.getSelectedCount());
        screen.requireView().findViewById(R.id.delete_button).performClick();
        // Waits only until at least one red is gone. The count below then checks that exactly one
        // remains, not zero or two.
        idleUntil(() -> !reds[0].exists() || !reds[1].exists() || !reds[2].exists());

        int left = 0;
        for (File red : reds) {
            left += red.exists() ? 1 : 0;
        }
        assertEquals(1, left);
        assertTrue(blue.exists());
        assertTrue(green.exists());
        // The activity must still be running after the delete.
        assertFalse(activity.isFinishing());
    }
}
