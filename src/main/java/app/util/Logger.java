/*
 * Thin static wrappers that pass tag and message straight to android.util.Log at the matching
 * priority; the cause variants also hand over the Throwable so its stack trace is logged.
 */
package app.util;

import android.util.Log;

public class Logger {
    public static final boolean DEBUG = true;

    public static void verbose (String tag, String message) {
            Log.v(tag, message);
    }

    public static void error (String tag, String message) {
        Log.e(tag, message);
    }

    public static void errorWithCause(String tag,String message,Throwable cause){
            Log.e(tag,message,cause);
    }

    public static void debug(String tag, String message) {
            Log.d(tag, message);
    }

    public static void warnWithCause(String tag, String message, Throwable cause){
            Log.w(tag, message, cause);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
