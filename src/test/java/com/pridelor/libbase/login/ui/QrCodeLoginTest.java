/*
 * Runs QR-code sign-in end to end against the local server. The test points the WeChat API base
 * URL at the server and has /cgi-bin/token answer with an error body, then opens LoginActivity
 * through its start method and picks QR sign-in in the LoginDialog chooser. It then waits for the
 * activity to finish and checks the token request's parameters, the failure toast, and that
 * neither the ticket call nor the app's own login call was made.
 */
package com.pridelor.libbase.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pridelor.libbase.callback.AgreementCallbackManager;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginDialog;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import localserver.LocalServerRule;

/**
 * QR-code sign-in chosen in the sign-in chooser: the QR page asks WeChat's server (the local
 * stand-in here) for the app token with the app's WeChat id and secret; when WeChat refuses the
 * app, the page reports it, closes, and no one is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QrCodeLoginTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @After
    public void tearDown() {
        // The URL is a JVM system property, so it is cleared after each test to keep this server's
        // address out of later tests.
        System.clearProperty("wx.api.url");
    }

    @Test
    public void refusedAppTokenIsReportedAndTheSignInCloses() {
        // The requests checked from the server later show that the app's WeChat calls reach this
        // server once the property is set.
        System.setProperty("wx.api.url", server.server().url());
        // The refusal is sent with HTTP 200, so the app has to detect the failure from errcode in
        // the body and not from the status.
        server.server().route("/cgi-bin/token", request -> {
            JsonObject refused = new JsonObject();
            refused.addProperty("errcode", 40125);
            refused.addProperty("errmsg", "invalid appsecret");
            return LocalServer.Response.json(200, refused);
        });
        // Starts from a signed-out state, so the isLogin check at the end reflects only this flow.
        UserInfoManager.getInstance().clearAll();
        // the app starts the sign-in SDKs once the privacy policy is agreed
        AgreementCallbackManager.getInstance().notifyAgreed();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only fires an intent from the caller; the intent is then taken from the shadow and
        // the activity is built by hand with it.
        LoginActivity.start(caller, "login");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ProfileScreen.idle();
        LoginDialog chooser = ProfileScreen.find(login.getSupportFragmentManager(), LoginDialog.class);
        assertNotNull(chooser);
        // The check box is ticked before QR sign-in is tapped, and both taps go to views inside
        // the chooser's dialog.
        chooser.requireDialog().findViewById(R.id.check_box).performClick();
        chooser.requireDialog().findViewById(R.id.qnet_qrcode_login).performClick();
        ProfileScreen.idle();

        // The page finishing after the refusal is the point at which the failure toast and the
        // request log are final.
        LocalServerRule.idleUntil(login::isFinishing);
        LocalServer.Request asked = server.server().requests("/cgi-bin/token").get(0);
        assertEquals(login.getString(R.string.wx_app_id), asked.param("appid"));
        assertEquals(login.getString(R.string.wx_app_secret), asked.param("secret"));
        assertEquals("获取accessToken 失败", ShadowToast.getTextOfLatestToast());
        // Stopping after the token refusal means no ticket was requested and no app login was
        // attempted.
        assertTrue(server.server().requests("/cgi-bin/ticket/getticket").isEmpty());
        assertTrue(server.server().requests("/api/v1/user/login").isEmpty());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }
}
