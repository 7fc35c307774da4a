/*
 * Loads a bitmap from a file path through the Glide request chain, either blocking until it
 * arrives or handing it later to a BitmapCallback. Both paths build the same request with the same
 * options and bound the decoded size by a square of targetSize; loadBitmap passes the shared
 * static default.
 */
package app.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutionException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapLoader {

  /**
   * Mutable default read by loadBitmap on each call, so changing it affects every later loadBitmap
   * call.
   */
  public static int targetSize = 3200;


  public static void loadBitmap(Context context,
                                String filePath,
                                BitmapCallback callback){
    loadBitmapWithCallback(context, targetSize, filePath, callback);
  }

  /**
   * 同步读取bitmap，会阻塞当前线程（子线程中使用）
   */
  public static Bitmap loadBitmapSync(Context context, int targetSize, String filePath) {
    // get() blocks the calling thread until the load finishes; an ExecutionException or
    // InterruptedException is printed and null returned, so callers must check for null.
    try {
      Bitmap mbitmap = Glide.with(context)
              .asBitmap()
              .load(filePath)
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              .submit(targetSize,targetSize)
              .get();
      return mbitmap;
    } catch (ExecutionException e) {
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * 异步读取bitmap，结果通过回调返回
   */
  public static void loadBitmapWithCallback(Context context,
                                            int targetSize,
                                            String filePath,
                                            BitmapCallback callback) {
      // Returns at once; the result arrives later through the target given to into, which
      // forwards failure to onFailed and success to onSuccess, each skipped when callback is null.
      Glide.with(context)
              .asBitmap()
              .load(filePath)
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              .into(new CustomTarget<Bitmap>(targetSize, targetSize) {
                 @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (callback != null) {
                       callback.onFailed();
                    }
                 }

                 @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (callback != null) {
                       callback.onSuccess(resource);
                    }
                 }


                 // This override does nothing, so the callback never hears of this event.
                 @Override public void onLoadCleared(@Nullable Drawable placeholder) {

                 }
              });

  }

  /**
   * Receives the outcome of loadBitmap and loadBitmapWithCallback.
   */
  public interface BitmapCallback {

    void onSuccess(Bitmap res);

    void onFailed();
  }

}
