/*
 * A MutableLiveData whose values expire. Each observer is wrapped in an ObserverWrapper, and the
 * shared fresh, dispatched and timedOut flags decide whether a value reaches it. setValue clears
 * fresh and dispatched and restarts a Timer task; the first wrapper callback then marks the value
 * as dispatched, so every later callback also receives it. After delayMillis the task posts null,
 * and the wrappers swallow that null and reset the flags, so observers that attach afterwards get
 * nothing. TimedLiveDataBuilder sets allowNullValue and delayMillis before handing out an
 * instance.
 */
package com.pridelor.libbase.bridge;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * LiveData：
 *      它是一种可观察的数据存储器类，与常规的可观察类不同，
 *      LiveData 具有生命周期感知能力，它遵循其他应用程序组件（如 Activity、Fragment 或 Service）的生命周期。
 *      这种感知能力可确保 LiveData 仅更新处于活跃生命周期状态的应用程序组件观察者。（遵循其他应用程序组件（如 Activity、Fragment 或 Service）的生命周期--即组件处于DESTROYED状态时，数据不会被更新）
 *
 *      如果观察者（由 Observer 类表示）的生命周期处于 STARTED 或 RESUMED 状态，则 LiveData 会认为该观察者处于活跃状态。
 *      LiveData 只会将更新通知给活跃的观察者。为观察 LiveData 对象而注册的非活跃观察者不会收到有关更改的通知。
 *
 * TimedLiveData：LiveData变体，新值只在设置后的一轮分发中送达观察者；设置新值一段时间后主动发送一个null值使其过期
 * @param <T>
 */
public class TimedLiveData<T> extends MutableLiveData<T> {

    // 为 false 表示新值尚未分发给任何观察者，首次分发后置为 true
    private boolean fresh = true;

    // 当前值已开始分发时为 true，之后回调的观察者也会收到该值
    private boolean dispatched;

    // 时间计时器是否已超时
    private boolean timedOut;

    // 是否允许分发 null 值
    private boolean allowNullValue;

    // 设置新值后，经过该时长（毫秒）发送 null 使其过期
    private int delayMillis = 1000;


    /**
     * One Timer thread per instance; onTimeout runs on that thread, not on the main thread.
     */
    private Timer timer = new Timer();
    private TimerTask resetTask;

    /**
     * Maps each caller's observer to the wrapper actually registered with the superclass, so
     * removeObserver can unregister the right object.
     */
    @SuppressLint("RestrictedApi")
    private SafeIterableMap<Observer<? super T>, ObserverWrapper> observerWrappers = new SafeIterableMap<>();

