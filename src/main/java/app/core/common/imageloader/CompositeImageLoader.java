/*
 * Chains ImageLoader implementations and offers each uri to them in the order they were added,
 * stopping at the first that accepts it. A default config, optionally backed by an ImageCache
 * built here, serves the shortcut methods. Loaders can be added or removed while a load is
 * iterating the chain.
 */
package app.core.common.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chain of image loader, load image from specified loaders
 */
public class CompositeImageLoader implements ImageLoader {

    private ImageLoaderConfig config;

    private ImageCache cache;

    /**
     * Iteration runs over a snapshot, so adding or removing loaders mid-load never throws and is
     * not seen by a loop already running.
     */
    private CopyOnWriteArrayList<ImageLoader> loaders;

    public CompositeImageLoader(Context context) {
        // The cast applies before the division, so a 256 MiB heap gives a 32 MiB memory limit; the
        // disk limit is 25 MiB.
        this(context, (int) Runtime.getRuntime().maxMemory() / 8, 25 * 1024 * 1024);
    }

    public CompositeImageLoader(Context context, int memoryMaxSize, long diskMaxSize) {
        // Builds the empty loader list first; the null config is then replaced by one wrapping the
        // new cache.
        this(context, null);
        cache = new ImageCache(context, memoryMaxSize, diskMaxSize);
        config = new ImageLoaderConfig(cache);
    }

    public CompositeImageLoader(Context context, ImageLoaderConfig config) {
        loaders = new CopyOnWriteArrayList<>();

        this.config = config;
    }

    public void removeLoader(ImageLoader loader) {
        if (loader == null)
            return;
        loaders.remove(loader);
    }

    @Override
    public boolean load(String url, ImageLoaderConfig config, LoadListener listener) {
        if (TextUtils.isEmpty(url))
            return false;
        // The first loader returning true ends the search, so earlier loaders take priority for a
        // uri several can handle.
        for (ImageLoader loader : loaders) {
            if (loader.load(url, config, listener)) {
                return true;
            }
        }

        return false;
    }

    public boolean loadWithDefaultConfig(String url, LoadListener listener) {
        return load(url, config, listener);
    }

    public boolean showInView(final View view, String uri) {
        // Passes no listener, so no callbacks are delivered for this load.
        return loadIntoView(view, uri, config, null);
    }

    public boolean containsLoader(ImageLoader loader) {
        return loaders.contains(loader);
    }

    public void addLoader(ImageLoader loader) {
        if (loader == null) {
            return;
        }
        loaders.add(loader);
    }

    @Override
    public boolean loadIntoView(final View view, String uri, ImageLoaderConfig config, LoadListener listener) {
        if (view == null || TextUtils.isEmpty(uri)) {
            return false;
        }

        for (ImageLoader loader : loaders) {
            if (loader.loadIntoView(view, uri, config, listener))
                return true;
        }

        return false;
    }

    public void setConfig(ImageLoaderConfig config) {
        this.config = config;
    }

    public ImageLoaderConfig getConfig() {
        return config;
    }

    public void clearLoaders() {
        loaders.clear();
    }

    /**
     * Stays null when the instance was built with a supplied config.
     */
    public ImageCache getCache() {
        return cache;
    }
}
