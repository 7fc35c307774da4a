/*
 * Runs on the scheduler thread once per period. It restarts the set on the view's thread, pauses
 * while the view is hidden and counts restarts against the repeat count.
 */
package app.animation.sequence;

import com.pridelor.libbase.qlog.QLog;

public class PeriodicAnimatorTask implements Runnable {
    public final PeriodicStartListener listener;

    public PeriodicAnimatorTask(PeriodicStartListener periodicStartListener) {
        listener = periodicStartListener;
    }

    @Override
    public void run() {

        QLog.log("anim", "animator schedule");

        if (AnimatorHelper.AnimatorSetWrap.isCancelled(listener.wrapper)) {
            AnimatorHelper.AnimatorSetWrap.stopScheduler(listener.wrapper);
            return;
        }

        // While the view is hidden, pause scheduling and resume once it is drawn visible again.
        if (!AnimatorHelper.isViewVisible(AnimatorHelper.AnimatorSetWrap.getView(listener.wrapper))) {
            // Stopping here prevents restarts while the view is hidden; the pre-draw listener
            // later creates a new scheduler.
            AnimatorHelper.AnimatorSetWrap.stopScheduler(listener.wrapper);

            AnimatorHelper.AnimatorSetWrap.getView(listener.wrapper)
                    .getViewTreeObserver()
                    .addOnPreDrawListener(new PreDrawStartListener(this));

        } else {
            // Posted to the view because this runs on the scheduler thread, not the UI thread.
            AnimatorHelper.AnimatorSetWrap.getView(listener.wrapper).post(new RestartAnimatorRunnable(this));


            // Example: a repeat count of 2 gives restarts at runCount 1 and 2, and at 2 the
            // scheduler stops. runCount is kept across pauses.
            if (AnimatorHelper.AnimatorSetWrap.getRepeatCount(listener.wrapper) > 0) {

                AnimatorHelper.AnimatorSetWrap.incrementRunCount(listener.wrapper);

                if (AnimatorHelper.AnimatorSetWrap.getRunCount(listener.wrapper) == AnimatorHelper.AnimatorSetWrap.getRepeatCount(listener.wrapper)) {
                    AnimatorHelper.AnimatorSetWrap.stopScheduler(listener.wrapper);
                }


            }
        }
    }
}
