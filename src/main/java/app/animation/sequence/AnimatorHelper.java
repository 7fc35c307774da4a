/*
 * Builds and runs a property-animation graph around one Android AnimatorSet, with optional timed
 * repeats. A wrapper gets exactly one play call, which fixes the anchor animator and target view.
 * It then gains animators that run with, before or after that anchor, plus a queue of animators
 * that run one after another once the anchor ends. Any start method folds that queue into the set
 * once. When a repeat count is set, start also attaches a PeriodicStartListener that restarts the
 * set on a scheduler after the first run ends.
 */
package app.animation.sequence;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

public class AnimatorHelper {
    /**
     * One shared instance serves every wrapper made without an explicit interpolator.
     */
    private static final TimeInterpolator defaultInterpolator = new AccelerateDecelerateInterpolator();

    public static TimeInterpolator getDefaultInterpolator() {
        return defaultInterpolator;
    }

    public static AnimatorSetWrap create() {
        return new AnimatorSetWrap();
    }

    public static AnimatorSetWrap createWithInterpolator(TimeInterpolator interpolator) {
        return new AnimatorSetWrap(interpolator);
    }

    public static class AnimatorSetWrap {

        /**
         * In milliseconds, as passed to ObjectAnimator.setDuration by the Default overloads.
         */
        public static final long DEFAULT_DURATION = 300;

        private AnimatorSet animatorSet;
        /**
         * Null until play, playAnimator or playAnimatorSet runs, and every with, before and after
         * call needs it. AnimatorSet.Builder methods return the same builder, so each relation is
         * to the animator from the latest play call, not to the one added just before.
         */
        private AnimatorSet.Builder builder;
        /**
         * Animators queued by the InSequence and Sequence methods; buildSequence turns them into
         * one sequential set that starts after the anchor ends.
         */
        private ArrayList<Animator> pendingAnimators = new ArrayList<>();
        private TimeInterpolator interpolator;
        /**
         * Guards play so the anchor and target view are set only once.
         */
        private boolean played = false;

        /**
         * Set by the first start so the queue is folded into the set only once; items queued
         * afterwards never run.
         */
        private boolean sequenceBuilt = false;
        /**
         * 0 means no repeating, and a positive value stops the scheduler after that many timed
         * restarts. PeriodicAnimatorTask counts only when it is positive, so a negative value
         * keeps repeating until cancel.
         */
        private int repeatCount = 0;

        /**
         * Restarts done by PeriodicAnimatorTask since the last start.
         */
        private int runCount;
        /**
         * Anchor view from play; the repeat classes read its visibility and attach state.
         */
        private View targetView;
        /**
         * Cleared by each start and set by cancel; the repeat classes check it before restarting.
         */
        private boolean cancelled;
        /**
         * Non-null only while timed repeating is scheduled.
         */
        private ScheduledExecutorService scheduler;

        public AnimatorSetWrap() {
            this(AnimatorHelper.getDefaultInterpolator());
        }

        public AnimatorSetWrap(TimeInterpolator interpolator) {
            animatorSet = new AnimatorSet();
            this.interpolator = interpolator;
        }

        /**
         * These static accessors let PeriodicStartListener and its helpers read and change this
         * private state.
         */
        public static View getView(AnimatorSetWrap animatorSetWrap) {
            return animatorSetWrap.targetView;
        }

        public static boolean isCancelled(AnimatorSetWrap animatorSetWrap) {
            return animatorSetWrap.cancelled;
        }

        public static AnimatorSet getAnimatorSet(AnimatorSetWrap animatorSetWrap) {
            return animatorSetWrap.animatorSet;
        }

        public static int getRepeatCount(AnimatorSetWrap animatorSetWrap) {
            return animatorSetWrap.repeatCount;
        }

        public static int getRunCount(AnimatorSetWrap animatorSetWrap) {
            return animatorSetWrap.runCount;
        }


        public static void stopScheduler(AnimatorSetWrap animatorSetWrap) {
            animatorSetWrap.shutdownScheduler();
        }


