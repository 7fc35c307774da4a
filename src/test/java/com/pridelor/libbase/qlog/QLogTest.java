/*
 * Resets QLog's private initialized flag so init runs as a fresh start, then checks three things
 * in order: the 65 seeded files are pruned to 60, those 60 are uploaded, and a new line reaches
 * logcat and the current file. The other tests read Robolectric's ShadowLog to check level
 * filtering and the level each LogUtils method writes at.
 */
package com.pridelor.libbase.qlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.common.LogUtils;
import localserver.LocalServerRule;
import localserver.routes.LibbaseRoutes;

/**
 * Logging as the app starts it (BaseApplication calls QLog.init): old log files beyond the newest 60
 * are deleted, the finished ones go to the log server when its config asks for them, and a new line
 * reaches logcat and the encoded log file.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class QLogTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Polls every 20 ms and fails with an AssertionError after 10 s; it is used for work QLog
     * finishes off the test thread.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Gives "" for a null path or an unreadable file, so a waitFor condition keeps polling instead
     * of throwing while the log file is not there yet.
     */
    private static String read(String path) {
        try {
            return path == null ? "" : new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void startKeepsNewest60LogFilesUploadsThemAndWritesNewLinesEncoded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "ClientDebugLogs");
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        // Seeds 65 finished files, named 1000000_end.log to 1000064_end.log and each holding "line
        // i". Keeping the newest 60 must delete the five lowest numbers, 1000000 to 1000004.
        for (int i = 0; i < 65; i++) {
            Files.write(new File(dir, (1_000_000L + i) + "_end.log").toPath(), ("line " + i).getBytes(StandardCharsets.UTF_8));
        }

        // a fresh start of the app's logging, as BaseApplication.onCreate does it
        Field initialized = QLog.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        QLog.init(app);

        waitFor(() -> dir.listFiles().length == 60);
        assertFalse(new File(dir, "1000000_end.log").exists());
        assertFalse(new File(dir, "1000004_end.log").exists());
        assertTrue(new File(dir, "1000005_end.log").exists());
        assertTrue(new File(dir, "1000064_end.log").exists());

        Map<String, String> uploads = LibbaseRoutes.uploads(server.server());
        // All 60 kept files must be uploaded with their plain content under
        // "ClientLogs/<package>/<name>", and none of the deleted ones.
        LocalServerRule.idleUntil(() -> uploads.size() == 60);
        String key = "ClientLogs/" + app.getPackageName() + "/1000064_end.log";
        assertEquals("line 64", uploads.get(key));
        assertFalse(uploads.containsKey("ClientLogs/" + app.getPackageName() + "/1000000_end.log"));

        // The line is checked in logcat right after the call, but the file is written later and so
        // is polled.
        QLog.setEnabled(true);
        QLog.logInfo("QLogTest", "hello log");
        boolean inLogcat = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QLogTest")) {
            inLogcat |= item.type == Log.INFO && "hello log".equals(item.msg);
        }
        assertTrue(inLogcat);

        // the line reaches the current log file, written encoded
        waitFor(() -> FileLogger.xorEncode(read(FileLogger.getCurrentLogFile())).contains("hello log"));
        assertFalse(read(FileLogger.getCurrentLogFile()).contains("hello log"));
    }

    @Test
    public void turningInfoOffThroughLogUtilsKeepsWarnings() {
        QLog.setEnabled(true);
        LogUtils.setInfoEnabled(false);
        QLog.info("an info line");
        QLog.warn("a warning line");
        // Info is switched back on before the assertions, so a failing assertion cannot leave it
        // off for later tests.
        LogUtils.setInfoEnabled(true);
        boolean info = false;
        boolean warn = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(QLog.TAG)) {
            info |= "an info line".equals(item.msg);
            warn |= "a warning line".equals(item.msg);
        }
        assertFalse(info);
        assertTrue(warn);
    }

    @Test
    public void logUtilsWritesEachLineAtTheLevelItsNameSays() {
        QLog.setEnabled(true);
        LogUtils.logErrorMessage("an error message");
        LogUtils.logError("Caller", "an error line");
        LogUtils.logWarn("Caller", "a warning line");
        LogUtils.logInfo("Caller", "an info line");
        LogUtils.logVerbose("Caller", "a verbose line");
        Map<String, Integer> levels = new HashMap<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps the text after "-->". A message without that marker gives indexOf -1, so
            // substring(2) cuts its first two characters and it matches none of the keys.
            levels.put(item.msg.substring(item.msg.indexOf("-->") + 3), item.type);
        }
        assertEquals(Integer.valueOf(Log.ERROR), levels.get("an error message"));
        assertEquals(Integer.valueOf(Log.ERROR), levels.get("an error line"));
        assertEquals(Integer.valueOf(Log.WARN), levels.get("a warning line"));
        assertEquals(Integer.valueOf(Log.INFO), levels.get("an info line"));
        assertEquals(Integer.valueOf(Log.VERBOSE), levels.get("a verbose line"));
    }
}
