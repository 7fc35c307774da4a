/*
 * After start, a Handler that calls the listener about every 200 ms with the milliseconds elapsed
 * since start, until stop clears the running flag. Each tick schedules the next message before it
 * notifies the listener.
 */
package com.pridelor.libbase.videoedit.view;

import android.os.Handler;
import android.os.Message;

/**
 * @description: 定时回调
 */
public class PlayTimerHandler extends Handler {

    private static final int INTERVAL_MS = 200;
    private boolean running = false;
    private long startTime;
    private TickListener listener;

    private void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void setListener(TickListener l) {
        listener = l;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops any queued tick, so calling start again still leaves only one loop running.
        removeMessages(0);
        if (running) {
            sendMessageDelayed(obtainMessage(0), INTERVAL_MS);
            listener.onTick(System.currentTimeMillis() - startTime);
        }
    }

    public void start() {
        recordStartTime();
        running = true;
        // The first tick runs at once, with an elapsed time near zero; the listener has to be set
        // before start.
        handleMessage(new Message());
    }

    public void stop() {
        running = false;
    }

    public interface TickListener {
        void onTick(long elapsedTime);
    }
}
