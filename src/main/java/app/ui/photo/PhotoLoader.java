/*
 * Loads a Photo's bitmap from a drawable resource id, a file path or an http(s) address on a
 * four-thread pool shared by all instances. load records the requested state and branches on the
 * current one. Some branches decode on the pool and post listener callbacks to the main thread
 * through mainHandler; others call the listener directly on the caller's thread.
 */
package app.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoLoader extends Photo {
    private static final ExecutorService SHARED_EXECUTOR = Executors.newFixedThreadPool(4);
    private ExecutorService executor;
    private Handler mainHandler;
    private Context appContext;

    public static Handler getMainHandler(PhotoLoader item) {
        return item.mainHandler;
    }

    public static Bitmap decodeWith(PhotoLoader item, String url) {
        return item.decodeUri(url);
    }

    public PhotoLoader(Context context, String uri, int state) {
        super(uri, state);
        // Every instance uses the one shared pool; the Handler is bound to the main looper so posted
        // runnables run on the UI thread.
        executor = SHARED_EXECUTOR;
        mainHandler = new Handler(Looper.getMainLooper());
        appContext = context.getApplicationContext();
    }

    private Bitmap decodeUri(String url) {
        Bitmap bitmap = null;

        if (url.startsWith("drawable://")) {
            String id = url.substring(11);
            int resId = Integer.parseInt(id);
            bitmap = BitmapFactory.decodeResource(appContext.getResources(), resId);
        } else if (url.startsWith("file://")) {
            String path = url.substring(7);
            bitmap = BitmapFactory.decodeFile(path);
        } else if (url.startsWith("http")) {
            InputStream inputStream = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                inputStream = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(url);
        }

        return bitmap;
    }

    @Override public void load(final int targetState, final PhotoListener listener) {
        // Stored before dispatch so a worker task, which reads targetState when it finishes, sees
        // the most recent request.
        this.targetState = targetState;
        // PENDING and LOADING have no case, so a load call in those states only records
        // targetState.
        switch (state) {
            case Photo.STATE_FAILED:
            case Photo.STATE_EMPTY:
                // State goes to LOADING and then DONE or FAILED around the decode on a pool thread,
                // and the listener is told the result on the main thread.
                executor.submit(new Runnable() {
                    @Override public void run() {
                        state = Photo.STATE_LOADING;
                        bitmap = decodeWith(PhotoLoader.this, uri);
                        state = bitmap != null ? Photo.STATE_DONE : Photo.STATE_FAILED;
                        if (listener != null) {
                            final Bitmap result = bitmap;
                            mainHandler.post(new Runnable() {
                                @Override public void run() {
                                    if (result != null) {
                                        listener.onStarted(PhotoLoader.this);
                                        listener.onLoaded(PhotoLoader.this, result);
                                    } else {
                                        listener.onError(PhotoLoader.this, null);
                                    }
                                }
                            });
                        }
                    }
                });
                break;

            case Photo.STATE_READY:
                if (targetState == Photo.STATE_DONE) {
                    executor.submit(new Runnable() {
                        @Override public void run() {
                            PhotoLoader.this.state = Photo.STATE_LOADING;
                            PhotoLoader.this.bitmap = PhotoLoader.decodeWith(PhotoLoader.this, PhotoLoader.this.getUri());

                            if (PhotoLoader.this.bitmap != null) {
                                // The final state follows targetState as it is now, which a later
                                // load call may have changed since this task was submitted.
                                if (PhotoLoader.this.targetState == Photo.STATE_READY) {
                                    PhotoLoader.this.state = Photo.STATE_READY;
                                } else if (PhotoLoader.this.targetState == Photo.STATE_DONE) {
                                    PhotoLoader.this.state = Photo.STATE_DONE;
                                }

                                if (listener != null) {
                                    PhotoLoader.getMainHandler(PhotoLoader.this).post(new Runnable() {
                                        @Override public void run() {
                                            // targetState is read again when the main thread runs
                                            // this, so onStarted fires for READY, LOADING or DONE
                                            // and onLoaded only for DONE.
                                            if (PhotoLoader.this.targetState >= Photo.STATE_READY) {
                                                listener.onStarted(PhotoLoader.this);
                                            }

                                            if (PhotoLoader.this.targetState == Photo.STATE_DONE) {
                                                listener.onLoaded(PhotoLoader.this, PhotoLoader.this.bitmap);
                                            }
                                        }
                                    });
                                }
                            } else {
                                PhotoLoader.this.state = Photo.STATE_FAILED;

                                if (listener != null) {
                                    PhotoLoader.getMainHandler(PhotoLoader.this).post(new Runnable() {
                                        @Override public void run() {
                                            listener.onError(PhotoLoader.this, null);
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else if (targetState == Photo.STATE_READY) {
                    // Already READY: onStarted is called at once on the calling thread, with no
                    // pool task.
                    if (listener != null) {
                        listener.onStarted(this);
                    }
                }
                break;

            case Photo.STATE_DONE:
                if (targetState == Photo.STATE_DONE) {
                    // onLoaded gets the current bitmap, which is null if takeBitmap has already
                    // taken it.
                    if (listener != null) listener.onLoaded(this, getBitmap());
                } else if (targetState == Photo.STATE_READY) {
                    if (listener != null) listener.onStarted(this);
                }
                break;
        }
    }
}
