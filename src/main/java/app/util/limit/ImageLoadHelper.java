/*
 * Loads a Bitmap from a uri string through the Glide request chain. The result either blocks
 * the caller or is delivered to a LoadCallback. Both paths build the same request from the uri,
 * the flag true and DiskCacheStrategy.NONE, and differ only in how the result arrives.
 * loadBitmapSync waits on get(), while loadBitmapAsync passes a CustomTarget sized size by size
 * whose overrides forward to the callback. loadBitmap uses defaultSize, 3200, for both dimensions.
 */
package app.util.limit;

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

public class ImageLoadHelper {

    public static int defaultSize = 3200;

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);
        void onFailed();
    }

    // 同步获取 禁止在主线程调用
    public static Bitmap loadBitmapSync(@NonNull final Context context, int size, String uri) {
        try {
            // Waiting on get() can throw ExecutionException or InterruptedException; both are
            // printed and the method returns null, so callers must handle a null Bitmap.
            return Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit(size, size)
                    .get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void loadBitmap(@NonNull final Context context, String imgUri, final LoadCallback loadCallback) {
        loadBitmapAsync(context, defaultSize, imgUri, loadCallback);
    }

    public static void loadBitmapAsync(@NonNull final Context context, int size,  String imgUri, final LoadCallback loadCallback) {
        Glide
                .with(context)
                .asBitmap()
                .load(imgUri)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Bitmap>(size, size) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A null callback is allowed; the loaded Bitmap is then dropped.
                        if (loadCallback != null) {
                            loadCallback.onLoaded(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (loadCallback != null) {
                            loadCallback.onFailed();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }
}
