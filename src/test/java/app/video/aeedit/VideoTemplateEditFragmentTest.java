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

import app.main.video.ui.dialog.SaveProgressDialog;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;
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
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The photo-movie maker on the user's photos: exporting records the photos, one after another for
 * the template's time each, with the template's music, to an MP4 that is scanned into the media
 * store. A template without its data gives the parse-error toast, and export then does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTemplateEditFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private File templateZip() throws Exception {
        File music = new File(folder.getRoot(), "song.mp3");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=frequency=330:duration=5",
                "-b:a", "32k", music.getAbsolutePath()).redirectErrorStream(true).start();
        while (p.getInputStream().read() != -1) {
            // drain
        }
        assertEquals(0, p.waitFor());
        File zip = new File(folder.getRoot(), "movie_template.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("template.json"));
            out.write("{\"count\":3,\"photoDuration\":1000}".getBytes("UTF-8"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("song.mp3"));
            try (FileInputStream in = new FileInputStream(music)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            out.closeEntry();
        }
        return zip;
    }

    private String photo(String name, int color) throws Exception {
        File file = new File(folder.getRoot(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void exportRecordsThePhotosWithTheMusic() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoTemplateEntity template = new VideoTemplateEntity();
        template.setLocalCacheTemplatePath(templateZip().getAbsolutePath());
        List<String> photos = new ArrayList<>();
        photos.add(photo("a.jpg", Color.RED));
        photos.add(photo("b.jpg", Color.GREEN));

        VideoTemplateEditFragment maker = new VideoTemplateEditFragment();
        maker.setArguments(VideoTemplateEditFragment.createArguments(photos, template));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, maker).commitNow();
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(20);
        }
        View root = maker.requireView();
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);

        // the user taps export
        root.findViewById(R.id.tv_save).performClick();
        for (int i = 0; i < 600 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        MediaInformation info = FFprobe.getMediaInformation(saved);
        assertNotNull(saved, info);
        float duration = Float.parseFloat(info.getDuration());
        // three photo slots (two photos, the first used again) of one second each
        assertTrue("duration " + duration, duration > 2.5f && duration < 3.6f);
        boolean audio = false;
        for (StreamInformation s : info.getStreams()) {
            audio |= "audio".equals(s.getType());
        }
        assertTrue(audio);
    }

    @Test
    public void aTemplateWithoutItsDataShowsTheParseErrorAndSavesNothing() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // a template download that holds only its music: no template data
        File zip = new File(folder.getRoot(), "broken_template.zip");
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
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(activity.getString(R.string.error_template_parse), ShadowToast.getTextOfLatestToast());

        // tapping export does nothing: no saving dialog, no file
        maker.requireView().findViewById(R.id.tv_save).performClick();
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertTrue(maker.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SaveProgressDialog));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }
}
