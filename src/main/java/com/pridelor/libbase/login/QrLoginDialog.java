/*
 * Dialog that shows a Weixin QR code so a user can log in from another device. initView finds the
 * Weixin handler and starts a background task. That task fetches an access token and an SDK
 * ticket, signs the request and asks the DiffDevOAuth client for a QR image, which is then posted
 * to the main thread. When the scan ends, a success hands the result to the handler and a failure
 * goes to the handler's callback; in both cases the dialog closes. The volatile dismissed flag
 * lets the background task and onDismiss detach the OAuth client whichever finishes first.
 */
package com.pridelor.libbase.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.base.activity.PermissionDialogFragment;

import com.pridelor.libbase.login.config.LoginConfig;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.LoginType;
import com.pridelor.libbase.login.sso.handler.BaseSsoHandler;
import com.pridelor.libbase.login.sso.handler.WeixinLoginHandler;
import com.pridelor.libbase.login.sso.utils.ThreadUtils;
import com.pridelor.libbase.login.utils.AuthSignUtils;
import com.pridelor.libbase.login.utils.WxAuthUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.ScreenUtils;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

public class QrLoginDialog extends PermissionDialogFragment implements View.OnClickListener {

    private static final String TAG = QrLoginDialog.class.getSimpleName();

    private Dialog dialog;

    //WX登录
    private volatile IDiffDevOAuth diffDevOAuth;
    /**
     * Written in onDismiss on the main thread and read by the background request. It is volatile
     * so the worker sees the change and can skip or detach the OAuth session.
     */
    private volatile boolean dismissed = false;
    /**
     * Filled in initView from SsoLoginManager. When it is null, the dialog closes at once without
     * requesting a code.
     */
    public WeixinLoginHandler wxHandler = null;
    private ImageView qrCodeView;

    //登录监听
    private DismissListener dismissListener;
    private LoginResultListener loginResultListener;

    private TextView titleView;
    private TextView tipsView;
    private ImageView changeIconView;
    private TextView changeTextView;
    private String type;

    private boolean useAltStyle = true;

    /**
     * Static bridge that lets the OAuth listener resolve a string resource. It returns an empty
     * string when no context is available.
     */
    public static String getStringOf(QrLoginDialog qrLoginDialog, int qrcodeDialogError) {

        return qrLoginDialog.getStringById(qrcodeDialogError);
    }

    public static ImageView getQrCodeView(QrLoginDialog qrLoginDialog) {
        return qrLoginDialog.qrCodeView;
    }

    public static QrLoginDialog newInstance8() {
        QrLoginDialog qrLoginDialog = new QrLoginDialog();
        return qrLoginDialog;
    }

    /**
     * Bundles the resource ids that applyStyle puts on the title, the title's leading icon, the
     * tips text and the switch button. In both styles defined below, the switch button points at
     * the other provider.
     */
    public static class QrLoginStyle {
        public int titleRes;
        public int iconRes;
        public int tipsRes;
        public int switchIconRes;
        public int switchTextRes;

        public QrLoginStyle(int titleRes, int iconRes, int tipsRes, int switchIconRes, int switchTextRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.tipsRes = tipsRes;
            this.switchIconRes = switchIconRes;
            this.switchTextRes = switchTextRes;
        }
    }

    private final QrLoginStyle wxStyle = new QrLoginStyle(
            R.string.login_qrcode_wx,
            R.drawable.qrcode_wx,
            R.string.login_qrcode_wx_tips,
            R.drawable.qrcode_qq,
            R.string.login_qrcode_qq_btn
    );

    private final QrLoginStyle qqStyle = new QrLoginStyle(
            R.string.login_qrcode_qq,
            R.drawable.qrcode_qq,
            R.string.login_qrcode_qq_tips, R.drawable.qrcode_wx,
            R.string.login_qrcode_wx_btn
    );

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public String getChinesePageName() {
        return "扫码登录弹窗";
    }

    private int getLayoutId() {
        return R.layout.dialog_login_qrcode;
    }

