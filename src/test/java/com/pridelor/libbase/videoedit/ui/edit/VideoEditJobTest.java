/*
 * Runs the video editor end to end under Robolectric, with the real ffmpeg binary doing the work.
 * Input clips are written by an ffmpeg process and their durations are registered with the shadow
 * MediaMetadataRetriever. startHost sets up VideoEditUI's folders, then each test adds a
 * CallerEditFragment, simulates taps and drags, and polls the main looper. It waits until the
 * activity's VideoEditViewModel or the shadow media scanner shows the result. Outputs are checked
 * by their FFprobe duration and by the colour of a single decoded pixel, so an ffmpeg executable
 * with libx264 and aac must be on the PATH.
 */
package com.pridelor.libbase.videoedit.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.arthenica.mobileffmpeg.FFprobe;
import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.VideoEditUI;
import com.pridelor.libbase.videoedit.config.MEDIA_EDIT_TYPE;
import com.pridelor.libbase.videoedit.ffmpeg.FFmpegCallback;
import com.pridelor.libbase.videoedit.view.ChangeSpeedView;
import com.pridelor.libbase.videoedit.view.RangeSlider;
import com.pridelor.libbase.videoedit.view.VideoTrimView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * The video editor as a caller's subclass uses it: opened for trimming, the user narrows the range
 * and saves; the caller's finish screen runs the edit with FFmpeg and the trimmed file is scanned.
 * Reversing runs the reverse dialog (cut, reverse, join) and the editor previews the result.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditJobTest {
    /**
     * Each test gets a fresh root folder that is deleted afterwards. It holds the generated clips
     * and the edited, audio and image folders handed to VideoEditUI.init.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The subclass a caller writes: it opens its finish screen on the path the editor hands over. */
    public static class CallerEditFragment extends VideoEditFragment {
        /**
         * The audio, image watermark and error callbacks are no-ops here, so those actions do
         * nothing in these tests.
         */
        @Override
        public void onAddAudioClick() {
        }

        @Override
        public String getVideoPathArg() {
            // Reads the input path each test puts under "path". requireArguments throws
            // IllegalStateException if no arguments were set.
            return requireArguments().getString("path");
        }

        @Override
        public MEDIA_EDIT_TYPE getEditType() {
            // The cast holds because the tests only store MEDIA_EDIT_TYPE values under "type". A
            // missing key yields null, so editors opened without a type, as in the reverse and
            // trim-and-save tests, start as TRIM.
            MEDIA_EDIT_TYPE type = (MEDIA_EDIT_TYPE) requireArguments().getSerializable("type");
            return type == null ? MEDIA_EDIT_TYPE.TRIM : type;
        }

        @Override
        public void openPathResult(String lastResultPath) {
            // The result path goes under the same "path" key that
            // CallerFinishFragment.getInputPath reads back.
            CallerFinishFragment finish = new CallerFinishFragment();
            Bundle args = new Bundle();
            args.putString("path", lastResultPath);
            finish.setArguments(args);
            // kept on the back stack, as the finish screen goes back to it: the editor is not
            // destroyed, so its edits stay for the save
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, finish).addToBackStack(null).commit();
        }

        @Override
        public void onAddImageWatermarkClick() {
        }

        @Override
        public void onEditError(Exception e) {
        }
    }

    /** The caller's finish screen: it saves the edit of the path it was given. */
    public static class CallerFinishFragment extends VideoEditFinishFragment {
        /**
         * Static, so the value outlives the finish fragment and carries over between tests in the
         * same JVM.
         */
        static String scanned;

        @Override
        public void compressVideo(String inputPath) {
        }

        @Override
        public void openOutput(String outPath) {
        }

        @Override
        public String getInputPath() {
            return requireArguments().getString("path");
        }

        @Override
        public void onExitRequested() {
        }

        @Override
        public void onMediaScanned(String path) {
            // Records the path reported when the media scan of the saved file completes.
            scanned = path;
        }
    }

    /**
     * Advances the main looper's clock by 100 ms, running every posted or delayed task due in that
     * window. Tests call it after each UI action and between polls of background FFmpeg work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private File makeVideo() throws Exception {
        // A four-second clip, so trimming from the middle gives 2000 to 4000 ms.
        return makeVideo(4);
    }

    private File makeVideo(int seconds) throws Exception {
        // Naming the file by its length keeps clips of different lengths apart in the shared
        // folder.
        File input = new File(folder.getRoot(), "clip" + seconds + ".mp4");
        // Writes a 320x240, 10 fps test pattern with a 440 Hz tone, cut to the given seconds and
        // encoded as H.264 in yuv420p with AAC audio. -y overwrites an existing file and -nostdin
        // stops ffmpeg from reading the test's stdin.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10",
                "-f", "lavfi", "-i", "sine=frequency=440", "-t", String.valueOf(seconds), "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-c:a", "aac", input.getAbsolutePath()).redirectErrorStream(true).start();
        // Stderr is merged into stdout and read to the end, so the process cannot stall on a full
        // pipe before waitFor.
        while (p.getInputStream().read() != -1) {
            // drain
        }
        // A non-zero exit means ffmpeg or an encoder failed, and the test stops here.
        assertEquals(0, p.waitFor());
        // The shadow retriever answers from registered metadata rather than from the file. The
        // duration is therefore registered for this path in milliseconds; for example, 4 seconds
        // gives "4000".
        ShadowMediaMetadataRetriever.addMetadata(input.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000));
        return input;
    }

    private static void drag(View view, float fromX, float toX) {
        // Simulates one finger swiping: a down, a move halfway across and an up, 50 ms apart, all
        // at the view's vertical centre. For example, a drag from 1 to 540 passes through 270.5.
        // Coordinates are relative to the view, because the events are dispatched to it directly.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Depth-first search that returns the first descendant of root with the given type, testing
     * each child before its own children. Root itself is never tested, and null means no such view
     * is attached.
     */
    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** First pixel (r, g, b) of the first frame of a video. */
    private static int[] firstPixel(String path) throws Exception {
        // Decodes one frame, scales it to a single pixel and writes it to stdout as three raw RGB
        // bytes. A frame of one solid colour therefore gives that colour. -v quiet keeps the
        // unread stderr empty.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "quiet", "-i", path, "-frames:v", "1", "-vf", "scale=1:1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = new byte[3];
        int n = 0;
        // Keeps reading until three bytes have arrived or the stream ends, because one read may
        // return fewer bytes.
        while (n < 3) {
            int r = p.getInputStream().read(rgb, n, 3 - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        p.waitFor();
        // Fewer than three bytes means ffmpeg produced no frame.
        assertEquals(3, n);
        // Masking turns Java's signed bytes into 0..255; for example, byte -1 becomes 255.
        return new int[]{rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff};
    }

    @Test
    public void reverseMakesTheVideoPlayBackwards() throws Exception {
        AppCompatActivity activity = startHost();
        // one second red, then one second blue
        File input = new File(folder.getRoot(), "red then blue.mp4");
        // Concatenates the two one-second colour sources into a single video stream. A separate
        // two-second tone is mapped in as the audio, so the clip also has an audio track to
        // reverse.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "color=c=red:s=160x120:r=10:d=1",
                "-f", "lavfi", "-i", "color=c=blue:s=160x120:r=10:d=1", "-f", "lavfi", "-i", "sine=frequency=440:duration=2",
                "-filter_complex", "[0:v][1:v]concat=n=2:v=1:a=0[v]", "-map", "[v]", "-map", "2:a", "-c:v", "libx264",
                "-pix_fmt", "yuv420p", "-c:a", "aac", input.getAbsolutePath()).redirectErrorStream(true).start();
        while (p.getInputStream().read() != -1) {
            // drain
        }
        assertEquals(0, p.waitFor());
        // Registers the 2000 ms duration for the editor, as makeVideo does.
        ShadowMediaMetadataRetriever.addMetadata(input.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // Sanity check that the source really starts red, with the red channel above 200.
        assertTrue(firstPixel(input.getAbsolutePath())[0] > 200);

        CallerEditFragment editor = new CallerEditFragment();
        Bundle args = new Bundle();
        args.putString("path", input.getAbsolutePath());
        editor.setArguments(args);
        // commitNow attaches the editor synchronously, so its view exists for the clicks that
        // follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        idle();

        // the user taps "Reverse": the reverse dialog cuts, reverses and joins the video
        editor.requireView().findViewById(R.id.tv_reverse).performClick();
        idle();
        // Taken from the activity, which is the scope in which the test reads the editor's state.
        VideoEditViewModel vm = new androidx.lifecycle.ViewModelProvider(activity).get(VideoEditViewModel.class);
        // Polls at most 600 times, each time 100 ms of looper time plus a 50 ms real sleep (about
        // 30 s of sleeping), until the background reverse has finished and set the flag.
        for (int i = 0; i < 600 && !vm.needSaveFilter; i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(vm.needSaveFilter);
        // the editor now previews the reversed file and keeps the original to switch back to
        assertEquals(input.getAbsolutePath(), vm.lastResultPath);
        String reversed = VideoEditFragment.getVideoPath(editor);
        assertTrue(reversed, reversed.endsWith("_reverse_edited.mp4"));
        float duration = Float.parseFloat(FFprobe.getMediaInformation(reversed).getDuration());
        // The bounds leave slack for encoder rounding around the two-second source.
        assertTrue("duration " + duration, duration > 1.5f && duration < 2.6f);
        int[] first = firstPixel(reversed);
        // Reversed, the red-then-blue clip must start blue. Blue above 150 and red below 100
        // tolerate colour shifts from compression.
        assertTrue("first pixel " + first[0] + "," + first[1] + "," + first[2], first[2] > 150 && first[0] < 100);
    }

    @Test
    public void trimAndSaveMakesTheTrimmedVideo() throws Exception {
        AppCompatActivity activity = startHost();
        File input = makeVideo();

        CallerEditFragment editor = new CallerEditFragment();
        Bundle args = new Bundle();
        args.putString("path", input.getAbsolutePath());
        editor.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        idle();

        // opened for trimming, the trim panel shows; the user pulls the left thumb to the middle
        View root = editor.requireView();
        trimFromTheMiddle(root);
        VideoEditViewModel vm = new androidx.lifecycle.ViewModelProvider(activity).get(VideoEditViewModel.class);
        // After trimFromTheMiddle the left thumb sits at 50% of the 4000 ms clip. The clip should
        // then start near 2000 ms, within 100 ms, and still end at 4000 ms.
        assertTrue(vm.needSaveClip);
        assertEquals(2000L, vm.clipStartMs, 100);
        assertEquals(4000L, vm.clipEndMs);

        // save: the caller's finish screen runs the edit
        root.findViewById(R.id.tv_save).performClick();
        idle();
        // Waits up to 1200 polls, about a minute of sleeps, for outputPath to name an _edited.mp4
        // file. String.valueOf turns a still-null path into "null", so the check does not throw
        // before the path is set.
        for (int i = 0; i < 1200 && !new File(String.valueOf(vm.outputPath)).getName().endsWith("_edited.mp4"); i++) {
            idle();
            Thread.sleep(50);
        }
        // Then waits until the shadow scanner has recorded at least one scanned path.
        for (int i = 0; i < 1200 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            idle();
            Thread.sleep(50);
        }
        String output = vm.outputPath;
        assertTrue(output, output.endsWith("_edited.mp4"));
        // The scanned path must be exactly the edited output.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output));
        float duration = Float.parseFloat(FFprobe.getMediaInformation(output).getDuration());
        // Keeping 2000 to 4000 ms of a 4 s clip leaves about 2 s; the window allows some slack
        // either side.
        assertTrue("duration " + duration, duration > 1.5f && duration < 2.6f);
    }

    /** A host activity, the editor's folders set up as the app sets them. */
    private AppCompatActivity startHost() throws Exception {
        // setup() takes the activity through create, start and resume, so fragments can be added
        // to it at once.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Hands the editor three fresh folders for edited videos, audio and images. This must run
        // before an editor is opened.
        VideoEditUI.init(activity, folder.newFolder("edited").getAbsolutePath(), folder.newFolder("audio").getAbsolutePath(),
                folder.newFolder("image").getAbsolutePath());
        return activity;
    }

    /** In the open trim panel, the user pulls the left thumb to the middle and confirms. */
    private static void trimFromTheMiddle(View root) {
        // Measures and lays out at a fixed size, so the slider has a real width to drag across.
        layout(root);
        VideoTrimView trimView = find((ViewGroup) root, VideoTrimView.class);
        assertNotNull(trimView);
        RangeSlider slider = trimView.findViewById(R.id.range_slider);
        assertTrue(slider.getWidth() > 0);
        // Dragging from x=1 to half the width should leave the left thumb at 50%, within 2. On a
        // 1000 px slider that is a drag from 1 to 500.
        drag(slider, 1f, slider.getWidth() / 2f);
        assertEquals(50, slider.getLeftPercent(), 2);
        // This click is the confirming step, and the idle runs the work it posts.
        trimView.findViewById(R.id.play_button).performClick();
        idle();
    }

    /** The user taps "Speed", pulls the bar to its end (2x) and confirms. */
    private static void speedUpToTwice(View root) {
        // A clip of three seconds or less gets a toast instead of the panel, so the callers pass a
        // four-second clip.
        root.findViewById(R.id.tv_menu_speed).performClick();
        idle();
        // Lays out again once the panel has been added, so the seek bar has a width.
        layout(root);
        ChangeSpeedView speedView = find((ViewGroup) root, ChangeSpeedView.class);
        assertNotNull(speedView);
        SeekBar bar = speedView.findViewById(R.id.speed_seek_bar);
        // Dragging from x=1 to one pixel short of the right edge takes the bar to its maximum,
        // which the label shows as 2.0x.
        drag(bar, 1f, bar.getWidth() - 1f);
        assertEquals("2.0x", ((TextView) speedView.findViewById(R.id.tv_speed)).getText().toString());
        speedView.findViewById(R.id.ib_editor_yes).performClick();
        idle();
    }

    /**
     * Like the inline setup in the first two tests, but it also stores the edit type that
     * getEditType returns.
     */
    private CallerEditFragment openEditor(AppCompatActivity activity, File input, MEDIA_EDIT_TYPE type) {
        CallerEditFragment editor = new CallerEditFragment();
        Bundle args = new Bundle();
        args.putString("path", input.getAbsolutePath());
        args.putSerializable("type", type);
        editor.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        idle();
        return editor;
    }

    private static void layout(View root) {
        // EXACTLY specs force the root to 1080x1920, and the layout places it at the origin.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void speedUpAndSaveMakesAVideoHalfAsLong() throws Exception {
        AppCompatActivity activity = startHost();
        CallerEditFragment editor = openEditor(activity, makeVideo(4), MEDIA_EDIT_TYPE.NONE);
        View root = editor.requireView();

        speedUpToTwice(root);
        VideoEditViewModel vm = new androidx.lifecycle.ViewModelProvider(activity).get(VideoEditViewModel.class);
        // Both the pending-speed flag and the chosen factor must be set before the save.
        assertTrue(vm.needSaveSpeed);
        assertEquals(2.0f, vm.playbackSpeed, 0.001f);

        // save: the finish screen re-encodes at twice the speed
        root.findViewById(R.id.tv_save).performClick();
        idle();
        // Waits up to 1200 polls for the scan that follows the save.
        for (int i = 0; i < 1200 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            idle();
            Thread.sleep(50);
        }
        String output = vm.outputPath;
        assertTrue(output, output.endsWith("_edited.mp4"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output));
        float duration = Float.parseFloat(FFprobe.getMediaInformation(output).getDuration());
        // At 2x speed the 4 s clip plays in about 2 s, so the accepted window is 1.6 to 2.5 s.
        assertTrue("duration " + duration, duration > 1.6f && duration < 2.5f);
    }

    /** Presses back in the open panel and confirms leaving it in the exit dialog. */
    private static void backOutOfPanel(CallerEditFragment editor) {
        // Calls the editor's back handler directly rather than dispatching through the activity.
        // With a panel open it is expected to show the exit dialog.
        editor.onBackPressed();
        idle();
        // Takes the newest dialog as the exit dialog. The cast fails if that dialog is not a
        // MaterialDialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms leaving the panel.
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle();
    }

    @Test
    public void backingOutOfTheTrimPanelKeepsTheSavedTrim() throws Exception {
        AppCompatActivity activity = startHost();
        CallerEditFragment editor = openEditor(activity, makeVideo(4), MEDIA_EDIT_TYPE.TRIM);
        View root = editor.requireView();
        trimFromTheMiddle(root);
        VideoEditViewModel vm = new androidx.lifecycle.ViewModelProvider(activity).get(VideoEditViewModel.class);
        assertTrue(vm.needSaveClip);

        // the user opens the trim panel again and leaves it without a change
        root.findViewById(R.id.tv_trim).performClick();
        idle();
        backOutOfPanel(editor);
        // Leaving the panel without a change must not reset the earlier trim of 2000 to 4000 ms.
        assertTrue(vm.needSaveClip);
        assertEquals(2000L, vm.clipStartMs, 100);
        assertEquals(4000L, vm.clipEndMs);
    }

    @Test
    public void backingOutOfTheSpeedPanelKeepsTheSavedSpeed() throws Exception {
        AppCompatActivity activity = startHost();
        CallerEditFragment editor = openEditor(activity, makeVideo(4), MEDIA_EDIT_TYPE.NONE);
        View root = editor.requireView();
        speedUpToTwice(root);

        // the user opens the speed panel again and leaves it without a change
        root.findViewById(R.id.tv_menu_speed).performClick();
        idle();
        backOutOfPanel(editor);
        // Read only after backing out, from the same activity scope.
        VideoEditViewModel vm = new androidx.lifecycle.ViewModelProvider(activity).get(VideoEditViewModel.class);
        assertTrue(vm.needSaveSpeed);
        assertEquals(2.0f, vm.playbackSpeed, 0.001f);
    }

    @Test
    public void aVideoOfThreeSecondsOrLessCannotBeSpedUp() throws Exception {
        AppCompatActivity activity = startHost();
        // Two seconds is at or below the three-second limit.
        CallerEditFragment editor = openEditor(activity, makeVideo(2), MEDIA_EDIT_TYPE.NONE);
        View root = editor.requireView();

        root.findViewById(R.id.tv_menu_speed).performClick();
        idle();
        // The toast text must match exactly.
        assertEquals("视频时长小于3秒，不可加速", ShadowToast.getTextOfLatestToast());
        // No speed panel is added and no speed is pending.
        assertNull(find((ViewGroup) root, ChangeSpeedView.class));
        VideoEditViewModel vm = new androidx.lifecycle.ViewModelProvider(activity).get(VideoEditViewModel.class);
        assertFalse(vm.needSaveSpeed);
    }

    @Test
    public void aFilterOnlySaveWhoseCopyFailsReportsTheFailure() throws Exception {
        AppCompatActivity activity = startHost();
        // No editor is opened here; the view model is driven directly.
        VideoEditViewModel vm = new androidx.lifecycle.ViewModelProvider(activity).get(VideoEditViewModel.class);
        // only a filter pending, so the save copies the working video, which is no longer there
        vm.needSaveFilter = true;
        // outputPath names a file that was never created in the temporary folder.
        vm.outputPath = new File(folder.getRoot(), "deleted.mp4").getAbsolutePath();
        // A one-element array lets the anonymous callback set a flag the test can read, because
        // captured locals must be effectively final.
        boolean[] failed = {false};
        // Only onFailure matters to this test; the other callbacks are left empty.
        vm.runInBackground(new FFmpegCallback() {
            public void onProgress(int progress) {
            }

            public void onCancel() {
            }

            public void onFinish() {
            }

            public void onFailure() {
                failed[0] = true;
            }
        });
        // Polls at most 100 times, each time 100 ms of looper time and a 20 ms sleep, until
        // onFailure has run.
        for (int i = 0; i < 100 && !failed[0]; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(failed[0]);
    }
}
