/*
 * Where the face-fusion screens keep their files: the user's face photos (newest first) in the
 * app's external cache directory, and the downloaded results of face jobs.
 */
package app.galriza.config.store.files;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.activity.BaseApplication;

public class ImageFiles {

    private static final String FACE_DIR = "face_images";
    private static final String RESULT_DIR = "face_results";

    private static File faceDir(Context context) {
        File dir = new File(context.getExternalCacheDir(), FACE_DIR);
        dir.mkdirs();
        return dir;
    }

    /** A new file path for a face photo. */
    public static String createImagePath(Context context) {
        return new File(faceDir(context), "face_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** The path under which a saved face photo is listed. */
    public static String getOriginalPath(String imagePath) {
        return new File(imagePath).getAbsolutePath();
    }

    /** The saved face photos, newest first. */
    public static List<String> listImages() {
        List<String> paths = new ArrayList<>();
        File[] files = faceDir(BaseApplication.getInstance()).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /** A new file path for the downloaded result of a face job. */
    public static String getOutputPath(Context context) {
        File dir = new File(context.getExternalFilesDir(null), RESULT_DIR);
        dir.mkdirs();
        return new File(dir, "face_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
