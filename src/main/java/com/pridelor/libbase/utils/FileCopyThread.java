/*
 * Copies one file to another on its own thread in 1024-byte chunks. After each chunk it feeds the
 * running byte count to a ProgressTicker, which reports to the listener. onFailure is called when
 * the source or destination cannot be opened or a later I/O error occurs. In every case both
 * streams are closed in finally, with close errors only logged.
 */
package com.pridelor.libbase.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopyThread extends Thread {

  public interface ProgressListener {
    public void onProgress(int progress);

    public void onFailure();
  }

  private File source;
  private File destination;
  private final ProgressListener listener;

  public FileCopyThread(File source, File destination, ProgressListener listener) {
    this.source = source;
    this.destination = destination;
    this.listener = listener;
  }

  @Override
  public void run() {

    BufferedInputStream input = null;
    BufferedOutputStream output = null;

    try {

      input = new BufferedInputStream(new FileInputStream(this.source));
      // FileOutputStream truncates an existing destination. If opening either file fails, the
      // FileNotFoundException branch runs and leaves the destination file in place.
      output = new BufferedOutputStream(new FileOutputStream(this.destination));
      byte[] buf = new byte[1024];

      // The ticker gets the total source length to measure progress against. It runs as a daemon,
      // so it does not keep the process alive on its own.
      ProgressTicker ticker = new ProgressTicker(source.length(),0, this.listener);
      ticker.setDaemon(true);
      ticker.start();

      int len;
      int progress = 0;
      while ((len = input.read(buf)) != -1) {
        progress += len;
        // The ticker is updated before the chunk is written, so a reported count can be one chunk
        // ahead of what is on disk.
        ticker.update(progress);
        output.write(buf, 0, len);
      }

    } catch (FileNotFoundException e) {

      e.printStackTrace();
      if (this.listener != null) this.listener.onFailure();

    } catch (IOException e) {

      e.printStackTrace();
      // The partial copy is removed, so it is not taken for a whole one.
      this.destination.delete();
      if (this.listener != null) this.listener.onFailure();

    } finally {

      try {

        // Closing the output also flushes its buffer. The nested finally still closes the input if
        // closing the output throws.
        try {
          if (output != null) output.close();
        } finally {
          if (input != null) input.close();
        }

      } catch (IOException e) {

        e.printStackTrace();

      }

    }
  }

}
