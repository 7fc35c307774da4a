/*
 * Static logging facade that sends each entry to up to three places: the FileLogger file writer,
 * Android logcat and BuglyLog. The tagged methods and their short aliases enqueue to the file when
 * file logging is on, print to logcat only when enabled is true, and pass the entry to BuglyLog in
 * every case. The untagged methods first require enabled and the matching level flag, then call
 * the tagged method with TAG. The throwable variants print to logcat only, except
 * logErrorThrowable, which also reaches BuglyLog; none writes to the file. File output needs init
 * with a Context, which sets the directory FileLogger writes to.
 */
package com.pridelor.libbase.qlog;

import android.content.Context;
import android.util.Log;

import com.pridelor.libbase.qlog.pushlog.PushLogManager;
import com.pridelor.libbase.qlog.utils.LogConfigStore;
import com.pridelor.libbase.qlog.utils.LogFileUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QLog {

    /**
     * Turned on by init when a Context is given; logToFile checks it for every entry.
     */
    private static boolean fileLogEnabled = false;

    public static final String TAG = "QNet---";
    /**
     * Gates logcat output for every method and all output of the untagged methods; it does not
     * stop file or BuglyLog output from the tagged methods.
     */
    private static boolean enabled = false;
    /**
     * Set on the first init call even when the Context is null, so a later call with a real
     * Context returns early and changes nothing.
     */
    private static boolean initialized;

    /**
     * Loading QLog creates the FileLogger singleton, which starts its writer thread.
     */
    public static FileLogger fileLogger = FileLogger.getInstance();

    /**
     * These level flags are checked only by the untagged methods and printStackTrace; the tagged
     * methods ignore them.
     */
    private static boolean errorEnabled = true;
    private static boolean debugEnabled = true;
    private static boolean warnEnabled = true;
    private static boolean infoEnabled = true;
    private static boolean verboseEnabled = true;

    private static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * Null until init gets a Context; while null, FileLogger's openLogFile returns null and queued
     * entries are dropped.
     */
    private static String logDirectory;

    public static void setInfoEnabled(boolean infoEnabled) {
        QLog.infoEnabled = infoEnabled;
    }

    public static boolean isInfoEnabled() {
        return infoEnabled;
    }

    public static void setVerboseEnabled(boolean verboseEnabled) {
        QLog.verboseEnabled = verboseEnabled;
    }

    public static boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        QLog.debugEnabled = debugEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setWarnEnabled(boolean warnEnabled) {
        QLog.warnEnabled = warnEnabled;
    }

    public static boolean isWarnEnabled() {
        return warnEnabled;
    }

    public static void setEnabled(boolean enabled) {
        // Prints the new value to logcat even when logging is being turned off.
        Log.d("isDebug", String.valueOf(enabled));
        QLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setErrorEnabled(boolean errorEnabled) {
        QLog.errorEnabled = errorEnabled;
    }

    public static void setFileLogEnabled(boolean fileLogEnabled) {
        QLog.fileLogEnabled = fileLogEnabled;
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    public static boolean isErrorEnabled() {
        return errorEnabled;
    }

    public static void info(String message) {
        if (enabled && infoEnabled) {
            logInfo(TAG, message);
        }
    }

    public static void verbose(String message) {
        if (enabled && verboseEnabled) {
            logVerbose(TAG, message);
        }
    }

    public static void warn(String message) {
        if (enabled && warnEnabled) {
            logWarn(TAG, message);
        }
    }

    public static void error(String message) {
        if (enabled && errorEnabled) {
            logError(TAG, message);
        }
    }

    public static void debug(String message) {
        if (enabled && debugEnabled) {
            logDebug(TAG, message);
        }
    }

    public static String getLogDirectory() {
        return logDirectory;
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        QLog.context = context;

        if (context != null) {
            fileLogEnabled = true;
            // Log files go under ClientDebugLogs in the app cache directory.
            logDirectory = context.getCacheDir() + File.separator + "ClientDebugLogs";

            PushLogManager.getInstance().setLogPath("ClientLogs/" + context.getPackageName() + File.separator);
        }

        // Pruning runs on its own short-lived thread, separate from the FileLogger writer thread,
        // so it does not wait for queued log lines.
        new Thread(() -> pruneLogFiles()).start();

        PushLogManager.getInstance().applyConfig(LogConfigStore.getLogConfig(context));
        if (context != null) {
            PushLogManager.getInstance().refreshConfig(context);
        }
    }

    // Keeps the first 60 log files and deletes the rest; on failure deletes all of them
    private static void pruneLogFiles() {
        try {
            // Which files count as the first 60 depends on the order listLogFiles returns them in.
            List<File> files = LogFileUtils.listLogFiles(getLogDirectory());
            if (files == null) {
                return;
            }
            // E.g. 75 files: the first 60 are kept and the remaining 15 deleted; with 60 or fewer
            // nothing is deleted.
            if (files.size() > 60) {
                ArrayList<File> filesToKeep = new ArrayList<>(files.subList(0, 60));
                for (File file : files) {
                    // contains compares by path through File.equals.
                    if (!filesToKeep.contains(file)) {
                        file.delete();
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable raised while listing or deleting lands here, including one from
            // listLogFiles itself.
            List<File> allFiles =
                    LogFileUtils.collectLogFiles(getLogDirectory(), new ArrayList<>());
            for (File file : allFiles) {
                file.delete();
            }
        }
    }

    public static void logDebugThrowable(String message, Throwable throwable) {
        if (enabled) Log.d(TAG, message, throwable);
    }

    public static void logDebugTagThrowable(String tag, String message, Throwable throwable) {
        if (enabled) Log.d(tag, message, throwable);
    }

    /**
     * fileLogger is set when QLog loads, so in practice fileLogEnabled decides whether the entry
     * reaches the file.
     */
    private static void logToFile(String logLevel, String tag, String message) {
        if (fileLogEnabled && fileLogger != null) {
            fileLogger.enqueueLog(logLevel, tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        logToFile("D", tag, message);
        if (enabled) Log.d(tag, message);
        // Passed to BuglyLog whatever enabled is set to.
        BuglyLog.d(tag, message);
    }

    public static void logError(String tag, String message) {
        logToFile("E", tag, message);
        if (enabled) Log.e(tag, message);
        BuglyLog.e(tag, message);
    }

    /**
     * Unlike logError, this variant is not enqueued to the file.
     */
    public static void logErrorThrowable(String tag, String message, Throwable throwable) {
        if (enabled) Log.e(tag, message, throwable);
        BuglyLog.e(tag, message, throwable);
    }

    public static void logVerbose(String tag, String message) {
        logToFile("V", tag, message);
        if (enabled) Log.v(tag, message);
        BuglyLog.v(tag, message);
    }

    public static void logWarn(String tag, String message) {
        logToFile("W", tag, message);
        if (enabled) Log.w(tag, message);
        BuglyLog.w(tag, message);
    }

    public static void logInfo(String tag, String message) {
        logToFile("I", tag, message);
        if (enabled) Log.i(tag, message);
        BuglyLog.i(tag, message);
    }

    /**
     * Prints to standard error rather than through Log, and only when enabled and errorEnabled are
     * both true.
     */
    public static void printStackTrace(Exception exc) {
        if (enabled && errorEnabled) {
            exc.printStackTrace();
        }
    }

    /**
     * Logs only the throwable under TAG at error level; nothing reaches the file or BuglyLog.
     */
    public static void logThrowable(Throwable throwable) {
        if (enabled) Log.e(TAG, "", throwable);
    }

    public static void logInfoTagThrowable(String tag, String message, Throwable throwable) {
        if (enabled) Log.i(tag, message, throwable);
    }

    public static void logWarnTagThrowable(String tag, String message, Throwable throwable) {
        if (enabled) Log.w(tag, message, throwable);
    }

    public static void logVerboseTagThrowable(String tag, String message, Throwable throwable) {
        if (enabled) Log.v(tag, message, throwable);
    }

    // Short names the callers use for the tagged log calls above.
    public static void d(String tag, String message) {
        logDebug(tag, message);
    }

    public static void i(String tag, String message) {
        logInfo(tag, message);
    }

    public static void e(String tag, String message) {
        logError(tag, message);
    }

    public static void log(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logMessage(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logDebugTag(String tag, String message) {
        logDebug(tag, message);
    }

    /**
     * Unlike debug(String), this overload checks neither enabled nor debugEnabled before writing
     * to the file and BuglyLog.
     */
    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    /**
     * Unlike info(String), this overload checks neither enabled nor infoEnabled before writing to
     * the file and BuglyLog.
     */
    public static void info(String tag, String message) {
        logInfo(tag, message);
    }
}
