/*
 * Builds a real one-second video with the ffmpeg command-line tool in the app's external files
 * directory and registers its duration with Robolectric's metadata shadow. It then hosts
 * AlbumPlayerFragment in a plain AppCompatActivity with the path as an argument. The test checks
 * the player view's controls and deletes through them, watching the activity-scoped AlbumViewModel
 * that the fragment writes to.
 */
package com.pridelor.libbase.libplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pridelor.libalbum.ui.player.AlbumPlayerFragment;
import com.pridelor.libbase.libplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;

import app.album.AlbumViewModel;

/**
 * The album's player, opened as the album and the save-complete screen open it (the path under
 * EXTRA_VIDEO_PATH): it plays the video read-only, with no edit button; for an app that targets
 * an Android before 11, deleting removes the file and tells the album screens to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPlayerTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void playsReadOnlyAndDeletingTellsTheAlbum() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Set before the fragment is added, so the delete takes the path for apps targeting an
        // Android before 11.
        activity.getApplicationInfo().targetSdkVersion = 29;
        File video = new File(activity.getExternalFilesDir(null), "holiday.mp4");
        // Needs ffmpeg on the PATH. It encodes the lavfi test pattern at 160x120 and 10 fps for 1
        // s as H.264 with yuv420p, overwriting any older file.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", "1", "-c:v", "libx264", "-pix_fmt", "yuv420p", video.getAbsolutePath()).redirectErrorStream(true).start();
        // Output is merged with stderr and drained, so the process cannot block on a full pipe
        // before waitFor.
        while (p.getInputStream().read() != -1) {
            // drain
        }
        assertEquals(0, p.waitFor());
        // Robolectric's retriever does not read the file, so the duration is supplied by hand;
        // "1000" ms matches the one-second clip.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");

        AlbumPlayerFragment player = new AlbumPlayerFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_VIDEO_PATH", video.getAbsolutePath());
        player.setArguments(args);
        // commitNow makes the fragment's view exist before idle runs its start-up work.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, player).commitNow();
        idle();

        PlayerView playerView = player.requireView().findViewById(R.id.player_view);
        assertNotNull(playerView.getPlayer());
        assertTrue(playerView.getPlayer().getPlayWhenReady());
        assertEquals(View.GONE, playerView.findViewById(R.id.ib_video_edit).getVisibility());
        View delete = playerView.findViewById(R.id.ib_video_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        // Asking the provider on the activity returns the same instance the fragment uses, so its
        // LiveData shows what the delete did.
        AlbumViewModel album = new ViewModelProvider(activity).get(AlbumViewModel.class);
        // Checked before the click, so a TRUE afterwards can only come from the delete.
        assertFalse(Boolean.TRUE.equals(album.checkedLiveData.getValue()));
        delete.performClick();
        idle();
        assertFalse(video.exists());
        assertEquals(Boolean.TRUE, album.checkedLiveData.getValue());
    }
}
