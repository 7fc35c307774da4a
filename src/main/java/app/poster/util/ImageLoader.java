/*
 * Loads images into Bitmaps through Glide, either blocking for the result or delivering it to a
 * LoadCallback. Both paths build the same request and bound the decoded image to a square of the
 * given size, which defaults to defaultSize.
 */
package app.poster.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.ExecutionException;

public class ImageLoader {
    /**
     * Default bound in pixels for both width and height. It is public and non-final, so changing
     * it affects every later call to the overload without a size.
     */
    public static int defaultSize = 3200;

    public static void loadBitmap(Context context, String fileUrl, LoadCallback callback) {
        loadBitmap(context, defaultSize, fileUrl, callback);
    }

    /**
     * get() blocks until Glide finishes, so this belongs off the main thread. Failures and
     * interruption are printed and return null.
     */
    public static Bitmap loadBitmapSync(Context context, int size, String fileUrl) {
        try {
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(fileUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit(size, size)
                    .get();
            return bitmap;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void loadBitmap(Context context, int size, String fileUrl, LoadCallback callback) {
        Glide.with(context)
                .asBitmap()
                .load(fileUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Bitmap>(size, size) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A null callback is allowed; the result is then simply dropped.
                        if (callback != null) {
                            callback.onLoaded(resource);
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

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }
}
