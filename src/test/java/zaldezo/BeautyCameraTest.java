package zaldezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.brivirix.photo.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import com.pririren.photo.pro.ui.camera.CameraFragment;
import com.pririren.photo.pro.ui.camera.DetermineFragment;

import facebeauty.core.CameraController;

/**
 * Beauty camera: the preview opens the front camera, the beauty slider is kept in the preferences
 * and the shutter saves the beautified picture into the gallery's camera folder and opens the
 * confirm screen with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BeautyCameraTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A finger on the middle of the view as the screen shows it (nothing there, nothing tapped). */
    private static void tap(AppCompatActivity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        assertTrue("on the screen", view.isShown() && y < window.getHeight() && view.getHeight() > 0);
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void sliderIsKeptAndShutterSavesThePicture() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        // the app's graph, entered at the beauty camera in selfie mode (as the home tool grid opens it)
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        graph.setStartDestination(R.id.cameraFragment);
        // the confirm screen binds through the app module's mapper, which is not in the build yet:
        // a plain page stands at its place in the graph
        ((FragmentNavigator.Destination) graph.findNode(R.id.determineFragment)).setClassName(Fragment.class.getName());
        Bundle args = new Bundle();
        args.putString(ZaldeZoFragment.BEAUTY_TYPE_KEY, ZaldeZoFragment.BEAUTY_SELFIE_TYPE);
        nav.setGraph(graph, args);
        idle();
        Fragment fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(fragment instanceof CameraFragment);
        View root = fragment.requireView();

        // the camera permission is held, so the front camera is open with a preview size
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        CameraController cameraController = (CameraController) field(fragment, ZaldeZoFragment.class, "mCameraHelper");
        assertTrue(cameraController.getPreviewWidth() > 0);

        // moving the beauty slider (all items) keeps the level for every item
        SeekBar slider = root.findViewById(R.id.smooth_seek_bar);
        slider.setProgress(30);
        assertEquals(0.3f, activity.getSharedPreferences(ZaldeZoFragment.PREF_FILE, Context.MODE_PRIVATE)
                .getFloat("small_face", 0f), 0.001f);

        // one preview frame arrives, then the shutter is tapped
        int w = cameraController.getPreviewWidth();
        int h = cameraController.getPreviewHeight();
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        Camera device = (Camera) field(cameraController, CameraController.class, "camera");
        shadowOf(device).invokePreviewCallback(nv21);
        tap(activity, root.findViewById(R.id.capture_button));
        idle();

        // the picture is saved into the gallery's camera folder and the confirm screen opens with it
        assertEquals(R.id.determineFragment, nav.getCurrentDestination().getId());
        File saved = new File(nav.getCurrentBackStackEntry().getArguments().getString(DetermineFragment.IMAGE_PATH_KEY));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
        // a selfie is beautified on the face screen
        assertTrue(DetermineFragment.useFaceBeautify);
        // the shutter is armed again for the next picture
        assertTrue((Boolean) field(fragment, ZaldeZoFragment.class, "canCapture"));
    }
}
