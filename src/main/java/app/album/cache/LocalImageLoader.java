/*
 * Loads the device's local images through AlbumSelectionManager and reports to a LoadListener on
 * the main thread. load checks READ_EXTERNAL_STORAGE first and reports denial without scanning;
 * otherwise it registers a ScanListener and initializes the manager, relaying its start and
 * finish. Start and success are dropped when cancelled or when no listener is set at delivery
 * time.
 */
package app.album.cache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.pridelor.libalbum.bean.AlbumImage;

import java.util.List;

import app.album.AlbumSelectionManager;
import app.album.ScanListener;

public class LocalImageLoader {
  public interface LoadListener {
    void onStart();

    void onSuccess(List<AlbumImage> list);

    void onPermissionDenied();
  }

  private final Context context;

  private boolean cancelled;

  private LoadListener listener;

  public LocalImageLoader(Context context) {
    this.context = context;
  }

  public void load() {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      notifyPermissionDenied();
      return;
    }
    // A new ScanListener is created on every load call before initialize starts the manager.
    AlbumSelectionManager.getInstance().addListener(new ScanListener() {
      @Override
      public void onStart() {
        postStart();
      }

      @Override
      public void onFinish() {
        // The list is read from the manager at finish time and then posted to the main thread.
        List<AlbumImage> images = AlbumSelectionManager.getInstance().getExistingLocalImages();
        postResults(images);
      }

      @Override
      public void onDenied() {
      }
    }).initialize(context);
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setListener(LoadListener listener) {
    this.listener = listener;
  }

  /**
   * Only suppresses later start and success callbacks; the manager's scan is not stopped.
   */
  public void cancel() {
    this.cancelled = true;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }

  private void notifyPermissionDenied() {
    // Delivered whatever the cancel flag says, unlike start and success.
    ContextCompat.getMainExecutor(context).execute(new Runnable() {
      @Override
      public void run() {
        if (getListener() != null) {
          getListener().onPermissionDenied();
        }
      }
    });
  }

  private void postResults(List<AlbumImage> images) {
    ContextCompat.getMainExecutor(context).execute(() -> dispatchSuccess(images));
  }

  private void dispatchSuccess(List<AlbumImage> images) {
    // Checked on the main thread at delivery, so a cancel between posting and running still
    // suppresses the callback.
    if (listener != null && !cancelled) {
      listener.onSuccess(images);
    }
  }

  private LoadListener getListener() {
    return listener;
  }

  private void postStart() {
    ContextCompat.getMainExecutor(context).execute(() -> dispatchStart());
  }

  private void dispatchStart() {
    if (listener != null && !cancelled) {
      listener.onStart();
    }
  }
}
