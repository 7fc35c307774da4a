/*
 * Writes image files straight into external storage: two under Screenshots folders, one under
 * Camera, and a text file in a Screenshots folder. It then runs ScreenshotScanner and collects
 * what its listener reports. The test idles the main looper in a loop so callbacks posted there
 * can run, until onSuccess or onFinish sets the done flag. Paths are gathered into a set, so the
 * same file reported twice still counts once.
 */
package app.album.core.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libalbum.bean.AlbumImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** The screenshots the screenshot cleaner lists: images in the screenshot folders, nothing else. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ScreenshotScannerTest {

    @Test
    public void listsTheImagesOfTheScreenshotFolders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        File shot1 = TestMediaStore.writeImage(new File(root, "Pictures/Screenshots/s1.png"), 32, 32, Color.RED, Color.BLUE);
        // A nested year folder under DCIM/Screenshots checks that the search reaches below the top
        // screenshot folder.
        File shot2 = TestMediaStore.writeImage(new File(root, "DCIM/Screenshots/2024/s2.jpg"), 32, 32, Color.GREEN, Color.BLUE);
        // The same kind of image outside any screenshot folder; it must not be listed.
        TestMediaStore.writeImage(new File(root, "Pictures/Camera/photo.jpg"), 32, 32, Color.RED, Color.BLUE);
        // A non-image inside a screenshot folder; the count of two below shows it is skipped.
        try (FileWriter writer = new FileWriter(new File(root, "Pictures/Screenshots/readme.txt"))) {
            writer.write("not an image");
        }

        final List<AlbumImage> found = new ArrayList<>();
        final AtomicBoolean done = new AtomicBoolean();
        ScreenshotScanner scanner = new ScreenshotScanner(app);
        scanner.setListener(new ScreenshotScanner.ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<AlbumImage> list) {
                found.addAll(list);
                done.set(true);
            }

            @Override
            public void onFinish() {
                // onFinish also ends the wait, so a scan that finishes without success stops the
                // loop and the path asserts fail instead of the test hanging.
                done.set(true);
            }
        });
        scanner.startScan();
        // Waits at most 10 s, idling the main looper and sleeping 10 ms per round; the assert on
        // done catches a timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.get());
        Set<String> paths = new HashSet<>();
        for (AlbumImage image : found) {
            paths.add(image.getPath());
        }
        // Exactly two distinct paths: both screenshots, with neither the camera photo nor the text
        // file.
        assertEquals(2, paths.size());
        assertTrue(paths.contains(shot1.getAbsolutePath()));
        assertTrue(paths.contains(shot2.getAbsolutePath()));
    }
}
