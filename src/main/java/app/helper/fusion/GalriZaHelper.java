/*
 * Resolves the address a face-fusion video is played from: a copy already kept in the app's video
 * cache folder (named by the URL's hash) is played from the file, any other URL from the network.
 */
package app.helper.fusion;

import android.content.Context;

import java.io.File;

public class GalriZaHelper {
    private final File cacheDir;

    public GalriZaHelper(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File cached = cachedFile(url);
        return cached.isFile() ? cached.getAbsolutePath() : url;
    }

    public String resolvePath(String videoPath) {
        return getProxyUrl(videoPath);
    }

    public File cachedFile(String url) {
        return new File(cacheDir, Integer.toHexString(String.valueOf(url).hashCode()));
    }
}
