package facebeauty.core.support;

import android.content.Context;

import java.io.File;

/**
 * Where the face detection model files are kept.
 */
public class FaceModelPaths {
    public static String getModelPath(Context context) {
        File dir = new File(context.getFilesDir(), "aiworks_models");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
