package com.pridelor.libbase.qlog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import localserver.LocalServer;
import localserver.LocalServerRule;
import localserver.routes.LibbaseRoutes;

/**
 * Log upload as the app's start asks the log server for it: nothing leaves the device while the
 * server's config says no, and the log file still being written is never sent.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class LogUploadTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private File logs(Application app, String... names) throws Exception {
        File dir = new File(app.getCacheDir(), "ClientDebugLogs");
        dir.mkdirs();
        // Files left by an earlier test are deleted, so each test sees only its own names.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        for (String name : names) {
            Files.write(new File(dir, name).toPath(), name.getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    /** A fresh start of the app's logging, as BaseApplication.onCreate does it. */
    private static void start(Application app) throws Exception {
        // QLog keeps a private static initialized flag; clearing it by reflection lets init do its
        // start-up work again in every test.
        Field initialized = QLog.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        QLog.init(app);
    }

    private void serveUpload(boolean upload) {
        server.server().route("/client/logs/config", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("upload", upload);
            config.addProperty("uploadUrl", "https://logs.example:9443/client/logs/upload");
            return LocalServer.Response.ok(config);
        });
    }

    @Test
    public void serverSayingNoKeepsTheLogsOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        logs(app, "2000001_end.log", "2000002_end.log");
        serveUpload(false);
        start(app);
        // Waiting for the config request proves the start has asked. The 500 ms sleep then gives
        // any upload that would follow time to show up, before asserting that none did.
        LocalServerRule.idleUntil(() -> !server.server().requests("/client/logs/config").isEmpty());
        Thread.sleep(500);
        assertTrue(server.server().requests("/client/logs/upload").isEmpty());
        assertTrue(LibbaseRoutes.uploads(server.server()).isEmpty());
    }

    @Test
    public void theLogStillBeingWrittenIsNotSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Names ending in "_end.log" are finished files; "3000002.log" lacks that ending and
        // stands for the file still being written.
        logs(app, "3000001_end.log", "3000002.log");
        serveUpload(true);
        start(app);
        Map<String, String> uploads = LibbaseRoutes.uploads(server.server());
        String prefix = "ClientLogs/" + app.getPackageName() + "/";
        // The finished file arriving shows the upload ran; after a further 500 ms the open file
        // must still be absent.
        LocalServerRule.idleUntil(() -> uploads.containsKey(prefix + "3000001_end.log"));
        Thread.sleep(500);
        assertFalse(uploads.containsKey(prefix + "3000002.log"));
    }
}
