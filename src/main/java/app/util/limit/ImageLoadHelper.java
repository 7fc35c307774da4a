/*
 * Loads a Bitmap from a uri string through the CC33yy_2 request chain. The result either blocks
 * the caller or is delivered to a LoadCallback. Both paths build the same request from the uri,
 * the flag true and C3RppR3_2.CC33yy, and differ only in how the result arrives. loadBitmapSync
 * waits on get(), while loadBitmapAsync passes an RpyCyp_2 target sized size by size whose
 * overrides forward to the callback. loadBitmap uses defaultSize, 3200, for both dimensions.
 */
package app.util.limit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutionException;

import pR3.RyRCC.pCpp3y3R3.CC33yy_2;
import pR3.RyRCC.pCpp3y3R3.CR.CRpyy3p.RpyCyp_2;
import pR3.RyRCC.pCpp3y3R3.CR.RyRCC.y3yCCppC_2;
import pR3.RyRCC.pCpp3y3R3.Cy.y3y.C3RppR3_2;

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
            return CC33yy_2.y3(context)
                    .py()
                    .yCRCC3(uri)
                    .CCCCCyp(true)
                    .pR3y3y(C3RppR3_2.CC33yy)
                    .CCR3yy(size, size)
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
        CC33yy_2
                .y3(context)
                .py()
                .yCRCC3(imgUri)
                .CCCCCyp(true)
                .pR3y3y(C3RppR3_2.CC33yy)
                .pCyCyR(new RpyCyp_2<Bitmap>(size, size) {
                    @Override
                    public void C3RppR3(@NonNull Bitmap resource, @Nullable y3yCCppC_2<? super Bitmap> transition) {
                        // A null callback is allowed; the loaded Bitmap is then dropped.
                        if (loadCallback != null) {
                            loadCallback.onLoaded(resource);
                        }
                    }

                    @Override
                    public void CRpyy3p(@Nullable Drawable errorDrawable) {
                        if (loadCallback != null) {
                            loadCallback.onFailed();
                        }
                    }

                    @Override
                    public void Cy33C(@Nullable Drawable placeholder) {

                    }
                });
    }
}
