/*
 * Base for an image item that tracks a source uri, a numeric load state, the state a caller asked
 * for and the decoded bitmap; subclasses implement load and report through PhotoListener
 * callbacks.
 */
package app.ui.photo;

import android.graphics.Bitmap;

public abstract class Photo {
    public String uri;
    public int state;
    public int targetState;
    public volatile Bitmap bitmap;
    public String label;

    /**
     * States run from FAILED at -1 up to DONE at 4; PhotoLoader compares them with >= so their
     * order matters.
     */
    public static final int STATE_FAILED = -1;
    public static final int STATE_EMPTY = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_DONE = 4;

    public Photo(String uri, int state) {
        this(uri, state, null);
    }

    public Photo(String uri, int state, PhotoInfo info) {
        this.uri = uri;
        this.state = state;
        this.info = info;
    }

    private PhotoInfo info;

    public void setInfo(PhotoInfo info) {
        this.info = info;
    }
    abstract public void load(int state, PhotoListener listener);

    public int getTargetState() {
        return targetState;
    }

    public PhotoInfo getInfo() {
        return info;
    }

    public interface PhotoListener {
        void onStarted(Photo data);
        void onProgress(Photo data, int progress, int max);
        void onLoaded(Photo data, Bitmap bitmap);
        void onError(Photo data, ErrorReason reason);
    }

    /**
     * No-op listener, letting callers pass a listener that ignores every event.
     */
    public static class EmptyPhotoListener implements PhotoListener {
        @Override public void onStarted(Photo data) {

        }

        @Override public void onProgress(Photo data, int progress, int max) {

        }

        @Override public void onLoaded(Photo data, Bitmap bitmap) {

        }

        @Override public void onError(Photo data, ErrorReason reason) {

        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Hands the bitmap over and clears the field, so getBitmap returns null until setBitmap stores
     * a new one.
     */
    public Bitmap takeBitmap() {
        Bitmap bitmap = this.bitmap;
        this.bitmap = null;

        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // Null is ignored, so among these methods only takeBitmap clears the field.
        if (bitmap != null) { this.bitmap = bitmap; }
    }

    public boolean isLoaded() {
        return state == STATE_READY || state == STATE_LOADING || state == STATE_DONE;
    }

    public int getState() {
        return state;
    }

    public String getUri() {
        return uri;
    }
}
