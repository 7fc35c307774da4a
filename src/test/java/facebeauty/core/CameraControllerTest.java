package facebeauty.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

/**
 * Tap to focus: the touched point of the upright preview is turned into the sensor's focus area.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

    @Test
    public void touchNearTheTopOfAPortraitPreviewFocusesTheSensorsLeftSide() throws Exception {
        // the usual back camera, its sensor mounted at 90 degrees
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        CameraController controller = new CameraController(RuntimeEnvironment.getApplication());
        controller.enableBodyMode();
        controller.openCamera();
        Field field = CameraController.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(controller);
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setMaxNumFocusAreas(1);
        camera.setParameters(parameters);

        // a tap at the top centre of a 1080x1920 portrait preview
        controller.handleTouch(540, 192, 1080, 1920);

        // the top of the upright picture is the sensor's left edge: centre (-800, 0) of -1000..1000
        assertEquals(new Rect(-900, -100, -700, 100), camera.getParameters().getFocusAreas().get(0).rect);
    }
}
