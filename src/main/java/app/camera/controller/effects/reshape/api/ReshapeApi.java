/*
 * Acts as a thin entry point that forwards reshape calls to the Reshaper singleton for GL
 * rendering and to NativeBridge for image and bitmap detection. It holds no state of its own, so
 * every instance acts on the same shared objects.
 */
package app.camera.controller.effects.reshape.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import app.camera.controller.effects.reshape.filter.Reshaper;
import app.camera.controller.effects.reshape.detection.NativeBridge;
import app.camera.controller.core.api.ImageProcessor;

/**
 * 美体模块对外接口，转发到 Reshaper 与原生检测。
 */

public class ReshapeApi {

    public static ReshapeApi getInstance() {
        return ReshapeApiHolder.getInstance();
    }

    public ReshapeApi() {

    }

    /**
     * Unlike release, this also frees the native detector, and it does so before the GL objects.
     */
    public void destroy() {
        NativeBridge.getInstance().release();
        Reshaper.getInstance().release();
    }

    public void setStrength(int type, float progress) {
            Reshaper.getInstance().setStrength(type, progress);
    }

    public void setReshapeMode(int reshapeMode) {
        Reshaper.getInstance().setReshapeMode(reshapeMode);
    }

    public void init(Context context) {
        Reshaper.getInstance().init(context);
    }

    public void release() {
        Reshaper.getInstance().release();
    }

    /**
     * 记录版本号后检测图片
     */
    public int detectImage(Context context, String path) {
        // A failed package lookup only prints a stack trace, and detection still runs and returns
        // its result.
        try {
            Log.w("VISIONKIT", "VK_BodyReshape DetectImage Version: " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return NativeBridge.getInstance().detectImage(context, path);
    }

    /**
     * width and height become Reshaper's frame size, and frameWidth and frameHeight become
     * its texture size, because of the order of that method's parameters.
     */
    public int process(int textureId, int width, int height, int frameWidth, int frameHeight) {
        int ret = Reshaper.getInstance().process(textureId, width, height, frameWidth, frameHeight);
        return ret;
    }


    /**
     * 检测 Bitmap，结果通过 resultCallback 返回。
     */
    public void detectBitmap(Bitmap bitmap, ImageProcessor.ResultCallback resultCallback) {
        NativeBridge.getInstance().detectBitmap(bitmap, resultCallback);
    }

    /**
     * The public constructor still allows other instances, but they all reach the same singletons.
     */
    public static class ReshapeApiHolder {
        private static ReshapeApi instance = new ReshapeApi();

        private ReshapeApiHolder() {}

        public static ReshapeApi getInstance() {
            return instance;
        }
    }
}