    /**
     * Prefers the fragment's own context while it is attached and falls back to the SSO manager's
     * context, because this can run from an OAuth callback after detachment. With neither context
     * available, it returns the empty string.
     */
    private String getStringById(int resId) {
        Context context = null;
        if (isAdded()) {
            context = getContext();
        }
        if (context == null) {
            context = SsoLoginManager.getInstance().getContext();
        }
        if (context != null) {
            return context.getString(resId);
        }
        return "";
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        type = getStringArgument("type");
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        titleView = view.findViewById(R.id.tv_title);
        tipsView = view.findViewById(R.id.tv_tips);
        qrCodeView = view.findViewById(R.id.iv_qr_code);

        changeIconView = view.findViewById(R.id.iv_change);
        changeTextView = view.findViewById(R.id.tv_change);
        // The switch row and the cancel text are both optional in the layout, so a click listener
        // is set only on views that exist.
        View layoutChange = view.findViewById(R.id.layout_change);
        if (null != layoutChange) {
            layoutChange.setOnClickListener(this);
        }

        if (tvCancel != null) {
            tvCancel.setOnClickListener(this);
        }
        // The cast assumes the handler registered for WEIXIN is a WeixinLoginHandler. A null
        // result is handled in startWxAuth.
        wxHandler = (WeixinLoginHandler) SsoLoginManager.getInstance().getHandler(LoginType.WEIXIN);
        // Called from onCreateDialog, so the QR request starts as soon as the dialog view is
        // built.
        startWxAuth();
    }

    /**
     * Reports the failure to the Weixin handler's callback if one exists, and closes the dialog
     * either way.
     */
    private void notifyLoginFailed(String reason) {
        if (wxHandler != null && wxHandler.callback != null) {
            wxHandler.callback.onError(LoginType.WEIXIN, new Throwable(reason));
        }
        dismissAllowingStateLoss();
    }

    private void startWxAuth() {
        if (wxHandler == null) {
            QLog.logDebug(TAG, "mWxHandler = null");
            dismissAllowingStateLoss();
            return;
        }
        // Reset before starting, because a true value left from an earlier dismissal would make
        // requestWxQrCode skip the auth call.
        dismissed = false;
        // The token and ticket requests are network calls, so they run off the main thread.
        ThreadUtils.runInBackground(this::requestWxQrCode);
    }

