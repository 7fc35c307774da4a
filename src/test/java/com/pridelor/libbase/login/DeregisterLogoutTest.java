/*
 * Signs a user in through the SMS-code path against the local server's account routes. It then
 * runs deregistration through LogoutAccountViewModel and sign-out through the LogoutManager
 * singleton. Listeners are added to the singleton and removed in finally blocks, because the
 * singleton outlives one test. The last test deregisters with nobody signed in and expects the
 * server's refusal, as an ApiException, in the same LiveData that carries success.
 */
package com.pridelor.libbase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.login.ui.logoutaccount.LogoutAccountViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import localserver.LocalServerRule;
import localserver.routes.LibbaseRoutes;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.exception.ApiException;

/**
 * Deregistration as the safe centre's page asks for it (LogoutAccountViewModel), then the sign-out
 * that follows (LogoutManager): the account is gone on the server, the local user is cleared, later
 * requests carry no user id and the sign-out listeners hear of it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeregisterLogoutTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private void signIn() {
        // Cleared first, so isLogin can turn true only through this sign-in.
        UserInfoManager.getInstance().clearAll();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the code the local server will accept for this number before the login request
        // is sent.
        LibbaseRoutes.smsCodes(server.server()).put("13700001111", "905512");
        new LoginViewModel().loginByPhoneCode(page, null, "13700001111", "905512", "");
        LocalServerRule.idleUntil(() -> UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void deregisteringRemovesTheAccountAndSigningOutClearsTheUser() {
        signIn();
        assertEquals(1, LibbaseRoutes.accounts(server.server()).size());

        LogoutAccountViewModel viewModel = new LogoutAccountViewModel(org.robolectric.RuntimeEnvironment.getApplication());
        viewModel.logoutAccount();
        // logoutResult holds either a DefaultEntity or an exception, so the wait takes any value
        // and the type is checked afterwards.
        LocalServerRule.idleUntil(() -> viewModel.logoutResult.getValue() != null);
        assertTrue(viewModel.logoutResult.getValue() instanceof DefaultEntity);
        assertTrue(LibbaseRoutes.accounts(server.server()).isEmpty());

        AtomicInteger heard = new AtomicInteger();
        // The method reference counts notifications; the final assertion needs exactly one.
        LogoutManager.LogoutListener listener = heard::incrementAndGet;
        LogoutManager.getInstance().addListener(listener);
        try {
            LogoutManager.getInstance().logout(null);
        } finally {
            LogoutManager.getInstance().removeListener(listener);
        }
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("", UserInfoManager.getInstance().getUserPhone());
        // The userId common header is emptied, so requests made after sign-out carry no id.
        assertEquals("", ApiClient.getInstance().getCommonHeaders().headersMap.get("userId"));
        assertEquals(1, heard.get());
    }

    @Test
    public void aListenerThatLeavesOnSignOutDoesNotStopTheOthers() {
        AtomicInteger heard = new AtomicInteger();
        LogoutManager.LogoutListener leaving = new LogoutManager.LogoutListener() {
            @Override
            public void onLogout() {
                // Removes itself while the manager is notifying. The test passes only if the
                // manager keeps notifying the remaining listener despite that removal.
                LogoutManager.getInstance().removeListener(this);
            }
        };
        LogoutManager.LogoutListener staying = heard::incrementAndGet;
        LogoutManager.getInstance().addListener(leaving);
        LogoutManager.getInstance().addListener(staying);
        try {
            LogoutManager.getInstance().logout(null);
        } finally {
            LogoutManager.getInstance().removeListener(leaving);
            LogoutManager.getInstance().removeListener(staying);
        }
        // The staying listener was added after the leaving one and must still be told exactly
        // once.
        assertEquals(1, heard.get());
    }

    @Test
    public void deregisteringWithoutAnAccountReportsTheServersRefusal() {
        LogoutAccountViewModel viewModel = new LogoutAccountViewModel(org.robolectric.RuntimeEnvironment.getApplication());
        viewModel.logoutAccount();
        LocalServerRule.idleUntil(() -> viewModel.logoutResult.getValue() != null);
        assertTrue(viewModel.logoutResult.getValue() instanceof ApiException);
        // The refusal code comes from the route table, so the assertion follows whatever code the
        // server returns for a missing account.
        assertEquals(LibbaseRoutes.NOT_SIGNED_IN, ((ApiException) viewModel.logoutResult.getValue()).getCode());
    }
}
