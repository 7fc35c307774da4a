/*
 * Copies a tree from the APK's assets onto storage, skipping anything already there.
 * copyAssetsAsync starts a new thread that sends the vnn_models asset folder to the same folder
 * under the app's external files directory, which is where FaceReenactor later reads its driving
 * keypoint file. copyAssets does the same work on the caller's thread. Both paths end in
 * copyAssetsRecursive, which walks directories depth first and streams each file.
 */
package face.reenact;

import android.content.Context;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 资源拷贝工具
 * 负责解包 APK 内的模型资源
 */
public class AssetCopier {
    private static final String TAG = "CC33yy";

    /**
     * 递归复制
     * @param context 上下文
     * @param assetsPath assets路径
     * @param targetPath 目标路径
     */
    private static void copyAssetsRecursive(Context context,
                                            String assetsPath,
                                            String targetPath) {
        QLog.debug(TAG,"copyAssetsToFiles");
        try {
            // An asset path that lists children is treated as a directory; an empty listing sends
            // the path down the single-file branch instead.
            String[] list = context.getAssets().list(assetsPath);
            File targetFile = new File(targetPath);
            // 文件夹，递归复制
            if (list.length > 0) {
                if (!targetFile.exists()) {
                    targetFile.mkdirs();
                }

                for (String file : list) {
                    String assetsSub = assetsPath + "/" + file;
                    String targetSub = targetPath + "/" + file;
                    File subFile = new File(targetSub);
                    // A child whose target already exists is skipped entirely, so a repeated run
                    // neither recurses into it nor rewrites it.
                    if (!subFile.exists()) {
                        copyAssetsRecursive(context, assetsSub, targetSub);
                    }
                }

                // 文件，直接复制
            } else {
                if (!targetFile.exists()) {
                    InputStream inputStream = context.getAssets().open(assetsPath);
                    FileOutputStream fos = new FileOutputStream(targetFile);
                    try {
                        // Streams in 1024-byte chunks until read returns -1 at the end of the asset.
                        byte[] buffer = new byte[1024];
                        int length = -1;
                        while ((length = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, length);
                        }
                        fos.flush();
                    } catch (Exception e) {
                        // A partial file would be skipped as present on the next run, so it goes.
                        fos.close();
                        targetFile.delete();
                        throw e;
                    }
                    inputStream.close();
                    fos.close();
                }
            }
        }  catch (Exception e) {
            // 上报异常并打印堆栈
            CrashReportUtil.reportException(new Exception("copyAssetsToFiles Exception"));
            // Failures stop here: a generic exception is reported, the real one is only printed,
            // and the caller returns normally.
            e.printStackTrace();
        }
    }

    /**
     * 异步拷贝
     * @param context 上下文
     */
    public static void copyAssetsAsync(Context context){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts its own thread, and the destination matches the model root that
                // runReenactment builds.
                String externalRoot = context.getExternalFilesDir(null).getAbsolutePath();
                copyAssets(context,"vnn_models",externalRoot+"/vnn_models");
            }
        }).start();
    }

    /**
     * 拷贝 assets 到指定文件夹
     * @param context 上下文
     * @param assetsPath assets路径
     * @param targetPath 目标路径
     */
    public static void copyAssets(Context context,
                                  String assetsPath,
                                  String targetPath){
        copyAssetsRecursive(context,assetsPath,targetPath);
    }
}
