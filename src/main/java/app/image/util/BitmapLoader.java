/*
 * Loads a bitmap from a file path through the CC33yy_2 request chain, either blocking until it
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

import pR3.RyRCC.pCpp3y3R3.CC33yy_2;
import pR3.RyRCC.pCpp3y3R3.Cy.y3y.C3RppR3_2;
import pR3.RyRCC.pCpp3y3R3.CR.CRpyy3p.RpyCyp_2;
import pR3.RyRCC.pCpp3y3R3.CR.RyRCC.y3yCCppC_2;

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
      Bitmap mbitmap = CC33yy_2.y3(context)
              .py()
              .yCRCC3(filePath)
              .CCCCCyp(true)
              .pR3y3y(C3RppR3_2.CC33yy)
              .CCR3yy(targetSize,targetSize)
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
      // Returns at once; the result arrives later through the target given to pCyCyR, which
      // forwards failure to onFailed and success to onSuccess, each skipped when callback is null.
      CC33yy_2.y3(context)
              .py()
              .yCRCC3(filePath)
              .CCCCCyp(true)
              .pR3y3y(C3RppR3_2.CC33yy)
              .pCyCyR(new RpyCyp_2<Bitmap>(targetSize, targetSize) {
                 @Override public void CRpyy3p(@Nullable Drawable errorDrawable) {
                    if (callback != null) {
                       callback.onFailed();
                    }
                 }

                 @Override public void C3RppR3(@NonNull Bitmap resource, @Nullable y3yCCppC_2<? super Bitmap> transition) {
                    if (callback != null) {
                       callback.onSuccess(resource);
                    }
                 }


                 // This override does nothing, so the callback never hears of this event.
                 @Override public void Cy33C(@Nullable Drawable placeholder) {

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
