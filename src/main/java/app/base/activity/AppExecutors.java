/*
 * Groups three executors: two fixed pools of three threads each for network and disk work, and one
 * that posts runnables to the main looper. Each AppExecutors instance creates its own pools.
 */
package app.base.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor networkExecutor;
    private final Executor diskExecutor;
    private final Executor mainExecutor;

    private AppExecutors(Executor networkExecutor, Executor diskExecutor, Executor mainExecutor) {
        this.networkExecutor = networkExecutor;
        this.diskExecutor = diskExecutor;
        this.mainExecutor = mainExecutor;
    }

    public Executor getMainExecutor() {
        return this.mainExecutor;
    }

    public Executor getDiskExecutor() {
        return diskExecutor;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    public AppExecutors() {
        this(Executors.newFixedThreadPool(3), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public static class MainThreadExecutor implements Executor {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Private, so only the enclosing AppExecutors can create it.
         */
        private MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull Runnable runnable) {
            // post queues the runnable on the main thread's message queue, so it runs later even
            // when execute is called from the main thread.
            mainHandler.post(runnable);
        }
    }

}
