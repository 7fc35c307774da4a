/*
 * Runs the whole app under Robolectric against the local server rule. openResult writes
 * solid-colour face JPEGs, starts a fresh process and opens the face swap tab. It taps the first
 * template, waits until the handler screen lists every face, then taps Make through make. save
 * taps the result's save label, accepts the ad offer and polls until the label shows the saved
 * text. savedVideos lists what landed in the result folder, and an external ffmpeg process reads
 * each video's centre pixel. Every wait goes through LocalServerRule.idleUntil with a condition
 * that lays out or idles the app.
 */
package galberio.save.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.pririren.photo.pro.ui.face.MyFaceSaveFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import app.galriza.config.store.files.ImageFiles;
import app.ui.home.FaceFusionTabTest;
import app.ui.home.HomeFragment;
import com.pridelor.galriza.ui.handler.FaceHandlerFragment;
import com.pridelor.galriza.ui.handler.FaceJobTest;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.ProfileScreen;
import localserver.LocalServerRule;

/**
 * The end of a face job, from the app's start: the result screen the progress screen opens plays the
 * result, and a signed-in user's "Save video" downloads it into the app's result folder and marks it
 * saved; two face photos on one template give two results, each made of its face. Text is measured
 * as on a device, so the face photo list gets the width the layout really leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceResultSaveTest {

    /**
     * A fresh local server for each test; the sign-in below is made against it.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Set by openResult and read by layout and by every wait, so openResult must run first.
     */
    private MainActivity activity;

    @Test
    public void eachFaceOnTheTemplateMakesAResultHoldingItThatSaveWrites() throws Exception {
        ProfileScreen.signIn(server.server(), "13612340007");
        // the newest face photo is chosen first; the other one is tapped for the second job
        int[] faces = {Color.rgb(230, 190, 160), Color.rgb(60, 160, 70)};
        // First job, made with the newest face, face_0, which is already chosen.
        save(openResult(faces));
        // Goes back from the result screen to the handler screen, which is then awaited with both
        // faces listed.
        AppStart.current(activity).requireActivity().getOnBackPressedDispatcher().onBackPressed();
        LocalServerRule.idleUntil(() -> AppStart.current(activity) instanceof FaceHandlerFragment && faceShown((FaceHandlerFragment) AppStart.current(activity), 2));
        FaceHandlerFragment handler = (FaceHandlerFragment) AppStart.current(activity);
        RecyclerView list = FaceJobTest.findFaces(handler.requireView());
        // layout always returns true, so each poll lays the window out again until the second
        // face's row has a view holder.
        LocalServerRule.idleUntil(() -> layout() && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        save(make(handler));

        // Sorted by path, and index i is paired with faces[i] in the loop below; the two results
        // must also differ byte for byte.
        File[] saved = savedVideos();
        Arrays.sort(saved);
        assertEquals(2, saved.length);
        assertFalse(Arrays.equals(Files.readAllBytes(saved[0].toPath()), Files.readAllBytes(saved[1].toPath())));
        for (int i = 0; i < 2; i++) {
            // the middle of the result's first frame is the face laid over the template's video
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-i", saved[i].getPath(), "-vf",
                    "format=rgb24,crop=1:1:iw/2:ih/2", "-frames:v", "1", "-f", "rawvideo", "-").start();
            // The filter converts to rgb24 and crops one pixel at half width and half height, only
            // the first frame is kept, and raw output to standard output yields three bytes: red,
            // green, blue.
            byte[] rgb = new byte[3];
            new DataInputStream(ffmpeg.getInputStream()).readFully(rgb);
            // A tolerance of 24 per channel leaves room for JPEG and video compression.
            assertEquals(Color.red(faces[i]), rgb[0] & 0xff, 24);
            assertEquals(Color.green(faces[i]), rgb[1] & 0xff, 24);
            assertEquals(Color.blue(faces[i]), rgb[2] & 0xff, 24);
        }
    }

    @Test
    public void aUserWhoIsNotSignedInIsSentToSignInAndNothingIsSaved() throws Exception {
        // Clears the stored user so save runs with no one signed in.
        UserInfoManager.getInstance().clearAll();
        MyFaceSaveFragment result = openResult(Color.rgb(230, 190, 160));
        TextView save = result.requireView().findViewById(R.id.save_text);
        save.performClick();
        FaceFusionTabTest.idle();
        // Save is expected to start the login screen instead of downloading.
        Intent next = shadowOf(result.requireActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The label keeps its starting text and the result folder stays empty.
        assertEquals("保存视频", save.getText().toString());
        assertEquals(0, savedVideos().length);
    }

    /** From the app's start, makes a face job from the face swap tab's first template with face photos, up to the result screen. */
    MyFaceSaveFragment openResult(int... faces) throws Exception {
        // Permissions are granted before the app process starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Faces go into the parent folder of the path ImageFiles.createImagePath returns.
        File dir = new File(ImageFiles.createImagePath(RuntimeEnvironment.getApplication())).getParentFile();
        for (int i = 0; i < faces.length; i++) {
            File face = new File(dir, "face_" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(faces[i]);
            try (FileOutputStream out = new FileOutputStream(face)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Each later face is 10 s older: face_0 gets now and face_1 now minus 10 000 ms, so
            // face_0 is the newest.
            face.setLastModified(System.currentTimeMillis() - i * 10_000L);
        }

        // AppStart.freshProcess and startAndAgree begin each run from a new app start.
        AppStart.freshProcess();
        activity = AppStart.startAndAgree();
        HomeFragment home = AppStart.openTab(activity, activity.getString(R.string.home_tab_galriza), HomeFragment.class);
        // Waits until the tab's grid exists and has at least one item, laying out on each poll.
        LocalServerRule.idleUntil(() -> layout() && FaceFusionTabTest.grid(home) != null && FaceFusionTabTest.grid(home).getChildCount() > 0);
        FaceFusionTabTest.grid(home).getChildAt(0).performClick();
        // Waits until the handler screen lists as many faces as were written.
        LocalServerRule.idleUntil(() -> AppStart.current(activity) instanceof FaceHandlerFragment
                && faceShown((FaceHandlerFragment) AppStart.current(activity), faces.length));
        return make((FaceHandlerFragment) AppStart.current(activity));
    }

    /**
     * 720x1280 pixels is the 360x640 dp of the Config qualifiers at xhdpi's factor of 2. It
     * returns true so it can lead a wait condition and force a layout on every poll.
     */
    private boolean layout() {
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        AppStart.idle();
        return true;
    }

    /** Taps "Make" on the handler screen and waits for the result screen. */
    MyFaceSaveFragment make(FaceHandlerFragment handler) {
        ((View) handler.requireView().findViewById(R.id.tv_handler_bt).getParent()).performClick();
        // Waits for the result fragment to be current and to have created its view.
        LocalServerRule.idleUntil(() -> AppStart.current(activity) instanceof MyFaceSaveFragment && AppStart.current(activity).getView() != null);
        return (MyFaceSaveFragment) AppStart.current(activity);
    }

    /**
     * Checks that the label still has its unsaved text before clicking, accepts the ad offer the
     * click brings up, then idles until the label shows the saved text.
     */
    static void save(MyFaceSaveFragment result) {
        TextView save = result.requireView().findViewById(R.id.save_text);
        assertEquals("保存视频", save.getText().toString());
        save.performClick();
        AppStart.confirmAdOffer(result);
        LocalServerRule.idleUntil(() -> {
            AppStart.idle();
            return "已保存到相册".contentEquals(save.getText());
        });
    }

    static File[] savedVideos() {
        // The result folder is face_results under the app's external files directory; only
        // face_*.mp4 files count.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "face_results");
        File[] saved = dir.listFiles((d, name) -> name.startsWith("face_") && name.endsWith(".mp4"));
        // listFiles gives null when the folder does not exist, and that becomes an empty array, so
        // a run with no saves counts zero.
        return saved == null ? new File[0] : saved;
    }

    static boolean faceShown(FaceHandlerFragment handler, int faces) {
        // Returns false while the handler has no view yet; true only when the face list's adapter
        // holds exactly the expected number.
        RecyclerView list = handler.getView() == null ? null : FaceJobTest.findFaces(handler.requireView());
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == faces;
    }
}
