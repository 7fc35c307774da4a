/*
 * Lazily creates one shared identifier source through the factory and serves identifiers from it
 * on background threads. A missing source or any exception from the source yields null.
 */
package thirdparty.device.identity.openid.api;

import android.content.Context;
import android.os.Looper;
import thirdparty.device.identity.openid.impl.OpenIdSourceFactory;

public class OpenIdManager {

    public static DeviceIdSource idSource = null;
    // Set after the first lookup so a missing source is not looked up again
    public static boolean initialized = false;

    public static void initIdSource(Context context) {
        if (idSource == null && !initialized) {
            synchronized (OpenIdManager.class) {
                // Rechecked under the class lock so that concurrent first callers create the
                // source only once.
                if (idSource == null && !initialized) {
                    idSource = OpenIdSourceFactory.create(context);
                    initialized = true;
                }
            }
        }
    }


    public static synchronized String getOpenId(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null");
        }
        // Callers on the main looper are rejected before the source is created or queried.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        // Creation runs only on first use; later calls see the flag set and skip it, even when the
        // factory returned null.
        initIdSource(context);

        String openId = null;

        if (idSource != null) {
            try {
                openId = idSource.getIdentifier(context);
            } catch (Exception e) {
                // Any failure of the source yields no identifier
            }
        }
        return openId;
    }

}
