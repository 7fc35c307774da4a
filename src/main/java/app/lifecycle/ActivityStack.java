/*
 * The app's live activities, oldest first, each with its last lifecycle state. The application
 * registers it as its activity lifecycle callback; destroyed activities leave the stack.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps weak references to activities with their last lifecycle state, changed only through the
 * synchronized update method. Each callback passes its state to update. That method walks the list
 * from newest to oldest, drops entries whose activity was collected, and then changes, removes or
 * appends the matching entry. Readers get a copy from getActivityRefs, so they do not hold the
 * live list.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    public static class ActivityRef {
        /**
         * Weak so the stack does not keep a finished activity in memory; get() returns null once
         * it is collected.
         */
        public final WeakReference<Activity> ref;
        public LifecycleState state;

        ActivityRef(Activity activity, LifecycleState state) {
            this.ref = new WeakReference<>(activity);
            this.state = state;
        }
    }

    private static final ActivityStack instance = new ActivityStack();
    private final List<ActivityRef> activityRefs = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    /** A copy, oldest activity first. */
    public synchronized List<ActivityRef> getActivityRefs() {
        return new ArrayList<>(activityRefs);
    }

    private synchronized void update(Activity activity, LifecycleState state) {
        // Walks backwards so that remove(i) does not shift entries still to be visited.
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            ActivityRef activityRef = activityRefs.get(i);
            Activity current = activityRef.ref.get();
            if (current == null) {
                activityRefs.remove(i);
            } else if (current == activity) {
                if (state == LifecycleState.DESTROYED) {
                    activityRefs.remove(i);
                } else {
                    activityRef.state = state;
                }
                // An activity has at most one entry, so the search stops here; older cleared
                // references are left for a later call to reach.
                return;
            }
        }
        // Reached only when the activity has no entry, so a DESTROYED event for an unknown
        // activity adds nothing.
        if (state != LifecycleState.DESTROYED) {
            activityRefs.add(new ActivityRef(activity, state));
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        update(activity, LifecycleState.CREATED);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        update(activity, LifecycleState.STARTED);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        update(activity, LifecycleState.RESUMED);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        update(activity, LifecycleState.PAUSED);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        update(activity, LifecycleState.STOPPED);
    }

    /**
     * Saving instance state is not tracked as a state, so the entry is left unchanged.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        update(activity, LifecycleState.DESTROYED);
    }
}
