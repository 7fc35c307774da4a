/*
 * Tests FacePreviewFragment after a photo is picked. openPreview grants permissions, opens the
 * face tab and the first template, then navigates to the preview with a generated photo and waits
 * until the image is drawn. It stores the host in hostOf for tap and the assertions. photo draws a
 * white 600 x 600 image, with a skin-coloured oval when a face is wanted. A photo with a face must
 * end up as a decodable file in a face_images folder, set as the upload path in GalriZaViewModel;
 * a photo without one must raise the refusal alert and stay on the preview. Native graphics mode
 * makes the bitmaps hold real pixels.
 */
package com.pridelor.galriza.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.brivirix.photo.pro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.galriza.config.store.GalriZaViewModel;
import app.ui.home.FaceFusionTabTest;
import localserver.LocalServerRule;

/**
 * The face photo check after a photo was picked in the face album: a photo with one face is
 * cropped around it, kept with the user's face photos and chosen for the job; a photo without a
 * face is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FacePreviewTest {

    /**
     * Gives each test a local server for the screens' network calls.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void aPhotoWithOneFaceIsCroppedAndChosenForTheJob() throws Exception {
        NavController nav = openPreview(photo(true));
        tap(nav, R.string.face_use_photo);
        // Waits for either outcome, so the wait ends whichever way the check goes; the next line
        // tells the two apart.
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.faceHandlerFragment || dialogMessage() != null);
        assertEquals(null, dialogMessage());
        // The view model is scoped to the activity, so this is the same instance the screens write
        // the chosen path into.
        GalriZaViewModel job = new ViewModelProvider(hostOf.requireActivity()).get(GalriZaViewModel.class);
        File chosen = new File(job.getCurrentUploadPath());
        assertTrue(chosen.getPath(), chosen.isFile());
        // The crop has to be kept in the face_images folder, not just anywhere.
        assertTrue(chosen.getParentFile().getName().equals("face_images"));
        Bitmap crop = android.graphics.BitmapFactory.decodeFile(chosen.getPath());
        // decodeFile returns null when the file is not a readable image.
        assertNotNull(crop);
    }

    @Test
    public void aPhotoWithoutAFaceIsRefused() throws Exception {
        NavController nav = openPreview(photo(false));
        tap(nav, R.string.face_use_photo);
        LocalServerRule.idleUntil(() -> dialogMessage() != null);
        // A refused photo leaves the user on the preview.
        assertEquals(R.id.facePreviewFragment, nav.getCurrentDestination().getId());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_try_no_face), dialogMessage());
    }

    /**
     * Set by openPreview and read by tap and the first test, so each test has to call openPreview
     * first.
     */
    private NavHostFragment hostOf;

    /** The message of the alert dialog on screen, if one is. */
    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only a showing AlertDialog counts.
        if (!(dialog instanceof androidx.appcompat.app.AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Tab, template, then the preview of the picked photo as the face album opens it. */
    private NavController openPreview(String path) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        hostOf = FaceFusionTabTest.startFaceTab();
        // Opening a template first puts the handler screen under the preview, the screen a photo
        // that is used returns to.
        com.pridelor.galriza.ui.handler.FaceJobTest.openTemplate(hostOf, 0);
        NavController nav = hostOf.getNavController();
        nav.navigate(R.id.showFacePreviewFragment, FacePreviewFragment.createArguments(path));
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.facePreviewFragment);
        // the photo is shown before the user can use it
        LocalServerRule.idleUntil(() -> {
            androidx.fragment.app.Fragment preview = hostOf.getChildFragmentManager().getPrimaryNavigationFragment();
            android.widget.ImageView image = preview == null || preview.getView() == null ? null : preview.getView().findViewById(R.id.preview_image);
            return image != null && image.getDrawable() != null;
        });
        return nav;
    }

    private void tap(NavController nav, int text) {
        FacePreviewFragment preview = (FacePreviewFragment) hostOf.getChildFragmentManager().getPrimaryNavigationFragment();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        preview.requireView().findViewsWithText(found, RuntimeEnvironment.getApplication().getString(text), android.view.View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may show the text, so the click cannot hit the wrong one.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    /** A 600 x 600 photo on a plain background, with or without a face-sized area in its middle. */
    private static String photo(boolean withFace) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (withFace) {
            Paint skin = new Paint();
            skin.setColor(Color.rgb(230, 190, 160));
            // An oval 200 wide (x 200 to 400) and 240 tall (y 180 to 420), roughly in the centre
            // of the 600 x 600 photo.
            new Canvas(bitmap).drawOval(200, 180, 400, 420, skin);
        }
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the oval's colour and edges reach the check unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
