/*
 * Starts an Alipay payment by handing a non-null order string and its callback to the
 * AliPayExecutor singleton, which reports the outcome through the nested PayCallback.
 */
package com.pridelor.libbase.paylibrary.alipay;

import android.app.Activity;

/**
 * @description 阿里支付管理
 */
public class AliPayManager {

  private static AliPayManager instance;
  private Activity activity;

  private AliPayManager(Activity activity) {
    this.activity = activity;
  }

  /**
   * Double-checked lazy singleton: each call with a non-null Activity makes it the one used
   * for payment.
   */
  public static AliPayManager getInstance(Activity activity) {
    if (instance == null) {
      synchronized (AliPayManager.class) {
        if (instance == null) {
          instance = new AliPayManager(activity);
        }
      }
    }
    if (activity != null) {
      instance.activity = activity;
    }
    return instance;
  }

  /**
   * 发起阿里支付
   *
   * @param orderInfo 订单信息
   * @param callback 阿里支付回调
   */
  public void pay(String orderInfo, PayCallback callback) {
    // With a null callback nothing runs, and a null order reports PARAM_ERROR instead of paying.
    if (orderInfo != null) {
      if (callback != null) {
        AliPayExecutor.getInstance(activity).startPay(orderInfo, callback);
      }
    } else {
      if (callback != null) {
        callback.onPayError(AliPayExecutor.PARAM_ERROR, "参数异常");
      }
    }
  }

  public interface PayCallback {
    void onPaySuccess();
    void onPayCancel(String desc);
    void onPayError(int code, String desc);
  }
}
