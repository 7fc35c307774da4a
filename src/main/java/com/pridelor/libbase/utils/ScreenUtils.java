/*
 * Static helpers for screen size, density conversion, system bar heights and bottom window insets.
 * Size methods read the default display's real size, which includes system bars, and the
 * usable-height methods subtract the status and action bar heights from it. Bar heights come from
 * the platform's dimen resources or from the theme's actionBarSize. setInsetsListener installs an
 * InsetsListener on an activity's decor view, and it passes each inset update through
 * handleWindowInsets to an InsetsCallback.
 */
package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class ScreenUtils
{
	private static final String NAV_BAR_BACKGROUND = "navigationBarBackground";
	
	public static int getScreenWidth(Context context){
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		// getRealSize overwrites the point, so the full physical width, system bars included, is
		// returned.
		manager.getDefaultDisplay().getSize(point);
		manager.getDefaultDisplay().getRealSize(point);
		return point.x;
	}
	
	/**
	 * Get the screen height include system device bar
	 * @param context
	 * @return
	 */
	public static int getRealScreenHeight(Context context){
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		manager.getDefaultDisplay().getSize(point);
		manager.getDefaultDisplay().getRealSize(point);
		return point.y;
	}
	
	/**
	 * Get real screen height without the status bar
	 * @param context
	 * @return
	 */
	public static int getUsableHeight(Context context){
		// For example, a real height of 2340 with a 63-pixel status bar gives 2277.
		int usableHeight = getRealScreenHeight(context) - getStatusBarHeight(context);
		return usableHeight;
	}

	/**
	 * Get real screen height without the status bar and the action bar
	 * @param context
	 * @return
	 */
	public static int getUsableHeightWithoutActionBar(Context context){
		return getRealScreenHeight(context) - getStatusBarHeight(context) - getActionBarHeight(context);
	}
	
	/**
	 * A null manager gives 0. Devices below HONEYCOMB_MR2 use Display.getHeight instead of the
	 * real size.
	 */
	public static int getRealDisplayHeight(WindowManager windowManager) {
	    if (windowManager == null) {
	        return 0;
        }
	    int curDisplayHeight = 0;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	        Point point = new Point();
	        windowManager.getDefaultDisplay().getSize(point);
	        windowManager.getDefaultDisplay().getRealSize(point);
	        curDisplayHeight = point.y;
        } else {
            curDisplayHeight = windowManager.getDefaultDisplay().getHeight();
        }
	    return curDisplayHeight;
    }
    
    public static int getRealDisplayWidth(WindowManager windowManager) {
        if (windowManager == null) {
            return 0;
        }
        int curDisplayWidth = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            windowManager.getDefaultDisplay().getRealSize(point);
            curDisplayWidth = point.x;
        } else {
            curDisplayWidth = windowManager.getDefaultDisplay().getWidth();
        }
        return curDisplayWidth;
    }
    
    /**
     * Without getRealSize, this returns the size available to apps, which excludes system
     * decoration areas such as the navigation bar.
     */
    public static int getDisplayHeight(WindowManager windowManager) {
        int curDisplayHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            curDisplayHeight = point.y;
        } else {
            curDisplayHeight = windowManager.getDefaultDisplay().getHeight();
        }
        return curDisplayHeight;
    }
    
    public static String getScreenSizeString(Context context) {
        String screenSizeTxt = "";
        try {
            // Produces "width x height" from the resources' display metrics, for example "1080 x
            // 2340"; any exception gives an empty string.
            screenSizeTxt = context.getResources().getDisplayMetrics().widthPixels + " x " + context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception exception) {
            return "";
        }
        return screenSizeTxt;
    }
	
	public static int dipToPx(Context context, float dip)
	{
		// Adding 0.5 before truncating rounds positive values to nearest: 10dp at density 2.75 is
		// 27.5, which becomes 28.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
										dip, context.getResources().getDisplayMetrics()) + 0.5f);
	}
	
	public static int dpToPxCeil(Context context, float dp) {
		if (dp == 0)
			return 0;
		// Rounds up instead: 1dp at density 2.75 gives 3. A zero dp returns 0 without reading the
		// density.
		return (int) Math.ceil(getDensity(context) * dp);
	}
	
	public static float getDensity(Context context) {
		float densityValue = 1f;
		try {
			densityValue = context.getResources().getDisplayMetrics().density;
		} catch (Exception exception) {
			// Falls back to density 1, so conversions become identity when resources cannot be
			// read.
			return 1f;
		}
		return densityValue;
	}
	
	public static int pxToDp(Context context, float px)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// 100px at density 2.75 is 36.36, plus 0.5, which truncates to 36.
		return (int)(px / scale + 0.5f);
	}
	
	public static float spToPx(Context context, float sp) {
		// scaledDensity includes the user's font scale, and the result is left unrounded.
		float px = sp * context.getResources().getDisplayMetrics().scaledDensity;
		return px;
	}
	
	public static int getDensityDpi(Context context)
	{
		return context.getResources().getDisplayMetrics().densityDpi;
	}
	
	public static int getScreenOrientation() {
	    // Reads the system Resources configuration, not the configuration of any particular
	    // activity.
	    return Resources.getSystem().getConfiguration().orientation;
    }
	
	public static int getStatusBarHeight(Context context) {
        // 50 pixels is used only when the platform has no status_bar_height dimen.
        int result = 50;
        int resourceID = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceID > 0) {
            result = context.getResources().getDimensionPixelSize(resourceID);
        }
        return result;
    }
	
	public static int getActionBarHeight(Context context) {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		// Stays 0 when the theme does not define actionBarSize.
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}

	public static int getNavigationBarHeight(Context context)
    {
        if (context == null)
        {
            return 0;
        }

        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean hasSoftNavigationBar(Context context) {
        // True only when the device reports neither a permanent menu key nor a hardware back key.
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    //获取可见时的NavigationBar高度
	public static int getNavigationBarHeightIfVisible(Context context){

		int returnRes = 0;

		try {
			// A context that is not an Activity fails this cast, and the catch below returns 0.
			Window tempWindow = ((Activity) context).getWindow();
			View tempView = tempWindow.getDecorView();
			// A visibility of 0 means no system UI flags are set, which is treated as the
			// navigation bar being shown. Any flag at all makes the result 0.
			int visibilityFlag = tempView.getSystemUiVisibility();
			boolean hasNavigationBar = false;
			if(visibilityFlag ==0){
				hasNavigationBar = true;
            }
			Resources rs = context.getResources();
			int id = rs.getIdentifier("navigation_bar_height","dimen","android");
			if (id > 0 && hasNavigationBar)
			{
                int navBarHeight = rs.getDimensionPixelSize(id);
                returnRes = navBarHeight;
            }
		}catch (Exception e){

		}

		return returnRes;
	}

    /**
     * 是否存在导航按钮
     * @param activity
     * @return
     */
	public static boolean hasNavigationBarBackground(@NonNull Activity activity) {
        // Scans the decor view's direct children for a view whose resource entry name is
        // navigationBarBackground; children without an id are skipped.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        if (rootView != null) {
            for (int i = 0; i < rootView.getChildCount(); i++) {
                View child = rootView.getChildAt(i);
                String pkgName = child.getContext().getPackageName();
                if (child.getId() != View.NO_ID) {
                    String resourceEntryName = activity.getResources().getResourceEntryName(child.getId());
                    if (NAV_BAR_BACKGROUND.equals(resourceEntryName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

	public static boolean isViewOutOfBounds(Context context, View view) {
        // getBottom is relative to the view's parent, so this comparison is in screen terms only
        // for views whose parent starts at the screen top.
        int screenHeight = ScreenUtils.getRealScreenHeight(context);
        return view.getBottom() > screenHeight;
    }

    public static void setInsetsListener(Activity activity, InsetsCallback callback) {
	    if (activity == null) {
            return;
        }
        // Holds the navigation bar height, used as the baseline bottom inset that later insets are
        // compared with.
        final int oldScreenHeight = ScreenUtils.getNavigationBarHeight(activity);
        // The listener API needs API 20, so on older devices the callback never fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(oldScreenHeight, callback));
        }
    }

    /**
     * With a baseline of 126, an inset of 126 calls back (true, 126) and an inset of 0 calls back
     * (false, 0). An inset larger than 126 produces no callback. Null insets count as 0 with
     * keyboardIn false. The insets are returned as received.
     */
    public static WindowInsets handleWindowInsets(int oldBottomInset, InsetsCallback insetsCallback, View v, WindowInsets insets) {
        boolean keyboardIn = false;
        int heightInsets = 0;
        if (insets != null) {
            heightInsets = insets.getSystemWindowInsetBottom();
            if (heightInsets == oldBottomInset) {
                keyboardIn = true;
            } else {
                keyboardIn = false;
            }
        }

        if (insetsCallback != null && heightInsets <= oldBottomInset) {
              insetsCallback.onInsetsChanged(keyboardIn, heightInsets);
        }

        return insets;
    }

	/**
	 * Holds one baseline and one callback per decor view and forwards each insets pass to
	 * handleWindowInsets.
	 */
	private static class InsetsListener implements View.OnApplyWindowInsetsListener {

	    private int oldBottomInset = 0;
	    private InsetsCallback insetsCallback = null;

	    InsetsListener(int oldBottomInset, InsetsCallback insetsCallback) {
	        this.oldBottomInset = oldBottomInset;
	        this.insetsCallback = insetsCallback;
        }

        @Override
        public WindowInsets onApplyWindowInsets(final View v, final WindowInsets insets) {
	        return handleWindowInsets(oldBottomInset, insetsCallback, v, insets);
        }
    }


	/**
	 * Receives the keyboardIn flag and the bottom inset in pixels computed by handleWindowInsets.
	 */
	public interface InsetsCallback {
	    public void onInsetsChanged(boolean keyboardIn, int inset);
    }

}
