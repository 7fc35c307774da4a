/*
 * Robolectric tests for the beauty camera's settings. Every test hosts the app's navigation graph
 * in a bare AppCompatActivity, started at cameraFragment in selfie mode with a single front camera
 * and the camera and storage permissions granted. The tests drive views by id or by visible text
 * and then check CameraController.aspectRatio, the camera object the fragment holds, the
 * preferences file and ConfigStore. The aspect ratio is a static field, so @After sets it back to
 * 4:3 to keep one test's choice out of the next. Each dialog is read through the latest-dialog
 * shadows right after the click that opens it.
 */
package zaldezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.brivirix.photo.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import java.lang.reflect.Field;
import java.time.Duration;

import com.pririren.photo.pro.ui.camera.CameraFragment;

import facebeauty.core.CameraController;
import facebeauty.core.beauty.config.ConfigStore;

/**
 * Beauty camera settings: the aspect choice reopens the camera only for a new ratio, each beauty
 * item and each level item keeps its own level, and the reset words put the items back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BeautyCameraSettingsTest {
    private AppCompatActivity activity;
    private Fragment fragment;
    private View root;

    /**
     * Moves the paused main looper's clock forward by 100 ms, running tasks posted with a short
     * delay as well as those due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The field is looked up on ZaldeZoFragment but read from the CameraFragment instance, so
     * CameraFragment must inherit it; getDeclaredField on CameraFragment.class would not find it.
     * The returned camera is compared by identity to tell whether the camera was reopened.
     */
    private Object camera() throws Exception {
        Field controller = ZaldeZoFragment.class.getDeclaredField("mCameraHelper");
        controller.setAccessible(true);
        Field camera = CameraController.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return camera.get(controller.get(fragment));
    }

    @Before
    public void openTheCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Only one camera, a front one at id 0, is registered, so selfie mode has exactly one
        // device to open.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        // The theme has to be set before setup creates the activity's views.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host at once, so its NavController can be fetched on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        // The graph is entered directly at the camera, and the arguments select selfie mode.
        graph.setStartDestination(R.id.cameraFragment);
        Bundle args = new Bundle();
        args.putString(ZaldeZoFragment.BEAUTY_TYPE_KEY, ZaldeZoFragment.BEAUTY_SELFIE_TYPE);
        nav.setGraph(graph, args);
        idle();
        // The primary navigation fragment is the fragment of the current destination, here the
        // camera screen.
        fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(fragment instanceof CameraFragment);
        root = fragment.requireView();
    }

    @After
    public void backTo43() {
        CameraController.aspectRatio = 4.0f / 3.0f;
    }

    @Test
    public void choosingAnotherAspectReopensTheCameraAndTheSameOneDoesNot() throws Exception {
        Object first = camera();
        root.findViewById(R.id.action_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the aspect list gives 16:9, that is 16 / 9 ≈ 1.778, checked within 0.001.
        shadowOf(dialog).clickOnItem(1);
        idle();
        assertEquals(16.0f / 9.0f, CameraController.aspectRatio, 0.001f);
        Object second = camera();
        // A different object shows that the camera was closed and opened again for the new ratio.
        assertNotSame(first, second);

        // the same choice again leaves the open camera alone
        root.findViewById(R.id.action_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        // Picking the ratio already in use keeps the very same camera object.
        assertSame(second, camera());

        // back to 4:3
        root.findViewById(R.id.action_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(4.0f / 3.0f, CameraController.aspectRatio, 0.001f);
        // Going back to 4:3 is a change of ratio again, so a third camera object is expected.
        assertNotSame(second, camera());
    }

    @Test
    public void resetPutsEveryBeautyItemAt60() {
        SeekBar slider = root.findViewById(R.id.smooth_seek_bar);
        // The slider is moved away from 60 first, so the reset can be seen to change it.
        slider.setProgress(20);
        root.findViewById(R.id.bottom_layout).performClick();
        assertEquals(60, slider.getProgress());
        SharedPreferences prefs = activity.getSharedPreferences(ZaldeZoFragment.PREF_FILE, Context.MODE_PRIVATE);
        for (String key : ZaldeZoFragment.BEAUTY_KEYS) {
            // Progress 60 is stored as 60 / 100 = 0.6 under every key; the 0f default makes a
            // missing key fail.
            assertEquals(key, 0.6f, prefs.getFloat(key, 0f), 0.001f);
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the word; contentEquals also
     * matches styled text, and null comes back when nothing matches.
     */
    private static View findWord(View view, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findWord(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(int word) {
        // The word is resolved from the string resource in the test's configuration; if no view
        // shows it, findWord gives null and the click throws.
        findWord(root, activity.getString(word)).performClick();
    }

    @Test
    public void eachBeautyItemKeepsItsOwnLevelAndDefaultPutsAllAtHalf() {
        SharedPreferences prefs = activity.getSharedPreferences(ZaldeZoFragment.PREF_FILE, Context.MODE_PRIVATE);
        SeekBar slider = root.findViewById(R.id.smooth_seek_bar);
        tap(R.string.camera_beauty_small_face);
        slider.setProgress(20);
        tap(R.string.camera_beauty_big_eye);
        slider.setProgress(90);
        // Each item keeps its own key: progress 20 gives 0.2 for small_face and 90 gives 0.9 for
        // big_eye.
        assertEquals(0.2f, prefs.getFloat("small_face", 0f), 0.001f);
        assertEquals(0.9f, prefs.getFloat("big_eye", 0f), 0.001f);
        // back on slim face, the slider shows its own level
        tap(R.string.camera_beauty_small_face);
        // Selecting slim face again shows its own 20, not the 90 last set on big eye.
        assertEquals(20, slider.getProgress());

        // the default word, confirmed, puts every item at half
        tap(R.string.camera_beauty_reset);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The reset opens a confirm dialog, and only its positive button applies the reset.
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertEquals(50, slider.getProgress());
        for (String key : ZaldeZoFragment.BEAUTY_KEYS) {
            assertEquals(key, 0.5f, prefs.getFloat(key, 0f), 0.001f);
        }
    }

    @Test
    public void levelItemsKeepTheirLevelsAndTheBrightnessOneIsCentred() {
        SeekBar level = root.findViewById(R.id.level_seek_bar);
        TextView value = root.findViewById(R.id.value_text);
        tap(R.string.camera_level_bright);
        level.setProgress(80);
        // Brightness is centred: progress 80 is stored and shown as 30, which fits 80 − 50, while
        // the thin-face item below stores its progress 40 unchanged.
        assertEquals(30, ConfigStore.getInt(activity, "beauty_bright", 0));
        assertEquals("30", value.getText().toString());
        tap(R.string.camera_level_thin_face);
        level.setProgress(40);
        assertEquals(40, ConfigStore.getInt(activity, "beauty_thin_face", 0));
        // Moving the slider for thin face leaves the stored brightness at 30.
        assertEquals(30, ConfigStore.getInt(activity, "beauty_bright", 0));

        // the level reset, confirmed, goes back to the first item
        tap(R.string.camera_level_reset);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertEquals("50", value.getText().toString());
        level.setProgress(10);
        // After the reset the slider writes beauty_smooth, so the selection is back on the first
        // item, while thin face still holds the 40 stored before the reset.
        assertEquals(10, ConfigStore.getInt(activity, "beauty_smooth", 0));
        assertEquals(40, ConfigStore.getInt(activity, "beauty_thin_face", 0));
    }
}
