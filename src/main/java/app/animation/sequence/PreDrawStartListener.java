/*
 * Waits for a pre-draw pass in which the view is visible, then removes itself and resumes timed
 * restarts.
 */
package app.animation.sequence;

import android.view.ViewTreeObserver;

public class PreDrawStartListener implements ViewTreeObserver.OnPreDrawListener {
    public final PeriodicAnimatorTask task;

    public PreDrawStartListener(PeriodicAnimatorTask periodicAnimatorTask) {
        task = periodicAnimatorTask;
    }

    @Override
    public boolean onPreDraw() {
        if (AnimatorHelper.isViewVisible(AnimatorHelper.AnimatorSetWrap.getView(task.listener.wrapper))) {


            AnimatorHelper.AnimatorSetWrap.getView(task.listener.wrapper).getViewTreeObserver().removeOnPreDrawListener(this);

            PeriodicStartListener.startScheduling(task.listener);
        }
        // Returning true lets every draw proceed; the listener only observes.
        return true;
    }
}
