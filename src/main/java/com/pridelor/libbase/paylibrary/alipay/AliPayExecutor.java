/*
 * Runs an Alipay PayTask on a new background thread and turns its result map into one PayCallback
 * call on the main thread. startPay stores the callback in a shared field and then starts the
 * thread. The thread posts the SDK result to the main-looper handler, which reads resultStatus and
 * picks the callback method. The handler always uses whichever callback was stored last.
 */
package com.pridelor.libbase.paylibrary.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import app.common.LogUtils;

public class AliPayExecutor {
  // 订单支付失败
  public static final int RESULT_ORDER_FAILED = 1;
  // 网络连接错误
  public static final int NETWORK_ERROR = 2;
  // 其他支付错误
  public static final int RESULT_FAILED_OTHER = 3;
  // 正在处理中
  public static final int RESULT_PROCESSING = 4;
  // 未知交易状态
  public static final int RESULT_UNKNOWN = 6;
  // 参数异常
  public static final int PARAM_ERROR = 7;

  private static AliPayExecutor instance;

  private AliPayManager.PayCallback callback;

  private Activity activity;

  /**
   * Bound to the main looper, so callbacks run on the UI thread even though payV2 returns on the
   * worker thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);
      Log.e("aliPay call ", result.toString());
      String resultStatus = result.getResultStatus();
      String desc = result.getMemo();
      // This check comes after parsing and logging, so the result is still logged when no callback
      // is set.
      if (callback == null) {
        return;
      }
      // 判断resultStatus 为“9000”则代表支付成功
      if (TextUtils.equals(resultStatus, "9000")) {
        callback.onPaySuccess();
      } else {
        // 判断resultStatus 为非"9000"则代表可能支付失败
        // "8000"代表支付结果还在等待确认
        if (TextUtils.equals(resultStatus, "8000")) {
          callback.onPayError(RESULT_PROCESSING, "正在处理结果中");
        } else if (TextUtils.equals(resultStatus, "6001")) {
          // Only the cancel branch passes the SDK's memo through as the description.
          callback.onPayCancel(desc);
        } else if (TextUtils.equals(resultStatus, "6002")) {
            callback.onPayError(NETWORK_ERROR,"网络连接出错");
        } else if (TextUtils.equals(resultStatus, "4000")) {
          callback.onPayError(RESULT_ORDER_FAILED, "订单支付失败");
        } else {
          // Any status other than the five checked above, null included, ends here with the raw
          // status as the description; for example "5000" yields onPayError(6, "5000").
          callback.onPayError(RESULT_UNKNOWN, resultStatus);
        }
      }
    }
  };

  private AliPayExecutor(Activity activity) {
    this.activity = activity;
  }

  public static AliPayExecutor getInstance(Activity activity) {
    if (instance == null) {
      synchronized (AliPayExecutor.class) {
        if (instance == null) {
          instance = new AliPayExecutor(activity);
        }
      }
    }
    instance.activity = activity;
    return instance;
  }

  public void startPay(final String orderInfo, AliPayManager.PayCallback callback) {
    this.callback = callback;
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        // payV2 is called synchronously on this worker thread, and its map is handed to the
        // handler only once it returns.
        PayTask alipay = new PayTask(activity);
        LogUtils.logDebugMessage("alipay_version:" + alipay.getVersion());
        Map<String, String> result = alipay.payV2(orderInfo, true);
        // The raw result map travels in msg.obj, and handleMessage casts it back to Map<String,
        // String>.
        Message msg = new Message();
        msg.obj = result;
        handler.sendMessage(msg);
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }
}
