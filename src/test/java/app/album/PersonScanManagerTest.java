/*
 * Drives PersonScanManager over images added through TestMediaStore and checks the face table it
 * fills. startScan returns before the work is done, so each test calls waitForScan, which polls
 * the manager's scanning flag, before it reads rows through BaseFaceDao. The first test seeds four
 * images, one of them already carrying a count. The second shows that a scan started without
 * READ_EXTERNAL_STORAGE writes nothing and does not block a later scan once the permission is
 * granted.
 */
package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;

import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libalbum.database.ImageDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.album.dao.BaseFaceDao;
import app.album.entity.PhotoEntity;

/**
 * The people scan over the device's photos, with the face engine's stand-in: each photo gets its
 * face count in the faces table (a portrait one face, a plain picture none); tiny files and GIFs
 * are left out, and a photo already counted is not counted again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonScanManagerTest {

    /**
     * Sleeps 50 ms first so the scan can set its flag, then polls every 50 ms while the flag is
     * true. It gives up after 200 rounds, about 10 s in all. A timeout returns silently, so a
     * stuck scan shows up as failing asserts and not as an exception here.
     */
    private static void waitForScan() throws InterruptedException {
        Thread.sleep(50);
        for (int i = 0; i < 200 && PersonScanManager.getScanning(PersonScanManager.getInstance()).get(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void eachPhotoGetsItsFaceCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        // Images are dated one, two, three and four minutes back, so each gets its own timestamp.
        long now = System.currentTimeMillis();
        File portrait = TestMediaStore.addImage(app, "Camera", "portrait.png", now - 60_000, 160, Color.rgb(200, 150, 120), Color.BLUE);
        File plain = TestMediaStore.addImage(app, "Camera", "wall.png", now - 120_000, 160, Color.GRAY, Color.GRAY);
        // Size 8 against 160 for the others makes this the tiny file the scan must skip, so no row
        // is expected for it.
        File tiny = TestMediaStore.addImage(app, "Camera", "tiny.png", now - 180_000, 8, Color.RED, Color.BLUE);
        BaseFaceDao faces = ImageDatabase.getInstance(app).faceDao();
        // a photo counted before keeps its count
        PhotoEntity counted = new PhotoEntity();
        File old = TestMediaStore.addImage(app, "Camera", "old.png", now - 240_000, 160, Color.rgb(200, 150, 120), Color.BLUE);
        counted.setUrl(old.getAbsolutePath());
        counted.setFaceCount(3);
        // The row exists before the scan starts, so the scan must keep count 3 rather than recount
        // this portrait-coloured image as 1.
        faces.insertFace(counted);

        PersonScanManager.getInstance().startScan(app);
        waitForScan();

        assertEquals(1, faces.getFaceByUrl(portrait.getAbsolutePath()).getFaceCount());
        assertEquals(0, faces.getFaceByUrl(plain.getAbsolutePath()).getFaceCount());
        assertNull(faces.getFaceByUrl(tiny.getAbsolutePath()));
        assertEquals(3, faces.getFaceByUrl(old.getAbsolutePath()).getFaceCount());
        // A non-null bucket display name shows the scan stores more than the count for each image.
        assertNotNull(faces.getFaceByUrl(portrait.getAbsolutePath()).getBucketDisplayName());
    }

    @Test
    public void withoutStoragePermissionNothingIsCountedAndALaterScanCanRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        File portrait = TestMediaStore.addImage(app, "Camera", "portrait.png", System.currentTimeMillis(), 160, Color.rgb(200, 150, 120), Color.BLUE);
        BaseFaceDao faces = ImageDatabase.getInstance(app).faceDao();

        // No permission has been granted yet, so this scan must end without writing a row;
        // waitForScan still returns once the flag clears.
        PersonScanManager.getInstance().startScan(app);
        waitForScan();
        assertNull(faces.getFaceByUrl(portrait.getAbsolutePath()));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A second startScan on the same singleton only counts the portrait if the first run
        // cleared its scanning flag.
        PersonScanManager.getInstance().startScan(app);
        waitForScan();
        assertEquals(1, faces.getFaceByUrl(portrait.getAbsolutePath()).getFaceCount());
    }
}
