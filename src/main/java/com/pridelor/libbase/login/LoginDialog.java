/*
 * Presents the login chooser as a dialog fragment. onCreateDialog picks a window theme, width and
 * layout from the loginType argument, a full-screen flag and the developer_path string, then
 * inflates the view and hands it to initView, which wires every button to onClick. onClick sends
 * each choice to the LoginListener, and most choices first need the agreement check box; when it
 * is unticked, AgreementDialog is shown and the pending loginMethod is replayed once the user
 * agrees. The last-used login type comes from AuthSignUtils or, if none is stored, from the
 * server, and updateLastLoginView marks the matching option.
 */
package com.pridelor.libbase.login;

import kotlin.Unit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pridelor.libbase.event.EventStrings;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.event.LoginEventTracker;
import com.pridelor.libbase.login.utils.AuthSignUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utilcode.util.ClickUtils;
import com.pridelor.libbase.utils.AppInfoUtils;
import com.pridelor.libbase.utils.DensityUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.activity.BaseActivity;
import app.base.activity.PermissionDialogFragment;
import com.gyf.immersionbar.ImmersionBar;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;

/**
 * The type Login dialog.
 */
public class LoginDialog extends PermissionDialogFragment implements View.OnClickListener {
    private static final String TAG = LoginDialog.class.getSimpleName();
    /**
     * Headline text; updateLastLoginView swaps in the "last login" tip unless it currently shows
     * the app name.
     */
    private TextView tipView;
    /**
     * 微信登陆上一次登陆显示
     */
    private View wxLastView;
    /**
     * qq登陆上的次登陆显示
     */
    private View qqLastView;
    /**
     * 手机登陆上的次登陆显示
     */
    private View phoneLastView;
    /**
     * 二维码登陆上的次登陆显示
     */
    private View qrcodeLastView;
    /**
     * Receives the chosen login method; set through setLoginListener and cleared in onDismiss, so
     * choices made after dismissal go nowhere.
     */
    private LoginListener loginListener;
    /**
     * The "type" argument given to newInstance. The values tested in this class are "login" (the
     * only one that leaves the dialog cancelable), "payLogin" and "checkVipLogin" (back key
     * blocked, close asks about binding) and "splash_login" (full-screen theme and splash layout).
     */
    private String loginType;
    /**
     * Method picked while the agreement was unticked, kept so AgreementDialog's onAgree can replay
     * it; onAgree clears it after use, but an unagreed choice stays here until the next click
     * overwrites it.
     */
    private LoginType loginMethod;
    /**
     * Created in onCreateDialog before initView runs, which lets initView attach the back-key
     * interceptor to it.
     */
    private Dialog dialog;
    /**
     * Read from R.bool.full_screen_login in onCreateDialog; getLayoutId and onStart depend on it,
     * so it must be set before either runs.
     */
    private boolean fullScreen;
    /**
     * Its selected state is the only record of whether the user accepted the agreement; both the
     * box itself and layout_agree toggle it.
     */
    private AppCompatImageButton checkBox;
    /**
     * Becomes true after the first onStart of a full-screen dialog, so later starts switch the
     * window to the exit-only animation style.
     */
    private boolean animShown = false;
    /**
     * 弹窗关闭监听
     */
    private DismissListener dismissListener;

    public interface LoginListener {

        /**
         * On login type selected.
         *
         * @param type the type
         */
        void onLoginTypeSelected(LoginType type);

    }

    public interface DismissListener {

        /**
         * 弹窗销毁时回调
         */
        void onDismiss();
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * New instance login dialog.
     *
     * @param type the type
     * @return the login dialog
     */
    public static LoginDialog newInstance(String type) {
        // The type travels as a fragment argument rather than a field, so it can be read back from
        // getStringArgument("type") in initView.
        LoginDialog dialog = new LoginDialog();
        dialog.setArgument("type", type);
        return dialog;
    }

    @Override
    public String getChinesePageName() {
        return "登录弹窗";
    }

