/*
 * Drives the profile screen under Robolectric against a local server and checks both ways of
 * leaving an account. Each test signs in its own phone number through ProfileScreen, walks the
 * pages by taps and dialog clicks, and idles the main looper so fragments and dialogs settle
 * before the next lookup. The outcome is then read from three places: the server's account map,
 * the login state in UserInfoManager and the userId common header held by ApiClient.
 */
package com.pridelor.libbase.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.dialog.ConfirmDialog;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountConfirmDialog;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountFragment;
import com.pridelor.libbase.login.ui.safe.SafeCenterFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import localserver.LocalServerRule;
import localserver.routes.LibbaseRoutes;
import qcom.zhouyou.http.ApiClient;

/**
 * Leaving the account from the profile page: deregistering it through the safe centre (confirm,
 * request, local state and app data cleared) and logging out (confirm, user cleared, the account
 * stays on the server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountExitTest {

    /**
     * JUnit builds a new test instance, and so a new rule and server, for each test; accounts(...)
     * reads that server's state, so account counts start fresh in every test.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void accountIsDeregisteredFromTheSafeCentre() throws Exception {
        ProfileScreen.signIn(server.server(), "13612340009");
        ProfileScreen screen = ProfileScreen.open();
        // A draft file in the app's files directory marks user data; the first test ends only once
        // it has been deleted.
        File draft = new File(screen.activity.getFilesDir(), "drafts/draft1.json");
        // mkdirs returns false when the directory already exists, so isDirectory keeps the
        // assertion true in that case.
        assertTrue(draft.getParentFile().mkdirs() || draft.getParentFile().isDirectory());
        assertTrue(draft.createNewFile());

        screen.tap(R.id.layout_safe_center);
        assertTrue(screen.top() instanceof SafeCenterFragment);
        ProfileScreen.withText(screen.top().requireView(), screen.activity.getString(R.string.lb_safe_center_logout_account)).performClick();
        ProfileScreen.idle();
        assertTrue(screen.top() instanceof LogoutAccountFragment);
        LogoutAccountFragment page = (LogoutAccountFragment) screen.top();
        ProfileScreen.withText(page.requireView(), screen.activity.getString(R.string.lb_logout_account_btn)).performClick();
        ProfileScreen.idle();
        // The confirm dialog is added by the deregister page, so it is found in that page's child
        // fragment manager, not the activity's.
        LogoutAccountConfirmDialog confirm = ProfileScreen.find(page.getChildFragmentManager(), LogoutAccountConfirmDialog.class);
        assertNotNull(confirm);
        assertEquals(screen.activity.getString(R.string.lb_logout_account_confirm_hint),
                ((android.widget.TextView) confirm.requireDialog().findViewById(R.id.tv_hint)).getText().toString());
        confirm.requireDialog().findViewById(R.id.tv_sure).performClick();

        // The success toast is the signal that the request has completed; server and local state
        // are only checked after it.
        LocalServerRule.idleUntil(() -> screen.activity.getString(R.string.logout_account_success).equals(ShadowToast.getTextOfLatestToast()));
        // An empty account map means the server removed the record.
        assertTrue(LibbaseRoutes.accounts(server.server()).isEmpty());
        assertFalse(UserInfoManager.getInstance().isLogin());
        // The header is reset to an empty string rather than removed, so get returns "" and not
        // null.
        assertEquals("", ApiClient.getInstance().getCommonHeaders().headersMap.get("userId"));
        // the app's data goes once the cache cleaner is done (or after its 10 s wait)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        LocalServerRule.idleUntil(() -> !draft.exists());
    }

    @Test
    public void logOutClearsTheUserButKeepsTheAccount() {
        ProfileScreen.signIn(server.server(), "13612340010");
        ProfileScreen screen = ProfileScreen.open();
        screen.tap(R.id.tv_outlogin);
        // The dialog may sit in the top fragment's child manager or in the activity's; both are
        // searched so the test does not depend on which one shows it.
        ConfirmDialog confirm = ProfileScreen.find(screen.top().getChildFragmentManager(), ConfirmDialog.class);
        if (confirm == null) {
            confirm = ProfileScreen.find(screen.activity.getSupportFragmentManager(), ConfirmDialog.class);
        }
        assertNotNull(confirm);
        View sure = confirm.requireDialog().findViewById(R.id.tv_sure);
        assertEquals(screen.activity.getString(R.string.login_exit_dialog_sure_btn), ((android.widget.TextView) sure).getText().toString());
        sure.performClick();
        ProfileScreen.idle();

        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("", UserInfoManager.getInstance().getUserPhone());
        assertEquals("", ApiClient.getInstance().getCommonHeaders().headersMap.get("userId"));
        // Exactly one account remains, so logging out leaves the server-side record alone.
        assertEquals(1, LibbaseRoutes.accounts(server.server()).size());
    }
}
