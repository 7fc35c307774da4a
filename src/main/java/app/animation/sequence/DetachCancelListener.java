/*
 * Cancels the wrapper when its view leaves the window, which stops any timed restarts.
 */
package app.animation.sequence;

import android.view.View;

public class DetachCancelListener implements View.OnAttachStateChangeListener {

    public final PeriodicStartListener listener;

    public DetachCancelListener(PeriodicStartListener periodicStartListener) {
        listener = periodicStartListener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        listener.wrapper.cancel();
    }
}
