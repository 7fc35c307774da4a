/*
 * Bridges PayFlow's completion back to PayStatusCallback. Once a paid status has started PayFlow,
 * both its outcomes finish the payment with the channel name, the plan and the activity's current
 * loading dialog.
 */
package com.pridelor.libbase.paylibrary.ui;

import com.pridelor.libbase.paylibrary.PayFlow;
import com.pridelor.libbase.qlog.QLog;

public class PayStatusNetCallback implements PayFlow.PayFlowListener{
        /**
         * 获取支付状态回调
         */
        private final PayStatusCallback statusCallback;
        private final String payType;

        public PayStatusNetCallback(PayStatusCallback callback, String payType) {
            this.statusCallback = callback;
            this.payType = payType;
        }

        @Override
        public void onNetSuccess() {
            // The loading dialog is read when PayFlow completes, not when the callback was
            // created.
            PayStatusCallback.finishPayStatic(statusCallback, PayStatusNetCallback.this.payType, statusCallback.option, PayExecuteActivity.getLoadingDialog(statusCallback.activity));
            QLog.logDebug(PayExecuteActivity.getTag(), "payGoPay---onNetSuccess---payType=" + PayStatusNetCallback.this.payType);
        }

        @Override
        public void onNetError() {
            // Error is handled the same as success, because the order was already reported paid
            // before PayFlow ran.
            PayStatusCallback.finishPayStatic(statusCallback, PayStatusNetCallback.this.payType, statusCallback.option, PayExecuteActivity.getLoadingDialog(statusCallback.activity));
            QLog.logDebug(PayExecuteActivity.getTag(), "payGoPay---onNetError---payType=" + PayStatusNetCallback.this.payType);
        }
    }
