/*
 * Tests the photo-movie editor end to end with real media. templateZip packs a template.json
 * (three slots, 1000 ms per photo) with a five-second song made by ffmpeg, and photo writes solid
 * JPEGs. openAndLayOut attaches the fragment and lays its view out at 360 by 640 px. The export
 * tests click tv_save, pump the main looper until the shadow media scanner records a path, and
 * then inspect that MP4 with FFprobe, or with an external ffmpeg through meanVolume and
 * firstPixel. Other tests cover a zip with no template data, a photo deleted before export, a
 * track picked from the music strip through the activity's MusicPageViewModel, and the gray
 * filter.
 */
package app.video.aeedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.main.video.ui.dialog.SaveProgressDialog;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.music.list.MusicPageViewModel;
import app.ui.filter.FilterFragment;
import app.music.list.MusicSelectFragment;
import localserver.LocalServerRule;

/**
 * The photo-movie maker on the user's photos: exporting records the photos, one after another for
 * the template's time each, with the template's music, to an MP4 that is scanned into the media
 * store; a track picked from the music strip replaces the template's music, and a filter picked from the filter strip gives the export its look. A template without its data gives the parse-error toast, and export then does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTemplateEditFragmentTest {
    /**
     * Each test gets a fresh directory for the song, the zip and the photos, deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit only applies a rule held in a public field. The music-strip test depends on the server
     * tracks the strip lists.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Advances the main looper's clock by 100 ms and runs every task that falls due in that span.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The default music is a 330 Hz tone, so an export carries audible sound.
     */
    private File templateZip() throws Exception {
        return templateZip("sine=frequency=330");
    }

    /**
     * sound is an ffmpeg lavfi source, and -t 5 cuts it to five seconds, longer than the three
     * one-second slots. This needs ffmpeg on the PATH.
     */
    private File templateZip(String sound) throws Exception {
        File music = new File(folder.getRoot(), "song.mp3");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", sound, "-t", "5",
                "-b:a", "32k", music.getAbsolutePath()).redirectErrorStream(true).start();
        // Reads the merged output to EOF, so ffmpeg cannot block on a full pipe before waitFor.
        while (p.getInputStream().read() != -1) {
            // drain
        }
        // A non-zero exit means ffmpeg is missing or failed, so the test stops before zipping a
        // broken file.
        assertEquals(0, p.waitFor());
        File zip = new File(folder.getRoot(), "movie_template.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("template.json"));
            // Three slots of 1000 ms each. This is where the export test's 2.5 to 3.6 s window
            // comes from.
            out.write("{\"count\":3,\"photoDuration\":1000}".getBytes("UTF-8"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("song.mp3"));
            try (FileInputStream in = new FileInputStream(music)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1, or 0.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            out.closeEntry();
        }
        return zip;
    }

    /**
     * Fills a 64 by 48 ARGB bitmap with one colour, writes it as JPEG at quality 90, and returns
     * its absolute path.
     */
    private String photo(String name, int color) throws Exception {
        File file = new File(folder.getRoot(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** The maker opened in a new activity on the template and the photos, then laid out as a phone screen. */
    private VideoTemplateEditFragment openAndLayOut(String... photos) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoTemplateEntity template = new VideoTemplateEntity();
        template.setLocalCacheTemplatePath(templateZip().getAbsolutePath());

        VideoTemplateEditFragment maker = new VideoTemplateEditFragment();
        maker.setArguments(VideoTemplateEditFragment.createArguments(new ArrayList<>(Arrays.asList(photos)), template));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, maker).commitNow();
        // Twenty rounds (2 s of looper time) let the template load before the view is measured.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(20);
        }
        View root = maker.requireView();
        // Exact 360 by 640 px gives every view a size, as on a phone screen, before a test clicks
        // anything.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        return maker;
    }

    @Test
    public void exportRecordsThePhotosWithTheMusic() throws Exception {
        // Two photos fill three slots, so the first photo is used again.
        View root = openAndLayOut(photo("a.jpg", Color.RED), photo("b.jpg", Color.GREEN)).requireView();

        // the user taps export
        root.findViewById(R.id.tv_save).performClick();
        // Waits up to 600 rounds (60 s of looper time, 30 s of real sleep) until the exported file
        // is handed to the media scanner.
        for (int i = 0; i < 600 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            idle();
            Thread.sleep(50);
        }
        // Exactly one scanned path, since one export makes one file.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        // FFprobe reads the container metadata of the real file on disk.
        MediaInformation info = FFprobe.getMediaInformation(saved);
        assertNotNull(saved, info);
        // The duration comes back as a string of seconds, such as "3.0", and is parsed to a float.
        float duration = Float.parseFloat(info.getDuration());
        // three photo slots (two photos, the first used again) of one second each
        assertTrue("duration " + duration, duration > 2.5f && duration < 3.6f);
        boolean audio = false;
        for (StreamInformation s : info.getStreams()) {
            // Becomes true if any stream has type audio, so the song made it into the MP4.
            audio |= "audio".equals(s.getType());
        }
        assertTrue(audio);
    }

    @Test
    public void aTemplateWithoutItsDataShowsTheParseErrorAndSavesNothing() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // a template download that holds only its music: no template data
        File zip = new File(folder.getRoot(), "broken_template.zip");
        // The only entry is readme.txt, so the zip holds no template.json to parse and no song.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write("no template here".getBytes("UTF-8"));
            out.closeEntry();
        }
        VideoTemplateEntity template = new VideoTemplateEntity();
        template.setLocalCacheTemplatePath(zip.getAbsolutePath());
        List<String> photos = new ArrayList<>();
        photos.add(photo("a.jpg", Color.RED));

        VideoTemplateEditFragment maker = new VideoTemplateEditFragment();
        maker.setArguments(VideoTemplateEditFragment.createArguments(photos, template));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, maker).commitNow();
        // Two seconds of looper time for the parse to fail and the toast to appear.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(20);
        }
        // Only the latest toast is compared, so the parse error must be the last toast shown.
        assertEquals(activity.getString(R.string.error_template_parse), ShadowToast.getTextOfLatestToast());

        // tapping export does nothing: no saving dialog, no file
        maker.requireView().findViewById(R.id.tv_save).performClick();
        // One second of looper time, enough for a dialog or a scan to appear had the export
        // started.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        // Checks that no SaveProgressDialog is among the child fragments at all, added or not.
        assertTrue(maker.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SaveProgressDialog));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void aFailedExportClosesTheSavingDialog() throws Exception {
        String photo = photo("a.jpg", Color.RED);
        VideoTemplateEditFragment maker = openAndLayOut(photo);
        View root = maker.requireView();

        // the photo was removed from storage meanwhile, so the recording fails
        new File(photo).delete();
        // The file is deleted after openAndLayOut, so loading saw the photo and only the recording
        // misses it.
        root.findViewById(R.id.tv_save).performClick();
        // Flushes the dialog's pending transaction so the check below can see it.
        maker.getChildFragmentManager().executePendingTransactions();
        assertTrue(maker.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SaveProgressDialog));
        // Polls up to 200 rounds (20 s of looper time) until the dialog has left the child
        // fragments.
        for (int i = 0; i < 200 && maker.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SaveProgressDialog); i++) {
            idle();
            Thread.sleep(50);
        }
        // the saving dialog closes and nothing is saved
        assertTrue(maker.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SaveProgressDialog));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    /**
     * Depth-first search for the first TextView whose text equals text. contentEquals compares
     * with the CharSequence, so styled text matches as well. Returns null when nothing matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Mean volume (dB) of a file's audio. */
    private static double meanVolume(String path) throws Exception {
        // Runs ffmpeg's volumedetect filter on the audio only (-vn) and sends the result to the
        // null muxer. The statistics go to stderr, which is merged into the stream read here.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-i", path, "-af", "volumedetect", "-vn", "-f", "null", "-")
                .redirectErrorStream(true).start();
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()));
        String line;
        // Stays NaN if no mean_volume line appears. Since NaN > -40 is false, the caller's
        // assertion then fails.
        double mean = Double.NaN;
        while ((line = in.readLine()) != null) {
            int at = line.indexOf("mean_volume:");
            if (at >= 0) {
                // at + 12 skips the twelve characters of "mean_volume:", then the dB unit is
                // stripped. For example, "mean_volume: -20.3 dB" gives -20.3.
                mean = Double.parseDouble(line.substring(at + 12).replace("dB", "").trim());
            }
        }
        // Called after reading to EOF, so the process has finished; its exit code is not checked.
        p.waitFor();
        return mean;
    }

    @Test
    public void aTrackPickedFromTheMusicStripIsTheExportedMusic() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoTemplateEntity template = new VideoTemplateEntity();
        // anullsrc gives silence, so any sound in the export must come from the picked track.
        template.setLocalCacheTemplatePath(templateZip("anullsrc=r=44100:cl=mono").getAbsolutePath());
        List<String> photos = new ArrayList<>();
        photos.add(photo("a.jpg", Color.RED));
        photos.add(photo("b.jpg", Color.GREEN));

        VideoTemplateEditFragment maker = new VideoTemplateEditFragment();
        maker.setArguments(VideoTemplateEditFragment.createArguments(photos, template));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, maker).commitNow();

        // the music strip lists the server's tracks between "local music" (and the current one) and "more music"
        MusicSelectFragment strip = null;
        RecyclerView tracks = null;
        // Polls up to 200 rounds until the track list has at least four children. Each round lays
        // out the screen again, looks for the strip, and taps the Music tab while the strip is
        // absent.
        for (int i = 0; i < 200 && (tracks == null || tracks.getChildCount() < 4); i++) {
            idle();
            Thread.sleep(20);
            View all = maker.requireView();
            all.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            all.layout(0, 0, 360, 640);
            strip = AppStart.findChild(maker, MusicSelectFragment.class);
            View musicTab = findText(all, activity.getString(R.string.make_video_music));
            // The tab is tapped only on rounds before the strip exists, never after it has
            // appeared.
            if (strip == null && musicTab != null) {
                // the user taps the "Music" tab of the strip
                musicTab.performClick();
            }
            if (strip != null) {
                tracks = strip.requireView().findViewById(R.id.rv_list);
                // A 4000 px wide layout binds many more entries as child views than 360 px would,
                // so the server tracks are among the children.
                tracks.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
                tracks.layout(0, 0, 4000, 200);
            }
        }
        assertNotNull(tracks);
        assertTrue(tracks.getChildCount() >= 4);
        MusicPageViewModel shared = new ViewModelProvider(activity).get(MusicPageViewModel.class);
        // the user taps the first server track: it is downloaded and handed to the maker
        tracks.getChildAt(2).performClick();
        // Waits while useUrl is null or still an http address. Once it stops starting with http,
        // the downloaded local path has been set.
        for (int i = 0; i < 300 && (shared.useUrl.getValue() == null || shared.useUrl.getValue().startsWith("http")); i++) {
            idle();
            Thread.sleep(20);
        }
        String picked = shared.useUrl.getValue();
        assertNotNull(picked);
        // The picked value must name a file that exists on disk, not a URL.
        assertTrue(picked, new File(picked).isFile());

        View root = maker.requireView();
        root.findViewById(R.id.tv_save).performClick();
        for (int i = 0; i < 600 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        // the template's music is silence; the exported sound is the picked track's tone
        double mean = meanVolume(saved);
        // A silent track measures well below -40 dB, so a higher mean shows the tone was exported.
        assertTrue("mean volume " + mean, mean > -40);
    }

    /** First pixel (r, g, b) of the first frame of a video. */
    private static int[] firstPixel(String path) throws Exception {
        // Scales the first frame to 1 by 1 px and writes it as raw rgb24, so exactly three bytes
        // arrive on stdout. -v quiet keeps stderr, which is not read, from filling up.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "quiet", "-i", path, "-frames:v", "1", "-vf", "scale=1:1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = new byte[3];
        int n = 0;
        // read can return fewer bytes than asked, so this loops until three have arrived or the
        // stream ends.
        while (n < 3) {
            int r = p.getInputStream().read(rgb, n, 3 - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        p.waitFor();
        assertEquals(3, n);
        // & 0xff turns Java's signed bytes into the range 0 to 255. For example, byte -1 becomes
        // 255.
        return new int[]{rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff};
    }

    @Test
    public void theGrayFilterPickedFromTheStripTurnsTheExportGray() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoTemplateEntity template = new VideoTemplateEntity();
        template.setLocalCacheTemplatePath(templateZip().getAbsolutePath());
        List<String> photos = new ArrayList<>();
        photos.add(photo("a.jpg", Color.RED));

        VideoTemplateEditFragment maker = new VideoTemplateEditFragment();
        maker.setArguments(VideoTemplateEditFragment.createArguments(photos, template));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, maker).commitNow();

        // the filter strip is the first tab: None, Gray, ...
        RecyclerView filters = null;
        // Polls until the filter list has at least two children, None and Gray, laying out the
        // screen each round.
        for (int i = 0; i < 200 && (filters == null || filters.getChildCount() < 2); i++) {
            idle();
            Thread.sleep(20);
            View all = maker.requireView();
            all.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            all.layout(0, 0, 360, 640);
            FilterFragment strip = AppStart.findChild(maker, FilterFragment.class);
            if (strip != null) {
                filters = strip.requireView().findViewById(R.id.rv_list);
            }
        }
        assertNotNull(filters);
        // Child 1 is expected to be Gray, and its name is checked before it is clicked.
        View gray = filters.getChildAt(1);
        assertEquals(activity.getString(R.string.filter_gray),
                ((android.widget.TextView) gray.findViewById(R.id.tv_filter_name)).getText().toString());
        gray.performClick();
        // One looper round lets the chosen filter reach the editor before export starts.
        idle();

        maker.requireView().findViewById(R.id.tv_save).performClick();
        for (int i = 0; i < 600 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        // The tolerance of 20 below lets JPEG and video compression shift the channels slightly.
        // An unfiltered red pixel would have R far above G and B.
        int[] rgb = firstPixel(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        // the red photo comes out gray
        assertTrue("pixel " + rgb[0] + "," + rgb[1] + "," + rgb[2],
                Math.abs(rgb[0] - rgb[1]) < 20 && Math.abs(rgb[1] - rgb[2]) < 20);
    }
}
