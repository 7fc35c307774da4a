/*
 * Passes content-change notifications for a URI on to one optional listener, which is set through
 * setListener.
 */
package com.pridelor.libbase.adprivacy;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class UriChangeObserver extends ContentObserver {

    private ChangeListener listener;

    public UriChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // A call with a null URI, or one made before any listener is set, ends after the base
        // handling.
        if (listener != null && uri != null)
            listener.onUriChanged(selfChange, uri);
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public interface ChangeListener {
        void onUriChanged(boolean selfChange, Uri uri);
    }
}
