/*
 * Declares a loader contract for fetching an image by uri, either handing back a bitmap or
 * displaying it in a view. Each call reports through a LoadListener, and the boolean result only
 * says whether this loader accepted the uri, so callers can try other loaders on false.
 */
package app.core.common.imageloader;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoader {

    abstract class LoadListener {
        /**
         * Negative constants kept apart from any non-negative value, available as the code passed
         * to onError.
         */
        public static final int UNSET = -1;
        public static final int FAILED = -2;
        public static final int CANCELLED = -3;

        /**
         * Empty by default, so subclasses override only the callbacks they need; onSuccess and
         * onError must always be implemented.
         */
        public void onStart(String uri, ImageLoaderConfig config) {
        }

        public void onProgress(String uri, ImageLoaderConfig config, long total, long current) {
        }

        public abstract void onSuccess(String uri, ImageLoaderConfig config, Bitmap bitmap);

        public abstract void onError(String uri, ImageLoaderConfig config, int code);
    }

    /**
     * download image from specified url
     *
     * @param uri      image uri
     * @param config   load config
     * @param listener callback
     * @return load resolve status, true if this image loader can handle in-coming uri, false if not
     */
    boolean load(String uri, ImageLoaderConfig config, LoadListener listener);

    /**
     * download image from specified uri then display on specified view
     *
     * @param view     target image view
     * @param uri      image uri
     * @param config   load config
     * @param listener callback
     * @return load resolve status, true if this image loader can handle in-coming uri, false if not
     */
    boolean loadIntoView(View view, String uri, ImageLoaderConfig config, LoadListener listener);

}
