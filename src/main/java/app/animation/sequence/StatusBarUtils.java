/*
 * Sets or clears the translucent status bar flag on a window and tries to turn the status-bar
 * icons dark through reflection on device-specific window fields and methods. setStatusBarStyle
 * applies the translucency first, then calls the field-based icon helper and tries the
 * method-based one only when the first returns false. Each helper returns false instead of
 * throwing when the class, field or method it looks for is absent.
 */
package app.animation.sequence;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * Reads a static flag from a LayoutParams class looked up by name and calls the window's
     * setExtraFlags(value, mask) with that flag as the mask: passing the flag sets it and passing
     * 0 clears it.
     */
    public static boolean setMiuiDarkIcons(Window window,boolean darkmode) {
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags",int.class,int.class);
            extraFlagField.invoke(window,darkmode ? darkModeFlag : 0,darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setStatusBarStyle(Activity act,boolean transparency,boolean lightStatusBar) {
        setStatusBarStyle(act.getWindow(),transparency,lightStatusBar);
    }


    public static boolean setMeizuDarkIcons(Window window,boolean darkmode) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit comes from a static field and is applied to an instance field of the current
            // attributes; e.g. originalValue 0b0101 with flag 0b0010 gives 0b0111 when setting and
            // 0b0101 when clearing.
            int value = darkFlag.getInt(null);
            int originalValue = meizuFlags.getInt(lp);
            if(darkmode) {
                value = originalValue | value;
            } else {
                value = originalValue & (~value);
            }

            meizuFlags.setInt(lp,value);

            // Writing the params back is what makes the window apply the changed field.
            window.setAttributes(lp);
            return true;

        } catch(Exception e) {
            return false;
        }

    }


    public static void setStatusBarStyle(Window window,boolean transparency,boolean lightStatusBar) {
        // Below KitKat nothing happens, icons included; lightStatusBar is passed as darkmode, so a
        // light bar gets dark icons.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if(transparency) {
                lp.flags = lp.flags | flags;
            } else {
                lp.flags = lp.flags & (~flags);
            }
            window.setAttributes(lp);
            if(!setMeizuDarkIcons(window,lightStatusBar)) {
                setMiuiDarkIcons(window,lightStatusBar);
            }
        }
    }
}
