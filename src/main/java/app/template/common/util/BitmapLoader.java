/*
 * Loads a bitmap from a url or path through the CC33yy_2 request chain. loadBitmapSync waits for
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

import pR3.RyRCC.pCpp3y3R3.CC33yy_2;
import pR3.RyRCC.pCpp3y3R3.CR.CRpyy3p.RpyCyp_2;
import pR3.RyRCC.pCpp3y3R3.CR.RyRCC.y3yCCppC_2;
import pR3.RyRCC.pCpp3y3R3.Cy.y3y.C3RppR3_2;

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
            return CC33yy_2.y3(context)
                    .py()
                    .yCRCC3(url)
                    .CCCCCyp(true)
                    .pR3y3y(C3RppR3_2.CC33yy)
                    .CCR3yy(targetSize, targetSize)
                    .get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns at once; the result arrives later through the anonymous RpyCyp_2 subclass, which is
     * given targetSize for both dimensions. A null callback is allowed, and the outcome is then
     * dropped.
     */
    public static void loadBitmap(Context context, int targetSize, String url, ImageLoadCallback callback) {
        CC33yy_2.y3(context)
                .py()
                .yCRCC3(url)
                .CCCCCyp(true)
                .pR3y3y(C3RppR3_2.CC33yy)
                .pCyCyR(new RpyCyp_2<Bitmap>(targetSize, targetSize) {
                    @Override
                    public void C3RppR3(@NonNull Bitmap resource, @Nullable y3yCCppC_2<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onSuccess(resource);
                        }
                    }

                    @Override
                    public void CRpyy3p(@Nullable Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void Cy33C(@Nullable Drawable placeholder) {

                    }
                });
    }
}
