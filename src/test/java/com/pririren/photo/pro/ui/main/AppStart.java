package com.pririren.photo.pro.ui.main;

import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivirix.photo.pro.R;
import com.pridelor.libbase.appbase.ui.MainActivity;

import org.robolectric.Robolectric;

/** Starts the app as a first start does and brings it to its main tabs, for tests of the tab pages. */
public final class AppStart {

    private AppStart() {
    }

    /** Launches MainActivity, agrees to the privacy dialog, closes the welcome guide and waits for the tab pages. */
    public static MainActivity toMainTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1c7a9b3d2f4e60");
        AppStartScreenTest.waitForView(activity, R.id.tv_agree).performClick();
        AppStartScreenTest.waitForView(activity, R.id.iv_welcome_left_top).performClick();
        AppStartScreenTest.idleUntil(() -> AppStartScreenTest.tabCount(activity) > 0
                && AppStartScreenTest.pager(activity).getAdapter() != null
                && AppStartScreenTest.pager(activity).getAdapter().getCount() > 0);
        return activity;
    }

    /** The page the main pager shows at index. */
    public static Fragment page(MainActivity activity, int index) {
        ViewPager pager = AppStartScreenTest.pager(activity);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }
}
