/*
 * Runs background tasks on a cached pool, with optional start delays through a two-thread
 * scheduler, and runs tasks that share a non-empty serial one at a time. execute and finished both
 * lock the single INSTANCE, so the queue and each task's executionAsked flag change only under
 * that lock. A task stays in the queue from execute until its runTask ends, whether run returns or
 * throws. finished then starts the next waiting task of the same serial.
 */
package com.pridelor.libbase.videoedit.view.kt.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks in the background. A task with a serial name waits for the earlier task of the same
 * serial; an empty serial runs at once (after its delay).
 */
public final class TaskRunner {
    public static final TaskRunner INSTANCE = new TaskRunner();

    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Task> queue = new ArrayList<>();

    private TaskRunner() {
    }

    public final synchronized void execute(Task task) {
        // A serial counts as busy while any queued task of it has executionAsked set. With tasks
        // A, B and C on serial "s", A starts and B and C wait; when A finishes, B starts, and C
        // starts after B.
        if (task.serial.isEmpty() || !hasSerialRunning(task.serial)) {
            task.executionAsked = true;
            start(task);
        }
        // Added even after starting: a fast task cannot reach finished before this line, because
        // finished needs the lock that execute still holds.
        queue.add(task);
    }

    private boolean hasSerialRunning(String serial) {
        for (Task t : queue) {
            if (t.executionAsked && serial.equals(t.serial)) {
                return true;
            }
        }
        return false;
    }

    private void start(Task task) {
        if (task.remainingDelay > 0) {
            // The delay counts from the moment the task is started, so a waiting serial task gets
            // its full delay only after its predecessor ends.
            scheduler.schedule(() -> pool.execute(task::runTask), task.remainingDelay, TimeUnit.MILLISECONDS);
        } else {
            pool.execute(task::runTask);
        }
    }

    private synchronized void finished(Task task) {
        queue.remove(task);
        if (!task.serial.isEmpty()) {
            for (Task t : queue) {
                if (task.serial.equals(t.serial) && !t.executionAsked) {
                    t.executionAsked = true;
                    start(t);
                    break;
                }
            }
        }
    }

    public abstract static class Task implements Runnable {
        private final String id;
        private final long remainingDelay;
        private final String serial;
        private boolean executionAsked;

        public Task(String id, long delay, String serial) {
            this.id = id == null ? "" : id;
            this.remainingDelay = delay;
            this.serial = serial == null ? "" : serial;
        }

        public String getId() {
            return id;
        }

        private void runTask() {
            try {
                run();
            } finally {
                INSTANCE.finished(this);
            }
        }
    }
}
