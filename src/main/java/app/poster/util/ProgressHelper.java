/*
 * Wraps a spinner ProgressDialog and keeps two static slots. The primary dialog is driven by
 * updateProgress, showMessage and dismissDialog, and a secondary one is stacked on it by
 * updateSecondary. The static methods create and show the primary lazily on first use, then reuse
 * it until dismissed, so one dialog shows messages and percentages in turn. Everything here
 * touches Android views, so callers need the main thread.
 */
package app.poster.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * ProgressDialog 助手
 */
public class ProgressHelper {

    public ProgressDialog dialog;

    private Activity activity;
    public boolean showing = false;

    // 用于显示通用的progressDialog
    private static ProgressHelper dialogInstance;

    // 辅助dialog，最多用于跟随dialogInstance做为第二个显示
    private static ProgressHelper secondaryInstance;

    /**
     * 更新通用进度对话框的进度，如果尚未显示对话框，则先显示
     */
    public static void updateProgress(Activity act, int progress) {
        // The activity is used only when the dialog is first created; later calls reuse the
        // existing dialog whatever activity they pass.
        if (dialogInstance == null) {

            dialogInstance = new ProgressHelper();
            dialogInstance.showCancelable(act);
        }

        dialogInstance.setProgress(progress);
    }

    /**
     * 设置dialog的显示文字，如果尚未显示，则显示
     */
    public static void showMessage(Activity act, String msg) {
        if (dialogInstance == null) {
            dialogInstance = new ProgressHelper();

            dialogInstance.showCancelable(act);
        }

        dialogInstance.setMessage(msg);

    }

    /**
     * 在主dialog显示的基础上，显示辅助dialog
     */
    public static void updateSecondary(Activity act, String msg, boolean needShow) {
        // Showing always replaces any old secondary dialog with a fresh one, so at most one
        // secondary is ever held.
        if (needShow) {
            if (secondaryInstance != null) {
                secondaryInstance.dismiss();
                secondaryInstance = null;
            }

            secondaryInstance = new ProgressHelper();
            secondaryInstance.showCancelable(act);
            secondaryInstance.setMessage(msg);
        } else {
            if (secondaryInstance != null) {
                secondaryInstance.dismiss();
                secondaryInstance = null;
            }
        }
    }

    public static void dismissDialog() {
        if (dialogInstance != null) {
            dialogInstance.dismiss();
            dialogInstance = null;
        }
    }


    /**
     * Repeat calls do nothing once dialog is null. Both show methods call this first, so no
     * earlier dialog from the same helper stays open.
     */
    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.cancel();
                showing = false;
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProgress(int progress) {
        // Values outside 0 to 100 are ignored, and 42 shows "正在处理中:42%". The dialog must already
        // be shown, since dialog is null before a show call and after dismiss.
        if (progress >= 0 && progress <= 100) {
            dialog.setMessage("正在处理中:" + String.valueOf(progress) + "%");
        }
    }

    public ProgressDialog getDialog() {
        return dialog;
    }

    public void show(Activity act) {
        dismiss();
        dialog = new ProgressDialog(act);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在处理中...");
        dialog.show();
        showing = true;
    }

    public void showCancelable(Activity act) {
        dismiss();
        activity = act;
        dialog = new ProgressDialog(act);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在处理中...");
        dialog.setCancelable(true);
        dialog.show();
        showing = true;
    }

    public void setMessage(String msg) {
        dialog.setMessage(msg);
    }


    public void updateProgress(int progress, Activity act) {
        if (dialog == null) {
            showCancelable(act);
        }
        dialog.setMessage("正在处理中:" + String.valueOf(progress) + "%");
    }

}
