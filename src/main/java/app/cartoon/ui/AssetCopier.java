/*
 * Copies bundled assets, files or whole folders, into app storage, skipping anything already
 * present. copyAssetTree treats an asset path with children as a folder and recurses, and one with
 * no children as a file to stream out. copyModels runs two such copies on a background thread,
 * putting the VNN model folder and a music file under the app's external files folder, where
 * FaceReenactor later reads them. No completion signal is given, so callers cannot tell when the
 * copy has finished.
 */
package app.cartoon.ui;

import android.content.Context;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {
    private static final String TAG = "pR3";

    /**
     * Any failure is caught, reported with a fixed message and printed; nothing is thrown to the
     * caller.
     */
    private static void copyAssetTree(Context context, String srcPath, String targetPath) {
        QLog.logDebug(TAG, "copyAssetsToFiles");
        try{
            String assets[] = context.getAssets().list(srcPath);//树的遍历
            File file = new File(targetPath);
            if (assets.length > 0) {
                if (!file.exists()) file.mkdirs();
                for (String name : assets) {
                    String inPath = srcPath + "/" + name;
                    String outPath = targetPath + "/" + name;
                    // An existing output folder is skipped as a whole. Assets added inside a
                    // folder that was already copied are therefore not copied on later runs.
                    if (!new File(outPath).exists()){
                        copyAssetTree(context, inPath, outPath);
                    }
                }
            } else {
                if (!file.exists()) {//文件存在就不复制了
                    InputStream is = context.getAssets().open(srcPath);//边遍历边复制
                    FileOutputStream fos = null;
                    boolean done = false;
                    try {
                        fos = new FileOutputStream(file);
                        // Copies in 1 KB chunks until read returns -1. The last chunk writes only the
                        // byteCount bytes actually read.
                        byte[] buffer = new byte[1024];
                        int byteCount=0;
                        while((byteCount=is.read(buffer))!=-1) {
                            fos.write(buffer, 0, byteCount);
                        }
                        fos.flush();//刷新缓存区
                        fos.close();
                        done = true;
                    } finally {
                        if (!done) {
                            if (fos != null) {
                                try { fos.close(); } catch (Exception ignored) { }
                            }
                            file.delete();
                        }
                        is.close();
                    }
                }
            }
        }catch (Exception e) {
            CrashReportUtil.reportException(new Exception("copyAssetsToFiles Exception"));
            e.printStackTrace();
        }
    }

    public static void copyModels(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getExternalFilesDir(null) needs no storage permission. Both copies run one after
                // the other on this thread, so the model folder is complete before the music file
                // is started.
                String vnn_model_dir = context.getExternalFilesDir(null).getAbsolutePath();
                copyAsset(context, "vnn_models", vnn_model_dir + "/vnn_models");
                copyAsset(context, "music_face_reenactment.mp3", vnn_model_dir + "/music_face_reenactment.mp3");
            }
        }).start();
    }

    public static void copyAsset(Context context, String srcPath, String target) {
        copyAssetTree(context, srcPath, target);
    }
}