    @Override
    public void initView(View rootView, Bundle bundle) {
        // Each view below may be missing from a given layout variant, which is why every listener
        // assignment checks for null; checkBox is the exception and must exist in every layout.
        loginType = getStringArgument("type");
        ImageView dismissView = rootView.findViewById(R.id.iv_dismiss);
        TextView feedView = rootView.findViewById(R.id.tv_feed);
        View weixinView = rootView.findViewById(R.id.layout_login_item_wx);
        View qqView = rootView.findViewById(R.id.layout_login_item_qq);
        TextView tvQQ = rootView.findViewById(R.id.tv_login_qq);
        TextView tvWeixin = rootView.findViewById(R.id.tv_login_weixin);
        TextView tvService = rootView.findViewById(R.id.tv_login_service);
        TextView tvPrivate = rootView.findViewById(R.id.tv_login_private);
        TextView deviceLoginView = rootView.findViewById(R.id.tv_device_login);
        View qnetQrCodeLogin = rootView.findViewById(R.id.qnet_qrcode_login);
        View qnetPhoneOneClickLogin = rootView.findViewById(R.id.qnet_phone_one_click_login);
        tipView = rootView.findViewById(R.id.tv_login_tip);
        wxLastView = rootView.findViewById(R.id.tv_login_wx_last);
        qqLastView = rootView.findViewById(R.id.tv_login_qq_last);
        phoneLastView = rootView.findViewById(R.id.tv_login_phone_last);
        qrcodeLastView = rootView.findViewById(R.id.tv_login_qrcode_last);
        // Runs before listeners are wired; the lookups it needs (the four last-login views and
        // tipView) are already assigned just above.
        loadLastLoginType();
        if (qnetQrCodeLogin != null) {
            qnetQrCodeLogin.setOnClickListener(this);
        }
        if (qnetPhoneOneClickLogin != null) {
            qnetPhoneOneClickLogin.setOnClickListener(this);
        }
        if (deviceLoginView != null) {
            deviceLoginView.setOnClickListener(this);
        }

        LinearLayout agreeLayout = rootView.findViewById(R.id.layout_agree);
        if (agreeLayout != null) {
            agreeLayout.setOnClickListener(this);
        }
        checkBox = rootView.findViewById(R.id.check_box);
        // Tapping the box flips its selection directly; it does not go through onClick, so it is
        // not filtered by ClickUtils.isValidClick.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setSelected(!checkBox.isSelected());
            }
        });
        if (dismissView != null) {
            dismissView.setOnClickListener(this);
        }
        if (tvPrivate != null) {
            tvPrivate.setOnClickListener(this);
        }
        if (tvService != null) {
            tvService.setOnClickListener(this);
        }
        if (tvQQ != null) {
            tvQQ.setOnClickListener(this);
        }
        if (tvWeixin != null) {
            tvWeixin.setOnClickListener(this);
        }
        if (feedView != null) {
            feedView.setOnClickListener(this);
        }
        if (weixinView != null) {
            weixinView.setOnClickListener(this);
        }
        if (qqView != null) {
            qqView.setOnClickListener(this);
        }
        if (dialog != null) {
            // Only a plain "login" may be cancelled by touching outside or pressing back; every
            // other type keeps the dialog until an explicit action.
            setCancelable("login".equals(loginType));
            // 支付登录或会员校验登录时拦截返回键
            dialog.setOnKeyListener((dialog, keyCode, event) -> handleBackKey(dialog, keyCode, event));
        }
    }

    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so payment and VIP-check logins cannot be closed
        // this way; any other key or type falls through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && ("payLogin".equals(loginType) || "checkVipLogin".equals(loginType))) {
            return true;
        }
        return false;
    }

    /**
     * 获取最后一次登陆的登陆类型
     */
    private void loadLastLoginType() {
        // A non-empty stored value means the server is not asked at all. An empty one, including
        // the "" saved when the server reports an unrecognised type, triggers the request again on
        // every open.
        String lastType = AuthSignUtils.getLastLoginType();
        if (!TextUtils.isEmpty(lastType)) {
            updateLastLoginView();
        } else {
            // The request object is built from the last-login-type path; its success callback
            // receives the raw body as a string and parses it by hand.
            qcom.zhouyou.http.request.GetRequest apiRequest =
                    qcom.zhouyou.http.ApiClient.get("/api/v1/user/last-login-type").retryCount(0);
            apiRequest.execute(new ApiCallback<QApiResult<String>, String>(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    QLog.logError(getLogTag(), "getLastLogin=" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only a response whose code field is 600 is used; any other code is
                        // ignored and the last-login markers stay hidden.
                        if (jsonObject.getInt("code") == 600) {
                            JSONObject json = jsonObject.getJSONObject("data");
                            String loginType = "";
                            String lastLogin = (String) json.get("loginType");
                            // Maps the server answer to the stored form:
                            // {"loginType":"third_party","platform":"qq"} saves "qq",
                            // {"loginType":"phone"} saves "PHONE_LOGIN", and any other loginType
                            // saves "".
                            if ("third_party".equals(lastLogin)) {
                                loginType = (String) json.get("platform");
                            } else if ("phone".equals(lastLogin)) {
                                loginType = "PHONE_LOGIN";
                            }
                            AuthSignUtils.saveLastLoginType(loginType);
                            // The callback may run after the dialog has closed;
                            // updateLastLoginView's catch-all absorbs any failure from that.
                            updateLastLoginView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(qcom.zhouyou.http.exception.ApiException e) {
                    QLog.logError(getLogTag(), "error=" + e.getMessage());
                }
            }) {
            });
        }
    }

    /**
     * 刷新上次登陆界面
     */
    public static void refreshLoginView(LoginDialog dialog) {
        // Lets callers refresh the markers after a login elsewhere; the view fields are assigned
        // only in initView, so earlier calls end in the catch-all and change nothing.
        dialog.updateLastLoginView();
    }

    /**
     * 更新上次登陆显示
     */
    private void updateLastLoginView() {
        try {
            String type = AuthSignUtils.getLastLoginType();
            if (!TextUtils.isEmpty(type)) {
                // Upper-casing makes stored values match the case labels regardless of spelling,
                // e.g. "qq" saved from the server platform becomes "QQ".
                type = type.toUpperCase();
            }
            // All four markers are hidden first so that at most one is visible after the switch; a
            // value matching no case leaves them all hidden.
            wxLastView.setVisibility(View.GONE);
            qqLastView.setVisibility(View.GONE);
            phoneLastView.setVisibility(View.GONE);
            qrcodeLastView.setVisibility(View.GONE);
            switch (type) {
                case "WX":
                    wxLastView.setVisibility(View.VISIBLE);
                    break;
                case "QQ":
                    qqLastView.setVisibility(View.VISIBLE);
                    break;
                case "PHONE_LOGIN":
                // Both phone flows share the single phone marker.
                case "ONE_CLICK_LOGIN":
                    phoneLastView.setVisibility(View.VISIBLE);
                    break;
                case "QRCODE":
                    qrcodeLastView.setVisibility(View.VISIBLE);
                    break;
            }
            // The tip is replaced only when it is not showing the app name and a last type is
            // known; an empty type keeps the layout's original tip.
            if (!(getResources().getString(R.string.app_name).equals(tipView.getText().toString()))) {
                if (!TextUtils.isEmpty(type)) {
                    tipView.setText(getResources().getString(R.string.login_center_tips_last));
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that ClickUtils rejects as not valid are dropped before any branch runs,
        // including dismiss and agreement toggling.
        if (!ClickUtils.isValidClick(v)) {
            return;
        }
        if (id == R.id.qnet_qrcode_login) {
            // Each tracked choice records its own tag through LoginEventTracker before the
            // agreement check, so the tag is recorded even when the agreement blocks the login.
            LoginEventTracker.getInstance().track(activity, "ct_lg_cqr");
            loginMethod = LoginType.WEIXIN_CODE;
            // isAgreementChecked shows AgreementDialog as a side effect when the box is unticked;
            // loginMethod was set just before, so onAgree can finish this choice.
            if (isAgreementChecked() && loginListener != null) {
                loginListener.onLoginTypeSelected(loginMethod);
            }
        } else if (id == R.id.qnet_phone_one_click_login) {
            LoginEventTracker.getInstance().track(activity, "ct_lg_cph");
            // Goes straight to the listener without the agreement check and without setting
            // loginMethod, so AgreementDialog never replays this choice.
            if (loginListener != null) {
                loginListener.onLoginTypeSelected(LoginType.PHONE_ONE_LICK);
            }
        } else if (id == R.id.tv_device_login) {
            loginMethod = LoginType.DEVICE;
            if (isAgreementChecked() && loginListener != null) {
                loginListener.onLoginTypeSelected(loginMethod);
            }
        } else if (id == R.id.iv_dismiss) {
            // Closing a payment or VIP-check login goes through the bind prompt instead of
            // dismissing directly.
            if ("payLogin".equals(loginType) || "checkVipLogin".equals(loginType)) {
                showBindVipDialog(getContext());
            } else {
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.tv_login_private) {
            LoginEventTracker.getInstance().track(requireActivity(), EventStrings.LoginEvent.PRIVACY);
            openWebPage(BrowserActivity.PRIVACY_URL);
            // The swipe flag is cleared on the host before the browser page opens for privacy and
            // terms; the feedback branch below clears it first and then opens the page.
            clearActivityFlag();
        } else if (id == R.id.tv_login_service) {
            LoginEventTracker.getInstance().track(requireActivity(), EventStrings.LoginEvent.SERVICE);
            openWebPage(BrowserActivity.TERMS_URL);
            clearActivityFlag();
        } else if (id == R.id.tv_login_qq || id == R.id.layout_login_item_qq) {
            LoginEventTracker.getInstance().track(activity, "ct_lg_cqq");
            loginMethod = LoginType.QQ;
            if (isAgreementChecked() && loginListener != null) {
                loginListener.onLoginTypeSelected(loginMethod);
            }
        } else if (id == R.id.tv_login_weixin || id == R.id.layout_login_item_wx) {
            LoginEventTracker.getInstance().track(activity, "ct_lg_cwx");
            loginMethod = LoginType.WEIXIN;
            if (isAgreementChecked() && loginListener != null) {
                loginListener.onLoginTypeSelected(loginMethod);
            }
        } else if (id == R.id.tv_feed) {
            LoginEventTracker.getInstance().track(activity, EventStrings.LoginEvent.FEEDBACK);
            clearActivityFlag();
            openWebPage(BrowserActivity.FEEDBACK_URL);
        } else if (id == R.id.layout_agree) {
            checkBox.setSelected(!checkBox.isSelected());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Three inputs pick the dialog shape: "splash_login" or the full-screen flag give a
        // full-width full-screen theme; "/wind" or R.bool.login_center_dialog give a 330 dp
        // centred dialog; "/fingerpixel" and "/mengtuapp" give a full-width full-screen theme;
        // anything else gets a full-width bottom-sheet theme.
        String developPath = getString(R.string.developer_path);
        fullScreen = getResources().getBoolean(R.bool.full_screen_login);
        loginType = getStringArgument("type");
        if ("splash_login".equals(loginType) || fullScreen) {
            dialog = new Dialog(requireContext(), R.style.FullSreenDialogTheme);
            requireActivity().getLayoutInflater();
            // getLayoutId reads fullScreen, which was assigned just above, so this inflation must
            // stay after that assignment.
            View view = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null);
            initView(view, savedInstanceState);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // Width is set after setContentView so the window attributes exist and override the
            // theme's default width.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            if (fullScreen) {
                // 全屏登录设置窗口动画
                window.setWindowAnimations(R.style.LoginFullScreenAnimStyle);
            }
            // Only the full-screen variants look for a status bar spacer; layouts without
            // status_bar_view skip the helper.
            statusBarView = view.findViewById(R.id.status_bar_view);
            if (statusBarView != null) {
                ImmersionBar.with(this).titleBar(statusBarView).init();
            }
        } else {
            if ("/wind".equals(developPath) || getResources().getBoolean(R.bool.login_center_dialog)) {
                dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);
                requireActivity().getLayoutInflater();
                View view = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null);
                initView(view, savedInstanceState);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Fixed width in dp, converted to pixels for the current screen density; gravity
                // for this case comes from getGravity.
                layoutParams.width = DensityUtils.dipToPx(activity, 330.0F);
                window.setAttributes(layoutParams);
            } else if ("/fingerpixel".equals(developPath) || "/mengtuapp".equals(developPath)) {
                dialog = new Dialog(requireContext(), R.style.FullSreenDialogTheme);
                requireActivity().getLayoutInflater();
                View view;
                if ("/mengtuapp".equals(developPath)) {
                    view = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null);
                } else {
                    view = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null);
                }

                initView(view, savedInstanceState);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
                statusBarView = view.findViewById(R.id.status_bar_view);
                if (statusBarView != null) {
                    ImmersionBar.with(this).titleBar(statusBarView).init();
                }
            } else {
                dialog = new Dialog(requireContext(), R.style.Theme_Design_BottomSheetDialog);
                requireActivity().getLayoutInflater();
                View view = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null);
                initView(view, savedInstanceState);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
        }
        return dialog;
    }

    /**
     * Choice order: "splash_login" first, then the full-screen flag (with one package name getting
     * its own layout and "/qnet" getting another), otherwise per developer_path, falling back to
     * dialog_login.
     */
    private int getLayoutId() {
        String developPath = getString(R.string.developer_path);
        if ("splash_login".equals(loginType)) {
            return R.layout.dialog_login_splash;
        } else {
            if (fullScreen) {
                if ("com.zhuoyi.appstore.lite".equals(AppInfoUtils.getPackageName(activity))) {
                    return R.layout.dialog_login_full_screen_hmos;
                } else {
                    switch (developPath) {
                        case "/qnet":
                            return R.layout.dialog_login_full_screen_qnet;
                        default:
                            return R.layout.dialog_login_full_screen;
                    }
                }
            } else {
                switch (developPath) {
                    case "/mengtuapp":
                        return R.layout.dialog_login_mengtu;
                    case "/fingerpixel":
                        return R.layout.dialog_login_finger;
                    default:
                        return R.layout.dialog_login;
                }
            }

        }
    }

    /**
     * 清除宿主 Activity 的标志
     */
    public void clearActivityFlag() {
        FragmentActivity activity = getActivity();
        // Only BaseActivity hosts carry swipeEnabled; other hosts are left as they are.
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.swipeEnabled = false;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Listeners are released on dismiss so this fragment keeps no references to its callers; a
        // new listener must be set if the instance is shown again.
        if (loginListener != null) {
            loginListener = null;
        }
        if (dismissListener != null) {
            // 回调弹窗销毁
            dismissListener.onDismiss();
            // 回调完，置空
            dismissListener = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        String developPath = getString(R.string.developer_path);
        // These developer paths and full-screen mode all use the full-screen themes, so the status
        // bar is switched to dark here on every start.
        if ("/fingerpixel".equals(developPath) || "/mengtuapp".equals(developPath) || fullScreen) {
            setStatusBarDarkTrue();
        }
        if (fullScreen && (getDialog() != null) && (getDialog().getWindow() != null)) { // 全屏退出时需要自定义退出动画
            // On the first start the enter animation set in onCreateDialog stays; from the second
            // start on, the exit-only style replaces it.
            if (animShown) {
                getDialog().getWindow().setWindowAnimations(R.style.LoginFullScreenExitOnlyAnimStyle);
            }
            animShown = true;
        }
    }

    /**
     * 设置登录方式选择监听
     */
    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    @Override
    public int getGravity() {
        String developPath = getString(R.string.developer_path);
        // Mirrors the centred-dialog condition in onCreateDialog so a 330 dp window is centred;
        // every other variant anchors to the bottom.
        if ("/wind".equals(developPath) || getResources().getBoolean(R.bool.login_center_dialog)) {
            return Gravity.CENTER;
        }
        return Gravity.BOTTOM;
    }

    /**
     * 设置弹窗消失监听
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 显示绑定提示框
     * @param mContext 上下文
     */
    public void showBindVipDialog(Context mContext) {
        // A null context means the fragment is no longer attached, so no prompt is shown and the
        // login dialog stays open.
        if (mContext == null) return;
        // Builds a non-dismissable prompt from the dialog_bind_vip strings. Confirm closes only
        // the prompt and returns to the login dialog; cancel goes to onBindVipCancel.
        MaterialDialog materialDialog = new MaterialDialog(mContext, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        materialDialog.cancelable(false);
        materialDialog.cancelOnTouchOutside(false);
        materialDialog.title(0, mContext.getResources().getString(R.string.dialog_bind_vip_title));
        materialDialog.message(0, mContext.getResources().getString(R.string.dialog_bind_vip_hint), null);
        materialDialog.positiveButton(0, mContext.getResources().getString(R.string.dialog_bind_vip_sure),
                materialDialog1 -> {
                    materialDialog.dismiss();
                    return null;
                });
        materialDialog.negativeButton(0, mContext.getResources().getString(R.string.dialog_bind_vip_cancel), materialDialog1 -> onBindVipCancel(materialDialog, materialDialog1));
        materialDialog.show();
    }

    private Unit onBindVipCancel(MaterialDialog materialDialog, MaterialDialog materialDialog1) {
        // Tells AppLoginManager that callbacks for this loginType are no longer valid before closing
        // both dialogs; null is returned because the button lambda must return a Unit.
        AppLoginManager.getInstance().notifyCallbacksInvalid(loginType);
        materialDialog.dismiss();
        // dismiss is skipped if the fragment is detached.
        if (!isDetached()) {
            dismiss();
        }
        return null;
    }

    private void openWebPage(String url) {
        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.launch(requireActivity(), url);
    }

    private boolean isAgreementChecked() {
        // A false result blocks the caller, and the agreement prompt is shown instead.
        boolean checked = checkBox.isSelected();
        if (!checked) {
            showAgreementDialog();
        }
        return checked;
    }

    private void showAgreementDialog() {
        AgreementDialog agreementDialog = AgreementDialog.newInstance(AgreementDialog.TYPE_LOGIN);
        agreementDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                // Agreeing ticks the box so later clicks pass the check, then finishes the pending
                // choice once and clears it; refusing leaves everything unchanged.
                checkBox.setSelected(true);
                if (loginMethod != null && loginListener != null) {
                    loginListener.onLoginTypeSelected(loginMethod);
                    loginMethod = null;
                }
            }

            @Override
            public void onRefuse() {
            }
        });
        agreementDialog.show(activity.getSupportFragmentManager(), "AgreementDialog");

    }
}
