/*
 * Opens the album picker through the app's navigation graph, over a media store seeded with four
 * images and one video, and checks what the picker hands back. setUp builds the store and a nav
 * host whose start page is a plain Fragment. open() navigates to the picker with its arguments and
 * waits until the grid shows four image cells. Each test then taps cells or their check boxes and
 * reads the result from the activity-scoped AlbumViewModel after the picker has popped back to the
 * start page.
 */
package com.pridelor.libalbum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libalbum.bean.AlbumBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.album.AlbumViewModel;

/**
 * The shared picker as the video detail screen opens it: a single pick hands its path back,
 * a multi pick is held to its minimum and maximum before the list goes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumSelectorFragmentTest {

    /**
     * Index i holds the image named p<i>, dated i+1 minutes before setUp ran; the tests expect the
     * grid to list cells in this same order and compare returned paths against these files.
     */
    private final List<File> photos = new ArrayList<>();
    private NavController nav;
    private AppCompatActivity activity;
    private NavHostFragment host;

    /**
     * Runs at most 100 rounds of 100 ms main-looper time plus a 20 ms real sleep, stopping early
     * once done is true. It never fails by itself, so the caller's following assertion reports a
     * timeout. The real sleep gives work off the main thread time to post back to the looper.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Always runs five rounds, about 500 ms of looper time, for work that has no condition to wait
     * on, such as a check-box click being rebound.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static List<View> cells(RecyclerView grid) {
        // At xhdpi the configured 360x640 dp screen is 720x1280 px; measuring and laying out at
        // that size makes the RecyclerView create child views for every item that fits.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only children tagged with an AlbumBean count as cells, so any child without such a
            // tag is not counted and index 0 is the first image.
            if (grid.getChildAt(i).getTag() instanceof AlbumBean) {
                cells.add(grid.getChildAt(i));
            }
        }
        return cells;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMediaStore.install();
        // Image i gets a modification time of now minus (i+1) minutes, so p0 is the newest and p3
        // the oldest.
        long now = System.currentTimeMillis();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < colours.length; i++) {
            photos.add(TestMediaStore.addImage(app, "Camera", "p" + i + ".png", now - (i + 1) * 60_000L, 64, colours[i], Color.WHITE));
        }
        // a video in the media store too: these pickers (album type 1) list the images only
        File clip = new File(TestMediaStore.picturesDir("Camera"), "clip.mp4");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        android.content.ContentValues video = new android.content.ContentValues();
        video.put(android.provider.MediaStore.MediaColumns.DATA, clip.getAbsolutePath());
        video.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // The media store takes this column in seconds, hence now / 1000; the video is newer than
        // every image, so it would head the grid if the picker listed it.
        video.put(android.provider.MediaStore.MediaColumns.DATE_MODIFIED, now / 1000);
        video.put(android.provider.MediaStore.MediaColumns.SIZE, clip.length());
        video.put("duration", 3000L);
        video.put("bucket_id", (long) "Camera".hashCode());
        video.put("bucket_display_name", "Camera");
        app.getContentResolver().insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        // The theme must be set before setup() runs onCreate, or the picker's views would inflate
        // without the app theme.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        host = new NavHostFragment();
        // commitNow attaches the NavHostFragment at once, so getNavController() on the next line
        // has a controller to return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        nav = host.getNavController();
        // the app's graph; a plain page stands at the video detail screen's place, the screen that asks
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        graph.setStartDestination(R.id.commonVideoDetailFragment);
        ((FragmentNavigator.Destination) graph.findNode(R.id.commonVideoDetailFragment)).setClassName(Fragment.class.getName());
        // The graph is set only after its edits, so the plain start page is the back-stack base
        // that both single and multi picks return to.
        nav.setGraph(graph);
    }

    private AlbumSelectorFragment open(Bundle args) throws InterruptedException {
        nav.navigate(R.id.showAlbumSelectorFragment, args);
        // Ready means the primary navigation fragment is the picker and its grid shows exactly
        // four cells: the four images and not the video.
        idleUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof AlbumSelectorFragment
                && cells(((AlbumSelectorFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).requireView().findViewById(R.id.media_list)).size() == 4);
        return (AlbumSelectorFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theseAlbumsListImagesOnly() throws Exception {
        AlbumSelectorFragment picker = open(AlbumSelectorFragment.buildChooseArgs(false));
        settle();
        int media = 0;
        for (AlbumBean bean : picker.viewModel.displayList) {
            // Only beans of item type 901 are counted; each must have zero duration, which the
            // 3000 ms video would not, and there must be exactly four.
            if (bean.getItemType() == 901) {
                media++;
                assertEquals(0, bean.getDuration());
            }
        }
        assertEquals(4, media);
    }

    private AlbumViewModel results() {
        // Looked up in the activity's ViewModelStore, so the test reads the same instance as any
        // fragment that asks that activity for AlbumViewModel.
        return new ViewModelProvider(activity).get(AlbumViewModel.class);
    }

    @Test
    public void aSinglePickHandsItsPathBack() throws Exception {
        AlbumSelectorFragment picker = open(AlbumSelectorFragment.buildChooseArgs(false));
        List<View> cells = cells(picker.requireView().findViewById(R.id.media_list));
        // Cell 1 is p1, the second-newest image; a single pick needs only the tap, with no
        // confirm.
        cells.get(1).performClick();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.commonVideoDetailFragment);
        assertEquals(R.id.commonVideoDetailFragment, nav.getCurrentDestination().getId());
        assertEquals(photos.get(1).getAbsolutePath(), results().pathLiveData.getValue());
    }

    @Test
    public void aMultiPickIsHeldToItsMinimumAndMaximum() throws Exception {
        AlbumSelectorFragment picker = open(AlbumSelectorFragment.buildMultiArgs(false, 2, 3));
        RecyclerView grid = picker.requireView().findViewById(R.id.media_list);
        View confirm = picker.requireView().findViewById(R.id.confirm_button);

        // One checked image against a minimum of 2: confirm must refuse and show the minimum
        // toast.
        cells(grid).get(0).findViewById(R.id.cb_check).performClick();
        settle();
        confirm.performClick();
        assertEquals("至少2张", ShadowToast.getTextOfLatestToast());

        for (int i = 1; i < 4; i++) {
            // Cells are looked up again after every click because rebinding after a check can
            // replace the grid's child views. Clicks on cells 1 and 2 bring the count to three;
            // the click on cell 3 would be the fourth.
            cells(grid).get(i).findViewById(R.id.cb_check).performClick();
            settle();
        }
        // the fourth is refused at the maximum
        assertEquals("最多3张", ShadowToast.getTextOfLatestToast());
        // Neither the refused confirm nor the refused fourth check has published anything yet.
        assertNull(results().imagesLiveData.getValue());

        // the three go back to the screen that asked
        confirm.performClick();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.commonVideoDetailFragment);
        assertEquals(R.id.commonVideoDetailFragment, nav.getCurrentDestination().getId());
        // The list must hold exactly p0, p1 and p2 in the order they were checked, without the
        // refused p3.
        assertEquals(Arrays.asList(photos.get(0).getAbsolutePath(), photos.get(1).getAbsolutePath(), photos.get(2).getAbsolutePath()),
                results().imagesLiveData.getValue());
    }
}
