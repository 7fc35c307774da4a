/*
 * Starts an empty BaseActivity subclass, asks it for the camera permission, answers that request
 * with a denial and checks the toast that follows.
 */
package app.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brivirix.photo.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The permission flow every screen on BaseActivity shares. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityPermissionTest {

    /**
     * Robolectric builds this screen by reflection, which is why it is a public static class; the
     * empty body leaves only BaseActivity's own behaviour.
     */
    public static class Screen extends BaseActivity {
    }

    @Test
    public void aDeniedCameraPermissionShowsTheCameraMessage() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class);
        // The theme is set before setup so the activity's views inflate with the app theme.
        controller.get().setTheme(R.style.AppTheme);
        Screen screen = controller.setup().get();

        screen.requestCameraPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Replies with the recorded request code and permissions so the result matches the request
        // the screen made, with one DENIED entry for its one permission.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Runs what was posted to the main thread, such as the toast, before the asserts read it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals(screen.getString(R.string.permission_not_camera), ShadowToast.getTextOfLatestToast());
    }
}
