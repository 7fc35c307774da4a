/*
 * Holds the application's Resources in a process-wide singleton and loads assets through it.
 * setResources must run before any getter or loader, which otherwise throw a RuntimeException.
 * loadBitmap and readAssetText open the named asset from the AssetManager and close the stream in
 * every case.
 */
package app.util;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppResources {

    /**
     * The static instance is created when this holder class is first loaded, which happens on the
     * first getInstance call.
     */
    public static final class SingletonHolder {
        private static AppResources instance = new AppResources();

        private SingletonHolder() {

        }

        public static AppResources get() {
            return instance;
        }
    }

    private Resources resources;

    private AppResources() {

    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    public static AppResources getInstance() {
        return SingletonHolder.get();
    }

    public Resources getResources() {
        if (resources == null) {
            throw new RuntimeException("ApplicationResource never inited.");
        } else {
            return resources;
        }
    }

    public float getDensity() {
        if (resources == null) {
            throw new RuntimeException("ApplicationResource never inited.");
        } else {
            return resources.getDisplayMetrics().density;
        }
    }

    /**
     * Returns null when the asset cannot be opened or read, after printing the stack trace, and
     * also when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap loadBitmap(String name) {
        AssetManager am = AppResources.getInstance().getResources().getAssets();
        InputStream is = null;
        Bitmap b = null;
        try {
            is = am.open(name);
            b = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    /**
     * Lines are appended without separators, so an asset with line a followed by line b yields ab.
     * Bytes are decoded with the platform default charset, and an IOException returns what was
     * read so far, or an empty string if opening failed.
     */
    public static String readAssetText(String name) {
        AssetManager am = AppResources.getInstance().getResources().getAssets();
        StringBuffer sb = new StringBuffer();
        InputStream is = null;

        try {
            is = am.open(name);
            BufferedReader bR = new BufferedReader(new InputStreamReader(is));

            String line;

            while ((line = bR.readLine()) != null) {

                sb.append(line);

            }

        } catch (IOException e1) {

            e1.printStackTrace();

        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return sb.toString();
    }
}
