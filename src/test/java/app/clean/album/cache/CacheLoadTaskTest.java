package app.clean.album.cache;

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

import app.cleancache.CacheScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The picture cache the two cleaner tabs list: the cache tab the hidden images, the garbage tab the
 * image files without an extension, both only where the media store does not know them; gallery
 * photos, other files and the camera folder stay out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CacheLoadTaskTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
    }

    private List<AlbumImage> load(AtomicBoolean denied) {
        final List<AlbumImage> result = new ArrayList<>();
        final AtomicBoolean done = new AtomicBoolean();
        CacheLoadTask task = new CacheLoadTask(app);
        task.setCallback(new CacheLoadTask.LoadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onPermissionDenied() {
                denied.set(true);
                done.set(true);
            }

            @Override
            public void onSuccess(List<AlbumImage> images) {
                result.addAll(images);
                done.set(true);
            }
        });
        task.load();
        long end = System.currentTimeMillis() + 20000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("load finished", done.get());
        return result;
    }

    private List<AlbumImage> scanGarbage() {
        final List<AlbumImage> result = new ArrayList<>();
        final AtomicBoolean done = new AtomicBoolean();
        CacheScanner scanner = new CacheScanner(app);
        scanner.setCallback(new CacheScanner.CacheCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<AlbumImage> list) {
                result.addAll(list);
                done.set(true);
            }

            @Override
            public void onError() {
                done.set(true);
            }
        });
        scanner.start();
        long end = System.currentTimeMillis() + 20000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("scan finished", done.get());
        return result;
    }

    @Test
    public void cacheTabFindsHiddenImagesAndGarbageTabExtensionlessOnes() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        File cache = new File(root, "Apps/thumbs");
        File hidden = TestMediaStore.writeImage(new File(cache, ".thumb1.jpg"), 32, 32, Color.RED, Color.BLUE);
        File blob = TestMediaStore.writeImage(new File(cache, "a1b2c3"), 32, 32, Color.GREEN, Color.BLUE);
        try (FileWriter writer = new FileWriter(new File(cache, "notes"))) {
            writer.write("not an image");
        }
        TestMediaStore.writeImage(new File(cache, "visible.jpg"), 32, 32, Color.RED, Color.BLUE);
        TestMediaStore.writeImage(new File(root, "DCIM/cache/.skipped.jpg"), 32, 32, Color.RED, Color.BLUE);
        TestMediaStore.addImage(app, "Camera", ".listed.jpg", System.currentTimeMillis(), Color.RED);

        List<AlbumImage> cached = load(new AtomicBoolean());
        assertEquals(1, cached.size());
        assertEquals(hidden.getAbsolutePath(), cached.get(0).getPath());

        List<AlbumImage> garbage = scanGarbage();
        assertEquals(1, garbage.size());
        assertEquals(blob.getAbsolutePath(), garbage.get(0).getPath());
    }

    @Test
    public void aSoundFileWithoutExtensionIsNotGarbage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File cache = new File(Environment.getExternalStorageDirectory(), "Apps/thumbs");
        File blob = TestMediaStore.writeImage(new File(cache, "a1b2c3"), 32, 32, Color.GREEN, Color.BLUE);
        // a wav file: the same RIFF container as webp, with WAVE as its form type
        try (FileOutputStream out = new FileOutputStream(new File(cache, "voice1"))) {
            out.write("RIFF\u0024\0\0\0WAVEfmt \u0010\0\0\0\u0001\0\u0001\0".getBytes(StandardCharsets.ISO_8859_1));
        }

        List<AlbumImage> garbage = scanGarbage();
        assertEquals(1, garbage.size());
        assertEquals(blob.getAbsolutePath(), garbage.get(0).getPath());
    }

    @Test
    public void withoutStoragePermissionTheCacheIsNotRead() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AtomicBoolean denied = new AtomicBoolean();
        assertTrue(load(denied).isEmpty());
        assertTrue(denied.get());
    }
}
