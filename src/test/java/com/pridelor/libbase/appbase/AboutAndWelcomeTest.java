/*
 * Tests the first-start welcome guide and the about page inside a bare AppCompatActivity, backed
 * by a local server that serves the app config. setUp routes the config endpoint, gives the
 * activity a FrameLayout with a generated id, then starts the config load and the pay SDK and
 * waits until both have landed. The welcome test steps through the guide's three pages by their
 * bottom buttons and expects the VIP page to start. The about test finds rows by their exact text
 * and checks the clipboard, the toast and the started intents.
 */
package com.pridelor.libbase.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.pridelor.libbase.appbase.ui.about.AboutFragment;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.appbase.ui.welcome.WelcomeChildFragment;
import com.pridelor.libbase.appbase.ui.welcome.WelcomeFragmentDialog;
import com.pridelor.libbase.paylibrary.PayDataStore;
import com.pridelor.libbase.paylibrary.PayPageController;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.base.activity.BaseApplication;
import localserver.LocalServer;
import localserver.LocalServerRule;

/**
 * The welcome guide of a first start, whose end opens the VIP page and closes the guide, and the
 * about page with its web pages and the ICP record; each shown in a screen of the
 * app with the config and pay data the app loads once the privacy agreement is accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutAndWelcomeTest {
    /**
     * Served as the config's icpCode; the about page must show this same string and copy it on
     * tap.
     */
    private static final String ICP = "测试ICP备00000001号";

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private AppCompatActivity screen;
    private int contentId;

    @Before
    public void setUp() {
        // the app config of a channel with an ICP record
        server.server().route("/api/v1/app/config", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("hidesSwitch", "");
            config.addProperty("icpCode", ICP);
            return LocalServer.Response.ok(config);
        });
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout content = new FrameLayout(screen);
        // A generated id keeps this container distinct from the layout's own ids; the about test
        // replaces its content by this id.
        contentId = View.generateViewId();
        content.setId(contentId);
        screen.setContentView(content);
        // what the app loads once the privacy agreement is accepted
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.getAppViewModel().loadAppConfig(screen);
        PayPageController.getInstance().initSdkDefault(app);
        // Waits until all three are in: the config value is set, the pay switch reads open, and
        // the stored HAS_PAY_KEY string is non-empty, so both tests start from the state that
        // follows consent.
        LocalServerRule.idleUntil(() -> app.getAppViewModel().appConfig.getValue() != null
                && PayDataStore.getInstance().isPayOpen()
                && !PayDataStore.getInstance().getString(PayDataStore.HAS_PAY_KEY).isEmpty());
    }

    private static void idle() {
        // A single step of 100 ms main-looper time; callers repeat it inside idleUntil when a
        // condition is needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View viewWithText(View view, String text) {
        // Depth-first search for a TextView whose text equals the argument exactly; it returns the
        // first match and null when no view matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView bottomButton(WelcomeFragmentDialog welcome, int page) {
        ViewPager2 pager = welcome.getDialog().findViewById(R.id.welcome_view_pager);
        LocalServerRule.idleUntil(() -> {
            idle();
            // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which
            // here is the page index. The wait holds until the pager sits on that page and the
            // page fragment has its view, because the child lookup below reads that view.
            return pager.getCurrentItem() == page && welcome.getChildFragmentManager().findFragmentByTag("f" + page) != null
                    && welcome.getChildFragmentManager().findFragmentByTag("f" + page).getView() != null;
        });
        WelcomeChildFragment child = (WelcomeChildFragment) welcome.getChildFragmentManager().findFragmentByTag("f" + page);
        return child.getView().findViewById(R.id.tv_welcome_bottom);
    }

    @Test
    public void welcomeGuideEndsOnTheVipPage() {
        // Built from the app's colour and icon arrays; the test expects these to make three pages.
        WelcomeFragmentDialog welcome = WelcomeFragmentDialog.newInstance3(R.array.welcome_background_colors, R.array.welcome_background_icons);
        welcome.show(screen.getSupportFragmentManager(), "WelcomeFragmentDialog");
        idle();
        ViewPager2 pager = welcome.getDialog().findViewById(R.id.welcome_view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());

        // The bottom buttons of pages 0 and 1 each move the pager on; bottomButton waits for the
        // next page before it is read.
        bottomButton(welcome, 0).performClick();
        bottomButton(welcome, 1).performClick();
        TextView complete = bottomButton(welcome, 2);
        // Only the last page's button carries the complete text; tapping it ends the guide.
        assertEquals(screen.getString(R.string.welcome_complete_text), complete.getText().toString());
        complete.performClick();
        idle();

        // The activity the complete tap started must be PayExecuteActivity, the VIP page.
        Intent vip = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayExecuteActivity.class.getName(), vip.getComponent().getClassName());
        // a first (cold) start: the guide closes behind the VIP page
        LocalServerRule.idleUntil(() -> {
            idle();
            return !welcome.isAdded();
        });
    }

    @Test
    public void aboutPageOpensItsWebPagesAndCopiesTheIcpRecord() {
        AboutFragment about = new AboutFragment();
        screen.getSupportFragmentManager().beginTransaction()
                .replace(contentId, about)
                .commitNow();
        String icpLabel = screen.getString(R.string.about_fragment_text_icp);
        // The about page's content arrives only after a few looper steps; the wait holds until
        // both the ICP label and the code itself are shown.
        LocalServerRule.idleUntil(() -> {
            idle();
            return about.getView() != null && viewWithText(about.getView(), icpLabel) != null
                    && viewWithText(about.getView(), ICP) != null;
        });
        androidx.recyclerview.widget.RecyclerView rows = about.getView().findViewById(R.id.rv_about_list);
        // The list has one row per entry in the about entries array.
        assertEquals(screen.getResources().getStringArray(R.array.array_about_fragment_entry_list).length, rows.getAdapter().getItemCount());
        // the current version row shows the version the manifest gives the app, with its channel
        assertNotNull(viewWithText(rows, app.buildconfig.BuildConfig.VERSION_NAME + "_" + app.buildconfig.BuildConfig.CHANNEL));

        // the record row shows the code; a tap copies it and opens the record lookup
        View icpRow = (View) viewWithText(rows, icpLabel).getParent().getParent();
        // The label's grandparent is taken as the clickable row, so a change in the row layout's
        // nesting changes which view is tapped here.
        icpRow.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The tap puts the exact ICP code in the clipboard's first item and shows the copy toast.
        assertEquals(ICP, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.copy_icp), ShadowToast.getTextOfLatestToast());
        Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, record.getAction());
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", record.getDataString());

        // a web page row opens the browser titled after the row
        String personal = screen.getString(R.string.about_fragment_text_personal_information);
        ((View) viewWithText(rows, personal).getParent().getParent()).performClick();
        // The row's tap starts BrowserActivity with the personal-information URL constant as the
        // intent's data.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BrowserActivity.PERSONAL_INFO_URL, web.getDataString());
        // The intent that was just captured is used to start the browser for real, and its decor
        // view must show the row's title.
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, web).setup().get();
        idle();
        assertNotNull(viewWithText(browser.getWindow().getDecorView(), personal));
    }
}
