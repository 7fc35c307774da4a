/*
 * Removes a list of image paths from each stored album's bean list, which is written back with one
 * update, then from the face records one path at a time, then from the in-memory lists of the
 * AlbumSelectionManager singleton. A path matches a bean only when it equals the bean's real path
 * exactly.
 */
package app.album;

import android.content.Context;

import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libalbum.database.ImageDatabase;

import java.util.Iterator;
import java.util.List;

import app.album.dao.AlbumDao;
import app.album.dao.BaseFaceDao;
import app.album.entity.AlbumEntity;

public class ImageRemover {

    /**
     * 移除图片
     */
    public void removeImages(Context context, List<String> imagePaths) {
        // A null or empty list returns before the database instance is fetched, so nothing
        // changes.
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }

        ImageDatabase db = ImageDatabase.getInstance(context);

        //更新相册数据
        AlbumDao albumDao = db.albumDao();
        List<AlbumEntity> albums = albumDao.getAllAlbums();
        if (albums != null && !albums.isEmpty()) {
            for (AlbumEntity album : albums) {
                List<AlbumBean> albumBeans = album.getAlbumBeans();
                if (albumBeans != null && !albumBeans.isEmpty()) {
                    Iterator<AlbumBean> iterator = albumBeans.iterator();
                    while (iterator.hasNext()) {
                        AlbumBean bean = iterator.next();
                        String realPath = bean.getRealPath();
                        if (imagePaths.contains(realPath)) {
                            if (imagePaths.contains(realPath)) {
                                // Removing through the iterator keeps the loop valid while beans
                                // are dropped.
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            // 更新所有相册
            albumDao.updateAlbums(albums);
        }

        //更新人脸数据库
        BaseFaceDao baseFaceDao = db.baseFaceDao();
        // Each path gets its own delete call, even a path that no album held.
        for (String imagePath : imagePaths) {
            baseFaceDao.deleteFace(imagePath);
        }

        //更新图片扫描器
        AlbumSelectionManager.getInstance().removeImages(imagePaths);
    }
}
