/*
 * Each test builds an FFmpeg command with FFmpegCommandBuilder, runs it through FFmpegTask with a
 * callback that records events, and inspects the output with FFprobe. setUp points VideoEditUI at
 * fresh temporary folders and makes a 2-second 320x240 input with sound using the system ffmpeg.
 * After execute returns, the main looper is idled so that callbacks posted to it are recorded
 * before the assertions. The overlay test only checks the built arguments and runs nothing.
 */
package com.pridelor.libbase.videoedit.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.pridelor.libbase.videoedit.VideoEditUI;
import com.pridelor.libbase.videoedit.bean.SubtitleStickerBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The editor's FFmpeg work: commands built by FFmpegCommandBuilder and run by FFmpegTask give real files. */
@RunWith(RobolectricTestRunner.class)
public class FFmpegTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File input;
    /**
     * Callback events in order of arrival, one entry per call.
     */
    private final List<String> events = new ArrayList<>();

    private final FFmpegCallback callback = new FFmpegCallback() {
        @Override
        public void onProgress(int progress) {
            events.add("progress");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public void onFailure() {
            events.add("failure");
        }
    };

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File out = folder.newFolder("out");
        VideoEditUI.init(context, out.getAbsolutePath(), folder.newFolder("audio").getAbsolutePath(),
                folder.newFolder("image").getAbsolutePath());
        // A 2 s, 320x240 test video with sound, made for the job.
        input = new File(folder.getRoot(), "input video.mp4");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10",
                "-f", "lavfi", "-i", "sine=frequency=440", "-t", "2", "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-c:a", "aac", input.getAbsolutePath()).redirectErrorStream(true).start();
        // Reads ffmpeg's merged output to the end so the process cannot stall on a full pipe
        // before waitFor.
        while (p.getInputStream().read() != -1) {
            // drain
        }
        assertEquals(0, p.waitFor());
    }

    /**
     * Returns the first stream FFprobe reports as video, or fails the test if there is none.
     */
    private static StreamInformation video(String path) {
        MediaInformation info = FFprobe.getMediaInformation(path);
        for (StreamInformation s : info.getStreams()) {
            if ("video".equals(s.getType())) {
                return s;
            }
        }
        throw new AssertionError("no video stream in " + path);
    }

    @Test
    public void cropCommandMakesCroppedVideo() {
        String output = FFmpegCommandBuilder.getVideoOutputPath(false);
        String[] cmd = FFmpegCommandBuilder.newBuilder()
                .setSourceInput(input.getAbsolutePath())
                .addCrop(160, 120, 20, 10)
                .buildWithOutput(output);

        // The returned code is expected to be 0 on success and non-zero on failure.
        int rc = FFmpegTask.create().setSegmentCount(1).setListener(callback).execute(cmd);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, rc);
        assertTrue(events.contains("finish"));
        assertFalse(events.contains("failure"));
        StreamInformation v = video(output);
        // A 160x120 crop at offset 20,10 lies inside the 320x240 input, so the output must be
        // exactly 160x120.
        assertEquals(160L, (long) v.getWidth());
        assertEquals(120L, (long) v.getHeight());
    }

    @Test
    public void trimAndRotateMakeShorterTurnedVideo() {
        String output = FFmpegCommandBuilder.getVideoOutputPath(false);
        FFmpegCommandBuilder builder = FFmpegCommandBuilder.newBuilder().addTrimOptions(500, 1000);
        builder.setSourceInput(input.getAbsolutePath()).setVideoCodec("libx264");
        String[] cmd = builder.addRotation(90).buildWithOutput(output);

        int rc = FFmpegTask.create().setSegmentCount(1).setListener(callback).execute(cmd);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, rc);
        assertTrue(events.contains("finish"));
        float duration = Float.parseFloat(FFprobe.getMediaInformation(output).getDuration());
        // The trim must leave roughly one second of the 2-second input; the 0.8 to 1.3 s window
        // allows for rounding to frames and packets.
        assertTrue("duration " + duration, duration > 0.8f && duration < 1.3f);
        StreamInformation v = video(output);
        // A 90-degree rotation swaps the sides: 320x240 becomes 240 wide and 320 high.
        assertEquals(240L, (long) v.getWidth());
        assertEquals(320L, (long) v.getHeight());
    }

    @Test
    public void brokenInputReportsFailure() {
        String[] cmd = FFmpegCommandBuilder.newBuilder()
                .setSourceInput(new File(folder.getRoot(), "missing.mp4").getAbsolutePath())
                .addCrop(160, 120, 0, 0)
                .buildWithOutput(FFmpegCommandBuilder.getVideoOutputPath(false));

        int rc = FFmpegTask.create().setSegmentCount(1).setListener(callback).execute(cmd);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The missing input must give a non-zero code and exactly one event, failure, with no
        // progress, finish or cancel before it.
        assertTrue(rc != 0);
        assertEquals(1, events.size());
        assertEquals("failure", events.get(0));
    }

    @Test
    public void reverseCommandKeepsAudioWhenAsked() {
        String output = FFmpegCommandBuilder.getVideoOutputPath(false);
        // The last argument asks for the audio to be kept, so the output must have an audio
        // stream.
        String[] cmd = FFmpegCommandBuilder.newBuilder().buildReverseCmd(input.getAbsolutePath(), output, true);

        int rc = FFmpegTask.create().setSegmentCount(1).setListener(callback).execute(cmd);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, rc);
        boolean audio = false;
        for (StreamInformation s : FFprobe.getMediaInformation(output).getStreams()) {
            audio |= "audio".equals(s.getType());
        }
        assertTrue(audio);
    }

    @Test
    public void scaledResolutionMakesVideoOfThatSize() {
        String output = FFmpegCommandBuilder.getVideoOutputPath(false);
        String[] cmd = FFmpegCommandBuilder.newBuilder()
                .setSourceInput(input.getAbsolutePath())
                .addResolutionAndBitrate("160x120", "500k", true)
                .buildWithOutput(output);

        int rc = FFmpegTask.create().setSegmentCount(1).setListener(callback).execute(cmd);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, rc);
        // "160x120" with the last flag true must give an output 160 pixels wide.
        assertEquals(160L, (long) video(output).getWidth());
    }

    @Test
    public void overlayTimesUseDotsUnderCommaLocale() {
        Locale old = Locale.getDefault();
        // German formats decimals with a comma, yet 1500 ms and 3000 ms must still appear as 1.5
        // and 3.0, because FFmpeg reads a comma in a filter graph as a filter separator.
        Locale.setDefault(Locale.GERMANY);
        try {
            SubtitleStickerBean sticker = new SubtitleStickerBean();
            sticker.setStickerImagePath("sticker.png");
            sticker.setStartTime(1500);
            sticker.setEndTime(3000);
            String[] cmd = FFmpegCommandBuilder.newBuilder()
                    .addOverlays(Collections.singletonList(sticker)).build();

            assertTrue(Arrays.toString(cmd), Arrays.asList(cmd).contains("overlay=0:0:enable='between(t,1.5,3.0)'"));
        } finally {
            // Restores the default locale even when the assertion fails, so later tests are not
            // formatted the German way.
            Locale.setDefault(old);
        }
    }
}
