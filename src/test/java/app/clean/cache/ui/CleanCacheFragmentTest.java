/*
 * Runs the picture-cache cleaner end to end under Robolectric. Before each test a fresh app
 * process is set up, and pictures are written to the emulated external storage. The cleaner is
 * then opened through the Edit tab entry and turned to its cache page. The test polls until that
 * page's grid shows the expected cells, ticks one, presses clear and waits for the ticked file to
 * disappear. The helpers keep no shared state: each one reads only the fragment or grid it is
 * given, and idleUntil returns without failing, so every caller asserts after it.
 */
package app.clean.cache.ui;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.clean.tabs.CleanTabsFragment;
import app.home.EditHomeEntryTest;
import localserver.LocalServerRule;

/**
 * The picture-cache cleaner, opened from the Edit tab: its cache page lists the hidden cached
 * pictures that the gallery does not know, one or two folders deep, and clearing the ticked one deletes it; a visible
 * picture beside it stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CleanCacheFragmentTest {

    /**
     * JUnit runs this rule around each test; tapEntry, borrowed from EditHomeEntryTest, waits
     * through LocalServerRule.idleUntil while the started app loads its data.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void freshProcess() throws Exception {
        // Called before startAndAgree in every test, so each test starts the app from the state
        // this call sets up.
        AppStart.freshProcess();
    }

    /**
     * Polls at most 100 times. Each round advances the main looper clock by 100 ms and sleeps 20
     * ms of real time so worker threads can post their results, for a bound of about 10 s of
     * looper time. It returns quietly when the condition never comes true.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static List<View> cells(RecyclerView grid) {
        // Exact 720×1280 px is the 360×640 dp screen of the qualifiers at xhdpi (×2); measuring
        // and laying out makes the RecyclerView bind child views, and it is redone on every call
        // because the data may have changed.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only children tagged with an AlbumBean count as picture cells; any child with
            // another tag or none is skipped.
            if (grid.getChildAt(i).getTag() instanceof AlbumBean) {
                cells.add(grid.getChildAt(i));
            }
        }
        return cells;
    }

    /** The cache page of the cleaner's pager, once its view is made. */
    private static CleanCacheFragment cache(CleanTabsFragment tabs) {
        // Returns null until the pager has created the cache page and its view, which is why the
        // test polls this method instead of calling it once.
        for (androidx.fragment.app.Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page instanceof CleanCacheFragment && page.getView() != null) {
                return (CleanCacheFragment) page;
            }
        }
        return null;
    }

    @Test
    public void theTickedCachedPictureIsCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Read access is what the cache load checks first: without it the load reports permission
        // denied and lists nothing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMediaStore.install();
        File root = Environment.getExternalStorageDirectory();
        File cache = new File(root, "Apps/thumbs");
        // thumb1 is hidden one folder below the storage top, thumb2 is hidden two folders deep and
        // visible.png is not hidden, so the cache page should list exactly thumb1 and thumb2.
        File thumb1 = TestMediaStore.writeImage(new File(root, "Apps/.thumb1.png"), 32, 32, Color.RED, Color.BLUE);
        File thumb2 = TestMediaStore.writeImage(new File(cache, ".thumb2.png"), 32, 32, Color.GREEN, Color.BLUE);
        File visible = TestMediaStore.writeImage(new File(cache, "visible.png"), 32, 32, Color.RED, Color.BLUE);
        // a picture without extension for the garbage page the cleaner opens on (an empty grid polls its layout without end)
        TestMediaStore.writeImage(new File(cache, "thumb3"), 32, 32, Color.GREEN, Color.BLUE);
        // the picture-cache cleaner from the Edit tab's tools, turned to its cache page
        MainActivity activity = AppStart.startAndAgree();
        EditHomeEntryTest.tapEntry(activity, R.string.text_home_clean_cache);
        // AppStart.current gives the fragment now shown; the cast fails if tapping the entry did
        // not navigate to the cleaner's tabs.
        CleanTabsFragment tabs = (CleanTabsFragment) AppStart.current(activity);
        tabs.requireView().findViewById(R.id.second_tab).performClick();
        idleUntil(() -> cache(tabs) != null);
        CleanCacheFragment screen = cache(tabs);
        RecyclerView grid = screen.requireView().findViewById(R.id.media_list);
        // Waits for the cache load to finish and the grid to bind both hidden pictures; each poll
        // lays the grid out again through cells.
        idleUntil(() -> cells(grid).size() == 2);
        List<View> cells = cells(grid);
        assertEquals(2, cells.size());

        // the one a folder below the storage's top folder
        View cell = ((AlbumBean) cells.get(0).getTag()).getRealPath().equals(thumb1.getAbsolutePath()) ? cells.get(0) : cells.get(1);
        // The grid order is not fixed by this test, so the cell is chosen by its path and that
        // path is kept for the deletion poll.
        String ticked = ((AlbumBean) cell.getTag()).getRealPath();
        cell.findViewById(R.id.cb_check).performClick();
        // The tick reaches the view model's selection count through the main looper, so clear is
        // pressed only once the count reads 1.
        idleUntil(() -> screen.viewModel.getSelectedCount() == 1);
        screen.requireView().findViewById(R.id.tv_clear).performClick();
        // The deletion finishes asynchronously; polling on the ticked file's existence lets the
        // assertions below run after it.
        idleUntil(() -> new File(ticked).exists() == false);

        assertFalse(thumb1.exists());
        // thumb2 is the same kind of hidden picture but was not ticked, so it must survive, as
        // must the visible one.
        assertTrue(thumb2.exists());
        assertTrue(visible.exists());
    }
}
