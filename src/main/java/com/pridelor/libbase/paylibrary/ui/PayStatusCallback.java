/*
 * Handles each answer to the order-status query sent by a polling tick. A status of 1 reports
 * event 103 on the tick's channel, stores HAS_PAY as '1' and runs PayFlow. When PayFlow completes,
 * with success or error, the payment ends through finishPay. Any other status, or missing data,
 * reports event 108 and leaves polling running. A failed request dismisses the loading dialog and
 * shows an error toast.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.ProgressDialog;

import com.pridelor.libbase.paylibrary.PayDataStore;
import com.pridelor.libbase.paylibrary.PayFlow;
import com.pridelor.libbase.paylibrary.PayPageController;
import com.pridelor.libbase.paylibrary.net.data.PayStatusData;
import com.pridelor.libbase.qlog.QLog;

import app.common.ToastUtils;
import app.common.LogUtils;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class PayStatusCallback extends SimpleCallBack<PayStatusData> {

    /**
     * Channel code of the tick that created this callback: 201, 202 or 203 in the shown callers.
     */
    public final String payType;
    public final PayExecuteActivity activity;
    public final PayExecuteActivity.VipOption option;

    public PayStatusCallback(PayExecuteActivity activity, String payType, PayExecuteActivity.VipOption option) {
        this.activity = activity;
        this.payType = payType;
        this.option = option;
    }

    @Override
    public void onSuccess(PayStatusData data) {
        if (data != null) {
            QLog.logDebug(PayExecuteActivity.getTag(), "getPayStatus---" + "onSuccess---status=" + data.getStatus());
        } else {
            QLog.logDebug(PayExecuteActivity.getTag(), "getPayStatus---" + "onSuccess---data==null");
        }
        if (data != null && data.getStatus() == 1) {
            String payChannelName;
            // Maps the channel code to the name handed to the pay listeners. Any code other than
            // 201 or 203 is treated as Alipay.
            if (payType.equals("201")) {
                PayExecuteActivity.reportEventStatic(activity, "103", "201");
                payChannelName = "wechat";
            } else if (payType.equals("203")) {
                PayExecuteActivity.reportEventStatic(activity, "103", "203");
                payChannelName = "qrcode";
            } else {
                PayExecuteActivity.reportEventStatic(activity, "103", "202");
                payChannelName = "ali";
            }
            PayDataStore.getInstance().putString("HAS_PAY", "1");
            new PayFlow().startFlow(new PayStatusNetCallback(PayStatusCallback.this, payChannelName));
        } else if (data != null) {
            // Unpaid statuses are reported with the raw value in the reason, for example
            // 'PayStatusData:0' for status 0.
            String errorMessage = "PayStatusData:" + data.getStatus();
            PayExecuteActivity.reportPayEvent(PayStatusCallback.this.activity, "108", PayExecuteActivity.getPayChannel(PayStatusCallback.this.activity), errorMessage);
            LogUtils.logInfo("QNet---", String.valueOf(data.getStatus()));
        } else {
            PayExecuteActivity.reportPayEvent(PayStatusCallback.this.activity, "108", PayExecuteActivity.getPayChannel(PayStatusCallback.this.activity), "PayStatusData==null");
            LogUtils.logInfo("QNet---", "PayStatusData==null");
        }
    }


    /**
     * Closes the QR dialog with state loss allowed and stops polling, so no further ticks are
     * queued.
     */
    private void finish() {
        if (PayExecuteActivity.getQrcodeDialog(activity) != null) {
            PayExecuteActivity.getQrcodeDialog(activity).dismissAllowingStateLoss();
        }
        PayExecuteActivity.stopPayStatusCheckOf(activity);
    }

    /**
     * Ends a confirmed payment. It stops polling and calls the activity hook, the controller's
     * handler and the activity's own listener with the channel name. It then dismisses the loading
     * dialog. In non-web mode it opens PaySuccessActivity and finishes; in web mode the page stays
     * open.
     */
    private void finishPay(String payChannel, PayExecuteActivity.VipOption option, ProgressDialog dialog) {
        finish();
        activity.afterPayStatus(payChannel, option);
        PayPageController.PayHandler payListener = PayPageController.getInstance().getPayHandler();
        if (payListener != null) {
            payListener.onPayResult(payChannel, option);
        }
        if (PayExecuteActivity.getPayListener(activity) != null) {
            PayExecuteActivity.getPayListener(activity).onPayResult(payChannel, option);
        }

        PayExecuteActivity.dismissDialogOf(activity, dialog);
        if (!PayPageController.getInstance()
                 .isUseWebPay()) {
            QLog.logDebug(PayExecuteActivity.getTag(), "getPayStatus---successPay---startActivity(PaySuccessActivity.class)");
            activity.startActivityTo(PaySuccessActivity.class);
            activity.finish();
        } else {
            QLog.logDebug(PayExecuteActivity.getTag(), "getPayStatus---successPay---isResetPay=" + PayPageController.getInstance().isUseWebPay());
        }
    }

    public static void finishPayStatic(PayStatusCallback callback, String payChannel,
            PayExecuteActivity.VipOption option, ProgressDialog dialog) {
        callback.finishPay(payChannel, option, dialog);
    }

    /**
     * A failed query does not stop polling, so on SDK paths the next tick shows the loading dialog
     * again.
     */
    @Override
    public void onError(ApiException rR) {
        PayExecuteActivity.dismissDialogOf(this.activity, PayExecuteActivity.getLoadingDialog(this.activity));
        ToastUtils.showShortResource(this.activity, this.activity.getStringResId("qnet_pay_error"));
        QLog.logDebug(PayExecuteActivity.getTag(), "getPayStatus---" + "onError---" + rR.getMessage() + "--orderNo=" + PayDataStore.getInstance().getString("ORDER_NUM"));
    }

}
