/*
 * Loads a bitmap from a url or path through the Glide request chain. loadBitmapSync waits for
 * the result and returns it, while loadBitmap returns at once and later reports to an
 * ImageLoadCallback. Both paths set up the same chain and use targetSize for both width and
 * height; load is a shortcut that passes defaultSize.
 */
package app.template.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutionException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片加载工具类
 */
public class BitmapLoader {

    public interface ImageLoadCallback {
        void onSuccess(Bitmap bitmap);
        void onFailed();
    }

    //默认长宽
    public static int defaultSize = 3200;

    public static void load(Context context, String url, ImageLoadCallback callback) {
        loadBitmap(context, defaultSize, url, callback);
    }
    /**
     * 同步加载图片
     *
     * @param context 上下文
     * @param targetSize 最大尺寸
     * @param url 图片来源地址
     * @return Bitmap 位图 or null
     */
    public static Bitmap loadBitmapSync(Context context, int targetSize, String url) {
        // get() throws the checked ExecutionException and InterruptedException; both are printed
        // and turned into a null return, so callers must check for null.
        try {
            return Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit(targetSize, targetSize)
                    .get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns at once; the result arrives later through the anonymous CustomTarget subclass, which
     * is given targetSize for both dimensions. A null callback is allowed, and the outcome is then
     * dropped.
     */
    public static void loadBitmap(Context context, int targetSize, String url, ImageLoadCallback callback) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Bitmap>(targetSize, targetSize) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }
}
