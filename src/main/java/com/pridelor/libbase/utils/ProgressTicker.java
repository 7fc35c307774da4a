package com.pridelor.libbase.utils;

/**
 * Reports the progress of a copy to the listener as a percentage of the total, every 100 ms while
 * it changes, and a last time at 100 when the total is reached.
 */
public class ProgressTicker extends Thread {
  private static final long INTERVAL_MS = 100;

  private final long total;
  private final FileCopyThread.ProgressListener listener;
  private volatile long current;

  public ProgressTicker(long total, long current, FileCopyThread.ProgressListener listener) {
    this.total = total;
    this.current = current;
    this.listener = listener;
  }

  public void update(long current) {
    this.current = current;
  }

  private int percent() {
    if (total <= 0) {
      return 100;
    }
    return (int) Math.min(100, current * 100 / total);
  }

  @Override
  public void run() {
    int last = -1;
    while (true) {
      int progress = percent();
      if (progress != last) {
        last = progress;
        if (listener != null) {
          listener.onProgress(progress);
        }
      }
      if (progress >= 100) {
        return;
      }
      try {
        Thread.sleep(INTERVAL_MS);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}
