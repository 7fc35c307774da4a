/*
 * Restarts the wrapper's AnimatorSet from the beginning on the view's thread.
 */
package app.animation.sequence;

public class RestartAnimatorRunnable implements Runnable {
    public final PeriodicAnimatorTask task;

    public RestartAnimatorRunnable(PeriodicAnimatorTask periodicAnimatorTask) {
        task = periodicAnimatorTask;
    }

    @Override
    public void run() {
        // Cancel first so a run still in progress ends before start.
        AnimatorHelper.AnimatorSetWrap.getAnimatorSet(task.listener.wrapper).cancel();
        AnimatorHelper.AnimatorSetWrap.getAnimatorSet(task.listener.wrapper).start();
    }
}
