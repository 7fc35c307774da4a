/*
 * Starts the app before each test, opens the Edit tab, taps feature-grid entries by their visible
 * title, and checks where the app's navigation lands. The camera test checks the camera
 * destination and its beauty_type argument. The full-body test registers a back camera and
 * confirms the tip dialog. It then feeds one grey NV21 preview frame to the opened camera through
 * private fields read by reflection, presses capture, and follows the saved picture's path from
 * the confirm screen to the body beautify screen. tapEntry is public and static because the
 * cache-cleaner test opens its screen with it.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.AppStart;
import com.pririren.photo.pro.ui.camera.DetermineFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import facebeauty.core.CameraController;
import localserver.LocalServerRule;
import zaldezo.ZaldeZoFragment;

/**
 * The edit home tab as MainFragment creates it for the trim type: its feature grid lists the
 * entries of array_home_top_entry_title; the camera entry opens the camera screen with the selfie
 * beauty type, and the full-body entry opens it in body mode, whose shot the confirm screen hands
 * to the body beautify screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditHomeEntryTest {

    /**
     * JUnit runs this rule around each test; the polls here go through LocalServerRule.idleUntil
     * while the app loads.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void freshProcess() throws Exception {
        // Runs before each test so that startAndAgree begins from the state this call sets up.
        AppStart.freshProcess();
    }

    @Test
    public void tappingTheCameraEntryOpensTheCameraScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the first tab of the started app, filled once the app config has arrived
        MainActivity activity = AppStart.startAndAgree();
        // tapEntry has already idled after the tap, so the navigation can be read at once.
        NavController nav = tapEntry(activity, R.string.text_home_camera);

        assertEquals(R.id.cameraFragment, nav.getCurrentDestination().getId());
        assertEquals(zaldezo.ZaldeZoFragment.BEAUTY_SELFIE_TYPE, nav.getBackStackEntry(R.id.cameraFragment).getArguments().getString("beauty_type"));
    }

    @Test
    public void fullBodyEntryShotIsBeautifiedOnTheBodyScreen() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Registers camera id 0 as back-facing with orientation 90 in Robolectric's camera shadow,
        // so the body-mode camera screen has a camera to open; the next check confirms id 0 was
        // opened.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = AppStart.startAndAgree();
        NavController nav = tapEntry(activity, R.string.text_home_full_body);
        assertEquals(R.id.cameraFragment, nav.getCurrentDestination().getId());
        Fragment camera = AppStart.current(activity);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // the first body shot shows the full-body tip: the user confirms it
        for (Fragment f : camera.getChildFragmentManager().getFragments()) {
            // The tip is a DialogFragment child of the camera fragment; when no dialog is present
            // the loop does nothing.
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).getDialog().findViewById(R.id.confirm_button).performClick();
            }
        }
        idle();
        // getDeclaredField finds only fields declared by the class it is called on, so the
        // declaring class is passed instead of camera.getClass().
        CameraController cameraController = (CameraController) field(camera, ZaldeZoFragment.class, "mCameraHelper");
        // An NV21 frame holds width × height luma bytes plus half as many chroma bytes; for
        // example 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[cameraController.getPreviewWidth() * cameraController.getPreviewHeight() * 3 / 2];
        // 128 puts the luma at mid-grey and the chroma at neutral, giving a uniform grey frame.
        Arrays.fill(nv21, (byte) 128);
        // The shadow delivers the frame to the preview callback the controller registered on its
        // Camera, so capture has a frame to use.
        shadowOf((Camera) field(cameraController, CameraController.class, "camera")).invokePreviewCallback(nv21);
        camera.requireView().findViewById(R.id.capture_button).performClick();
        // Capture and saving finish asynchronously; the test polls until the confirm screen is
        // current.
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.determineFragment);

        // the confirm screen opens with the picture, and its beautify button opens the body screen with it
        String saved = nav.getCurrentBackStackEntry().getArguments().getString(DetermineFragment.IMAGE_PATH_KEY);
        // The saved file must exist and hold data before it is handed on.
        assertTrue(new File(saved).length() > 0);
        // The body-mode shot must leave the face-beautify flag off.
        assertFalse(DetermineFragment.useFaceBeautify);
        AppStart.current(activity).requireView().findViewById(R.id.beautify_button).performClick();
        idle();
        assertEquals(R.id.bodyBeautifyFragment, nav.getCurrentDestination().getId());
        // The body screen must receive the same path that the confirm screen got.
        assertEquals(saved, nav.getCurrentBackStackEntry().getArguments().getString("extra_image_path"));
    }

    /** Opens the Edit tab of the started app, taps the grid entry with the given title and returns the app's navigation. */
    public static NavController tapEntry(MainActivity activity, int titleId) {
        // Switches to the Edit tab by its title and returns its fragment; the grid is reached
        // through the fragment's data binding.
        EditHomeFragment home = AppStart.openTab(activity, activity.getString(R.string.home_tab_trim_image), EditHomeFragment.class);
        RecyclerView grid = ((com.pririren.photo.pro.databinding.TrimImageFragmentBinding) androidx.databinding.DataBindingUtil.findBinding(home.requireView())).recyclerView;
        // The grid stays empty until the app config has arrived, so the test polls for items
        // before laying it out.
        LocalServerRule.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Laying out the root lets the grid take its size from its parents; only cells bound in
        // that 720×1280 area can be found.
        layout(grid.getRootView());
        findItem(grid, activity.getString(titleId)).performClick();
        idle();
        // The controller found from the home fragment is the app's, so callers can read
        // destinations and back-stack entries from it.
        return NavHostFragment.findNavController(home);
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // Uses the field declared on the given type, made accessible, and returns its value on
        // owner.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static View findItem(RecyclerView grid, String title) {
        // Only attached children are searched, so an entry outside the laid-out area is reported
        // as missing with an AssertionError.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (hasText(grid.getChildAt(i), title)) return grid.getChildAt(i);
        }
        throw new AssertionError("no grid entry " + title);
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches whenever its
        // characters are equal; the search goes depth-first through view groups.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void layout(View view) {
        // Measures and lays out exactly 720×1280 px, then idles so that work posted by the layout
        // runs.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        idle();
    }

    private static void idle() {
        // Advances the main looper by 100 ms, running tasks and delayed messages due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
