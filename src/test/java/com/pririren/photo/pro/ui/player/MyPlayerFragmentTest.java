/*
 * Adds MyPlayerFragment to a bare AppCompatActivity with the arguments built by
 * FragmentDirections.toMyPlayer, then inspects the player view. One test plays a one-second clip
 * generated with ffmpeg and checks the title, button visibility and the share chooser. The other
 * writes plain text into an .mp4 file and waits for the error toast. The open helper commits the
 * fragment synchronously and idles once, so its view and player exist when the test reads them.
 */
package com.pririren.photo.pro.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pridelor.libbase.libplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.photo.navigation.FragmentDirections;

/**
 * Playing a video: MyPlayerFragment opened with the app's direction to the player (its arguments)
 * plays the file, shows its name, shares it, and keeps delete hidden on Android 11+; a file that
 * is no video gives the invalid-video toast.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlayerFragmentTest {

    /**
     * Advances the main looper's clock by 100 ms, running everything posted within that window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static MyPlayerFragment open(AppCompatActivity activity, File video) {
        MyPlayerFragment player = new MyPlayerFragment();
        player.setArguments(FragmentDirections.toMyPlayer(video.getAbsolutePath()).getArguments());
        // commitNow adds the fragment to the activity's content view synchronously, so requireView
        // works right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, player).commitNow();
        idle();
        return player;
    }

    /**
     * When content is given, those bytes are written as the file; with null, a real video is
     * encoded into it instead.
     */
    private static File videoFile(AppCompatActivity activity, String name, byte[] content) throws Exception {
        File file = new File(activity.getExternalFilesDir(null), name);
        if (content != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            }
            return file;
        }
        // Encodes a 160x120 test pattern at 10 fps for 1 second as H.264 in yuv420p. -y overwrites
        // an existing file and -nostdin stops ffmpeg from reading input. ffmpeg must be on the
        // PATH of the machine running the tests.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", "1", "-c:v", "libx264", "-pix_fmt", "yuv420p", file.getAbsolutePath()).redirectErrorStream(true).start();
        // The output is read to its end so ffmpeg cannot block on a full pipe before waitFor;
        // stderr is merged into this stream.
        while (p.getInputStream().read() != -1) {
            // drain
        }
        // A nonzero exit code fails the test here rather than later on a missing or empty file.
        assertEquals(0, p.waitFor());
        return file;
    }

    @Test
    public void opensPlaysAndSharesTheVideo() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File video = videoFile(activity, "my video.mp4", null);
        // Robolectric's retriever returns only metadata registered for a path, so the 1000 ms
        // duration is registered for this file.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");

        MyPlayerFragment player = open(activity, video);

        PlayerView playerView = player.requireView().findViewById(R.id.player_view);
        assertNotNull(playerView.getPlayer());
        assertTrue(playerView.getPlayer().getPlayWhenReady());
        assertEquals("my video.mp4", ((TextView) playerView.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals(View.VISIBLE, playerView.findViewById(R.id.ib_video_edit).getVisibility());
        // deleting is not offered on Android 11+ to an app that targets it
        assertEquals(View.GONE, playerView.findViewById(R.id.ib_video_delete).getVisibility());

        // The shadow activity records the started chooser intent instead of launching it, so the
        // test can read it next.
        playerView.findViewById(R.id.ib_video_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
    }

    @Test
    public void brokenVideoShowsInvalidVideoToast() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File broken = videoFile(activity, "broken.mp4", "not a video".getBytes("UTF-8"));

        open(activity, broken);
        // Polls up to 100 rounds of 100 ms looper time plus a 20 ms real sleep, since the toast
        // appears only after the file has been tried.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        // The text must match the app's invalid-video string exactly.
        assertEquals("无效视频，请重新选择视频", ShadowToast.getTextOfLatestToast());
    }
}
