/*
 * Signs the user out and tells interested code that it happened. showExitDialog asks for
 * confirmation first, using a fragment-based ConfirmDialog for AppCompat activities and a plain
 * AlertDialog for any other activity, and confirming leads to logout. logout wipes the stored
 * profile through UserInfoManager, pushes a new header set to ApiClient, calls startPayFlow on a
 * new VipEntryBanner, then runs the per-call listener and finally every registered listener. The
 * single instance comes from the nested holder class, and the listener list is the only state it
 * keeps.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.login.ui.dialog.ConfirmDialog;
import com.pridelor.libbase.paylibrary.VipEntryBanner;

import java.util.ArrayList;

import qcom.zhouyou.http.model.HttpHeaders;

import qcom.zhouyou.http.ApiClient;

public class LogoutManager {
    
    /**
     * The JVM initialises this class, and so builds INSTANCE, only on the first getInstance call,
     * and class initialisation guarantees that happens once even when several threads call at the
     * same time.
     */
    public static class LogoutManagerHolder {
        private static final LogoutManager INSTANCE = new LogoutManager();

        private LogoutManagerHolder() {
        }

        public static LogoutManager getInstance() {
            return LogoutManagerHolder.INSTANCE;
        }
    }

    public static LogoutManager getInstance() {
        return LogoutManagerHolder.getInstance();
    }

    /**
     * Filled by addListener and walked by notifyLogout; duplicates are kept, so a listener added
     * twice is called twice per logout.
     */
    private ArrayList<LogoutListener> listeners = new ArrayList<>();

    public void showExitDialog(Activity activity, LogoutListener logoutListener) {
        // With no activity nothing is shown and no logout happens.
        if (activity == null) return;

        // AppCompat activities get the fragment dialog, which needs getSupportFragmentManager;
        // every other activity falls through to the AlertDialog below.
        if (activity instanceof AppCompatActivity) {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance();
            confirmDialog.setTitleText(activity.getResources().getString(R.string.login_exit_dialog_title));
            confirmDialog.setHintText(activity.getResources().getString(R.string.login_exit_dialog_content));
            confirmDialog.setSureText(activity.getResources().getString(R.string.login_exit_dialog_sure_btn));
            confirmDialog.setTextColor(ContextCompat.getColor(activity, R.color.color_fe2b54));
            confirmDialog.setConfirmListener(() -> {
                logoutWithListener(logoutListener);
            });
            confirmDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "DefaultConfirmDialog");
            // Returning here keeps the AlertDialog fallback from also being shown for AppCompat
            // activities.
            return;
        }

        AlertDialog.Builder builder;
        // A boolean resource decides whether the builder uses the login dialog theme or the
        // activity's default theme.
        boolean isCustomDialogStyle = activity.getResources().getBoolean(R.bool.is_custom_dialog_style);
        if (isCustomDialogStyle) {
            builder = new AlertDialog.Builder(activity, R.style.LoginAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setView(R.layout.qnet_abc_alert_dialog_material);
        // Because the dialog is cancelable, back or an outside tap closes it without logging out;
        // only the positive button calls logout.
        builder.setMessage(activity.getResources().getString(R.string.out_login_dialog_title))
                .setCancelable(true)
                .setPositiveButton(activity.getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // logout runs before dismiss, so listeners are called while the dialog is
                        // still on screen.
                        logout(logoutListener);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(activity.getResources().getString(R.string.dialog_text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Called by the ConfirmDialog's confirm callback; it passes the listener straight to logout.
     */
    private void logoutWithListener(LogoutListener logoutListener) {
        logout(logoutListener);
    }


    /**
     * Without a per-call listener only the registered listeners hear about the logout.
     */
    public void showExitDialog(Activity activity) {
        showExitDialog(activity, null);
    }

    public void logout(LogoutListener logoutListener) {
        // The stored profile is cleared first so that every listener called later already sees the
        // signed-out state, for example isLogin returning false.
        UserInfoManager.getInstance().clearAll();

        HttpHeaders httpHeaders = new HttpHeaders();
        String identityToken = "";
        httpHeaders.put("userId", identityToken);

        // The client receives a header map that holds the userId entry.
        ApiClient.getInstance().addCommonHeaders(httpHeaders);

        VipEntryBanner vipEntryBanner = new VipEntryBanner();
        vipEntryBanner.startPayFlow();

        // 执行回调
        if (logoutListener != null) {
            // The per-call listener runs before the registered ones; if the same object is also
            // registered, it is called twice.
            logoutListener.onLogout();
        }
        
        // 通知所有监听器
        notifyLogout();
    }

    public void addListener(LogoutListener listener) {
        if (listener != null) {
            // Null is ignored, so the list never gains null entries through this method.
            listeners.add(listener);
        }
    }

    public void removeListener(LogoutListener listener) {
        if (listener != null) {
            // ArrayList.remove drops only the first matching entry, so a listener added twice
            // stays registered once.
            listeners.remove(listener);
        }
    }

    public void notifyLogout() {
        for (LogoutListener listener : new ArrayList<>(listeners)) {
            if (listener != null) {
                listener.onLogout();
            }
        }
    }


    private LogoutManager() {
    }

    public interface LogoutListener {
        void onLogout();
    }
}
