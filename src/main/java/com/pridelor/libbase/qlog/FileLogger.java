/*
 * Writes log lines to files on one dedicated HandlerThread, so callers on any thread never do disk
 * work themselves. enqueueLog wraps level, tag and message with a timestamp in a LogMessage and
 * posts it. LogWriterHandler.handleMessage then truncates, formats and XOR-encodes the entry, asks
 * openLogFile for the current file, reopens its FileWriter when that file changed, and appends and
 * flushes one line. Files live in QLog.getLogDirectory() and are named by their creation time in
 * milliseconds plus ".log"; finished files are renamed to end in "_end.log". Rotation state is
 * held in static fields shared by the handler and the public setters.
 */
package com.pridelor.libbase.qlog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    @NonNull
    private final Handler handler;
    private static final String DATE_PATTERN = "";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.US);
    public static long getRotationInterval() {
        return rotationInterval;
    }



    /**
     * Messages longer than this many chars are cut before writing; e.g. a 2500-char message keeps
     * chars 0 to 1999.
     */
    public static int maxMessageLength = 2000;
    /**
     * Minimum age in milliseconds, measured from the time in the current file's name, before
     * size-based rotation can happen.
     */
    private static long rotationInterval = 1000L;

    public static String getCurrentLogFile() {
        return currentLogFile;
    }

    /**
     * Full path of the file being written; while it is empty, openLogFile treats the call as the
     * first in this process and closes out leftover files.
     */
    private static String currentLogFile;


    public static void setRotationInterval(long rotationInterval) {
        FileLogger.rotationInterval = rotationInterval;
    }

    public static long getRotationIntervalMillis() {
        return rotationInterval;
    }

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Set by requestRotation or setRotationRequested; the next handled message rotates regardless
     * of age or size, then clears it.
     */
    private static boolean rotationRequested = false;

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setRotationRequested(boolean rotationRequested) {
        FileLogger.rotationRequested = rotationRequested;
        return rotationRequested;
    }

    public static boolean isRotationRequested() {
        return rotationRequested;
    }

    public static String setCurrentLogFile(String currentLogFile) {
        FileLogger.currentLogFile = currentLogFile;
        return currentLogFile;
    }

    /**
     * Returns the part between the last '/' and the last '.', e.g. "/cache/logs/5000.log" gives
     * "5000"; returns null when either character is missing. openLogFile parses this result as the
     * file's creation time.
     */
    public static String getFileNameWithoutExtension(String fullPath) {
        int lastSlash = fullPath.lastIndexOf("/");
        int lastDot = fullPath.lastIndexOf(".");
        if (lastSlash == -1 || lastDot == -1) {
            return null;
        }
        return fullPath.substring(lastSlash + 1, lastDot);
    }

    public static class LogMessage {
        public final long timestamp;
        public final String level;
        public final String tag;
        /**
         * Not final because handleMessage truncates it in place.
         */
        public String message;

        public LogMessage(String level, String tag, String message) {
            // Captured at enqueue time on the caller's thread, so the written time is when the
            // call was made, not when the writer thread got to it.
            this.timestamp = System.currentTimeMillis();
            this.level = level;
            this.tag = tag;
            this.message = message;
        }
    }

    /**
     * Its private methods are called only from handleMessage on its looper thread, so writer and
     * currentFile are read and changed one message at a time.
     */
    public static class LogWriterHandler extends Handler {
        private FileWriter writer;
        private File currentFile;

        public LogWriterHandler(@NonNull Looper looper) {
            super(looper);
        }

        /**
         * Decides which file the next line goes to and returns it; returns null when no log
         * directory is set, so nothing is written before QLog.init has had a Context.
         */
        private File openLogFile() {
            String dirName = QLog.getLogDirectory();
            if (TextUtils.isEmpty(dirName)) {
                return null;
            }
            File logDir = new File(dirName);
            // The mkdirs result is not checked; if the directory cannot be made, FileWriter later
            // throws an IOException and handleMessage drops the entry.
            if (!logDir.exists()) {
                logDir.mkdirs();
            }


            if(!TextUtils.isEmpty(getCurrentLogFile())) {
                String currentTime = getFileNameWithoutExtension(getCurrentLogFile());
                // Relies on the file name being a millisecond timestamp, as every name built by
                // this class is.
                long cuTime = Long.parseLong(currentTime);

                File file1 = new File(getCurrentLogFile());
                // Rotates when the file is older than the interval and larger than 2048 bytes, or
                // when asked. E.g. with the default 1000 ms, file 5000.log at time 7000 holding
                // 3000 bytes rotates; at 1000 bytes it keeps growing however old it is.
                if ((System.currentTimeMillis() - cuTime > getRotationIntervalMillis() && file1.length() > 2048L) || isRotationRequested()) {
                    if (isRotationRequested()) {
                        setRotationRequested(false);
                        QLog.logDebug("DiskLogStrategy", "");
                    }

                    File endFile = new File(dirName + File.separator + getFileNameWithoutExtension(getCurrentLogFile()) + "_end.log");
                    // The old file keeps its timestamp name with "_end" appended, and a new path
                    // stamped with the current time becomes current.
                    file1.renameTo(endFile);
                    Log.d("DiskLogStrategy", "准备生成新文件旧文件改名 : " + endFile.getAbsolutePath());
                    // 构建文件路径
                    setCurrentLogFile(dirName + File.separator + System.currentTimeMillis() + ".log");
                    Log.d("DiskLogStrategy", currentLogFile + "");
                }

            } else {
                // Every file whose name lacks "_end" is taken as unfinished and renamed, so the
                // new file starts as the only open one.
                File[] files = logDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.getName().contains("_end")) {
                            continue;
                        }
                        Log.d("DiskLogStrategy", "存在上次未结束的文件, 可能是用户重启了手机 : " + file.getAbsolutePath());
                        // 这里可以直接将这个文件的文件名改一下
                        File endFile = new File(dirName + File.separator + getFileNameWithoutExtension(file.getAbsolutePath()) + "_end.log");
                        Log.d("DiskLogStrategy", endFile.getAbsolutePath() + "");
                        file.renameTo(endFile);
                    }
                }

                // 构建文件路径
                setCurrentLogFile(dirName + File.separator + System.currentTimeMillis() + ".log");
                Log.d("DiskLogStrategy", currentLogFile + "");
            }
            // A new File for an unchanged path compares equal to currentFile, so handleMessage
            // keeps its open writer unless rotation changed the path.
            return new File(currentLogFile);
        }

        private void appendText(@NonNull FileWriter fileWriter, @NonNull String text) throws IOException {
            fileWriter.append(text);
        }

        /**
         * Clears currentFile too, so the next message opens a fresh writer.
         */
        private void closeWriter() {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
                writer = null;
                currentFile = null;
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LogMessage logMessage = (LogMessage) msg.obj;
            if (logMessage == null) {
                return;
            }

            if (logMessage.message.length() > maxMessageLength) {
                logMessage.message = logMessage.message.substring(0, maxMessageLength);
            }
            // Fields are joined in the order time, level, tag, message, with the time formatted by
            // the shared dateFormat.
            String dateStr = dateFormat.format(new Date(logMessage.timestamp)) + "" + logMessage.level + "" + logMessage.tag + "" + logMessage.message + "";

            // Only the record is encoded; the newline written after it is not, so a reader splits
            // on newlines and XORs each line again to recover the text.
            dateStr = xorEncode(dateStr);
            try {
                File file = openLogFile();
                if (file == null) {
                    return;
                }
                // FileWriter is opened in append mode, so text already in the file is kept.
                if (currentFile == null || !currentFile.equals(file)) {
                    closeWriter();
                    writer = new FileWriter(file, true);
                    currentFile = file;
                }
                writer.write(dateStr);
                writer.write("\n");
                writer.flush();
            } catch (IOException ignored) {
                // The entry is dropped and the writer closed, so the next message reopens the file
                // from scratch.
                closeWriter();
            }
        }
    }

    /**
     * XORs every char with the same constant, so applying it twice returns the input. E.g. 'A'
     * (0x41) becomes 0x30, which is '0', and encoding '0' gives 'A' back.
     */
    public static String xorEncode(String source) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < source.length(); i++) {
            char currentChar = source.charAt(i);
            char encodedChar = (char) (currentChar ^ 0x71);
            result.append(encodedChar);
        }

        return result.toString();
    }

    /**
     * The JVM initializes INSTANCE once, when this holder is first used, so only one writer thread
     * is started.
     */
    public static class FileLoggerHolder {
        private static final FileLogger INSTANCE = new FileLogger();

        private FileLoggerHolder() {
        }

        public static FileLogger getInstance() {
            return INSTANCE;
        }
    }

    public static FileLogger getInstance() {
        return FileLoggerHolder.getInstance();
    }

    private FileLogger() {
        // The writer thread starts as soon as the singleton is built; QLog builds it when QLog
        // itself is loaded.
        HandlerThread ht = new HandlerThread("AndroidFileLogger");
        ht.start();
        handler = new LogWriterHandler(ht.getLooper());
    }

    public void enqueueLog(String logLevel, String tag, String message) {
        // Entries with a null or empty level, tag or message are dropped without notice.
        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(logLevel)) {
            // The 1 is the message's what code; handleMessage ignores it and reads only obj.
            Message msg = handler.obtainMessage(1, new LogMessage(logLevel, tag, message));
            handler.sendMessage(msg);
        }
    }

    /**
     * Takes effect inside openLogFile when the next message is handled.
     */
    public void requestRotation() {
        rotationRequested = true;
    }
}
