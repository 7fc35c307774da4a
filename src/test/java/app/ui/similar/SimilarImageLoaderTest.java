/*
 * Runs SimilarImageLoader over photos placed in a test media store and checks which come back as
 * similar. setUp installs TestMediaStore before each test. scan registers a callback, calls start2
 * and pumps the main looper for up to 20 s until onSuccess or onEmpty marks it done. The first
 * test adds three near-red photos plus a blue and a green one; the second denies storage
 * permission and expects onEmpty. NATIVE graphics mode makes Robolectric keep real pixel data,
 * which the colour-based grouping depends on.
 */
package app.ui.similar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libalbum.bean.AlbumImage;
import com.pridelor.libalbum.database.ImageDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The similar-photo scan the similar cleaner starts: device photos from the media store are
 * classified, stored in the image database and clustered; the photos that look alike come back,
 * the first of each group marked as the one to keep.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class SimilarImageLoaderTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
    }

    /**
     * empty is passed in so the caller can see whether onEmpty fired; onSuccess copies its list
     * into result.
     */
    private List<AlbumImage> scan(AtomicBoolean empty) {
        final List<AlbumImage> result = new ArrayList<>();
        final AtomicBoolean done = new AtomicBoolean();
        SimilarImageLoader loader = new SimilarImageLoader(app);
        loader.setCallback(new SimilarImageLoader.LoadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<AlbumImage> list) {
                result.addAll(list);
                done.set(true);
            }

            @Override
            public void onEmpty() {
                empty.set(true);
                done.set(true);
            }
        });
        // Pumps the main looper so posted callbacks run and sleeps 20 ms so the background work
        // can progress, stopping 20000 ms after start at the latest.
        loader.start2();
        long end = System.currentTimeMillis() + 20000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails when neither callback arrived within 20 s.
        assertTrue("scan finished", done.get());
        return result;
    }

    @Test
    public void similarPhotosAreGroupedAndTheFirstIsKept() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        long now = System.currentTimeMillis();
        // Timestamps are 3000, 2000 and 1000 ms before now; the other two reds differ from pure
        // red by (5, 5, 5) and (10, 0, 10) per channel, while blue and green are far from red.
        File a = TestMediaStore.addImage(app, "Camera", "red1.jpg", now - 3000, Color.RED);
        File b = TestMediaStore.addImage(app, "Camera", "red2.jpg", now - 2000, Color.rgb(250, 5, 5));
        File c = TestMediaStore.addImage(app, "Camera", "red3.jpg", now - 1000, Color.rgb(245, 0, 10));
        File blue = TestMediaStore.addImage(app, "Camera", "blue.jpg", now, Color.BLUE);
        File green = TestMediaStore.addImage(app, "Camera", "green.jpg", now, Color.GREEN);

        List<AlbumImage> images = scan(new AtomicBoolean());

        Set<String> paths = new HashSet<>();
        int optimal = 0;
        for (AlbumImage image : images) {
            paths.add(image.getPath());
            if (image.isOptimal()) {
                optimal++;
            }
        }
        // Only the three reds come back; blue and green have no look-alike, so they are left out.
        assertEquals(3, images.size());
        assertTrue(paths.contains(a.getAbsolutePath()));
        assertTrue(paths.contains(b.getAbsolutePath()));
        assertTrue(paths.contains(c.getAbsolutePath()));
        assertFalse(paths.contains(blue.getAbsolutePath()));
        assertFalse(paths.contains(green.getAbsolutePath()));
        // Exactly one photo is marked optimal, because the three reds form a single group.
        assertEquals(1, optimal);
        // every photo was classified once and kept in the image database
        assertEquals(5, ImageDatabase.getInstance(app).imageDao().getAllImagePaths().size());
    }

    @Test
    public void withoutStoragePermissionNothingIsScanned() {
        // With the permission denied the loader reports onEmpty and returns nothing.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AtomicBoolean empty = new AtomicBoolean();
        List<AlbumImage> images = scan(empty);
        assertTrue(empty.get());
        assertTrue(images.isEmpty());
    }
}
