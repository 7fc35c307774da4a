/*
 * Checks a fixed storage health endpoint over HTTP: one GET, a retried GET, or periodic polling on
 * a daemon Timer. The singleton and the running flag keep at most one polling timer alive at a
 * time. On the first healthy reply the callback fires and the monitor stops itself, after which
 * start may be called again.
 */
package com.pridelor.libbase.qlog.pushlog.s3;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 定时检查 minio 服务端程序是否可以正常访问
 */
public class MinioHealthMonitor {

    private static final String TIMER_NAME = "MinioHealthMonitor";
    private static final String HEALTH_URL = "https://logs.example:9443/minio/health/ready";
    private static final long CHECK_INTERVAL_MS = 3 * 60 * 1000; // 3 mins
    private static final int TIMEOUT_MS = 3_000;

    private Timer timer;
    private final AtomicBoolean running = new AtomicBoolean(false);
    private HealthCallback healthCallback;

    private static volatile MinioHealthMonitor instance;

    public static MinioHealthMonitor getInstance() {
        if (instance == null) {
            synchronized (MinioHealthMonitor.class) {
                if (instance == null) {
                    instance = new MinioHealthMonitor();
                }
            }
        }
        return instance;
    }

    private MinioHealthMonitor() {
    }

    /**
     * Healthy means exactly HTTP 200. Redirects are not followed, so a 3xx reply counts as
     * unhealthy, while timeouts and connection errors surface as IOException.
     */
    public boolean isMinioHealthy() throws IOException {
        URL url = new URL(HEALTH_URL);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setInstanceFollowRedirects(false);

        try {
            int code = conn.getResponseCode();
            return code == 200;
        } finally {
            conn.disconnect();
        }
    }


    /**
     * Makes up to three attempts with a one-second sleep between them; three failures therefore
     * cost two sleeps plus the request time. On the main thread only one attempt is made and it
     * never sleeps. An interrupt restores the interrupt flag and reports unhealthy.
     */
    public boolean isMinioHealthyWithRetry() {
        int maxRetries = 3;
        boolean isMainThread = Looper.getMainLooper().isCurrentThread();
        if (isMainThread) maxRetries = 1;

        for (int attempt = 1; attempt <= maxRetries; attempt++) {
            try {
                boolean healthy = isMinioHealthy();
                if (healthy) {
                    return true;
                }
            } catch (IOException | NetworkOnMainThreadException e) {
                QLog.logWarn(TIMER_NAME, "isMinioHealthyWithRetry Attempt " + attempt + " failed: " + e.getMessage());
            }


            if (attempt < maxRetries) {
                try {
                    Thread.sleep(1_000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        return false;
    }

    public void start(HealthCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("HealthCallback cannot be null");
        }
        // While polling is active, a second start does nothing and its callback is ignored.
        if (!running.compareAndSet(false, true)) {
            return;
        }

        healthCallback = callback;

        // The daemon timer does not keep the process alive. The first check runs at once, then
        // every three minutes.
        timer = new Timer(TIMER_NAME, true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    boolean healthy = isMinioHealthy();
                    if (healthy) {
                        callback.onHealthy();
                        // Cancels the timer from inside the task, so no check runs after the first
                        // success.
                        stop();
                    }
                } catch (IOException e) {
                    Log.d(TIMER_NAME, "isMinioHealthy error : " + e.getMessage());
                }
            }
        }, 0L, CHECK_INTERVAL_MS);
    }

    /**
     * Only the call that flips running from true to false does cleanup; later calls return at
     * once.
     */
    public void stop() {
        if (!running.compareAndSet(true, false)) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        healthCallback = null;
    }

    public interface HealthCallback {
        void onHealthy();
    }
}
