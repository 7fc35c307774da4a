/*
 * Shows toasts from plain text, format strings or string resources, reusing a single Toast
 * instance. The post* methods queue work on a main-looper Handler, while the show* methods call
 * straight in. All paths end in showToast, which reposts itself when called off the main thread.
 * Some paths first skip destroyed Activities. With cancelPrevious off, a new message updates the
 * text and duration of the existing toast instead of creating another.
 */
package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Don't let anyone instantiate this class.
     */
    private ToastUtils() {
        // Throwing here also stops reflective construction, since the class holds only static
        // state.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Read by showToast; when true, each new message cancels the current toast and builds a new
     * one instead of updating it.
     */
    private static boolean cancelPrevious;
    /**
     * Bound to the main looper, so every post* runnable and every repost from showToast runs on
     * the UI thread whatever the calling thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The one toast that is shown and reused; it is built from the application context, so it does
     * not keep the caller's Activity.
     */
    private static Toast currentToast;

    
    /**
     * Sets the cancel tag. If {@code true} the current {@link android.widget.Toast}
     * will be cancelled. Default value is false.
     */
    public static void setCancelPrevious(boolean cancelPrevious) {
        ToastUtils.cancelPrevious = cancelPrevious;
    }

    /**
     * Unlike postResource, this method and postLongResource skip the destroyed-Activity check and
     * show the toast even for a finished Activity.
     */
    public static void postShortResource(final Context context, final int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResource(context, resId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postLongResource(final Context context, final int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showResource(context, resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postResource(final Context context, final int resId, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted, because the Activity may
                // be destroyed while the post waits in the queue.
                if (context instanceof Activity) { // 检查是否是活动上下文
                    Activity activity = (Activity) context;
                    if (activity.isDestroyed()) { // 检查活动是否已销毁
                        return; // 如果销毁了则不显示
                    }
                }
                showResource(context, resId, duration);
            }
        });
    }

    /**
     * postShort does no destroyed-Activity check, unlike postLong and postWithDuration.
     */
    public static void postShort(final Context context, final CharSequence message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showWithDuration(context, message, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postLong(final Context context, final CharSequence message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) { // 检查是否是活动上下文
                    Activity activity = (Activity) context;
                    if (activity.isDestroyed()) { // 检查活动是否已销毁
                        return; // 如果销毁了则不显示
                    }
                }
                showWithDuration(context, message, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postWithDuration(final Context context, final CharSequence message,
                                        final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) { // 检查是否是活动上下文
                    Activity activity = (Activity) context;
                    if (activity.isDestroyed()) { // 检查活动是否已销毁
                        return; // 如果销毁了则不显示
                    }
                }
                showWithDuration(context, message, duration);
            }
        });
    }

    /**
     * Formatting happens inside the runnable, so a format/argument mismatch throws from
     * String.format on the main thread, not in the caller.
     */
    public static void postShortFormatted(final Context context, final String format,
                                          final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormatted(context, format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void postLongFormatted(final Context context, final String format,
                                         final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormatted(context, format, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void postLongResourceFormatted(final Context context, final int resId,
                                                 final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedResourceWithDuration(context, resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void postShortResourceFormatted(final Context context, final int resId,
                                                  final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showFormattedResourceWithDuration(context, resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void showShortResource(Context context, int resId) {
        showResourceText(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLongResource(Context context, int resId) {
        showResourceText(context, resId, Toast.LENGTH_LONG);
    }

    public static void showShortFormattedResource(Context context, int resId, Object... args) {
        showFormattedResource(context, resId, Toast.LENGTH_SHORT, args);
    }

    public static void showLongResourceFormatted(Context context, int resId, Object... args) {
        showFormattedResource(context, resId, Toast.LENGTH_LONG, args);
    }

    private static void showResourceText(Context context, int resId, int duration) {
        // getText may return styled text; toString flattens it to a plain string before it reaches
        // showToast.
        String text = context.getResources().getText(resId).toString();
        showToast(context, text, duration);
    }

    private static void showFormattedResource(Context context, int resId, int duration,
                                              Object... args) {
        Resources res = context.getResources();
        // getString supplies the raw pattern and String.format fills it: a pattern "%d left" with
        // argument 3 gives "3 left".
        showToast(context, String.format(res.getString(resId), args), duration);
    }

    public static void showResource(Context context, int resId, int duration) {
        showResourceText(context, resId, duration);
    }

    public static void showFormattedResourceWithDuration(Context context, int resId, int duration, Object[] args) {
        showFormattedResource(context, resId, duration, args);
    }

    /**
     * Among the show* methods, only showShort skips destroyed Activities; the others go straight
     * to showToast.
     */
    public static void showShort(Context context, CharSequence message) {
        if (context instanceof Activity) { // 检查是否是活动上下文
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) { // 检查活动是否已销毁
                return; // 如果销毁了则不显示
            }
        }
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showWithDuration(Context context, CharSequence message, int duration) {
        showToast(context, message, duration);
    }

    public static void showShortFormatted(Context context, String format, Object... args) {
        showFormattedWithDuration(context, format, Toast.LENGTH_SHORT, args);
    }

    public static void showLongFormatted(Context context, String format, Object... args) {
        showFormattedWithDuration(context, format, Toast.LENGTH_LONG, args);
    }

    public static void showFormatted(Context context, String format, int duration, Object[] args) {
        showFormattedWithDuration(context, format, duration, args);
    }

    private static void showFormattedWithDuration(Context context, String format, int duration,
                                                  Object... args) {
        showToast(context, String.format(format, args), duration);
    }


    /**
     * Cancels the current {@link Toast}.
     */
    public static void cancel() {
        // Clearing the field makes the next showToast build a new toast rather than calling
        // setText on a cancelled one.
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    /**
     * Quick method to display a {@link Toast} with the specified parameters.
     * If {@code cancelPrevious} is set to {@code true} the current {@code currentToast} will be
     * cancelled ({@link #cancel()}).
     */
    private static void showToast(Context context, CharSequence message, int duration) {
        // Off the main thread, the call reposts itself via showWithDuration and returns, so the
        // creation and reuse below always run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) { // 检查是否在主线程
            // 如果不在主线程，则切换到主线程
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showWithDuration(context, message, duration);
                }
            });
            return; // 退出方法，防止在非UI线程中继续执行
        }

        // cancel() nulls currentToast, so with this flag set the branch below always builds a
        // fresh toast.
        if (cancelPrevious) {
            cancel();
        }
        if (currentToast == null) {
            // Taken for the first message, or the first after cancel(): the toast is created with
            // this message and duration.
            currentToast = Toast.makeText(context.getApplicationContext(), message, duration);
        } else {
            // Reuse path: swaps text and duration on the existing toast, so rapid messages replace
            // each other instead of queuing.
            currentToast.setText(message);
            currentToast.setDuration(duration);
        }
        currentToast.show();
    }

}
