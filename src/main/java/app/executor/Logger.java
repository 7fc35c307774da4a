/*
 * Static log calls of the GL and reshape code, handed to android.util.Log.
 */
package app.executor;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
