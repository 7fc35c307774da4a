/*
 * Adapts Android's per-view click listener into one shared callback. Each instance fixes a view ID
 * when it is built, and on every click it forwards that ID with the clicked view to
 * ClickCallback.dispatchClick, so one handler can tell many views apart by ID.
 */
package com.pridelor.libbase.login.generated.callback;

// Listener class containing the callback to be fired on View.onClick.
public final class ViewClickListener implements android.view.View.OnClickListener {
    // The generated code will call the dispatchClick callback to send notification of a click event.
    public interface ClickCallback {
        void dispatchClick(int viewId, android.view.View source);
    }

    // The click event callback provided by the including binding class.
    final public ClickCallback mClickCallback;
    // The view ID associated with the View.OnClickListener instance that was generated for a variable
    final public int mViewId;

    /**
     * The primary constructor that binds the click notifier callback and view ID of the
     * element that has been clicked.
     */
    public ViewClickListener(ClickCallback handler, int viewId) {
        this.mClickCallback = handler;
        this.mViewId = viewId;
    }

    /**
     * The click event -- instead of calling the View.OnClickListener of the View directly,
     * notify the ClickCallback that the click has taken place, providing the view ID.
     */
    @Override
    public void onClick(android.view.View source) {
        // mClickCallback is not checked for null, so a listener built with a null handler throws
        // NullPointerException on its first click.
        mClickCallback.dispatchClick(mViewId, source);
    }
}
