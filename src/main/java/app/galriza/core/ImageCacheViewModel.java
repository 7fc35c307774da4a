/*
 * Saves bitmaps as JPEG files and deletes cached images, reporting saved paths through LiveData.
 * saveBitmap gets a target from ImageFiles, writes it with writeJpeg, then posts the path that
 * ImageFiles.getOriginalPath returns. deleteImage works on a background thread.
 */
package app.galriza.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.galriza.config.store.files.ImageFiles;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCacheViewModel extends AndroidViewModel {
    private static final String TAG = "CC33yy";

    /**
     * Gets one value per successful saveBitmap call via postValue, so observers see it on the main thread and
     * may see only the latest of several quick posts.
     */
    public MutableLiveData<String> resultPath = new MutableLiveData<>();

    public ImageCacheViewModel(@NonNull Application application) {
        super(application);
    }


    public static String getTag() {
        return TAG;
    }

    /**
     * Replaces any file already at path and encodes at JPEG quality 80. Returns false only when an
     * IOException is thrown, including when the file cannot be opened.
     */
    private static boolean writeJpeg(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            //通知刷新到磁盘
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return false;

    }

    public void deleteImage(final String imagePath) {
        // The call returns at once and the file is removed later on this new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String externalPath = getApplication().getExternalCacheDir().getAbsolutePath();
                QLog.logDebug(getTag(), "deleteImagePath:" + imagePath);
                QLog.logDebug(getTag(), "deleteImagePath externalPath:" + externalPath);
                // only files inside the app's external cache directory are deleted
                if (!TextUtils.isEmpty(imagePath) && imagePath.contains(externalPath)) {
                    QLog.logDebug(getTag(), "deleteImagePath");
                    FileUtils.deleteFile(imagePath);
                }

            }
        }).start();

    }

    /**
     * Encodes and writes on the calling thread. resultPath is posted only when writeJpeg
     * returned true.
     */
    public void saveBitmap(Bitmap bitmap) {
        String imagePath = ImageFiles.createImagePath(getApplication());
        if (!writeJpeg(bitmap, imagePath)) {
            QLog.logDebug(getTag(), "saveBitmap write failed:" + imagePath);
            return;
        }
        String originalPath = ImageFiles.getOriginalPath(imagePath);
        resultPath.postValue(originalPath);
    }
}
