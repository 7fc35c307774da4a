/*
 * Drives AliPayManager.pay once for each SDK result status set on PayTask, and records which
 * PayCallback method fires as one string per call. Every callback goes into the shared calls list.
 * The pay helper returns only the first entry, so a test that pays twice clears the list in
 * between.
 */
package com.pridelor.libbase.paylibrary.alipay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServerRule;

/**
 * How an Alipay answer becomes one pay callback: each result status the SDK gives and a missing
 * order string.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPayManagerTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Errors are recorded as "code:desc", so one assertEquals checks both the code constant and
     * the description.
     */
    private final AliPayManager.PayCallback callback = new AliPayManager.PayCallback() {
        @Override
        public void onPaySuccess() {
            calls.add("success");
        }

        @Override
        public void onPayCancel(String desc) {
            calls.add("cancel");
        }

        @Override
        public void onPayError(int code, String desc) {
            calls.add(code + ":" + desc);
        }
    };

    @After
    public void tearDown() {
        // PayTask.resultStatus is static and outlives a test, so it goes back to the unpaid status
        // "6001" for whatever runs next.
        PayTask.resultStatus = "6001";
    }

    private String pay(String status) {
        PayTask.resultStatus = status;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AliPayManager.getInstance(activity).pay("out_trade_no=PAY000001", callback);
        // The answer may arrive after pay returns, so the helper waits for a first callback;
        // calls.get(0) would throw on an empty list.
        LocalServerRule.idleUntil(() -> !calls.isEmpty());
        return calls.get(0);
    }

    @Test
    public void unpaidAnswerIsACancel() {
        assertEquals("cancel", pay("6001"));
    }

    @Test
    public void pendingAnswerIsProcessingError() {
        assertEquals(AliPayExecutor.RESULT_PROCESSING + ":正在处理结果中", pay("8000"));
    }

    @Test
    public void networkAndOrderFailuresHaveTheirCodes() {
        assertEquals(AliPayExecutor.NETWORK_ERROR + ":网络连接出错", pay("6002"));
        calls.clear();
        assertEquals(AliPayExecutor.RESULT_ORDER_FAILED + ":订单支付失败", pay("4000"));
    }

    @Test
    public void unknownStatusIsPassedOn() {
        // A status with no mapping of its own is reported under RESULT_UNKNOWN, with the raw
        // status as its description, here "5000".
        assertEquals(AliPayExecutor.RESULT_UNKNOWN + ":5000", pay("5000"));
    }

    @Test
    public void missingOrderIsAParameterError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AliPayManager.getInstance(activity).pay(null, callback);
        // The list is read without waiting, so a null order string must reach onPayError before
        // pay returns.
        assertEquals(AliPayExecutor.PARAM_ERROR + ":参数异常", calls.get(0));
    }
}
