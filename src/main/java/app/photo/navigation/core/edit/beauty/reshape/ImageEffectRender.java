/*
 * Prepares a reshape renderer by making sure the AIWorksModels assets exist as matching files in
 * the app's files directory. It then runs ReshapeApi detection on a TaskRunner worker and reports
 * the outcome through the Finished callback, keeping the detection code in state. Strength setters
 * write a 0–1 fraction into the shared EffectParams singleton and pass the raw value to
 * ReshapeApi, and the getter scales it back.
 */
package app.photo.navigation.core.edit.beauty.reshape;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.pririren.photo.pro.ui.beautify.body.AwReshapeImageRender;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.camera.controller.core.api.BaseCallback;
import app.camera.controller.core.api.ImageProcessor;
import app.camera.controller.effects.reshape.api.ReshapeApi;
import app.camera.sdk.util.CommonUtils;
import app.executor.TaskRunner;
import app.photo.navigation.core.storage.StoragePaths;

public class ImageEffectRender extends AwReshapeImageRender {
    public static final String TAG = "ImageEffect";
    private BaseCallback.Finished callback;
    private final String modelDir;
    private Context appContext;

    //初始化成功状态码
    private int state = -1;

    /**
     * callback and modelDir are set before initModels because its worker reads them; onFinished
     * may therefore fire on a worker thread after the constructor has returned.
     */
    public ImageEffectRender(Context context, BaseCallback.Finished callback) {
        super(context);
        this.callback = callback;
        context.getExternalFilesDir("AIWorksModels");
        modelDir = StoragePaths.getFilesDir(getContext()).getAbsolutePath();
        initModels(context);
    }


    public int createTexture(Context context, int bitmap) {
        return CommonUtils.loadTexture(context, CommonUtils.getBitmap(bitmap), 0);
    }

