/*
 * Tests the phone number of an account, reached from the profile page, against a local server that
 * records every SMS code it sends by phone number. Pages are chained through the intents each
 * activity starts: the helper next() waits for the recorded intent, and the test builds the next
 * activity from it. Codes are typed by reading them back from the server, and each step is
 * confirmed both in the server's account JSON ("phone", "rebindTimes", "third") and in
 * UserInfoManager. Other tests cover a bind page recreated after rotation, the 30-day refusal
 * built from "rebindTimes", and binding by SMS when there is no SIM.
 */
package com.pridelor.libbase.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pridelor.libbase.login.AppLoginManager;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.databinding.BindPhoneFragmentBinding;
import com.pridelor.libbase.login.databinding.VerifyOriPhoneFragmentBinding;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.ui.bindphone.BindInfoActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneFragment;
import com.pridelor.libbase.login.ui.bindphone.VerifyOriPhoneFragment;
import com.pridelor.libbase.login.ui.bindphone.VerifyPhoneActivity;
import com.pridelor.libbase.login.ui.dialog.UnbindConfirmDialog;
import com.pridelor.libbase.login.view.pinview.PinView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServerRule;
import localserver.routes.LibbaseRoutes;

/**
 * The phone of the account from the profile page: changing it (the current number confirmed by
 * SMS on the verify page, then the new one), the 30-day limit on changes, and binding a phone to
 * an account that has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneBindingTest {

    /**
     * OLD is the number signed in with; NEW is the number it is changed or bound to. Both are
     * shown masked, e.g. "13712340004" becomes "137****0004".
     */
    private static final String OLD = "13612340003";
    private static final String NEW = "13712340004";

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private JsonObject account() {
        return LibbaseRoutes.accounts(server.server()).values().iterator().next();
    }

    /**
     * Robolectric records started activities instead of launching them; this waits until from has
     * started one and returns its intent.
     */
    private Intent next(Activity from) {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand the intent out, since a lambda cannot assign
        // a local variable.
        LocalServerRule.idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Types the number on a phone page, asks for the SMS code and answers with the code the server sent. */
    private String requestCode(View page, int askId, String phone) {
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        // askId is the send-code control, which differs by page: tv_countdown on the verify page
        // and tv_action on the bind page.
        page.findViewById(askId).performClick();
        // The code can only be read once the server has stored it under this phone, so the test
        // waits for that key.
        LocalServerRule.idleUntil(() -> LibbaseRoutes.smsCodes(server.server()).containsKey(phone));
        ProfileScreen.idle();
        return LibbaseRoutes.smsCodes(server.server()).get(phone);
    }

    @Test
    public void phoneIsConfirmedThenChanged() {
        ProfileScreen.signIn(server.server(), OLD);
        ProfileScreen screen = ProfileScreen.open();
        screen.tap(R.id.layout_bind_phone);

        Intent infoIntent = next(screen.activity);
        assertEquals(BindInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        BindInfoActivity info = Robolectric.buildActivity(BindInfoActivity.class, infoIntent).setup().get();
        // The number is masked to its first three and last four digits: "13612340003" becomes
        // "136****0003".
        assertEquals("136****0003", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
        // On a phone account, this button starts verifying the current number instead of
        // unbinding.
        info.findViewById(R.id.tv_unbind).performClick();

        // the current number, confirmed by its SMS code
        Intent verifyIntent = next(info);
        assertEquals(VerifyPhoneActivity.class.getName(), verifyIntent.getComponent().getClassName());
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, verifyIntent).setup().get();
        ProfileScreen.idle();
        View page = ProfileScreen.find(verify.getSupportFragmentManager(), VerifyOriPhoneFragment.class).requireView();
        // the page's bindings run its included toolbar's too
        assertFalse(DataBindingUtil.<VerifyOriPhoneFragmentBinding>getBinding(page).toolbarInclude.hasPendingBindings());
        String code = requestCode(page, R.id.tv_countdown, OLD);
        ((EditText) page.findViewById(R.id.et_code)).setText(code);
        ProfileScreen.withText(page, verify.getString(R.string.verify_phone_btn)).performClick();
        // The verify page finishes once the code is accepted; only after that does it start the
        // rebind page.
        LocalServerRule.idleUntil(verify::isFinishing);

        // the new number
        Intent rebindIntent = next(verify);
        assertEquals(BindPhoneActivity.class.getName(), rebindIntent.getComponent().getClassName());
        // The "rebind" type tells BindPhoneActivity that it is replacing a number rather than
        // binding a first one.
        assertEquals("rebind", rebindIntent.getStringExtra("type"));
        BindPhoneActivity rebind = Robolectric.buildActivity(BindPhoneActivity.class, rebindIntent).setup().get();
        ProfileScreen.idle();
        View newPage = ProfileScreen.find(rebind.getSupportFragmentManager(), BindPhoneFragment.class).requireView();
        assertFalse(DataBindingUtil.<BindPhoneFragmentBinding>getBinding(newPage).toolbarInclude.hasPendingBindings());
        String newCode = requestCode(newPage, R.id.tv_action, NEW);
        PinView pin = newPage.findViewById(R.id.pin_view);
        // The pin field appears only after a code has been requested, so the test waits for it
        // before typing.
        LocalServerRule.idleUntil(() -> pin.getVisibility() == View.VISIBLE);
        // Filling the pin field submits the code; no button is pressed.
        pin.setText(newCode);
        // The server's record changes first; the local masked number is updated after it.
        LocalServerRule.idleUntil(() -> NEW.equals(account().get("phone").getAsString()));
        LocalServerRule.idleUntil(() -> "137****0004".equals(UserInfoManager.getInstance().getUserPhone()));
        // Each completed change adds one entry to rebindTimes.
        assertEquals(1, account().getAsJsonArray("rebindTimes").size());
    }

    @Test
    public void theBindPageRecreatedAfterRotationShowsOneForm() {
        // The callback count is taken first so the check at the end measures only what this page
        // registers.
        int before = AppLoginManager.getInstance().getCallbacks().size();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("type", "bind");
        org.robolectric.android.controller.ActivityController<BindPhoneActivity> controller =
                Robolectric.buildActivity(BindPhoneActivity.class, intent).setup();
        ProfileScreen.idle();
        // recreate() destroys and rebuilds the activity, and the fragment manager restores its
        // fragments; the check below fails if the page adds a second BindPhoneFragment on top of
        // the restored one.
        controller.recreate();
        ProfileScreen.idle();
        int forms = 0;
        for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof BindPhoneFragment) {
                forms++;
            }
        }
        assertEquals(1, forms);
        // the destroyed page's token callback is gone, only the new page's is registered
        assertEquals(before + 1, AppLoginManager.getInstance().getCallbacks().size());
    }

    @Test
    public void aThirdChangeWithinThirtyDaysIsRefusedWithItsDate() {
        ProfileScreen.signIn(server.server(), OLD);
        // Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        JsonArray times = new JsonArray();
        // Two changes, 10 and 2 days ago, are both inside the 30-day window, so a third is
        // refused.
        times.add(now - 10 * day);
        times.add(now - 2 * day);
        account().add("rebindTimes", times);

        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BindInfoActivity.class)
                .putExtra("type", LoginType.PHONE_VERIFICATION_CODE.name());
        BindInfoActivity info = Robolectric.buildActivity(BindInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.tv_unbind).performClick();
        UnbindConfirmDialog[] dialog = new UnbindConfirmDialog[1];
        LocalServerRule.idleUntil(() -> (dialog[0] = ProfileScreen.find(info.getSupportFragmentManager(), UnbindConfirmDialog.class)) != null
                && dialog[0].getDialog() != null);
        // The earliest change plus 30 days gives the day changes are allowed again: now - 10 days
        // + 30 days = 20 days from now, formatted as yyyy-MM-dd.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(now - 10 * day + 30 * day));
        assertEquals(info.getString(R.string.unbind_third_confirm_hint_phone_limit, date),
                ((TextView) dialog[0].requireDialog().findViewById(R.id.tv_hint)).getText().toString());
        // With the cancel button hidden, the dialog only informs the user and offers no way on.
        assertEquals(View.GONE, dialog[0].requireDialog().findViewById(R.id.tv_cancle).getVisibility());
        // No activity is started, so the verify flow never begins.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void anAccountWithoutAPhoneBindsOneBySmsWhenTheCarrierHasNoNumber() {
        UserInfoManager.getInstance().clearAll();
        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        // A "qq" sign-in with no phone creates an account whose profile row reads "not bound".
        new LoginViewModel().bindUser(signIn, null, "login", LoginParams.open("qq-open-3", "qq-union-3", "", "Qi", "qq"));
        LocalServerRule.idleUntil(() -> UserInfoManager.getInstance().isLogin());
        ProfileScreen screen = ProfileScreen.open();
        assertEquals(screen.activity.getString(R.string.user_info_not_bind_phone), screen.text(R.id.tv_number));
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                screen.activity.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // With the SIM reported absent, tapping the phone row starts the SMS bind page instead of
        // the carrier's one-click bind.
        shadowOf(tm).setSimState(android.telephony.TelephonyManager.SIM_STATE_ABSENT);

        // no SIM: the carrier's one-click bind gives way to the SMS page
        screen.tap(R.id.layout_bind_phone);
        Intent bindIntent = next(screen.activity);
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertEquals("bind", bindIntent.getStringExtra("type"));
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent).setup().get();
        ProfileScreen.idle();
        View page = ProfileScreen.find(bind.getSupportFragmentManager(), BindPhoneFragment.class).requireView();
        String code = requestCode(page, R.id.tv_action, NEW);
        PinView pin = page.findViewById(R.id.pin_view);
        LocalServerRule.idleUntil(() -> pin.getVisibility() == View.VISIBLE);
        pin.setText(code);

        LocalServerRule.idleUntil(() -> NEW.equals(account().get("phone").getAsString()));
        LocalServerRule.idleUntil(() -> !UserInfoManager.getInstance().getUserPhone().isEmpty());
        // Binding a phone keeps the third-party binding on the account.
        assertNotNull(account().get("third"));
        // At least one bind request must have reached the server; more than one is also accepted.
        assertTrue(server.server().requests("/api/v1/user/bind").size() >= 1);
    }
}
