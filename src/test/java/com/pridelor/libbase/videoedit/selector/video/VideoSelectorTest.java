/*
 * Installs TestMediaStore, adds real MP4 files with media-store rows through addVideo, then opens
 * the caller's merge picker and lays out its grid until the tiles appear. Clicking a tile toggles
 * its pick, and the tile's badge shows the pick's number; relayout is needed after each click for
 * the badges to change. The confirm view is reached through the fragment's data binding.
 * onMediaSelected receives the paths in pick order, together with the edit type from
 * resolveEditType.
 */
package com.pridelor.libbase.videoedit.selector.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.config.MEDIA_EDIT_TYPE;
import com.pridelor.libbase.videoedit.databinding.MediaSelectorFragmentBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The video picker as a caller's subclass uses it: the device's videos fill the grid, the user
 * picks two for merging (numbered in pick order) and confirms; a video whose file is gone is
 * refused and its media-store row dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectorTest {

    /** The subclass a caller writes: a merge picker that keeps what it is handed. */
    public static class CallerVideoSelector extends BaseVideoSelectorFragment {
        /**
         * These fields stay null until onMediaSelected runs, which lets tests check that
         * confirming did nothing.
         */
        List<String> picked;
        MEDIA_EDIT_TYPE pickedFor;

        @Override
        public void onMediaSelected(List<String> paths, MEDIA_EDIT_TYPE editType) {
            picked = paths;
            pickedFor = editType;
        }

        @Override
        public MEDIA_EDIT_TYPE resolveEditType() {
            return MEDIA_EDIT_TYPE.MERGE;
        }
    }

    private TestMediaStore store;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before the activity exists, so the picker can read media
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        store = TestMediaStore.install();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A real two-second MP4 in the Movies folder, with its media-store row. */
    private File addVideo(String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", "2", "-c:v", "libx264", "-pix_fmt", "yuv420p", file.getAbsolutePath()).redirectErrorStream(true).start();
        while (p.getInputStream().read() != -1) {
            // drain
        }
        assertEquals(0, p.waitFor());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // DATE_MODIFIED sets the grid order: the larger value is listed first, so "beach" at 2000
        // comes before "party" at 1000.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DURATION, 2000L);
        // bucket_id and bucket_display_name place the video in a "Camera" folder.
        values.put("bucket_id", 7L);
        values.put("bucket_display_name", "Camera");
        activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private RecyclerView openGrid(CallerVideoSelector picker, int expected) throws Exception {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        RecyclerView grid = picker.requireView().findViewById(R.id.gallery);
        // Up to 100 rounds: sleep 20 ms, run due main-looper work and lay out at 1080x1920, until
        // the expected number of tiles exists. An exact count check follows.
        for (int i = 0; i < 100 && grid.getChildCount() < expected; i++) {
            Thread.sleep(20);
            idle();
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
        }
        assertEquals(expected, grid.getChildCount());
        return grid;
    }

    /**
     * A click's change shows in the tiles only after the grid is laid out again.
     */
    private static void relayout(RecyclerView grid) {
        idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    private static String name(View tile) {
        return ((TextView) tile.findViewById(R.id.tv_file_name)).getText().toString();
    }

    private static String badge(View tile) {
        TextView count = tile.findViewById(R.id.tv_selected_count);
        // null means no badge, because the count view is hidden on tiles that are not picked.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }

    @Test
    public void picksTwoVideosInOrderForMerging() throws Exception {
        File beach = addVideo("beach.mp4", 2000);
        File party = addVideo("party.mp4", 1000);
        CallerVideoSelector picker = new CallerVideoSelector();
        RecyclerView grid = openGrid(picker, 2);
        // newest first
        assertEquals("beach.mp4", name(grid.getChildAt(0)));
        assertEquals("party.mp4", name(grid.getChildAt(1)));
        MediaSelectorFragmentBinding binding = DataBindingUtil.getBinding(picker.requireView());
        // The test uses the view at durationText as the merge confirm; its selected state shows
        // whether enough videos are picked.
        TextView merge = binding.durationText;

        // one pick is not enough to merge
        grid.getChildAt(1).performClick();
        relayout(grid);
        assertEquals("1", badge(grid.getChildAt(1)));
        assertFalse(merge.isSelected());
        // With one pick, confirming must not call onMediaSelected.
        merge.performClick();
        assertNull(picker.picked);

        grid.getChildAt(0).performClick();
        relayout(grid);
        assertEquals("2", badge(grid.getChildAt(0)));
        assertTrue(merge.isSelected());
        merge.performClick();
        assertEquals(MEDIA_EDIT_TYPE.MERGE, picker.pickedFor);
        assertEquals(2, picker.picked.size());
        // Paths come in pick order, party then beach, not in grid order.
        assertEquals(party.getAbsolutePath(), picker.picked.get(0));
        assertEquals(beach.getAbsolutePath(), picker.picked.get(1));
    }

    @Test
    public void droppingAnEarlierPickRenumbersTheLaterOne() throws Exception {
        addVideo("beach.mp4", 2000);
        addVideo("party.mp4", 1000);
        CallerVideoSelector picker = new CallerVideoSelector();
        RecyclerView grid = openGrid(picker, 2);
        grid.getChildAt(1).performClick();
        relayout(grid);
        grid.getChildAt(0).performClick();
        relayout(grid);
        assertEquals("2", badge(grid.getChildAt(0)));

        // the first pick is dropped: the remaining one becomes number 1
        grid.getChildAt(1).performClick();
        relayout(grid);
        assertNull(badge(grid.getChildAt(1)));
        assertEquals("1", badge(grid.getChildAt(0)));
    }

    @Test
    public void aVideoWhoseFileIsGoneIsRefusedAndDropped() throws Exception {
        File gone = addVideo("gone.mp4", 1000);
        CallerVideoSelector picker = new CallerVideoSelector();
        RecyclerView grid = openGrid(picker, 1);
        // The file is deleted after the grid has listed it, so only the tap finds it missing.
        assertTrue(gone.delete());

        grid.getChildAt(0).performClick();
        idle();
        assertEquals("无效视频，请重新选择视频", ShadowToast.getTextOfLatestToast());
        assertNull(badge(grid.getChildAt(0)));
        // Querying the external files table with no filter must find no rows: the gone video was
        // the only row added, and its row was removed.
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
        assertNull(picker.picked);
    }
}
