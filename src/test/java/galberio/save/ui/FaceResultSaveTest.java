package galberio.save.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.brivirix.photo.pro.R;
import com.pririren.photo.pro.ui.face.MyFaceSaveFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.galriza.config.store.files.ImageFiles;
import app.ui.home.FaceFusionTabTest;
import com.pridelor.galriza.ui.handler.FaceJobTest;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.ProfileScreen;
import localserver.LocalServerRule;
import com.pridelor.libbase.appbase.AppStart;

/**
 * The end of a face job: the result screen the progress screen opens plays the result, and a
 * signed-in user's "Save video" downloads it into the app's result folder and marks it saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceResultSaveTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void theFinishedJobOpensTheResultScreenAndSaveWritesTheVideo() throws Exception {
        ProfileScreen.signIn(server.server(), "13612340007");
        MyFaceSaveFragment result = openResult();
        TextView save = result.requireView().findViewById(R.id.save_text);
        assertEquals("Save video", save.getText().toString());
        AppStart.adConfigLoaded();
        save.performClick();
        AppStart.confirmAdOffer(result);
        LocalServerRule.idleUntil(() -> "Saved to album".contentEquals(save.getText()));

        File[] saved = savedVideos();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void aUserWhoIsNotSignedInIsSentToSignInAndNothingIsSaved() throws Exception {
        UserInfoManager.getInstance().clearAll();
        MyFaceSaveFragment result = openResult();
        TextView save = result.requireView().findViewById(R.id.save_text);
        save.performClick();
        FaceFusionTabTest.idle();
        Intent next = shadowOf(result.requireActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Save video", save.getText().toString());
        assertEquals(0, savedVideos().length);
    }

    /** Makes a face job from the first template with a face photo, up to the result screen. */
    static MyFaceSaveFragment openResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        String face = ImageFiles.createImagePath(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 190, 160));
        try (FileOutputStream out = new FileOutputStream(face)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        NavHostFragment host = FaceFusionTabTest.startFaceTab();
        NavController nav = host.getNavController();
        com.pridelor.galriza.ui.handler.FaceHandlerFragment handler = FaceJobTest.openTemplate(host, 0);
        LocalServerRule.idleUntil(() -> handler.getView() != null
                && handler.requireView().findViewById(R.id.tv_handler_bt) != null && faceShown(handler));
        ((View) handler.requireView().findViewById(R.id.tv_handler_bt).getParent()).performClick();
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.faceSaveFragment
                && top(host) instanceof MyFaceSaveFragment && top(host).getView() != null);

        return (MyFaceSaveFragment) top(host);
    }

    static File[] savedVideos() {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "face_results");
        File[] saved = dir.listFiles((d, name) -> name.startsWith("face_") && name.endsWith(".mp4"));
        return saved == null ? new File[0] : saved;
    }

    static Fragment top(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static boolean faceShown(com.pridelor.galriza.ui.handler.FaceHandlerFragment handler) {
        androidx.recyclerview.widget.RecyclerView list = FaceJobTest.findFaces(handler.requireView());
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
    }
}
