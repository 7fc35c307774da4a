/*
 * Singleton that counts faces in the device's images on a background thread and stores the counts
 * through the face DAO. startScan queries non-GIF images larger than 1024 bytes and removes
 * invalid faces. For each photo, it skips one already stored with a face count other than -1.
 * Otherwise it decodes a downscaled bitmap with decodeSampledBitmap and saves the count returned
 * by FaceReenactor. The scanning flag stops a second startScan from starting another thread while
 * one runs.
 */
package app.album;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import com.pridelor.libalbum.database.ImageDatabase;
import com.pridelor.libbase.utils.LogUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.album.dao.BaseFaceDao;
import app.album.entity.PhotoEntity;
import app.album.media.MediaImageQuery;
import face.reenact.FaceCounter;

public class PersonScanManager {
    private final AtomicBoolean scanning = new AtomicBoolean(false);
    private static final String TAG = "Cy33C";

    public static String getTag() {
        return TAG;
    }

    public static AtomicBoolean getScanning(PersonScanManager PersonScanManager) {
        return PersonScanManager.scanning;
    }

    /**
     * The holder class is loaded on the first call, so the single instance is created lazily and
     * without locking.
     */
    public static PersonScanManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // 内部类，采用静态内部类的方式实现单例模式
    public static class InstanceHolder {
        private static final PersonScanManager INSTANCE = new PersonScanManager();

        private InstanceHolder() {
        }

        public static PersonScanManager getInstance() {
            return INSTANCE;
        }
    }

    private PersonScanManager() {

    }

    public void startScan(Context context) {
        // Returns at once while a scan runs; the flag is cleared when the worker ends or finds
        // storage permission missing.
        if (scanning.get()) {
            return;
        }
        LogUtils.debug(TAG, "startScan");
        scanning.set(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Permission is checked on the worker thread; without it the flag is cleared, so a
                // later call can try again.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    scanning.set(false);
                    return;
                }
                List<PhotoEntity> photos = MediaImageQuery.queryImages(context, "mime_type <> ? and _size > 1024", new String[]{"image/gif"});
                LogUtils.debug(TAG, photos.toString());
                ImageDatabase database = ImageDatabase.getInstance(context);
                BaseFaceDao faceDao = database.faceDao();
                faceDao.deleteInvalidFaces();
                List<PhotoEntity> faces = faceDao.getAllFaces();
                FaceCounter faceReenactor = new FaceCounter(context);
                for (PhotoEntity photo : photos) {
                    try {
                        PhotoEntity faceByUrl = faceDao.getFaceByUrl(photo.getUrl());
                        if (faces == null || faceByUrl == null) {
                            faceByUrl = null;
                        }
                        if (faceByUrl != null) {
                            // A stored count of -1 is treated as not yet detected, so only such
                            // records fall through to detection again.
                            if (faceByUrl.getFaceCount() != -1) {
                                // 图片已经识别过
                                faceByUrl.getFaceCount();
                                continue;
                            }
                        }
                        LogUtils.debug(getTag(), "detect image path : " + photo.getUrl());
                        Bitmap rawBitmap = decodeSampledBitmap(photo.getUrl());
                        rawBitmap.getWidth();
                        rawBitmap.getHeight();
                        int count = faceReenactor.countFaces(rawBitmap);
                        photo.setFaceCount(count);
                        faceDao.insertFace(photo);
                    } catch (Exception e) {
                        // A failure on one photo is logged, and the loop moves on to the next
                        // photo.
                        LogUtils.debug(getTag(), "PersonScanManager:" + e.getMessage());
                    }
                }
                faceReenactor.release();
                scanning.set(false);
            }
        }).start();
    }

    /**
     * Decodes url in two passes: first bounds only, then pixels with a sample size that brings the
     * image near 320 px on a side. The sample size is the smaller of the rounded width and height
     * ratios. For 1280 x 960, the ratios 4.0 and 3.0 round to 4 and 3, so 3 is passed to the
     * decoder. An image within 320 px on both sides keeps a sample size of 1.
     */
    public final Bitmap decodeSampledBitmap(String url) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opts);
        int rawWidth = opts.outWidth;
        int rawHeight = opts.outHeight;
        int maxSide = 320;
        int inSampleSize = 1;
        if (rawWidth > maxSide || rawHeight > maxSide) {
            float ratioWidth = rawWidth / (float) maxSide;
            float ratioHeight = rawHeight / (float) maxSide;
            inSampleSize = Math.round(ratioWidth);
            int ratio = Math.round(ratioHeight);
            if (inSampleSize >= ratio) {
                inSampleSize = ratio;
            }
        }
        opts.inSampleSize = inSampleSize;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(url, opts);
    }
}
