package com.pririren.photo.pro.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brivirix.photo.pro.R;
import com.brivirix.photo.pro.RuoFenXiuTuApp;
import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.mine.ui.MyFragment;
import localserver.LocalServerRule;

/**
 * The app's start as a phone does it: the manifest's Application and launcher activity, the
 * privacy dialog of a first start, then the main screen with its bottom tabs. Writes PNGs of
 * the window to target/screens/ (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartScreenTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void appStartsShowsBottomTabsAndTappingATabShowsItsPage() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RuoFenXiuTuApp);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shot(activity, "01-privacy.png");

        // a phone has an ANDROID_ID; Robolectric's settings start without one
        android.provider.Settings.Secure.putString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5e1c7a9b3d2f4e60");
        // first start: the privacy dialog; agreeing starts the SDKs and loads the app config
        View agree = waitForView(activity, R.id.tv_agree);
        agree.performClick();
        LocalServerRule.idleUntil(() -> tabCount(activity) > 0 && pager(activity).getAdapter() != null);

        String[] titles = activity.getResources().getStringArray(R.array.array_bottom_tab_title);
        TabLayout tabs = bottomTabs(activity);
        // the config the server returned hides nothing, so the face swap tab is added to the array's tabs
        idleUntil(() -> tabs.getTabCount() == titles.length + 1);
        for (String title : titles) {
            assertTrue("tab " + title, indexOfTab(tabs, title) >= 0);
        }
        assertTrue(indexOfTab(tabs, activity.getString(R.string.home_tab_galriza)) >= 0);
        shot(activity, "02-main.png");

        // tapping the "Me" tab shows the mine page
        int me = indexOfTab(tabs, activity.getString(R.string.home_tab_me));
        ((View) tabs.getTabAt(me).view).performClick();
        idle();
        ViewPager pager = pager(activity);
        assertEquals(me, pager.getCurrentItem());
        // the page the pager shows there (the inserted face swap tab moved it one place along)
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(me);
        assertTrue(page instanceof MyFragment);
        assertTrue(page.isResumed());
        shot(activity, "03-me.png");
    }

    @Test
    public void welcomeGuideStepsThroughItsPagesAndItsLastButtonOpensThePayPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.provider.Settings.Secure.putString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5e1c7a9b3d2f4e60");
        waitForView(activity, R.id.tv_agree).performClick();
        // the guide follows the agreement, one page per colour of its array
        androidx.viewpager2.widget.ViewPager2 guide = (androidx.viewpager2.widget.ViewPager2)
                waitForView(activity, R.id.welcome_view_pager);
        LocalServerRule.idleUntil(() -> guide.getAdapter() != null && guide.getAdapter().getItemCount() > 0);
        int pages = guide.getAdapter().getItemCount();
        assertEquals(activity.getResources().obtainTypedArray(R.array.welcome_background_colors).length(), pages);
        String complete = activity.getString(R.string.welcome_complete_text);
        for (int i = 0; i < pages; i++) {
            assertEquals(i, guide.getCurrentItem());
            TextView bottom = currentPage(guide).findViewById(R.id.tv_welcome_bottom);
            // every page but the last moves on; the last one says complete
            assertEquals(i == pages - 1, complete.equals(bottom.getText().toString().trim()));
            if (i == pages - 1) {
                // the pay config is open and the user has not paid: complete opens the pay page
                LocalServerRule.idleUntil(() -> com.pridelor.libbase.paylibrary.PayDataStore.getInstance()
                        .getString(com.pridelor.libbase.paylibrary.PayDataStore.HAS_PAY_KEY) != null);
            }
            bottom.performClick();
            idle();
        }
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(com.pridelor.libbase.paylibrary.ui.PayExecuteActivity.class.getName(),
                started.getComponent().getClassName());
    }

    static View currentPage(androidx.viewpager2.widget.ViewPager2 pager) {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0);
        idleUntil(() -> list.getLayoutManager().findViewByPosition(pager.getCurrentItem()) != null);
        return list.getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void idleUntil(BooleanSupplier condition) {
        LocalServerRule.idleUntil(condition);
    }

    public static View waitForView(Activity activity, int id) {
        long deadline = System.currentTimeMillis() + 10_000;
        View view;
        while ((view = findInWindows(activity, id)) == null && System.currentTimeMillis() < deadline) {
            idle();
        }
        assertNotNull(view);
        return view;
    }

    /** Looks in the activity and in its dialog fragments' windows. */
    static View findInWindows(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view != null) {
            return view;
        }
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment
                    && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                view = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** The bottom bar's tabs; pages in the pager above it have tab strips with the same id. */
    static TabLayout bottomTabs(Activity activity) {
        View bar = activity.findViewById(R.id.tab_bar);
        return bar == null ? null : bar.findViewById(R.id.tab_layout);
    }

    public static int tabCount(Activity activity) {
        TabLayout tabs = bottomTabs(activity);
        return tabs == null ? 0 : tabs.getTabCount();
    }

    public static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.tab_view_pager);
    }

    static int indexOfTab(TabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            TextView text = custom == null ? null : custom.findViewById(R.id.tv_item_name);
            if (text != null && title.equals(text.getText().toString().trim())) {
                return i;
            }
        }
        return -1;
    }

    /** Draws the activity window, and a shown dialog over it, into target/screens/NAME. */
    static void shot(Activity activity, String name) throws Exception {
        idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment
                    && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing()) {
                View dialogRoot = ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView();
                canvas.drawARGB(0x80, 0, 0, 0);
                canvas.save();
                canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
                dialogRoot.draw(canvas);
                canvas.restore();
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
