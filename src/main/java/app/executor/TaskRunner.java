/*
 * Runs Runnables in one of three places: a single-thread pool that runs tasks one at a time in the
 * order they were submitted, an unbounded cached pool, or the Android main thread through one
 * shared Handler. All state is static. Each pool is built on first use, and a shutdown call nulls
 * it so that the next submit builds a new one.
 */
package app.executor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskRunner {
    // 只有一个线程的线程池
    private static ExecutorService fixedPool = null;
    // 缓存的线程池
    private static ThreadPoolExecutor cachedPool = null;
    // 线程任务队列
    private static SynchronousQueue<Runnable> taskQueue;
    // 响应数据跳转UI线程Handler
    @SuppressLint("HandlerLeak")
    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only the immediate posts from postToMain reach here; delayed posts run as Handler
            // callbacks instead.
            Runnable model = (Runnable) msg.obj;
            model.run();
        }
    };

    // 将线程放入到缓存线程池中
    public static void executeCached(Runnable model) {
        ensureCachedPool();
        if(model != null)
            cachedPool.execute(model);
    }

    // 销毁缓存线程池
    public static void shutdownCached() {
        try {
            if (cachedPool != null) {
                TaskRunner.clearTaskQueue();
                // shutdownNow interrupts running tasks, and nulling the fields lets the next
                // executeCached build a new pool.
                cachedPool.shutdownNow();
                cachedPool = null;
                taskQueue = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 销毁单线程池
    public static void shutdownFixed() {
        if (fixedPool != null) {
            // shutdown lets tasks that are already queued finish before the thread exits.
            fixedPool.shutdown();
            fixedPool = null;
        }
    }

    // 创建缓存线程池
    private static void ensureCachedPool() {
        if (cachedPool == null) {
            taskQueue = new SynchronousQueue<Runnable>();
            // With zero core threads and a SynchronousQueue, each task goes straight to an idle
            // thread or a new one, and idle threads end after 30 seconds.
            cachedPool = new ThreadPoolExecutor(0,
                    Integer.MAX_VALUE,
                    30L,
                    TimeUnit.SECONDS,
                    taskQueue);
        }
    }

    // 清空缓存线程池中的队列任务
    public static void clearTaskQueue() {
        if (taskQueue != null && !taskQueue.isEmpty()) {
            taskQueue.clear();
        }
    }

    // 将任务放到固定的线程池中
    public static void executeFixed(Runnable model) {
        ensureFixedPool();
        if (model != null)
            fixedPool.execute(model);
    }

    // 在主线程中执行任务，可延迟
    public static void postToMain(Runnable model, int delay) {

        Message msg = new Message();
        msg.obj = model;
        if (delay <= 0) {
            mainHandler.sendMessage(msg);
        } else {
            mainHandler.postDelayed(model, delay);
        }
    }

    // 创建单线程池
    private static void ensureFixedPool() {
        if (fixedPool == null) {
            fixedPool = Executors.newFixedThreadPool(1);
        }
    }

    // 移除主线程中待执行的任务
    public static void removeMainCallback(Runnable model, int tag) {
        // Removes Runnables queued with postDelayed and tasks sent with a delay of zero or
        // less as Message objects.
        mainHandler.removeCallbacks(model);
        mainHandler.removeMessages(0, model);
    }
}