        /**
         * Post-increment: returns the count before adding one, so 2 becomes 3 and 2 is returned.
         */
        public static int incrementRunCount(AnimatorSetWrap animatorSetWrap) {
            return animatorSetWrap.runCount++;
        }

        public static ScheduledExecutorService getScheduler(AnimatorSetWrap animatorSetWrap) {
            return animatorSetWrap.scheduler;
        }



        /**
         * Returns the executor it was given so the caller can schedule on it directly; passing
         * null clears the field.
         */
        public static ScheduledExecutorService setScheduler(AnimatorSetWrap animatorSetWrap, ScheduledExecutorService scheduler) {
            animatorSetWrap.scheduler = scheduler;
            return scheduler;
        }

        private AnimatorSet getAnimatorSet() {
            return animatorSet;
        }

        // Stops any running schedule and, when repeating is requested, re-arms the periodic restart listener.
        private void resetRunState() {
            // Runs on every start, so a restart first drops the previous schedule and counts from
            // zero.
            shutdownScheduler();
            runCount = 0;
            // Without a repeat count no listener is added, so the set runs once per start.
            if (repeatCount == 0) {
                return;
            }
            // A new listener is added on every start; it removes itself when the run ends, so only
            // one is attached per run.
            animatorSet.addListener(new PeriodicStartListener(this));

        }

        private void shutdownScheduler() {
            if (scheduler != null) {
                try {
                    // shutdownNow stops future periodic runs. The field is then cleared so the
                    // next scheduleRepeating creates a fresh executor. If shutdown throws, the
                    // trace is printed and the field keeps its old executor.
                    scheduler.shutdownNow();

                    setScheduler(this, null);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * The one call that creates the anchor animator; a second call or a null view throws
         * RuntimeException. The view becomes the target whose visibility and attach state govern
         * repeating.
         */
        public AnimatorSetWrap play(View targetView, long duration, Animator.AnimatorListener listener, TimeInterpolator interpolator, String name, float... values) {
            if (played) {
                throw new RuntimeException("AnimatorSetWrap.play()方法只能调用一次");
            }

            if (targetView == null) {
                throw new RuntimeException("view 不能为空");
            }
            this.played = true;
            this.targetView = targetView;

            ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, name, values).setDuration(duration);
            animator.setInterpolator(interpolator);

            if (listener != null) {
                animator.addListener(listener);
            }

            // Drops anything queued before play, so sequence items must be added after this call.
            pendingAnimators.clear();

            // Creates the builder that later with, before and after calls attach to.
            builder = animatorSet.play(animator);
            return this;
        }

        /**
         * The shorter overloads below fill in the wrapper's interpolator, a null listener or
         * DEFAULT_DURATION, then forward to the full forms.
         */
        public AnimatorSetWrap play(View targetView, long duration, Animator.AnimatorListener listener, String name, float... values) {
            return play(targetView, duration, listener, this.interpolator, name, values);
        }

        public AnimatorSetWrap play(View targetView, long duration, String name, float... values) {
            return play(targetView, duration, null, this.interpolator, name, values);
        }

        public AnimatorSetWrap playDefault(View targetView, String name, float... values) {
            return play(targetView, DEFAULT_DURATION, null, this.interpolator, name, values);
        }

        public AnimatorSetWrap playWith(View targetView, long duration, String name, float... values) {
            return playWith(targetView, duration, null, this.interpolator, name, values);
        }

        public AnimatorSetWrap playWithDefault(View targetView, String name, float... values) {
            return playWith(targetView, DEFAULT_DURATION, null, this.interpolator, name, values);
        }


        public AnimatorSetWrap playWith(View targetView, long duration, Animator.AnimatorListener listener, String name, float... values) {
            return playWith(targetView, duration, listener, this.interpolator, name, values);
        }

        public AnimatorSetWrap addToSequence(Animator animator) {
            pendingAnimators.add(animator);
            return this;
        }


        /**
         * Adds the other wrapper's AnimatorSet as one step. That wrapper's own queue is folded
         * into its set only by its own start, so anything it still has queued is not included.
         */
        public AnimatorSetWrap appendSequence(AnimatorSetWrap animatorSetWrap) {
            pendingAnimators.add(animatorSetWrap.getAnimatorSet());
            return this;
        }

        public AnimatorSetWrap playInSequence(View targetView, long duration, String name, float... values) {
            return playInSequence(targetView, duration, null, this.interpolator, name, values);
        }

        public AnimatorSetWrap playInSequenceDefault(View targetView, String name, float... values) {
            return playInSequence(targetView, DEFAULT_DURATION, null, this.interpolator, name, values);
        }



        public AnimatorSetWrap playInSequence(View targetView, long duration, Animator.AnimatorListener listener, String name, float... values) {
            return playInSequence(targetView, duration, listener, this.interpolator, name, values);
        }



        public AnimatorSetWrap playBefore(View targetView, long duration, Animator.AnimatorListener listener, String name, float... values) {
            return playBefore(targetView, duration, listener, this.interpolator, name, values);
        }

        public AnimatorSetWrap playBeforeDefault(View targetView, String name, float... values) {
            return playBefore(targetView, DEFAULT_DURATION, null, this.interpolator, name, values);
        }



        public AnimatorSetWrap playBeforeWithDuration(View targetView, long duration, String name, float... values) {
            return playBefore(targetView, duration, null, this.interpolator, name, values);
        }

        public AnimatorSetWrap playAfter(View targetView, long duration, Animator.AnimatorListener listener, String name, float... values) {
            return playAfter(targetView, duration, listener, this.interpolator, name, values);
        }

        public AnimatorSetWrap playAfterDefault(View targetView, String name, float... values) {
            return playAfter(targetView, DEFAULT_DURATION, null, this.interpolator, name, values);
        }

        public AnimatorSetWrap playAfterDuration(View targetView, long duration, String name, float... values) {
            return playAfter(targetView, duration, null, this.interpolator, name, values);
        }


        /**
         * Builder.before: the new animator starts after the anchor ends.
         */
        public AnimatorSetWrap playBefore(View targetView, long duration, Animator.AnimatorListener listener, TimeInterpolator interpolator, String name, float... values) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(targetView, name, values).setDuration(duration);
            animator1.setInterpolator(interpolator);

            if (listener != null) {
                animator1.addListener(listener);
            }

            builder = builder.before(animator1);

            return this;
        }


        /**
         * Builder.with: the new animator starts together with the anchor.
         */
        public AnimatorSetWrap playWith(View targetView, long duration, Animator.AnimatorListener listener, TimeInterpolator interpolator, String name, float... values) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(targetView, name, values).setDuration(duration);
            animator1.setInterpolator(interpolator);

            if (listener != null) {
                animator1.addListener(listener);
            }

            builder = builder.with(animator1);

            return this;
        }

