/*
 * Forwards tagged log calls to one pluggable Logger installed through setLogger. Each static
 * method maps to the matching Logger method and does nothing while no logger is set, so calls made
 * before setLogger are dropped, not buffered.
 */
package com.pridelor.libbase.utils;

public class LogUtils {

    public interface Logger {
        void e(String tag, String message);

        void i(String tag, String message);

        void d(String tag, String message);

        void w(String tag, String message);

        void v(String tag, String message);

        void logThrowable(Throwable throwable);
    }

    /**
     * Replaced wholesale by setLogger; passing null turns every method back into a no-op.
     */
    private static Logger logger;

    public static void setLogger(Logger logger) {
        LogUtils.logger = logger;
    }

    public static void error(String tag, String message) {
        if (logger != null) {
            logger.e(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (logger != null) {
            logger.i(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (logger != null) {
            logger.d(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (logger != null) {
            logger.w(tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        if (logger != null) {
            logger.v(tag, message);
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (logger != null) {
            logger.logThrowable(throwable);
        }
    }
}