    @Override
    @SuppressLint("RestrictedApi")
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // The superclass only ever sees the wrapper, which filters values and calls the caller's
        // observer from inside.
        ObserverWrapper w = new ObserverWrapper<>(observer);
        observerWrappers.putIfAbsent(observer, w);
        super.observe(owner, w);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void observeForever(@NonNull Observer<? super T> observer) {
        ObserverWrapper w = new ObserverWrapper<>(observer);
        observerWrappers.putIfAbsent(observer, w);
        super.observeForever(w);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void removeObserver(@NonNull Observer<? super T> observer) {

        // LiveData itself passes the registered wrapper when the owner is destroyed.
        if (observer instanceof ObserverWrapper) {
            observerWrappers.remove(((ObserverWrapper) observer).observer);
            super.removeObserver(observer);
            return;
        }
        // An observer never passed to observe or observeForever has no entry, so the call does
        // nothing.
        ObserverWrapper w = observerWrappers.remove(observer);
        if (w == null) {
            return;
        }
        super.removeObserver(w);
    }

    /**
     * 将给定值设置为 LiveData 对象的值。
     * 必须从主线程调用该值。如果在后台线程中运行，应改用 postValue(Object)。
     *
     * @param value
     */
    @Override
    public void setValue(T value) {

        // null 不允许被分发，除非允许 null 值或当前计时器已超时
        if (!allowNullValue && value == null) {
            // A null from ordinary callers is dropped without touching the timer. Unless
            // allowNullValue is set, only the null that onTimeout posts, with timedOut already
            // true, gets through.
            if (!timedOut) {
                return;
            }
        }

        // A value is never the expiry null, though an expiry that reached no active observer, or
        // whose post this value replaced, has left timedOut set.
        if (value != null) {
            this.timedOut = false;
        }

        // Clearing both flags before super.setValue lets the first wrapper callback of this
        // dispatch recognise a new value.
        this.fresh = false;
        this.dispatched = false;

        super.setValue(value);

        // 取消一个未执行的TimerTask——如果存在
        if (resetTask != null) {
            // Cancelling and purging the pending task makes only the latest value's deadline
            // count. For example, with delayMillis 1000, values set at 0 ms and 600 ms expire at
            // about 1600 ms.
            resetTask.cancel();
            timer.purge();
        }

        // 重置计时器
        resetTask = new TimerTask() {

            @Override
            public void run() {
                onTimeout();
            }
        };
        timer.schedule(resetTask, delayMillis);

    }

    /**
     * Runs on the Timer thread, hence postValue, which hands the null to the main thread. timedOut
     * is set first so that setValue and the wrappers recognise the null as the expiry signal.
     */
    private void onTimeout() {
        this.timedOut = true;
        super.postValue(null); // 超时后发送 null，使旧值过期
    }

    /**
     * Per-observer gate that reads and writes the outer instance's shared flags, so all wrappers
     * agree on one value instead of tracking it separately.
     */
    public class ObserverWrapper<T> implements Observer<T> {

        private Observer<T> observer;

        public ObserverWrapper(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {

            // 超时产生的 null 不分发给观察者，只重置状态
            if (isTimedOut(TimedLiveData.this)) {
                // The expiry null is never forwarded. Resetting to fresh true and dispatched false
                // means observers that attach later receive nothing until a new value is set.
                setFresh(TimedLiveData.this, true);
                setDispatched(TimedLiveData.this, false);
                setTimedOut(TimedLiveData.this, false);
                return;
            }

            // 新值首次分发
            if (!isFresh(TimedLiveData.this)) {

                // Whichever wrapper the superclass calls first claims the new value and opens it
                // for the rest.
                setFresh(TimedLiveData.this, true);
                setDispatched(TimedLiveData.this, true);
                observer.onChanged(t);
                return;
            }
            // 已开始分发的值，继续分发给其他观察者
            if (isDispatched(TimedLiveData.this)) {
                // For example, observers A and B that are active at setValue both get the value.
                // Observer C, attaching 500 ms later with a 1000 ms delay, also gets it because
                // dispatched is still true; an observer attaching after the timeout does not.
                observer.onChanged(t);
                return;
            }

        }
    }

    /**
     * These static accessors expose the private flags to the inner wrapper and to the builder;
     * each setter returns the value it stored.
     */
    public static boolean isFresh(final TimedLiveData<?> target) {
        return target.fresh;
    }

    public static boolean isDispatched(final TimedLiveData<?> target) {
        return target.dispatched;
    }

    public static boolean isTimedOut(final TimedLiveData<?> target) {
        return target.timedOut;
    }

    public static int setDelayMillis(final TimedLiveData<?> target, int delayMillis) {
        target.delayMillis = delayMillis;
        return delayMillis;
    }

    public static boolean setAllowNullValue(final TimedLiveData<?> target, boolean allowNullValue) {
        target.allowNullValue = allowNullValue;
        return allowNullValue;
    }

    /**
     * Forces expiry at once, through the same path the timer task takes.
     */
    public static void runTimeout(final TimedLiveData<?> target) {
        target.onTimeout();
    }

    public static boolean setTimedOut(final TimedLiveData<?> target, boolean timedOut) {
        target.timedOut = timedOut;
        return timedOut;
    }

    public static boolean setFresh(final TimedLiveData<?> target, boolean fresh) {
        target.fresh = fresh;
        return fresh;
    }

    public static boolean setDispatched(final TimedLiveData<?> target, boolean dispatched) {
        target.dispatched = dispatched;
        return dispatched;
    }

    public static class TimedLiveDataBuilder<T> {
        private boolean allowNullValue;
        private int delayMillis = 1000;

        public TimedLiveDataBuilder<T> setAllowNullValue(boolean allowNullValue) {
            this.allowNullValue = allowNullValue;
            return this;
        }

        public TimedLiveDataBuilder<T> setDelayMillis(int delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        /**
         * Unless set before build, allowNullValue is false and delayMillis is 1000.
         */
        public TimedLiveData<T> build() {
            TimedLiveData<T> timedLiveData = new TimedLiveData<T>();
            TimedLiveData.setAllowNullValue(timedLiveData, this.allowNullValue);
            TimedLiveData.setDelayMillis(timedLiveData, this.delayMillis);
            return timedLiveData;
        }
    }

}
