/*
 * Seeds the local server's SMS-code table and calls loginByPhoneCode. It then waits until
 * UserInfoManager reports a login, or, for a wrong code, until the server has answered and a toast
 * has appeared. The success test compares the stored user with the single account the server
 * created. It then checks that the VIP request carries that account's id. The failure test checks
 * that no account was created.
 */
package com.pridelor.libbase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServerRule;
import localserver.routes.LibbaseRoutes;
import qcom.zhouyou.http.ApiClient;

/**
 * SMS-code sign-in as the phone page hands it over (LoginViewModel.loginByPhoneCode): the account
 * server checks the code, UserInfoManager keeps the signed-in user, later requests carry its id,
 * and the VIP state is fetched for it. A wrong code leaves the user signed out with the server's
 * message shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private static final String PHONE = "13912345678";

    @Test
    public void rightCodeSignsInKeepsTheUserAndLoadsItsVipState() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c31d07e4b18");
        UserInfoManager.getInstance().clearAll();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // the code the SMS brought
        LibbaseRoutes.smsCodes(server.server()).put(PHONE, "482913");

        // The page is passed so the view model can close it after success, which the assertion
        // below confirms.
        new LoginViewModel().loginByPhoneCode(page, null, PHONE, "482913", "");
        LocalServerRule.idleUntil(() -> UserInfoManager.getInstance().isLogin());

        // A single sign-in creates one account, so the first value is that account.
        JsonObject account = LibbaseRoutes.accounts(server.server()).values().iterator().next();
        String uid = account.get("uid").getAsString();
        // The stored phone keeps the first three and last four digits: 13912345678 becomes
        // 139****5678.
        assertEquals("139****5678", UserInfoManager.getInstance().getUserPhone());
        assertEquals(account.get("nickname").getAsString(), UserInfoManager.getInstance().getUserName());
        assertEquals(uid, UserInfoManager.getInstance().getOpenId());
        assertFalse(UserInfoManager.getInstance().isVip());
        assertEquals(uid, ApiClient.getInstance().getCommonHeaders().headersMap.get("userId"));
        assertTrue(page.isFinishing());

        // the VIP state of the signed-in account (the manager outlives one test's application)
        VipInfoManager.liveDataOf(VipInfoManager.getInstance()).setValue(null);
        // Refreshed after the LiveData was set to null, so the wait below passes only on the new
        // answer.
        VipInfoManager.getInstance().refreshVipInfo();
        LocalServerRule.idleUntil(() -> VipInfoManager.liveDataOf(VipInfoManager.getInstance()).getValue() != null);
        VipInfoEntity vip = VipInfoManager.getInstance().getCachedVipInfo();
        assertFalse(vip.isVip);
        // The first member-config request's userid header must be the uid, which shows the id
        // reached requests made after sign-in.
        assertEquals(uid, server.server().requests("/api/v1/member/config").get(0).headers.get("userid"));
    }

    @Test
    public void wrongCodeLeavesTheUserSignedOut() {
        UserInfoManager.getInstance().clearAll();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LibbaseRoutes.smsCodes(server.server()).put(PHONE, "482913");

        new LoginViewModel().loginByPhoneCode(page, null, PHONE, "111111", "");
        // Waits for both the request and the toast, so the message assertion does not run before
        // the toast is shown.
        LocalServerRule.idleUntil(() -> !server.server().requests("/api/v1/user/login").isEmpty()
                && ShadowToast.getTextOfLatestToast() != null);

        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        // A wrong code creates no account on the server.
        assertTrue(LibbaseRoutes.accounts(server.server()).isEmpty());
    }
}
