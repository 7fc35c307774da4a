/*
 * Seeds the shared image database with one album holding two photo entries and a face row for each
 * photo. It then asks ImageRemover to remove one path and reads the album and face tables back.
 * Only the removed path's records may be gone, and the album's name must survive. The album uses a
 * fixed id, so the test deletes it at the end and checks that the lookup then gives null.
 */
package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libalbum.database.ImageDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.album.dao.AlbumDao;
import app.album.dao.BaseFaceDao;
import app.album.entity.AlbumEntity;
import app.album.entity.PhotoEntity;

/**
 * What the picker does to the album's own records when photos are deleted: the saved albums lose
 * those photos and their face rows go, the rest stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageRemoverTest {

    /**
     * Builds an album entry whose path and real path are the same string; the assert after removal
     * matches on getRealPath, so the photo's path has to be there.
     */
    private static AlbumBean bean(int id, String path) {
        AlbumBean bean = new AlbumBean();
        bean.setId(id);
        bean.setItemType(901);
        bean.setPath(path);
        bean.setRealPath(path);
        return bean;
    }

    /**
     * Face row keyed by the photo path, which is the key getFaceByUrl looks up after the removal.
     */
    private static PhotoEntity face(String url, int count) {
        PhotoEntity photo = new PhotoEntity();
        photo.setUrl(url);
        photo.setFaceCount(count);
        return photo;
    }

    @Test
    public void deletedPhotosLeaveTheStoredAlbumsAndFaces() {
        Application app = RuntimeEnvironment.getApplication();
        ImageDatabase db = ImageDatabase.getInstance(app);
        AlbumDao albums = db.albumDao();
        BaseFaceDao faces = db.faceDao();
        String kept = "/sdcard/Pictures/kept.jpg";
        String gone = "/sdcard/Pictures/gone.jpg";

        AlbumEntity album = new AlbumEntity();
        album.setId(7001);
        album.setName("Trip");
        List<AlbumBean> beans = new ArrayList<>();
        beans.add(bean(1, kept));
        beans.add(bean(2, gone));
        album.setAlbumBeans(beans);
        albums.insertAlbum(album);
        faces.insertFace(face(kept, 1));
        faces.insertFace(face(gone, 2));

        // Only the second path is passed, so two entries minus one leaves a single album entry,
        // and one of the two face rows should remain.
        new ImageRemover().removeImages(app, Collections.singletonList(gone));

        AlbumEntity stored = albums.getAlbumById(7001);
        assertEquals("Trip", stored.getName());
        assertEquals(1, stored.getAlbumBeans().size());
        assertEquals(kept, stored.getAlbumBeans().get(0).getRealPath());
        assertNotNull(faces.getFaceByUrl(kept));
        assertNull(faces.getFaceByUrl(gone));
        // One detected face left means the kept photo's row survived the removal.
        assertEquals(1, faces.getDetectedFaces().size());

        // Removes the fixed id 7001 again and checks that the lookup then yields null.
        albums.deleteAlbumById(7001);
        assertNull(albums.getAlbumById(7001));
    }
}
