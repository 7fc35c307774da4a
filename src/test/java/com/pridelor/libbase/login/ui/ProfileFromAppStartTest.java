/*
 * Drives the whole app from a cold start to a profile rename. It signs a phone number in through
 * ProfileScreen.signIn against the local server, builds MainActivity, accepts the start screen's
 * agreement and waits until the home tabs and pager are ready. It then finds the tab whose label
 * matches the "Me" string, opens the user header, renames the user on the nickname page, and
 * checks the new name both on the profile and in the server's stored account. Each step waits on
 * the top fragment of the main navigation host through top, so the steps must run in this order.
 */
package com.pridelor.libbase.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.brivirix.photo.pro.R;
import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.login.ui.userinfo.UpdateNameFragment;
import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;
import com.pririren.photo.pro.ui.main.AppStartScreenTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import localserver.LocalServerRule;
import localserver.routes.LibbaseRoutes;

/**
 * The profile page reached from the app's start as a signed-in user reaches it: the "Me" tab,
 * then the user header; its nickname page opens in the main navigation host and the new name
 * comes back to the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileFromAppStartTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Returns the last fragment in the host's child manager, which is the page navigation added
     * most recently; it throws on an empty list, so callers use it only inside waits that follow a
     * page being opened.
     */
    private static Fragment top(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        List<Fragment> pages = host.getChildFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }

    @Test
    public void signedInUserOpensTheProfileFromTheMeTabAndRenames() {
        // Sign-in runs before the activity is built and waits until UserInfoManager reports a
        // login, so the app starts as a signed-in user.
        ProfileScreen.signIn(server.server(), "13612340011");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.provider.Settings.Secure.putString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5e1c7a9b3d2f4e60");
        AppStartScreenTest.waitForView(activity, R.id.tv_agree).performClick();
        LocalServerRule.idleUntil(() -> AppStartScreenTest.tabCount(activity) > 0 && AppStartScreenTest.pager(activity).getAdapter() != null);

        TabLayout tabs = activity.findViewById(R.id.tab_bar).findViewById(R.id.tab_layout);
        String me = activity.getString(R.string.home_tab_me);
        // index stays -1 if no tab matches, and getTabAt(-1) returns null, so the click below
        // would fail with a NullPointerException rather than tap a wrong tab.
        int index = -1;
        for (int i = 0; i < tabs.getTabCount() && index < 0; i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            TextView text = custom == null ? null : custom.findViewById(R.id.tv_item_name);
            // The label is trimmed before the compare, so padding spaces in the tab text don't
            // stop the match.
            if (text != null && me.equals(text.getText().toString().trim())) {
                index = i;
            }
        }
        ((View) tabs.getTabAt(index).view).performClick();
        AppStartScreenTest.idle();
        AppStartScreenTest.waitForView(activity, R.id.ll_user).performClick();
        LocalServerRule.idleUntil(() -> top(activity) instanceof UserInfoFragment && top(activity).getView() != null);

        View profile = top(activity).requireView();
        // The profile shows the number masked: for "13612340011" the first three and last four
        // digits stay, giving "136****0011"; waiting for it also confirms the profile has loaded
        // the signed-in account.
        LocalServerRule.idleUntil(() -> "136****0011".equals(((TextView) profile.findViewById(R.id.tv_number)).getText().toString()));
        profile.findViewById(R.id.layout_name).performClick();
        LocalServerRule.idleUntil(() -> top(activity) instanceof UpdateNameFragment && top(activity).getView() != null);

        View edit = top(activity).requireView();
        ((EditText) edit.findViewById(R.id.et_name)).setText("Maple");
        edit.findViewById(R.id.tv_sure).performClick();
        LocalServerRule.idleUntil(() -> top(activity) instanceof UserInfoFragment && top(activity).getView() != null
                && "Maple".equals(((TextView) top(activity).requireView().findViewById(R.id.tv_user_name)).getText().toString()));
        // Reads the nickname from the first account the server holds, which shows the rename
        // reached the server and not just the screen.
        assertEquals("Maple", LibbaseRoutes.accounts(server.server()).values().iterator().next().get("nickname").getAsString());
        assertTrue(top(activity).isResumed());
    }
}
