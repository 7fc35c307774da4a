/*
 * Registers a content provider under the media-store authority that answers every query with two
 * songs, whose paths point at short MP3s made with the system ffmpeg. The caller's subclass
 * records what onAudioPicked receives. The test lays out the list until both rows exist, then
 * presses play on the first row and add on the second. Playback state is read from the
 * AudioListViewModel obtained with the fragment as owner.
 */
package com.pridelor.libbase.videoedit.selector.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.videoedit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The audio picker as a caller's subclass uses it: the device's songs are listed, a row's play
 * button previews the song, and its add button hands the song's path to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioListFragmentTest {

    /** The device's audio in the media store: two songs. */
    public static class DeviceSongs extends ContentProvider {
        /**
         * These paths are set by the test before the provider is registered; query reads them on
         * each call.
         */
        static String firstPath;
        static String secondPath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores the uri, selection and sort order, so every query gets the same two rows in
            // this order.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[][] rows = {{1, "Evening", firstPath, 2000L}, {2, "Morning", secondPath, 2000L}};
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Fills only the columns asked for, matched by the standard column names, and
                    // leaves any other requested column null. The rows hold id, title, path and a
                    // 2000 ms duration.
                    switch (projection[i]) {
                        case MediaStore.Audio.Media._ID: values[i] = row[0]; break;
                        case MediaStore.Audio.Media.TITLE: values[i] = row[1]; break;
                        case MediaStore.Audio.Media.DATA: values[i] = row[2]; break;
                        case MediaStore.Audio.Media.DURATION: values[i] = row[3]; break;
                        default: values[i] = null;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The subclass a caller writes: it keeps the picked song. */
    public static class CallerAudioListFragment extends AudioListFragment {
        String picked;

        @Override
        public void onAudioPicked(String audioPath) {
            picked = audioPath;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static File song(AppCompatActivity activity, String name) throws Exception {
        // Written under the app's external files folder as a 2-second 440 Hz tone at 32 kbit/s.
        File file = new File(activity.getExternalFilesDir(null), name);
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=2",
                "-b:a", "32k", file.getAbsolutePath()).redirectErrorStream(true).start();
        // Drains the merged output so ffmpeg cannot block on a full pipe.
        while (p.getInputStream().read() != -1) {
            // drain
        }
        assertEquals(0, p.waitFor());
        return file;
    }

    @Test
    public void listsPreviewsAndPicksASong() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DeviceSongs.firstPath = song(activity, "evening.mp3").getAbsolutePath();
        DeviceSongs.secondPath = song(activity, "morning.mp3").getAbsolutePath();
        // Registering under MediaStore.AUTHORITY routes the picker's media-store queries to
        // DeviceSongs.
        Robolectric.setupContentProvider(DeviceSongs.class, MediaStore.AUTHORITY);

        CallerAudioListFragment picker = new CallerAudioListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        RecyclerView list = picker.requireView().findViewById(R.id.recycler_view);
        // The list gets children only when it is laid out, and the songs may load off the main
        // thread. Each round therefore runs due main-looper work, lays the list out at 1080x1920
        // and sleeps 20 ms, for at most 100 rounds.
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            Thread.sleep(20);
        }
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        // Rows follow the provider's order, so the first row is "Evening".
        assertEquals("Evening", ((TextView) first.findViewById(R.id.tv_audio_name)).getText().toString());

        // previewing the first song plays it
        first.findViewById(R.id.ib_audio_play).performClick();
        idle();
        // With the fragment as owner, the provider returns the instance already in the fragment's
        // store, or makes a new one whose playing would not reflect the click.
        AudioListViewModel viewModel = new androidx.lifecycle.ViewModelProvider(picker).get(AudioListViewModel.class);
        assertTrue(viewModel.playing.getValue());
        // A preview alone must not count as a pick.
        assertNull(picker.picked);

        // adding the second song hands its path to the caller
        list.getChildAt(1).findViewById(R.id.ib_audio_add).performClick();
        // The add click hands the path over at once, with no idle in between.
        assertNotNull(picker.picked);
        assertEquals(DeviceSongs.secondPath, picker.picked);
    }
}
