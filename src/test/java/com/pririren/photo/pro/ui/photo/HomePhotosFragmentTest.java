/*
 * Covers the album tab of the started app. Photos seeded into a test media store must appear in
 * the embedded album fragment once storage is granted, grouped into folders and listed newest
 * first. They must open in a preview where delete and edit act on the right file. A second test
 * checks that the tab stops observing the application-wide refresh event once the activity is
 * destroyed. Helpers poll the main looper, find the album fragment among the tab's children, and
 * collect the grid's photo cells by their AlbumBean tags.
 */
package com.pririren.photo.pro.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivirix.photo.pro.R;
import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.bridge.TimedLiveData;
import com.pridelor.libbase.file.FileHelper;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pririren.photo.pro.ui.album.preview.ImagePreviewFragment;
import com.pririren.photo.pro.ui.edit.EditFragment;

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

import app.album.preview.nav.ImagePreviewSelectorFragment;
import app.photo.navigation.PhotoApplication;
import localserver.LocalServerRule;

/**
 * The album tab of the app's bottom bar: once the storage the app asks for is granted, the device's
 * photos show by folder and day, and tapping a photo opens its preview; a photo deleted there gives
 * way to the next one, which edit then opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePhotosFragmentTest {

    /**
     * A JUnit rule wraps each test, so its setup is active across the whole app start and the
     * test's steps.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void freshProcess() throws Exception {
        // Called before every test of the class, so both tests go through the same process setup
        // before they start the app.
        AppStart.freshProcess();
    }

    /**
     * Polls at most 100 times. Each round advances the main looper's clock by 100 ms and sleeps 20
     * ms of real time so background threads can progress. It gives up silently after about 10
     * seconds of looper time, and the caller's following assertion then reports the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Only a child that already has a view counts, so a selector that is still being created
     * yields null and the caller's poll keeps going.
     */
    private static ImagePreviewSelectorFragment selector(HomePhotosFragment tab) {
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (child instanceof ImagePreviewSelectorFragment && child.getView() != null) {
                return (ImagePreviewSelectorFragment) child;
            }
        }
        return null;
    }

    /**
     * Lays the grid out at screen size first, because a RecyclerView adds children only during
     * layout. A child tagged with an AlbumBean is a cell itself. Otherwise its touchable
     * descendants are searched for such a tag, and rows with no tagged view add nothing.
     */
    private static List<View> photoCells(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child.getTag() instanceof AlbumBean) {
                cells.add(child);
            } else {
                for (View v : child.getTouchables()) {
                    if (v.getTag() instanceof AlbumBean) {
                        cells.add(v);
                    }
                }
            }
        }
        return cells;
    }

    @Test
    public void grantedAlbumListsPhotosByFolderAndOpensAPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        long now = System.currentTimeMillis();
        // The three photos are set one minute, one day plus one minute, and forty days back
        // (86_400_000 ms is a day), so they fall on different days in the order today, yesterday,
        // beach.
        File latest = TestMediaStore.addImage(app, "Camera", "today.png", now - 60_000, 64, Color.RED, Color.BLUE);
        File yesterday = TestMediaStore.addImage(app, "Camera", "yesterday.png", now - 86_400_000L - 60_000, 64, Color.GREEN, Color.BLUE);
        File beach = TestMediaStore.addImage(app, "Travel", "beach.png", now - 40L * 86_400_000L, 64, Color.YELLOW, Color.BLUE);

        // the album tab of the started app
        MainActivity activity = AppStart.startAndAgree();
        HomePhotosFragment tab = AppStart.openTab(activity, activity.getString(R.string.home_tab_album), HomePhotosFragment.class);

        // the user taps the storage request and grants what the app asks for; the album opens inside the tab
        tab.requireView().findViewById(R.id.content_layout).performClick();
        // The click above asks for storage; the grant must be given here before the album can
        // load.
        AppStart.grantRequested(activity);
        // Waits for both the selector and its folder list, since the folders are loaded after the
        // selector's view exists.
        idleUntil(() -> selector(tab) != null && selector(tab).viewModel.foldersLiveData.getValue() != null);
        ImagePreviewSelectorFragment album = selector(tab);
        assertNotNull(album);
        List<String> names = new ArrayList<>();
        for (LocalMediaFolder folder : album.viewModel.foldersLiveData.getValue()) {
            // Each folder becomes name:count, so Camera with two photos reads Camera:2; the whole
            // list serves as the failure message.
            names.add(folder.getName() + ":" + folder.getMediaList().size());
        }
        assertTrue(names.toString(), names.contains("Camera:2"));
        assertTrue(names.toString(), names.contains("Travel:1"));

        RecyclerView grid = album.requireView().findViewById(R.id.media_list);
        // photoCells lays the grid out again on each call, so this poll ends once all three cells
        // have been bound.
        idleUntil(() -> photoCells(grid).size() == 3);
        List<View> cells = photoCells(grid);
        assertEquals(3, cells.size());
        // newest first
        assertEquals(latest.getAbsolutePath(), ((AlbumBean) cells.get(0).getTag()).getRealPath());

        // tapping a photo opens its preview
        cells.get(0).performClick();
        NavController nav = NavHostFragment.findNavController(tab);
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.imagePreviewFragment);
        assertEquals(R.id.imagePreviewFragment, nav.getCurrentDestination().getId());

        // the preview of [today, yesterday, beach] at today
        idleUntil(() -> preview(activity) != null);
        ImagePreviewFragment dialog = preview(activity);
        ViewPager pager = dialog.requireView().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(latest.getAbsolutePath(), ImagePreviewFragment.getCurrentPath(dialog));

        // delete: today's photo goes, and the preview shows the next one, yesterday's
        dialog.requireView().findViewById(R.id.counter_text).performClick();
        // The file removal and the adapter shrinking happen at different moments, so the poll
        // waits for both.
        idleUntil(() -> !latest.exists() && pager.getAdapter().getCount() == 2);
        assertFalse(latest.exists());
        assertEquals(2, pager.getAdapter().getCount());
        // The index stays 0 because the removed page was the first one, so the photo that was
        // second now sits at 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(yesterday.getAbsolutePath(), ImagePreviewFragment.getCurrentPath(dialog));

        // edit opens yesterday's photo
        dialog.requireView().findViewById(R.id.name_text).performClick();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.editFragment);
        assertEquals(R.id.editFragment, nav.getCurrentDestination().getId());
        // Edit must receive the path of the photo shown at the time of the click, under
        // EditFragment.EXTRA_IMAGE_PATH.
        assertEquals(yesterday.getAbsolutePath(), nav.getCurrentBackStackEntry().getArguments().getString(EditFragment.EXTRA_IMAGE_PATH));
        assertTrue(yesterday.exists() && beach.exists());
        // the delete result expires (a second after it was posted) within this test, so no post of
        // it is left for a later test's looper
        idleUntil(() -> FileHelper.getInstance().resultLiveData.getValue() == null);
    }

    @Test
    public void closingTheAppReleasesTheAlbumTabFromTheAppWideRefreshEvent() {
        MainActivity activity = AppStart.startAndAgree();
        AppStart.openTab(activity, activity.getString(R.string.home_tab_album), HomePhotosFragment.class);
        // refreshEvent lives on the application's view model, which outlives the activity. An
        // observer left by the tab would keep it referenced after the screen is gone.
        TimedLiveData<Boolean> refresh = ((PhotoApplication) activity.getApplication()).getViewModel().refreshEvent;
        assertTrue(refresh.hasObservers());
        // Takes the activity through pause, stop and destroy; after that the event must have no
        // observers at all.
        AppStart.launcher.pause().stop().destroy();
        assertFalse(refresh.hasObservers());
    }

    /** The preview dialog under the app's nav host. */
    private static ImagePreviewFragment preview(MainActivity activity) {
        // Callers poll this until it is non-null, because the preview dialog is added some time
        // after navigation reaches its destination.
        return AppStart.findChild(activity.getSupportFragmentManager().getPrimaryNavigationFragment(), ImagePreviewFragment.class);
    }
}
