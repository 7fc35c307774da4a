/*
 * Exercises the AE-template editor under Robolectric with real files. templateZip builds a zip
 * holding a data.json animation and an MP3 made by an external ffmpeg process, and photo writes
 * solid-colour JPEGs. Each test attaches the fragment to a plain AppCompatActivity with
 * createArguments, then pumps the main looper in 100 ms steps. The tests assert that the music
 * name is read from the zip while LanSoEditor reports no authorization. As a result the player
 * neither runs nor plays, Save only opens SaveProgressDialog, and the loading dialog ends up
 * dismissed.
 */
package app.video.aeedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.main.video.ui.dialog.SaveProgressDialog;
import com.lansosdk.videoeditor.LSOAexPlayer;
import com.lansosdk.videoeditor.LanSoEditor;
import com.pridelor.libbase.view.UpLoadingView;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The AE-template editor on the user's photos: it reads the template zip and shows its music, but
 * the LanSong SDK's licence is refused (no key is made), so the AE preview never starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AeVideoEditFragmentTest {
    /**
     * Each test gets a fresh directory for the MP3, the zip and the photos, and JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Advances the main looper's clock by 100 ms, running every task that falls due in that span.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Needs ffmpeg on the PATH. It synthesizes a 1 s, 440 Hz sine as a 32 kbit/s MP3, then zips it
     * beside data.json. The entry name theme.mp3 is the music name the first test expects.
     */
    private File templateZip() throws Exception {
        File music = new File(folder.getRoot(), "theme.mp3");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
                "-b:a", "32k", music.getAbsolutePath()).redirectErrorStream(true).start();
        // Reads the merged output until EOF, so ffmpeg cannot block on a full pipe before waitFor.
        while (p.getInputStream().read() != -1) {
            // drain
        }
        // A non-zero exit means ffmpeg is missing or failed, so the test stops here instead of
        // zipping a broken file.
        assertEquals(0, p.waitFor());
        File zip = new File(folder.getRoot(), "ae_template.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("data.json"));
            // A JSON animation with no assets and no layers, stored under the entry name
            // data.json.
            out.write("{\"v\":\"5.5.7\",\"fr\":25,\"ip\":0,\"op\":50,\"w\":720,\"h\":1280,\"assets\":[],\"layers\":[]}".getBytes("UTF-8"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("theme.mp3"));
            try (FileInputStream in = new FileInputStream(music)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks. The loop ends at EOF, when read returns -1, and also if
                // read returns 0.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            out.closeEntry();
        }
        return zip;
    }

    /**
     * Fills a 64 by 64 ARGB bitmap with one colour, writes it as JPEG at quality 90, and returns
     * the absolute path for the argument list.
     */
    private String photo(String name, int color) throws Exception {
        File file = new File(folder.getRoot(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void templateMusicShowsButTheUnlicensedSdkNeverPlays() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoTemplateEntity template = new VideoTemplateEntity();
        template.setLocalCacheTemplatePath(templateZip().getAbsolutePath());
        List<String> photos = new ArrayList<>();
        photos.add(photo("a.jpg", Color.RED));
        photos.add(photo("b.jpg", Color.BLUE));

        AeVideoEditFragment editor = new AeVideoEditFragment();
        editor.setArguments(AeVideoEditFragment.createArguments(photos, template));
        // commitNow attaches the fragment synchronously, so its view exists for requireView right
        // after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        TextView musicName = null;
        // Polls up to 100 rounds for the music-name view. findViewById gives null until the view
        // is there, and the loop stops as soon as it is found.
        for (int i = 0; i < 100 && musicName == null; i++) {
            idle();
            Thread.sleep(20);
            musicName = editor.requireView().findViewById(R.id.tv_music_name);
        }
        // Twenty further rounds (2 s of looper time) let the template load settle before the
        // assertions.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(20);
        }

        // the template's music is shown in the music bar
        assertEquals("theme.mp3", musicName.getText().toString());
        // the licence check stays in force: no key, so nothing behind it runs
        assertFalse(LanSoEditor.isAuthorized());
        // Neither running nor playing shows the preview was never started.
        LSOAexPlayer player = editor.requireView().findViewById(R.id.lsp_player);
        assertFalse(player.isRunning());
        assertFalse(player.isPlaying());
        // The fragment is still attached, so the refused licence did not close the editor.
        assertTrue(editor.isAdded());
    }

    /**
     * True only if a SaveProgressDialog is among the editor's child fragments and is currently
     * added.
     */
    private static boolean saveDialogShown(AeVideoEditFragment editor) {
        for (androidx.fragment.app.Fragment child : editor.getChildFragmentManager().getFragments()) {
            if (child instanceof SaveProgressDialog && child.isAdded()) {
                return true;
            }
        }
        return false;
    }

    /** The editor opened in the activity on the template and one red photo, once its loading is over. */
    private AeVideoEditFragment openOnOnePhoto(AppCompatActivity activity) throws Exception {
        VideoTemplateEntity template = new VideoTemplateEntity();
        template.setLocalCacheTemplatePath(templateZip().getAbsolutePath());
        List<String> photos = new ArrayList<>();
        photos.add(photo("a.jpg", Color.RED));

        AeVideoEditFragment editor = new AeVideoEditFragment();
        editor.setArguments(AeVideoEditFragment.createArguments(photos, template));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        // Forty rounds give the template load 4 s of looper time before the editor is returned.
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(20);
        }
        return editor;
    }

    @Test
    public void saveOpensTheSaveDialogButTheUnlicensedSdkExportsNothing() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AeVideoEditFragment editor = openOnOnePhoto(activity);

        // the user taps Save: the save dialog opens and the export is asked of the SDK
        editor.requireView().findViewById(R.id.tv_save).performClick();
        // Runs the dialog's pending child transaction now, so saveDialogShown can see it.
        editor.getChildFragmentManager().executePendingTransactions();
        assertTrue(saveDialogShown(editor));
        // the SDK refuses the export for want of a licence: no file comes, so no save-complete screen
        for (int i = 0; i < 10; i++) {
            idle();
        }
        // Flushed again, so any screen the export result would have added is already in place for
        // the checks below.
        editor.getChildFragmentManager().executePendingTransactions();
        assertFalse(LanSoEditor.isAuthorized());
        LSOAexPlayer player = editor.requireView().findViewById(R.id.lsp_player);
        assertFalse(player.isRunning());
        assertTrue(editor.isAdded());
        // The editor is still the fragment in the content container, so no other page replaced it.
        assertEquals(editor, activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void aRefusedLicenceLeavesNoLoadingViewOverThePage() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AeVideoEditFragment editor = openOnOnePhoto(activity);

        // the module's preparation fails (licence refused): the loading view shown while the
        // template loaded is gone, so the page can be used and left
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpLoadingView);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