        /**
         * Queues the animator instead of linking it; it runs in order after the anchor once a
         * start folds the queue in.
         */
        public AnimatorSetWrap playInSequence(View targetView, long duration, Animator.AnimatorListener listener, TimeInterpolator interpolator, String name, float... values) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(targetView, name, values).setDuration(duration);
            animator1.setInterpolator(interpolator);

            if (listener != null) {
                animator1.addListener(listener);
            }

            addToSequence(animator1);

            return this;
        }

        /**
         * Builder.after: the anchor waits until the new animator ends.
         */
        public AnimatorSetWrap playAfter(View targetView, long duration, Animator.AnimatorListener listener, TimeInterpolator interpolator, String name, float... values) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(targetView, name, values).setDuration(duration);
            animator1.setInterpolator(interpolator);

            if (listener != null) {
                animator1.addListener(listener);
            }

            builder = builder.after(animator1);

            return this;
        }

        /**
         * Like play, replaces the builder so later relations attach to this animator, but sets
         * neither the played flag nor the target view.
         */
        public AnimatorSetWrap playAnimator(Animator animator) {
            builder = animatorSet.play(animator);
            return this;
        }

        /**
         * The run and withAnimator methods link existing animators or another wrapper's set to the
         * current anchor, using the same Builder rules as the play methods.
         */
        public AnimatorSetWrap runAfter(Animator animator) {
            builder = builder.after(animator);
            return this;
        }

        public AnimatorSetWrap runAfterWrap(AnimatorSetWrap animatorSetWrap) {
            builder = builder.after(animatorSetWrap.getAnimatorSet());
            return this;
        }

        public AnimatorSetWrap withAnimator(Animator animator) {
            builder = builder.with(animator);
            return this;
        }

        public AnimatorSetWrap runWith(AnimatorSetWrap animatorSetWrap) {
            builder = builder.with(animatorSetWrap.getAnimatorSet());
            return this;
        }

        public AnimatorSetWrap runBeforeAnimator(Animator animator) {
            builder = builder.before(animator);
            return this;
        }

        public AnimatorSetWrap runBefore(AnimatorSetWrap animatorSetWrap) {
            builder = builder.before(animatorSetWrap.getAnimatorSet());
            return this;
        }

        public AnimatorSetWrap playAnimatorSet(AnimatorSetWrap animatorSetWrap) {
            builder = animatorSet.play(animatorSetWrap.getAnimatorSet());
            return this;
        }

        /**
         * Marks the wrapper cancelled before stopping the scheduler and the set, so a task or
         * pre-draw callback that still fires sees the flag and stops. runCount is pushed to its
         * maximum. A later start clears the flag.
         */
        public void cancel() {
            cancelled = true;
            shutdownScheduler();
            animatorSet.cancel();
            runCount = Integer.MAX_VALUE;
        }

        /**
         * The start delay stays on the set, so timed restarts, which call start on the set
         * directly, wait for it too.
         */
        public void startWithDelay(long delay) {
            buildSequence();
            animatorSet.setStartDelay(delay);
            animatorSet.start();
        }

        /**
         * AnimatorSet.setDuration overrides the duration of every child animator, including the
         * queued ones.
         */
        public void startWithDuration(long duration) {
            buildSequence();
            animatorSet.setDuration(duration);
            animatorSet.start();
        }

        public void start() {
            buildSequence();
            animatorSet.start();
        }

        public AnimatorSetWrap setDelay(long delay) {
            // Builder.after(long) makes the anchor wait this many milliseconds; the returned
            // builder is not stored because it is the same object.
            builder.after(delay);
            return this;
        }


        // Appends the queued sequential animators once, after the played animator.
        private void buildSequence() {

            // Every start clears cancel and re-arms repeating, even when the sequence is already
            // built.
            cancelled = false;
            resetRunState();
            if (sequenceBuilt) {
                return;
            }

            sequenceBuilt = true;
            if (pendingAnimators.size() > 0) {
                AnimatorSet animatorSet1 = new AnimatorSet();
                // For example, queued A, B, C give a set that plays A, then B, then C, and that
                // whole set starts when the anchor ends.
                animatorSet1.playSequentially(pendingAnimators);
                builder.before(animatorSet1);
            }
        }

        /**
         * Also removes the PeriodicStartListener attached by start, so no repeating is scheduled
         * for that run.
         */
        public void removeAllListeners() {
            animatorSet.removeAllListeners();
        }

        public ArrayList<Animator.AnimatorListener> getListeners() {
            return animatorSet.getListeners();
        }

        public AnimatorSetWrap addListener(Animator.AnimatorListener listener) {
            animatorSet.addListener(listener);
            return this;
        }

        public void removeListener(Animator.AnimatorListener listener) {
            animatorSet.removeListener(listener);
        }

        public AnimatorSetWrap setRepeatCount(int count) {
            // Takes effect at the next start, since resetRunState reads it only then.
            repeatCount = count;
            return this;
        }

        public int getRepeatCount() {
            return repeatCount;
        }
    }


    /**
     * True only when the window, the view and all its ancestors are visible and the view is
     * attached; null gives false.
     */
    public static boolean isViewVisible(View view) {
        if (view == null)
            return false;
        return view.getWindowVisibility() == View.VISIBLE
                && view.getVisibility() == View.VISIBLE && view.isShown();
    }
}
