/*
 * Checks binding a third-party sign-in ("wx") to an account from the profile page, and the
 * bound-info page that follows. The first test taps the bind sheet, hands the bind result straight
 * to the profile's BindPhoneViewModel, opens BindInfoActivity from the intent Robolectric
 * recorded, and unbinds through the confirm dialog. The second test signs in with the third-party
 * account alone, so it has no phone, and checks that unbinding is replaced by an offer to bind a
 * phone. Both read the server's account JSON to see whether its "third" object is present.
 */
package com.pridelor.libbase.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.pridelor.libbase.callback.AgreementCallbackManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.ui.bindphone.BindInfoActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.ui.dialog.BindThirdDialog;
import com.pridelor.libbase.login.ui.dialog.UnbindConfirmDialog;
import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServerRule;
import localserver.routes.LibbaseRoutes;

/**
 * WeChat/QQ bound to the account from the profile page, and the bound-info page it leads to: the
 * bound account shown, unbinding after a confirm, and the refusal to unbind the only way to sign in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BoundAccountTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Takes the first account in the server's map; each test creates only one, so that is the
     * account under test.
     */
    private JsonObject account() {
        return LibbaseRoutes.accounts(server.server()).values().iterator().next();
    }

    @Test
    public void weChatBoundFromTheProfileIsShownAndUnboundOnTheBoundInfoPage() {
        ProfileScreen.signIn(server.server(), "13612340001");
        AgreementCallbackManager.getInstance().notifyAgreed();
        ProfileScreen screen = ProfileScreen.open();
        UserInfoFragment profile = (UserInfoFragment) screen.top();
        // Before binding, the login-type row shows the not-bound string.
        assertEquals(screen.activity.getString(R.string.userinfo_not_bind_third), screen.text(R.id.tv_login_type));

        // the bind sheet: WeChat is not on this phone
        screen.tap(R.id.layout_login_type);
        // The bind sheet is a child of the profile fragment, so it is looked up in that fragment's
        // manager.
        DialogFragment sheet = ProfileScreen.find(profile.getChildFragmentManager(), BindThirdDialog.class);
        assertNotNull(sheet);
        sheet.requireDialog().findViewById(R.id.tv_login_weixin).performClick();
        ProfileScreen.idle();
        // Choosing wx without the app installed only shows a toast, and nothing is bound.
        assertEquals("尚未安装此应用！", ShadowToast.getTextOfLatestToast());

        // what the sheet hands over once WeChat signed the user in
        new ViewModelProvider(profile).get(BindPhoneViewModel.class)
                .bindThird(LoginParams.open("wx-open-1", "wx-union-1", "https://avatar.example/wx1.png", "Wei", "wx"));
        // Waits for both the stored login type and the success toast, so both the local update and
        // the UI feedback have happened.
        LocalServerRule.idleUntil(() -> "wx".equals(UserInfoManager.getInstance().getThirdLoginType())
                && screen.activity.getString(R.string.bind_third_success).equals(ShadowToast.getTextOfLatestToast()));
        ProfileScreen.idle();
        // The server keeps the third-party profile under "third", including the nickname passed to
        // LoginParams.open.
        assertEquals("Wei", account().getAsJsonObject("third").get("nickname").getAsString());
        assertEquals(screen.activity.getString(R.string.userinfo_third_wx), screen.text(R.id.tv_login_type));

        // the bound-info page
        Debounce.pass();
        screen.tap(R.id.layout_login_type);
        // Once bound, the same row starts BindInfoActivity instead of the sheet. Robolectric only
        // records the intent, so the test builds the activity from it.
        Intent next = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(BindInfoActivity.class.getName(), next.getComponent().getClassName());
        BindInfoActivity info = Robolectric.buildActivity(BindInfoActivity.class, next).setup().get();
        assertEquals("Wei", ((android.widget.TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
        info.findViewById(R.id.tv_unbind).performClick();
        ProfileScreen.idle();
        DialogFragment confirm = ProfileScreen.find(info.getSupportFragmentManager(), UnbindConfirmDialog.class);
        assertEquals(info.getString(R.string.unbind_third_confirm_hint_wx),
                ((android.widget.TextView) confirm.requireDialog().findViewById(R.id.tv_hint)).getText().toString());
        confirm.requireDialog().findViewById(R.id.tv_sure).performClick();
        // After the unbind is confirmed the info page finishes itself, which marks the end of the
        // request.
        LocalServerRule.idleUntil(info::isFinishing);

        assertEquals(info.getString(R.string.unbind_success), ShadowToast.getTextOfLatestToast());
        // The server drops the "third" object, and the local login type goes back to "".
        assertFalse(account().has("third"));
        assertEquals("", UserInfoManager.getInstance().getThirdLoginType());
    }

    @Test
    public void theOnlyWayToSignInIsNotUnboundButOffersAPhone() {
        // signed in with WeChat alone: no phone on the account
        UserInfoManager.getInstance().clearAll();
        // A plain Activity is enough to host the bindUser call; no login screen is needed.
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Signing in with "login" and only third-party parameters creates an account with no
        // phone.
        new com.pridelor.libbase.login.LoginViewModel().bindUser(page, null, "login",
                LoginParams.open("wx-open-2", "wx-union-2", "", "Solo", "wx"));
        LocalServerRule.idleUntil(() -> UserInfoManager.getInstance().isLogin());
        // The local third-party type and name are set by hand so BindInfoActivity has a bound
        // account to show.
        UserInfoManager.getInstance().setThirdLoginType("wx");
        UserInfoManager.getInstance().setThirdUserName("Solo");

        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, BindInfoActivity.class).putExtra("type", "WEIXIN");
        BindInfoActivity info = Robolectric.buildActivity(BindInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.tv_unbind).performClick();
        ProfileScreen.idle();
        DialogFragment offer = ProfileScreen.find(info.getSupportFragmentManager(), UnbindConfirmDialog.class);
        // With no other way to sign in, the dialog shows the only-way hint in place of the usual
        // unbind confirmation.
        assertEquals(info.getString(R.string.unbind_third_only_hint_wx),
                ((android.widget.TextView) offer.requireDialog().findViewById(R.id.tv_hint)).getText().toString());
        // Confirming here leads to the phone bind page ("bind" type) rather than unbinding; the
        // asserts below check that no unbind request was sent and that "third" is still on the
        // account.
        offer.requireDialog().findViewById(R.id.tv_sure).performClick();
        ProfileScreen.idle();

        Intent bind = shadowOf(info).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("bind", bind.getStringExtra("type"));
        assertTrue(server.server().requests("/api/v1/user/unbind").isEmpty());
        assertTrue(account().has("third"));
    }

    /** Lets the next tap on the same view count (taps closer than the debounce interval are dropped). */
    static final class Debounce {
        /**
         * Advances the main looper's clock by 2 s, which must be longer than the tap-debounce
         * interval for the next tap to pass.
         */
        static void pass() {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
    }
}
