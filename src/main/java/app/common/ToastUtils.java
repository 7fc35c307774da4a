/*
 * Shows Android toast messages from plain text, string resources or format strings, in short or
 * long duration, reusing one shared Toast instance. Every public entry point ends in showToast,
 * which either updates and reshows the cached toast or, when cancelPrevious is set, cancels it and
 * builds a new one. The show methods run on the calling thread, while the post methods queue the
 * same work on the main thread through mainHandler.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast提示语相关
 */

public class ToastUtils {
	/**
	 * Shared toast reused across calls; it is null before the first show and again after
	 * cancelToast.
	 */
	private static Toast currentToast;
	/**
	 * Defaults to false, so by default a new message rewrites the toast in place instead of
	 * replacing it.
	 */
	private static boolean cancelPrevious;
	/**
	 * Bound to the main looper so the post methods can be called from background threads, since
	 * Toast creation needs a thread with a Looper.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Throwing here also blocks instantiation through reflection, keeping the class purely static.
	 */
	private ToastUtils() {
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	public static void showShortText(final Context context, final CharSequence text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	public static void showShortResourceFormat(final Context context, final int resourceId, final Object... args) {
		showResourceFormatted(context, resourceId, Toast.LENGTH_SHORT, args);
	}

	public static void showShortResource(final Context context, final int resourceId) {
		showResourceText(context, resourceId, Toast.LENGTH_SHORT);
	}

	public static void showShortFormat(final Context context, final String text, final Object... args){
		showFormatted(context, text, Toast.LENGTH_SHORT, args);
	}

	public static void postShortText(final Context context, final CharSequence text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				showTextWithDuration(context, text, Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * The args array is read only when the runnable runs on the main thread, so changing its
	 * elements after this call changes the text shown.
	 */
	public static void postShortResourceFormat(final Context context, final int resourceId, final Object... args) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				showResourceFormattedWithDuration(context, resourceId, Toast.LENGTH_SHORT, args);
			}
		});
	}

	public static void postShortResource(final Context context, final int resourceId) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				showResourceWithDuration(context, resourceId, Toast.LENGTH_SHORT);
			}
		});
	}

	public static void postShortFormat(final Context context, final String text, final Object... args) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				showFormattedWithDuration(context, text, Toast.LENGTH_SHORT, args);
			}
		});
	}

	public static void postLongText(final Context context, final CharSequence text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				showTextWithDuration(context, text, Toast.LENGTH_LONG);
			}
		});
	}

	public static void postLongResourceFormat(final Context context, final int resourceId, final Object... args) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				showResourceFormattedWithDuration(context, resourceId, Toast.LENGTH_LONG, args);
			}
		});
	}

	public static void postLongResource(final Context context, final int resourceId) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				showResourceWithDuration(context, resourceId, Toast.LENGTH_LONG);
			}
		});
	}

	public static void postLongFormat(final Context context, final String text, final Object... args) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				showFormattedWithDuration(context, text, Toast.LENGTH_LONG, args);
			}
		});
	}

	public static void showLongText(final Context context, final CharSequence text) {
		showToast(context, text, Toast.LENGTH_LONG);
	}

	public static void showLongResourceFormat(final Context context, final int resourceId, final Object... args) {
		showResourceFormatted(context, resourceId, Toast.LENGTH_LONG, args);
	}

	public static void showLongResource(final Context context, final int resourceId) {
		showResourceText(context, resourceId, Toast.LENGTH_LONG);
	}

	public static void showLongFormat(final Context context, final String text, final Object... args) {
		showFormatted(context, text, Toast.LENGTH_LONG, args);
	}

	private static void showResourceFormatted(final Context context, final int resourceId, final int duration,
			final Object... args) {
		// Looks up the resource string and fills it with args; for a resource "%d files" and args
		// {3} the toast reads "3 files". Specifiers that don't match the args make String.format
		// throw.
		showToast(context, String.format(context.getResources().getString(resourceId), args), duration);
	}

	private static void showResourceText(final Context context, int resourceId, final int duration) {
		// getText can return styled text; toString drops the styling, so only the plain characters
		// are shown.
		showToast(context, context.getResources().getText(resourceId).toString(), duration);
	}

	private static void showFormatted(final Context context, final String format, final int duration,
			final Object... args) {
		showToast(context, String.format(format, args), duration);
	}

	public static void cancelToast() {
		// With no current toast this does nothing; afterwards the next show builds a fresh toast.
		if (currentToast != null) {
			currentToast.cancel();
			currentToast = null;
		}
	}

	private static void showToast(final Context context, final CharSequence text, final int duration) {
		// With cancelPrevious true the cached toast is always discarded first, so every call takes
		// the makeText branch.
		if (cancelPrevious) {
			cancelToast();
		}
		if (currentToast == null) {
			// The application context is used so the static field never holds on to an Activity.
			currentToast = Toast.makeText(context.getApplicationContext(), text, duration);
		} else {
			// Changing text and duration of the existing toast updates the one already shown
			// instead of stacking a second one.
			currentToast.setText(text);
			currentToast.setDuration(duration);
		}
		currentToast.show();
	}

	public static void setCancelPrevious(boolean previous) {
		cancelPrevious = previous;
	}

	public static void showTextWithDuration(final Context context, final CharSequence text, final int duration) {
		showToast(context, text, duration);
	}

	public static void showResourceWithDuration(final Context context, final int resId, final int duration) {
		showResourceText(context, resId, duration);
	}

	/**
	 * Takes an array rather than varargs so the post runnables can pass their captured args
	 * straight through.
	 */
	public static void showFormattedWithDuration(Context context, String format, int duration, final Object[] args) {
		showFormatted(context, format, duration, args);
	}

	public static void showResourceFormattedWithDuration(final Context context, int resourceId, int duration,
			final Object[] args) {
		showResourceFormatted(context, resourceId, duration, args);
	}

}
