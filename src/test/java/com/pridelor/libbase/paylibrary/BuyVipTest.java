/*
 * Tests the VIP purchase flow from the entry banner to a result. openPayPageFromBanner shows a
 * VipEntryBanner in a bare activity, taps it, builds the PayExecuteActivity it starts and waits
 * for three plans. orderSecondPlan then creates an order on the server and returns the "PayDialog"
 * fragment. Each test taps a pay channel in that dialog and checks toasts, the event reports
 * filtered by events, PayDataStore's paid flag and any activity the page starts. PayDataStore and
 * the static PayTask.resultStatus are shared across tests, so setUp clears the store and tearDown
 * resets the result.
 */
package com.pridelor.libbase.paylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PayServiceAgreementActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;
import com.pridelor.libbase.paylibrary.ui.QrCodePayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import localserver.LocalServer;
import localserver.LocalServerRule;
import localserver.routes.PayRoutes;

/**
 * Buying VIP from the VIP entry banner: the pay page with its plans, comments and agreement link,
 * the order made on the server, the pay channel chosen in the pay dialog, and what the pay
 * stand-ins answer (unpaid) or, only here, a paid order.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyVipTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        // Clears order and payment state left by an earlier test, so the paid flag and order
        // number start empty.
        PayDataStore.getInstance().clearAll();
    }

    @After
    public void tearDown() {
        // resultStatus is a static field; resetting it keeps the "9000" set by the paid test from
        // reaching the next test.
        PayTask.resultStatus = "6001";
    }

    /**
     * Kept so a test can drive the pay page's lifecycle later, as the home-key test does with
     * pause.
     */
    private ActivityController<PayExecuteActivity> pageController;

    /** Taps the VIP banner a screen shows and opens the pay page it starts. */
    private PayExecuteActivity openPayPageFromBanner() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        new VipEntryBanner().showBanner(container);
        LocalServerRule.idleUntil(() -> container.getChildCount() > 0);
        // The banner container must be visible as well as populated before its first child is
        // tapped.
        assertEquals(View.VISIBLE, container.getVisibility());

        container.getChildAt(0).performClick();
        // Robolectric records started intents instead of launching them, so the pay page is built
        // by hand from this intent.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PayExecuteActivity.class.getName(), next.getComponent().getClassName());
        pageController = Robolectric.buildActivity(PayExecuteActivity.class, next).setup().visible();
        PayExecuteActivity page = pageController.get();
        RecyclerView plans = page.findViewById(R.id.qnet_pay_recycler_view);
        // It also waits for more than one laid-out child, because orderSecondPlan calls
        // findViewHolderForAdapterPosition(1), which returns null for a position that has not been
        // laid out.
        LocalServerRule.idleUntil(() -> plans.getAdapter().getItemCount() == 3 && plans.getChildCount() > 1);
        return page;
    }

    /** Picks the second plan, taps the open button and waits for the pay dialog of the new order. */
    private DialogFragment orderSecondPlan(PayExecuteActivity page) {
        RecyclerView plans = page.findViewById(R.id.qnet_pay_recycler_view);
        // Adapter position 1 is the second plan; the alipay test checks that the order created
        // afterwards carries goodsId "2".
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        page.findViewById(R.id.qnet_tv_open).performClick();
        LocalServerRule.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("PayDialog") != null);
        // The dialog is looked up by its tag, so it exists only after the order request has come
        // back.
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PayDialog");
    }

    private static QrCodePayDialog qrCodeDialogOf(PayExecuteActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof QrCodePayDialog) {
                return (QrCodePayDialog) f;
            }
        }
        return null;
    }

    private List<LocalServer.Request> events(String eventType) {
        List<LocalServer.Request> all = server.server().requests("/pay/eventReport");
        // Keeps only the /pay/eventReport requests whose eventType parameter equals the one asked
        // for; an unknown type gives an empty list.
        all.removeIf(r -> !eventType.equals(r.param("eventType")));
        return all;
    }

    @Test
    public void alipayFromTheBannerLeavesTheUserUnpaid() {
        PayExecuteActivity page = openPayPageFromBanner();
        RecyclerView comments = page.findViewById(R.id.rv_user_comments_list);
        LocalServerRule.idleUntil(() -> comments.getVisibility() == View.VISIBLE);
        // The comments list is waited on until visible and then expected to hold two items from
        // the server's data.
        assertEquals(2, comments.getAdapter().getItemCount());

        page.findViewById(R.id.tv_pay_service_agreement).performClick();
        Intent agreement = shadowOf(page).getNextStartedActivity();
        assertEquals(PayServiceAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement page receives PayExecuteActivity.agreementUrl as the intent's data string.
        assertEquals(PayExecuteActivity.agreementUrl, agreement.getDataString());
        PayServiceAgreementActivity agreementPage = Robolectric.buildActivity(PayServiceAgreementActivity.class, agreement).setup().get();
        assertFalse(agreementPage.isFinishing());

        DialogFragment payDialog = orderSecondPlan(page);
        assertEquals("2", server.server().requests("/api/v1/order/create").get(0).json().get("goodsId").getAsString());
        payDialog.getView().findViewById(R.id.tv_pay_ali).performClick();

        // Waits for the cancel toast and then the "104" event, since the report is sent after the
        // pay result comes back.
        LocalServerRule.idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        LocalServerRule.idleUntil(() -> !events("104").isEmpty());
        assertEquals("202", events("104").get(0).param("payChannel"));
        assertEquals("0", PayDataStore.getInstance().getString(PayDataStore.HAS_PAY_KEY));
        // No activity started and the page still open means an unpaid result keeps the user on the
        // pay page.
        assertNull(shadowOf(page).peekNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void leavingThePayPageWithTheHomeKeyGivesNoCoveredWarning() {
        PayExecuteActivity page = openPayPageFromBanner();
        // Lets the page's delayed main-thread work run before the home-key broadcast is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" is the broadcast the system sends when
        // Home is pressed; pausing right after matches leaving the app that way.
        page.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        pageController.pause();

        assertFalse(ShadowToast.showedToast("您的支付界面被覆盖，请确认支付环境是否安全"));
    }

    @Test
    public void paidOrderOpensThePaySuccessPage() {
        PayExecuteActivity page = openPayPageFromBanner();
        DialogFragment payDialog = orderSecondPlan(page);
        // The order number is stored in PayDataStore when the order is made, so the server can
        // mark that exact order paid before the pay tap.
        String orderNo = PayDataStore.getInstance().getString(PayDataStore.ORDER_NUM_KEY);
        PayRoutes.markPaid(server.server(), orderNo);
        PayTask.resultStatus = "9000";

        payDialog.getView().findViewById(R.id.tv_pay_ali).performClick();
        // Each poll advances the clock by 500 ms, so the delayed steps after the pay result can
        // run before the started activity is checked.
        LocalServerRule.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(page).peekNextStartedActivity() != null;
        });

        Intent success = shadowOf(page).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // On success the pay page finishes itself after starting PaySuccessActivity.
        assertTrue(page.isFinishing());
        PaySuccessActivity successPage = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        TextView title = successPage.findViewById(R.id.tv_pay_success_title);
        assertEquals("您已是VIP会员", title.getText().toString());
        successPage.findViewById(R.id.qnet_page_close).performClick();
        assertTrue(successPage.isFinishing());
        assertEquals("1", PayDataStore.getInstance().getString(PayDataStore.HAS_PAY_KEY));
        LocalServerRule.idleUntil(() -> !events("103").isEmpty());
        assertEquals("202", events("103").get(0).param("payChannel"));
        // A fresh VipEntryBanner, not the one that opened the page, reports paid.
        assertTrue(new VipEntryBanner().hasPaid());
    }

    @Test
    public void wechatPayWithoutWechatFallsBackToAlipay() {
        PayExecuteActivity page = openPayPageFromBanner();
        DialogFragment payDialog = orderSecondPlan(page);

        payDialog.getView().findViewById(R.id.tv_pay_wx).performClick();

        // Both the "107" and "105" events must appear; the "105" event carries channel "201",
        // unlike the "202" on the Alipay events.
        LocalServerRule.idleUntil(() -> !events("107").isEmpty() && !events("105").isEmpty());
        assertEquals("201", events("105").get(0).param("payChannel"));
        LocalServerRule.idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // One request each to goWxPay and goAliPay shows the WeChat attempt was made once before
        // the single Alipay call.
        assertEquals(1, server.server().requests("/api/v1/goWxPay").size());
        assertEquals(1, server.server().requests("/api/v1/goAliPay").size());
    }

    @Test
    public void qrCodePayShowsTheCodeAndPollsTheUnpaidOrder() {
        PayExecuteActivity page = openPayPageFromBanner();
        DialogFragment payDialog = orderSecondPlan(page);

        payDialog.getView().findViewById(R.id.tv_pay_qrcode).performClick();
        LocalServerRule.idleUntil(() -> qrCodeDialogOf(page) != null);
        DialogFragment qrDialog = qrCodeDialogOf(page);
        ImageView code = qrDialog.getDialog().findViewById(R.id.iv_qr_code);
        // The code image is set only after the dialog has loaded it, so the test waits for a
        // drawable rather than for the dialog.
        LocalServerRule.idleUntil(() -> code.getDrawable() != null);

        // Each poll advances the clock by one second, so the dialog's repeated order-status checks
        // run until a "108" event is reported.
        LocalServerRule.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            return !events("108").isEmpty();
        });
        // The reason reports the status the server returned, "PayStatusData:0" for an order that
        // is still unpaid.
        assertEquals("PayStatusData:0", events("108").get(0).param("failureReason"));
        assertNotNull(qrDialog.getDialog());
        TextView title = qrDialog.getDialog().findViewById(R.id.tv_title);
        assertEquals(page.getString(R.string.pay_qrcode_wx), title.getText().toString());
        assertNull(shadowOf(page).peekNextStartedActivity());

        // saving the code copies it to the gallery, then scans it for the success toast
        qrDialog.getDialog().findViewById(R.id.tv_save_code).performClick();
        // After the first save exactly one path has been handed to the media scanner.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        // a media store that gives no file to write to: the copy fails, so no scan and no success
        TestMediaStore.install();
        qrDialog.getDialog().findViewById(R.id.tv_save_code).performClick();
        // The count staying at 1 shows that the second save skipped the scan.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }
}
