/*
 * Tests AlbumViewModel against four photos put into a test media store: two from today in Camera,
 * one three days old in Screenshots and one sixty days old in Camera. Each test loads the photos
 * and waits by pumping the main looper until the view model's lists fill. It then checks the
 * folders, the day grouping, the selection counts and the time filters. Two buckets give three
 * folders including "all", and three distinct days give three headers.
 */
package album.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libbase.ui.LocalMediaFolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The picker's rules over the device's photos: folders from the media store, rows grouped under a
 * header per day, selection counted per day and in total, the time filters.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class AlbumViewModelTest {
    /**
     * One day in milliseconds, used to date the photos.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Application app;
    private AlbumViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so the loads run as on a device that allowed storage access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMediaStore.install();
        long now = System.currentTimeMillis();
        TestMediaStore.addImage(app, "Camera", "today1.jpg", now - 60_000, Color.RED);
        TestMediaStore.addImage(app, "Camera", "today2.jpg", now - 120_000, Color.GREEN);
        TestMediaStore.addImage(app, "Screenshots", "lastweek.jpg", now - 3 * DAY, Color.BLUE);
        TestMediaStore.addImage(app, "Camera", "old.jpg", now - 60 * DAY, Color.YELLOW);
        viewModel = new AlbumViewModel(app);
    }

    /**
     * Loads finish asynchronously, so this runs posted main-looper work every 10 ms for up to 10
     * s, then fails if the condition still does not hold.
     */
    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Type 900 marks day headers and 901 photo rows, as the assertions below rely on.
     */
    private List<AlbumBean> rows(int type) {
        List<AlbumBean> rows = new ArrayList<>();
        for (AlbumBean bean : viewModel.displayList) {
            if (bean.getItemType() == type) {
                rows.add(bean);
            }
        }
        return rows;
    }

    private void loadAll() {
        // -1 asks for every photo rather than one bucket; waiting needs both the folders and the
        // display list, since they are filled separately.
        viewModel.loadFolderData(-1);
        idleUntil(() -> viewModel.foldersLiveData.getValue() != null && viewModel.displayList.size() > 0);
    }

    @Test
    public void photosComeGroupedByDayUnderTheAllFolder() {
        loadAll();
        List<LocalMediaFolder> folders = viewModel.foldersLiveData.getValue();
        // the "all" folder first, then one per bucket
        assertEquals(3, folders.size());
        assertEquals(4, folders.get(0).getMediaList().size());
        // One row for each of the four photos.
        assertEquals(4, rows(901).size());
        List<AlbumBean> headers = rows(900);
        assertEquals(3, headers.size());
        // the newest day first, with both photos of that day under it
        assertEquals(2, headers.get(0).getGroupChildCount());
        assertEquals(900, viewModel.displayList.get(0).getItemType());
        assertFalse(viewModel.isDisplayEmpty());
    }

    @Test
    public void selectingItemsCountsThemPerDayAndInTotal() {
        loadAll();
        AlbumBean header = rows(900).get(0);
        List<AlbumBean> items = rows(901);
        viewModel.toggleItem(items.get(0));
        assertEquals(1, viewModel.getSelectedCount());
        // The header of the newest day counts selections among its own two photos only.
        assertEquals(1, header.getGroupChildSelectCount());
        assertFalse(header.isSelectAll());
        viewModel.toggleItem(items.get(1));
        assertEquals(2, header.getGroupChildSelectCount());
        // Selecting both of that day's photos marks the whole day selected.
        assertTrue(header.isSelectAll());
        assertEquals(2, viewModel.selectedList.size());
        // a second tap takes it back out
        viewModel.toggleItem(items.get(0));
        assertEquals(1, viewModel.getSelectedCount());
        assertFalse(header.isSelectAll());
    }

    @Test
    public void leavingSelectModeDropsTheSelection() {
        loadAll();
        viewModel.enterMultiChoice();
        viewModel.toggleItem(rows(901).get(0));
        assertEquals(1, viewModel.getSelectedCount());
        // Leaving select mode must clear the selection, not just hide it.
        viewModel.exitMultiChoice();
        // nothing shows as selected any more, so nothing is left to delete
        assertEquals(0, viewModel.getSelectedCount());
    }

    @Test
    public void timeFiltersKeepOnlyTheirPhotos() {
        loadAll();
        viewModel.filterWithinWeek();
        // Filtered lists hold photo rows without headers: the two from today plus the
        // three-day-old one.
        assertEquals(3, viewModel.displayList.size());
        viewModel.filterOverMonth();
        // Only the sixty-day-old photo is older than a month.
        assertEquals(1, viewModel.displayList.size());
        assertTrue(viewModel.displayList.get(0).getRealPath().endsWith("old.jpg"));
        viewModel.filterWithinMonth();
        // The sixty-day-old photo is out again; the other three are within a month.
        assertEquals(3, viewModel.displayList.size());
    }

    @Test
    public void aFolderIdOpensThatFolderOnly() {
        loadAll();
        LocalMediaFolder screenshots = null;
        for (LocalMediaFolder folder : viewModel.foldersLiveData.getValue()) {
            if ("Screenshots".equals(folder.getName())) {
                screenshots = folder;
            }
        }
        assertNotNull(screenshots);
        // A fresh view model, so nothing from the "all" load carries over.
        AlbumViewModel other = new AlbumViewModel(app);
        other.loadFolderData(screenshots.getBucketId());
        idleUntil(() -> other.displayList.size() > 0);
        // The folder view keeps headers: one header for its day, then its single photo at index 1.
        assertEquals(2, other.displayList.size());
        assertTrue(other.displayList.get(1).getRealPath().endsWith("lastweek.jpg"));
    }
}
