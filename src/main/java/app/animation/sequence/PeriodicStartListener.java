/*
 * Measures one run of the wrapper's AnimatorSet. When that run ends, it schedules
 * PeriodicAnimatorTask to restart the set at a fixed rate equal to the run's length. It detaches
 * itself after the first end, so later restarts do not reschedule. It also hooks the view's detach
 * to cancel the wrapper.
 */
package app.animation.sequence;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeriodicStartListener extends AnimatorListenerAdapter {
    public final AnimatorHelper.AnimatorSetWrap wrapper;
    /**
     * Wall-clock times of the measured run; their difference is the repeat period.
     */
    public long startTime;
    public long endTime;

    public PeriodicStartListener(AnimatorHelper.AnimatorSetWrap wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endTime = System.currentTimeMillis();

        // Removed so restarts by the task do not fire this end handler again.
        AnimatorHelper.AnimatorSetWrap.getAnimatorSet(wrapper).removeListener(this);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            AnimatorHelper.AnimatorSetWrap.getView(wrapper).addOnAttachStateChangeListener(new DetachCancelListener(this));
        }

        scheduleRepeating();

    }



    /**
     * Used by PreDrawStartListener to resume after a pause, reusing the measured period.
     */
    public static void startScheduling(PeriodicStartListener periodicStartListener) {

        periodicStartListener.scheduleRepeating();


    }


    // Repeats the animation at the interval measured from its first run.
    private void scheduleRepeating() {
        if (AnimatorHelper.AnimatorSetWrap.getView(wrapper) == null || AnimatorHelper.AnimatorSetWrap.isCancelled(wrapper)) {
            AnimatorHelper.AnimatorSetWrap.stopScheduler(wrapper);
        } else {
            ScheduledExecutorService scheduler1 = Executors.newSingleThreadScheduledExecutor();

            ScheduledExecutorService scheduler = AnimatorHelper.AnimatorSetWrap.setScheduler(wrapper, scheduler1);

            // Example: a start at 1000 and an end at 1600 give a 600 ms period, and the first
            // restart runs at once because the initial delay is 0.
            long period = Math.max(1L, endTime - startTime);

            scheduler.scheduleAtFixedRate(new PeriodicAnimatorTask(this), 0, period, TimeUnit.MILLISECONDS);
        }
    }

}
