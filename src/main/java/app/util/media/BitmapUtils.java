/*
 * Static helpers that decode images from files, assets and raw resources with a reduced sample
 * size, and that draw views into bitmaps. The scaled decoders first read only the image bounds,
 * derive inSampleSize from them, and then decode again with the same options. decodeFileLimited
 * gets its size through computeSampleSize, which rounds the raw value from calculateSampleSize.
 */
package app.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.blankj.utilcode.util.CloseUtils;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * 说明: 以最省内存的方式对图片进行读取,并且会将图片压缩到指定的尺寸大小
     *
     * @param file      图片文件
     * @param reqWidth  要求的宽度
     * @param reqHeigth 要求的高度
     * @return 对图片解码之后的Bitmap对象
     */
    @SuppressWarnings("unused")
    public static Bitmap decodeFileScaled(String file, int reqWidth, int reqHeigth) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the size
        // can be checked first.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);

        final int currWidth = options.outWidth;
        final int currHeight = options.outHeight;
        // Each scale is the ceiling of the current size over the required size. For example,
        // 4000x3000 asked for 1000x1000 gives 4 and 3.
        int widthScale = (int) Math.ceil((float) currWidth / reqWidth);
        int heightScale = (int) Math.ceil((float) currHeight / reqHeigth);
        // Sampling applies only when both sides exceed the request, and then the larger factor
        // wins, which is 4 in the example. For 4000x1000 asked for 1000x1000 the height scale is
        // 1, so the image decodes at full size.
        if (widthScale > 1 && heightScale > 1) {
            options.inSampleSize = Math.max(widthScale, heightScale);
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, options);
    }

    /**
     * 说明：这个方法是用来计算图片应该设置的inSampleSize的值
     *
     * @param options        已经设置了opts.inJustDecodeBounds = true的参数
     * @param minSideLength  一般情况下传-1,该参数一般是用来判断最大的尺寸的,与maxNumOfPixels只能有一个
     * @param maxNumOfPixels 传入的长宽的乘积
     * @return 返回图片应该设置的inSampleSize的值
     */
    @SuppressWarnings("unused")
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // The raw factor from calculateSampleSize is then rounded so that it is never smaller than
        // that raw value.
        int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Small values round up to a power of two, so 5 becomes 8 and 3 becomes 4.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Larger values round up to a multiple of 8, so 10 becomes 16 and 17 becomes 24.
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * 说明：这个方法是用来计算图片应该设置的inSampleSize的值
     *
     * @param options        已经设置了opts.inJustDecodeBounds = true的参数
     * @param minSideLength  一般情况下传-1,该参数一般是用来判断最大的尺寸的,与maxNumOfPixels只能有一个
     * @param maxNumOfPixels 传入的长宽的乘积
     * @return 返回图片应该设置的inSampleSize的值
     */
    @SuppressWarnings("all")
    private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int inSampleSize;
        double w = options.outWidth;
        double h = options.outHeight;

        // A value of -1 disables either limit. The pixel cap gives the smallest factor that keeps
        // the sampled area within maxNumOfPixels. The side length gives the largest factor that
        // keeps both sides at least minSideLength, and this bound is 128 when the side length is
        // unset.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two limits conflict, the pixel cap takes priority.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        // With no limits the image is not sampled, and with only the pixel cap the lower bound is
        // used; otherwise the side-length bound is used.
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            inSampleSize = 1;
        } else if (minSideLength == -1) {
            inSampleSize = lowerBound;
        } else {
            inSampleSize = upperBound;
        }
        return inSampleSize;
    }

    /**
     * 说明：进行图片的加载，按像素总数的上限对图片进行采样
     *
     * @param file 传入要进行加载的图片路径
     * @return 返回加载完成的图片
     */
    @SuppressWarnings("unused")
    public static Bitmap decodeFileLimited(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // For example, a 1024x1024 image gives sqrt(1048576 / 16384) = 8, which computeSampleSize
        // keeps at 8, so it decodes to 128x128.
        int maxCount = 16384;
        BitmapFactory.decodeFile(file, options);
        options.inSampleSize = computeSampleSize(options, -1, maxCount);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, options);
    }

    /**
     * 说明：从assets中加载图片并进行采样
     *
     * @param context   传入上下文环境，用来读取assets
     * @param file      传入要加载的图片的路径名称
     * @param reqWidth  传入要求宽度
     * @param reqHeigth 传入要求的高度
     * @return 返回一个Bitmap的对象
     */
    @SuppressWarnings("unused")
    public static Bitmap decodeAssetScaled(Context context, String file, int reqWidth, int reqHeigth) throws IOException {
        InputStream inputStream = context.getAssets().open(file);
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        CloseUtils.closeIOQuietly(inputStream);

        final int currWidth = options.outWidth;
        final int currHeight = options.outHeight;
        int widthScale = (int) Math.ceil((float) currWidth / reqWidth);
        int heightScale = (int) Math.ceil((float) currHeight / reqHeigth);
        if (widthScale > 1 && heightScale > 1) {
            options.inSampleSize = Math.max(widthScale, heightScale);
        }
        // The first stream was consumed by the bounds pass, so the asset is opened again for the
        // real decode.
        InputStream inputStream1 = context.getAssets().open(file);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(inputStream1, null, options);
        } finally {
            CloseUtils.closeIOQuietly(inputStream1);
        }
    }

    /**
     * 说明：从raw资源中加载图片并进行采样
     *
     * @param appResourceResId 该值为context.getResources().getIdentifier("imageName",
     *                         "drawable", context.getPackageName());
     * @param reqWidth         传入要求宽度
     * @param reqHeigth        传入要求的高度
     * @return 返回一个Bitmap的对象
     */
    @SuppressWarnings("unused")
    public static Bitmap decodeResourceScaled(Context context, int appResourceResId, int reqWidth, int reqHeigth) {
        InputStream inputStream = context.getResources().openRawResource(appResourceResId);
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        CloseUtils.closeIOQuietly(inputStream);

        final int currWidth = options.outWidth;
        final int currHeight = options.outHeight;
        int widthScale = (int) Math.ceil((float) currWidth / reqWidth);
        int heightScale = (int) Math.ceil((float) currHeight / reqHeigth);
        if (widthScale > 1 && heightScale > 1) {
            options.inSampleSize = Math.max(widthScale, heightScale);
        }
        // As in decodeAssetScaled, a fresh stream is needed for the second decode.
        InputStream inputStream1 = context.getResources().openRawResource(appResourceResId);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(inputStream1, null, options);
        } finally {
            CloseUtils.closeIOQuietly(inputStream1);
        }
    }

    /**
     * 说明：将视图的东西转化为Bitmap对象
     *
     * @param view 任何View和其子类对象或者ViewGroup和子类对象
     * @return 将View对象转化为Bitmap对象
     */
    @SuppressWarnings("unused")
    public static Bitmap captureViewOfSize(View view, int width, int height) {
        // The view draws with its current layout, and anything beyond width and height is clipped.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        view.draw(canvas);
        return output;
    }

    /**
     * 说明：将视图的东西转化为Bitmap对象,而且是带有背景的Bitmap对象
     *
     * @param view 任何视图和任何视图的子类
     * @return 返回带有背景的Bitmap对象
     */
    @SuppressWarnings("unused")
    public static Bitmap captureViewWithBackground(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out has zero width or height, which createBitmap rejects.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Drawable background = view.getBackground();
        // When there is no background, the bitmap is filled white first, so transparent parts of
        // the view do not come out transparent.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return output;
    }

    /**
     * 说明：将视图的东西转化为Bitmap对象,方法2
     *
     * @param view 任何视图和任何视图的子类
     * @return 将绘制缓存的图片返回
     */
    @SuppressWarnings("unused")
    public static Bitmap captureDrawingCache(View view) {
        // UNSPECIFIED lets the view take its own wanted size, and the view is then laid out at
        // that size from the origin before the cache is built.
        int unspe = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspe, unspe);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache();
        Bitmap viewCache = cache == null ? null : Bitmap.createBitmap(cache);
        view.setDrawingCacheEnabled(false);
        return viewCache;
    }

    /**
     * 说明：低内存条件下进行加载图片的方法
     *
     * @param context    传入上下文环境
     * @param resourceId 资源Id
     * @return 返回一个Bitmap对象
     */
    @SuppressWarnings("unused")
    public static Bitmap decodeResourceLowMemory(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and no alpha, which is half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        try {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            CloseUtils.closeIOQuietly(inputStream);
        }
    }
}