    //返回是否拷贝了模型文件
    private boolean copyModels(Context context) {
        // Copies every asset whose local file is missing or whose length differs from the asset
        // stream's available() count, and returns true if any copy was made. An exception stops
        // the loop, is printed, and makes the result true so that detection still runs.
        File optFiles = new File(modelDir);
        if (!optFiles.exists()) {
            optFiles.mkdirs();
        }
        boolean isChanged = false;
        AssetManager assets = context.getAssets();
        try {
            String[] list = assets.list("AIWorksModels");
            for (String model : list) {
                File modelFile = new File(modelDir + "/" + model);
                String path = "AIWorksModels/" + model;
                if (!modelFile.exists() || assetLength(assets, path) != modelFile.length()) {
                    CommonUtils.copyFile(assets.open(path), modelFile);
                    isChanged = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isChanged = true;
        }
        return isChanged;
    }

    private static long assetLength(AssetManager assets, String path) throws IOException {
        try (InputStream in = assets.open(path)) {
            return in.available();
        }
    }

    /**
     * Uses the same missing-or-size test as copyModels, but copies nothing and stops at the first
     * stale file; an empty asset folder yields true.
     */
    private boolean checkModelsReady(Context context){
        boolean ready = true;
        AssetManager assets = context.getAssets();
        try {
            String[] list = assets.list("AIWorksModels");
            for (String model : list) {
                File modelFile = new File(modelDir + "/" + model);
                String path = "AIWorksModels/" + model;
                if (!modelFile.exists() || assetLength(assets, path) != modelFile.length()) {
                    ready = false;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ready = false;
        }
        return ready;
    }

    /**
     * Returns at once; checking, copying and detection all run on a cached TaskRunner worker.
     */
    private void initModels(Context context){
        appContext = context;

        TaskRunner.executeCached(new Runnable() {
            @Override
            public void run() {
                //如果有特效的模型文件: 直接检测
                if(checkModelsReady(appContext)) {
                    // If detectImage throws, the error goes to CrashReport tagged with the thread,
                    // and state keeps its previous value (-1 on the first run), which then leads
                    // to onFinished.
                    try {
                        state = ReshapeApi.getInstance().detectImage(appContext, modelDir);
                    } catch (Exception e) {
                        CrashReport.postCatchedException(new Exception(Thread.currentThread() + ": " + e.getMessage()));
                    }
                    // A code of -2 shows a long toast and skips onFinished; the toast is posted to
                    // the main thread because Toast must be shown there. Any other code calls
                    // onFinished on this worker.
                    if (state == -2) {
                        TaskRunner.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(appContext, "此版本已过期", Toast.LENGTH_LONG).show();
                            }
                        }, 0);
                    } else {
                        callback.onFinished();
                    }
                }else{
                    /*还没有特效的模型文件:
                    * 先拷贝过模型，然后检测
                    * */
                    if (copyModels(appContext)) {
                        // Runs only when copyModels copied something or failed; if nothing was
                        // copied, neither the toast nor onFinished happens. An exception from
                        // detectImage is reported to CrashReport as above.
                        try {
                            state = ReshapeApi.getInstance().detectImage(appContext, modelDir);
                        } catch (Exception e) {
                            CrashReport.postCatchedException(new Exception(Thread.currentThread() + ": " + e.getMessage()));
                        }
                        if (state == -2) {
                            TaskRunner.postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(appContext, "此版本已过期", Toast.LENGTH_LONG).show();
                                }
                            }, 0);
                        } else {
                            callback.onFinished();
                        }
                    }

                }

            }
        });
    }

    public void applyEffect(Bitmap bitmap, ImageProcessor.ResultCallback resultCallback) {
        ReshapeApi.getInstance().detectBitmap(bitmap, resultCallback);
    }

    /**
     * Codes 0–6 pick the EffectParams field that gets level times 0.01, so code 2 with level 40
     * stores 0.4f in eyeLevel; the unscaled level goes to setStrength for every code, including
     * ones that change no field.
     */
    public void setEffectLevel(int effectCode, int level) {
        if (effectCode == 0) {
            EffectParams.getInstance().slimLevel = level * 0.01f;
        } else if (effectCode == 1) {
            EffectParams.getInstance().enlargeLevel = level * 0.01f;
        } else if (effectCode == 2) {
            EffectParams.getInstance().eyeLevel = level * 0.01f;
        } else if (effectCode == 3) {
            EffectParams.getInstance().noseLevel = level * 0.01f;
        } else if (effectCode == 4) {
            EffectParams.getInstance().jawLevel = level * 0.01f;
        } else if (effectCode == 5) {
            EffectParams.getInstance().lipLevel = level * 0.01f;
        } else if (effectCode == 6) {
            EffectParams.getInstance().skinLevel = level * 0.01f;
        }
        ReshapeApi.getInstance().setStrength(effectCode, level);
    }

    /**
     * Scales the chosen field back by 100, so 0.4f returns about 40.0; unknown codes return 0.
     */
    public float getEffectLevel(int effectCode) {
        float strength = 0.0f;
        if (effectCode == 0) {
            strength = EffectParams.getInstance().slimLevel;
        } else if (effectCode == 1) {
            strength = EffectParams.getInstance().enlargeLevel;
        } else if (effectCode == 2) {
            strength = EffectParams.getInstance().eyeLevel;
        } else if (effectCode == 3) {
            strength = EffectParams.getInstance().noseLevel;
        } else if (effectCode == 4) {
            strength = EffectParams.getInstance().jawLevel;
        } else if (effectCode == 5) {
            strength = EffectParams.getInstance().lipLevel;
        } else if (effectCode == 6) {
            strength = EffectParams.getInstance().skinLevel;
        }
        return 100 * strength;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        TaskRunner.shutdownCached();
    }

    /**
     * Stops the detection worker, which may still be running.
     */
    public void release() {
        TaskRunner.shutdownCached();
    }

    /**
     * Only ReshapeApi is destroyed; the levels held in EffectParams keep their values.
     */
    public void resetEffect() {
        ReshapeApi.getInstance().destroy();
    }

    public void saveMode(Context context, int MagicBeauty) {
        CommonUtils.putInt(context, "mode", MagicBeauty);
    }

}
