/*
 * Calls the number-auth SDK through OneClickAuthHelper, with the SIM state set on Robolectric's
 * TelephonyManager shadow. requestToken starts the request and returns a holder that fills on
 * success, while failures go into the caller's holder, so the tests wait until either one is set.
 * The first test hands the token to LoginViewModel.bindUser, which signs in at the local server.
 * The second test counts AppLoginManager callbacks across a full LoginActivity lifecycle.
 */
package com.pridelor.libbase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.utils.CarrierNameLogger;
import com.pridelor.libbase.login.utils.OneClickAuthHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServerRule;
import localserver.routes.LibbaseRoutes;

/**
 * Carrier one-click sign-in the way LoginActivity runs it: the number-auth SDK gives a token for the
 * SIM's number, the token signs in at the account server and the user is kept. Without a SIM the
 * SDK refuses and no sign-in request is made (the page falls back to the SMS code). A closed login
 * page takes its token callback out of AppLoginManager.
 */
@RunWith(RobolectricTestRunner.class)
public class OneClickLoginTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Returns at once; the token arrives later. It is stored only when the result's code field
     * equals "600000", a JSON parse error goes into failure, and any other success code leaves
     * both holders empty.
     */
    private AtomicReference<String> requestToken(Activity page, AtomicReference<String> failure) {
        AtomicReference<String> token = new AtomicReference<>();
        OneClickAuthHelper helper = new OneClickAuthHelper(page);
        helper.requestLoginToken(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("600000".equals(json.optString("code"))) {
                        token.set(json.optString("token"));
                    }
                } catch (Exception e) {
                    failure.set(e.getMessage());
                }
            }

            @Override
            public void onTokenFailed(String result) {
                failure.set(result);
            }
        }, "login");
        // Logs the carrier name the SDK reports right after the request; the first test checks the
        // logged name.
        CarrierNameLogger.logCarrierName(helper.getAuthHelper().getCurrentCarrierName());
        return token;
    }

    @Test
    public void simTokenSignsIn() {
        UserInfoManager.getInstance().clearAll();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TelephonyManager tm = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // A ready SIM with this operator code is what makes the logged carrier come out as
        // CARRIER_MOBILE below.
        shadowOf(tm).setSimOperator("46000");

        AtomicReference<String> failure = new AtomicReference<>();
        AtomicReference<String> token = requestToken(page, failure);
        LocalServerRule.idleUntil(() -> token.get() != null || failure.get() != null);
        assertEquals(CarrierNameLogger.CARRIER_MOBILE, CarrierNameLogger.getCarrierName());

        // The scene "login" matches the one given to requestToken.
        new LoginViewModel().bindUser(page, null, "login", LoginParams.token(token.get()));
        LocalServerRule.idleUntil(() -> UserInfoManager.getInstance().isLogin());
        // The expected phone is CarrierNameLogger.process applied to the server's one-click
        // number, so the masking is checked without a fixed string.
        assertEquals(CarrierNameLogger.process(LibbaseRoutes.ONE_CLICK_PHONE), UserInfoManager.getInstance().getUserPhone());
        // The identity type records that the user came in through the one-click path rather than
        // the SMS code.
        assertEquals("one_click", UserInfoManager.getInstance().getIdentityType());
    }

    @Test
    public void aClosedLoginPageLeavesNoCallbackBehind() {
        UserInfoManager.getInstance().clearAll();
        // Counted relative to the starting size, because callbacks left by earlier tests may
        // remain in the singleton.
        int before = AppLoginManager.getInstance().getCallbacks().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("loginType", LoginActivity.LOGIN);
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        assertEquals(before + 1, AppLoginManager.getInstance().getCallbacks().size());
        // A full teardown to destroy; the count back at the starting size shows the page removed
        // its own callback.
        page.pause().stop().destroy();
        assertEquals(before, AppLoginManager.getInstance().getCallbacks().size());
    }

    @Test
    public void withoutASimTheSdkRefusesAndNothingIsSent() {
        UserInfoManager.getInstance().clearAll();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TelephonyManager tm = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);

        AtomicReference<String> failure = new AtomicReference<>();
        AtomicReference<String> token = requestToken(page, failure);
        LocalServerRule.idleUntil(() -> token.get() != null || failure.get() != null);
        // The SDK reports the refusal as a failure string containing this code, and no token is
        // set.
        assertTrue(failure.get().contains("600007"));
        assertEquals(null, token.get());
        assertFalse(UserInfoManager.getInstance().isLogin());
        // No request reached the login endpoint, so a refused token never turns into a sign-in
        // attempt.
        assertTrue(server.server().requests("/api/v1/user/login").isEmpty());
    }
}
