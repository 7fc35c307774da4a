/*
 * Manages spinner ProgressDialogs through two static slots: instance, created on first use by
 * setProgress or showMessage and cleared by dismiss, and persistentInstance, replaced or closed by
 * showDialog. Each manager owns at most one dialog; showing a new one first cancels the old, and
 * dismissDialog drops the reference so the next show starts fresh. Because the methods show and
 * change dialogs directly, they belong on the UI thread.
 */
package app.image.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 进度对话框管理
 */

public class ProgressDialogManager {

  private Activity activity;
  public boolean isShowing = false;
  public ProgressDialog progressDialog;
  private static ProgressDialogManager instance;

  private static ProgressDialogManager persistentInstance;
  
  public static void setProgress(Activity activity, int progress) {
    // Only the first call after dismiss uses activity; later calls reuse the existing dialog even
    // when a different activity is passed.
    if (instance == null) {
      instance = new ProgressDialogManager();
      instance.showCancelableProgress(activity);
    }
    instance.updateProgress(progress);
  }

  public static void showMessage(Activity activity, String message) {
    if (instance == null) {
      instance = new ProgressDialogManager();
      instance.showCancelableProgress(activity);
    }
    instance.setMessage(message);
  }

  /**
   * 显示或关闭进度对话框
   * @param activity activity
   * @param message 提示消息
   * @param persistent 为true时先关闭已有对话框再显示新的；为false时只关闭已有对话框
   */
  public static void showDialog(Activity activity, String message, boolean persistent) {
    if (persistent) {
      if (persistentInstance != null) {
        persistentInstance.dismissDialog();
        persistentInstance = null;
      }
      persistentInstance = new ProgressDialogManager();
      persistentInstance.showCancelableProgress(activity);
      persistentInstance.setMessage(message);
    } else {
      // With persistent false nothing new is shown, and message and activity are ignored.
      if (persistentInstance != null) {
        persistentInstance.dismissDialog();
        persistentInstance = null;
      }
    }
  }

  public static void dismiss() {
    if (instance != null) {
      instance.dismissDialog();
      instance = null;
    }
  }

  public void dismissDialog() {
    // Exceptions from cancel are caught and printed; if cancel throws, isShowing and
    // progressDialog keep their old values.
    try {
      if (progressDialog != null) {
        progressDialog.cancel();
        isShowing = false;
        progressDialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void updateProgress(int progress) {
    // Values outside 0 to 100 are ignored; progressDialog must already exist, or this throws
    // NullPointerException.
    if (progress >= 0 && progress <= 100) {
      progressDialog.setMessage("正在处理中:" + String.valueOf(progress) + "%");
    }
  }
  
  public ProgressDialog getProgressDialog() {
    return progressDialog;
  }

  public void showProgress(Activity activity) {
    dismissDialog();
    progressDialog = new ProgressDialog(activity);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage("正在处理中...");
    progressDialog.show();
    isShowing = true;
  }

  // 显示可取消的进度对话框
  public void showCancelableProgress(Activity activity) {
    dismissDialog();
    this.activity = activity;
    progressDialog = new ProgressDialog(activity);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage("正在处理中...");
    progressDialog.setCancelable(true);
    progressDialog.show();
    isShowing = true;
  }

  /**
   * Needs a shown dialog: after dismissDialog progressDialog is null and this throws.
   */
  public void setMessage(String message) {
    progressDialog.setMessage(message);
  }

  /**
   * 更新进度，对话框不存在时先显示（可取消）
   * @param currentSize 进度百分比
   */
  public void updateProgressWithActivity(int currentSize,Activity activity) {
    // Unlike updateProgress, this creates the dialog when missing and does not range-check
    // currentSize.
    if (progressDialog == null) {
      showCancelableProgress(activity);
    }
    progressDialog.setMessage("正在处理中:" + String.valueOf(currentSize) + "%");
  }
}
