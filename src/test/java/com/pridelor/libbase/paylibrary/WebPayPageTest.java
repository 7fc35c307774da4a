/*
 * Runs the pay page in web pay mode. setUp switches the shared PayPageController to web pay with
 * the web banner icons, and it installs a pay handler that records each result in results;
 * tearDown puts those three settings back, since the controller is a singleton. openWebPayPage
 * reaches the page from the VIP banner just as the banner flow does, and orderFirstPlan orders
 * without choosing a plan. One test checks that the page's web container loads the pay config's
 * buyHtml and that an unpaid Alipay result leaves results empty. The other marks the order paid
 * and expects the handler to be called, with no success page started.
 */
package com.pridelor.libbase.paylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.view.WebViewContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServerRule;
import localserver.routes.PayRoutes;

/**
 * Web pay: a host that sells VIP through web pay (no banner icons, web pay on) gets the pay
 * config's html page on the pay page; an Alipay payment through the stand-in leaves the user
 * unpaid, and a paid order (set here only) is handed to the host without the success page.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp-xhdpi")
public class WebPayPageTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Filled only by the pay handler, so an empty list means the host was never given a result.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        PayDataStore.getInstance().clearAll();
        PayPageController.getInstance().setUseWebPay(true);
        PayPageController.getInstance().setBannerIconsRes(R.array.qnet_web_pay_banner_icons);
        // The handler ignores its option argument and records only the result.
        PayPageController.getInstance().setPayHandler((result, option) -> results.add(result));
    }

    @After
    public void tearDown() {
        // Restores non-web pay, the qnet_banner_icons set and no handler, so later tests in the
        // same process don't inherit web pay.
        PayPageController.getInstance().setUseWebPay(false);
        PayPageController.getInstance().setBannerIconsRes(R.array.qnet_banner_icons);
        PayPageController.getInstance().setPayHandler(null);
        PayTask.resultStatus = "6001";
    }

    private PayExecuteActivity openWebPayPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        new VipEntryBanner().showBanner(container);
        LocalServerRule.idleUntil(() -> container.getChildCount() > 0);
        container.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        PayExecuteActivity page = Robolectric.buildActivity(PayExecuteActivity.class, next).setup().visible().get();
        RecyclerView plans = page.findViewById(R.id.qnet_pay_recycler_view);
        // Unlike the banner flow, this waits only for the item count, because orderFirstPlan taps
        // no plan row and needs no laid-out view holder.
        LocalServerRule.idleUntil(() -> plans.getAdapter().getItemCount() == 3);
        return page;
    }

    private static DialogFragment orderFirstPlan(PayExecuteActivity page) {
        // No plan row is tapped, so the order is made for the plan the page selects on its own.
        page.findViewById(R.id.qnet_tv_open).performClick();
        LocalServerRule.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("PayDialog") != null);
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PayDialog");
    }

    @Test
    public void webPayPageShowsThePayHtmlAndAlipayLeavesTheUserUnpaid() {
        PayExecuteActivity page = openWebPayPage();
        WebViewContainer web = page.findViewById(R.id.qnet_pay_web_container);
        assertEquals(View.VISIBLE, web.getVisibility());
        // In web pay mode the web container is shown and the page's banner is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.qnet_page_banner).getVisibility());
        WebView view = (WebView) web.getChildAt(0);
        String html = PayDataStore.getInstance().getPayConfig().getBuyHtml();
        // The page loads the html through loadDataWithBaseURL, so the shadow's last loaded data
        // must equal the config's buyHtml.
        assertEquals(html, shadowOf(view).getLastLoadDataWithBaseURL().data);

        DialogFragment payDialog = orderFirstPlan(page);
        payDialog.getView().findViewById(R.id.tv_pay_ali).performClick();
        LocalServerRule.idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", PayDataStore.getInstance().getString(PayDataStore.HAS_PAY_KEY));
        // An unpaid result never reaches the handler, and the page stays open.
        assertTrue(results.isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void paidWebPayGoesToTheHostWithoutTheSuccessPage() {
        PayExecuteActivity page = openWebPayPage();
        DialogFragment payDialog = orderFirstPlan(page);
        // The order is marked paid on the server before the tap, so the status check after the pay
        // result finds it paid.
        PayRoutes.markPaid(server.server(), PayDataStore.getInstance().getString(PayDataStore.ORDER_NUM_KEY));
        PayTask.resultStatus = "9000";

        payDialog.getView().findViewById(R.id.tv_pay_ali).performClick();
        // Each poll advances the clock by 500 ms, so the delayed steps after the pay result can
        // run before the handler fires.
        LocalServerRule.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !results.isEmpty();
        });
        assertEquals("1", PayDataStore.getInstance().getString(PayDataStore.HAS_PAY_KEY));
        // With a handler set, a paid order starts no success activity and the pay page stays open.
        assertNull(shadowOf(page).peekNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