    /**
     * Applies one style to whichever of the four views exist. The icon is placed at the title's
     * start at its intrinsic size, and useAltStyle is flipped afterwards.
     */
    private void applyStyle(QrLoginStyle style) {
        if (this.titleView != null) {
            this.titleView.setText(style.titleRes);
            Drawable iconDrawable = ContextCompat.getDrawable(this.activity, style.iconRes);
            this.titleView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        }
        if (this.tipsView != null) {
            this.tipsView.setText(style.tipsRes);
        }
        if (this.changeIconView != null) {
            this.changeIconView.setImageResource(style.switchIconRes);
        }
        if (this.changeTextView != null) {
            this.changeTextView.setText(style.switchTextRes);
        }
        this.useAltStyle = !this.useAltStyle;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.layout_change) {
            {
                // The switch row hands off to QQ login through SsoLoginManager, reusing the Weixin
                // handler's callback so the caller gets results on the same channel. This dialog
                // itself is not dismissed here.
                if (this.wxHandler != null)
                    SsoLoginManager.getInstance().startLogin(LoginType.QQ, this.activity, this.wxHandler.callback, true);
            }
        }
    }

    private void openBrowser(String url) {
        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.launch(requireActivity(), url);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //创建对话框
        dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);
        //把布局添加到对话框里
        requireActivity().getLayoutInflater();
        // Inflated with a null parent, so the root's layout params are ignored; the width is set
        // on the window below instead.
        View view = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null);
        initView(view, savedInstanceState);
        dialog.setContentView(view);
        //改变dialog的显示大小
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed width of 300dp, converted to pixels for the device's density.
        params.width = ScreenUtils.dipToPx(activity, 300.0F);
        window.setAttributes(params);
        return dialog;
    }

    private void requestWxQrCode() {
        // Runs on a background thread. wxHandler is non-null here because startWxAuth checked it
        // before scheduling this method.
        String appId = wxHandler.providerConfig.getAppId();
        String appSecret = wxHandler.providerConfig.getAppKey();
        String scope = BaseSsoHandler.scope;
        // Token and ticket are fetched synchronously. An empty result at either step reports the
        // failure on the main thread and stops the request.
        String accessToken = WxAuthUtils.getAccessToken(appId, appSecret);
        if (TextUtils.isEmpty(accessToken)) {
            QLog.logDebug(TAG, "获取accessToken 失败");

            showErrorAndDismiss("获取accessToken 失败");
            return;
        }

        String ticket = WxAuthUtils.getSdkTicket(appId, accessToken);
        if (TextUtils.isEmpty(ticket)) {
            QLog.logDebug(TAG, "获取sdkTicket 失败");
            showErrorAndDismiss("获取sdkTicket 失败");
            return;
        }

        // A 10-character nonce and the millisecond timestamp are combined with the app id, scope
        // and ticket into the signature that the auth call sends.
        String nonceStr = AuthSignUtils.createNonceStr(10);
        String timestamp = "" + System.currentTimeMillis();
        String signature = AuthSignUtils.createSignature(appId, scope, nonceStr, ticket, timestamp);
        QLog.logDebug(TAG, "生成微信二维码");

        // If the dialog closed during the network calls, no OAuth session is started at all.
        if (dismissed) {
            return;
        }
        diffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
        diffDevOAuth.auth(appId, scope, nonceStr, timestamp, signature, new OAuthListener() {
            @Override
            public void onAuthGotQrcode(String s, byte[] bytes) {
                Log.d(getLogTag(), "onAuthGotQrcode");
                // An empty image payload leaves the QR view as it was.
                if (bytes == null || bytes.length <= 0) {
                    return;
                }
                // Decoding happens on the callback thread, and only the view update is posted to
                // the main thread.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                ThreadUtils.runOnMainThread(() -> showQrBitmap(bitmap));
            }

            @Override
            public void onQrcodeScanned() {
                Log.d(getLogTag(), "onQrcodeScanned");
            }

            @Override
            public void onAuthFinish(OAuthErrCode oAuthErrCode, String s) {
                Log.d(getLogTag(), "onAuthFinish oAuthErrCode : " + oAuthErrCode.toString());
                Log.d(getLogTag(), "onAuthFinish result : " + s);
                // Code 0 is treated as success: the returned string goes to the handler to
                // complete the token request, and the dialog closes.
                if (oAuthErrCode.getCode() == 0) {
                    wxHandler.requestAccessTokenFromConfig(s);
                    dismissAllowingStateLoss();
                } else {
                    if (wxHandler.callback != null) {
                        // A null message is replaced by a localized error text. It is looked up
                        // through getStringOf so that it still resolves if the fragment has been
                        // detached.
                        if (s == null) {
                            s = getStringOf(QrLoginDialog.this, R.string.qrcode_dialog_error);
                        }
                        Throwable throwable = new Throwable(s);
                        wxHandler.callback.onError(LoginType.WEIXIN, throwable);
                    }
                    dismissAllowingStateLoss();
                }
            }

            private void showQrBitmap(Bitmap bitmap) {
                // Clears the placeholder background before showing the decoded image.
                getQrCodeView(QrLoginDialog.this).setBackground(null);
                getQrCodeView(QrLoginDialog.this).setImageBitmap(bitmap);
            }
        });
        // Covers a dismissal that happens while auth is being set up. In that case onDismiss may
        // have checked diffDevOAuth before it was assigned, so detaching here stops the new
        // session.
        if (dismissed) {
            diffDevOAuth.removeAllListeners();
            diffDevOAuth.detach();
        }
    }

    private void showErrorAndDismiss(String msg) {
        // Failures found on the worker thread are reported on the main thread, because
        // notifyLoginFailed dismisses the dialog.
        ThreadUtils.runOnMainThread(() -> notifyLoginFailed(msg));
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Set before detaching, so a background request still in progress sees it and either skips
        // starting a session or detaches the one it just started.
        dismissed = true;
        if (diffDevOAuth != null) {
            diffDevOAuth.removeAllListeners();
            diffDevOAuth.detach();
        }
        // Drops the listener references so the fragment no longer holds them. The dismiss listener
        // is called once and then cleared, so a repeated dismissal does not call it again.
        if (loginResultListener != null) {
            loginResultListener = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }

    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setLoginResultListener(LoginResultListener listener) {
        this.loginResultListener = listener;
    }

    /**
     * 登录dismiss回调
     */
    public interface DismissListener {
        void onDismiss();
    }

    public interface LoginResultListener {
        void onLoginResult(LoginConfig config);
    }

}
