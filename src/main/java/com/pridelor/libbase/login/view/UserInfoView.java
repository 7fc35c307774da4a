/*
 * Custom header view that shows the user's avatar and nickname, or a login prompt, and opens the
 * login screen or the user center when clicked. updateView decides what is shown from three
 * inputs: the welcomeMode flag fed by the app-wide appConfig LiveData, the login state in
 * UserInfoManager, and the showUnloginHint flag set by the host. Config, login and logout changes
 * all reach refreshView through listeners registered during construction. The host must call
 * release() when the view is finished, because the forever observer and the manager singletons
 * otherwise keep holding it.
 */
package com.pridelor.libbase.login.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.base.activity.BaseApplication;

import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.AppLoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginStateListener;
import com.pridelor.libbase.utilcode.util.ClickUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class UserInfoView extends ConstraintLayout {

    private ImageView ivAvatar;

    private ImageView ivHeadRight;

    private TextView tvNickname, unloginHintText;

    private LoginManager.LoginListener loginStateListener;

    private Observer<AppConfigEntity> hideSwitchObserver;

    private LoginStateListener refreshCallback;

    private LogoutManager.LogoutListener refreshListener;

    //配置隐藏登录入口时为 true
    private boolean welcomeMode;

    /**
     * Read only in the logged-out branch of updateView, where it decides whether the hint text is
     * visible.
     */
    private boolean showUnloginHint = false;

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initListeners() {
        // welcomeMode becomes true when the hide switch contains the substring "login", so
        // "login,share" gives true and "share" gives false; a null entity or an empty switch keeps
        // the previous mode and skips the redraw.
        hideSwitchObserver = new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity entity) {
                if (entity != null) {
                    String hideSwitch = entity.getHidesSwitch();
                    if (!TextUtils.isEmpty(hideSwitch)) {
                        welcomeMode = hideSwitch.contains("login");
                        refreshView(UserInfoView.this);
                    }
                }
            }
        };

        BaseApplication.getInstance()
                .getAppViewModel().appConfig
                .observeForever(hideSwitchObserver);

        // All three listeners below only redraw, and each is kept in a field so release() can
        // remove that same instance.
        refreshCallback = new LoginStateListener() {
            @Override
            public void onSuccess(String loginMode) {
                refreshView(UserInfoView.this);
            }
        };
        AppLoginManager.getInstance().addCallback(refreshCallback);

        refreshListener = () -> {
            refreshView(UserInfoView.this);
        };
        LogoutManager.getInstance().addListener(refreshListener);

        loginStateListener = () -> {
            refreshView(UserInfoView.this);
        };
        LoginManager.getInstance().addLoginListener(loginStateListener);
    }

    private void updateView(){
        if (tvNickname == null){
            return;
        }
        if (ivAvatar == null){
            return;
        }
        // Welcome mode overrides the login state: the placeholder avatar and the fixed welcome
        // text are shown whether or not the user is logged in.
        if (welcomeMode){
            ivAvatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
            tvNickname.setText("欢迎使用");
            if (unloginHintText != null){
                unloginHintText.setVisibility(GONE);
            }
            if (ivHeadRight != null){
                ivHeadRight.setVisibility(GONE);
            }
        }else {
            // This check exists only in the login-dependent branch, so the Glide call below
            // never runs when the hosting Activity is already destroyed.
            if (ivAvatar.getContext() instanceof Activity) {
                Activity activity = (Activity) ivAvatar.getContext();
                if (activity.isDestroyed()) {
                    return;
                }
            }
            if (UserInfoManager.getInstance().toBean().isLogin()) {
                if (unloginHintText != null){
                    unloginHintText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(UserInfoManager.getInstance().toBean().getIconUrl())) {
                    // Hands the icon URL and the placeholder resource, wrapped in RequestOptions, to the
                    // Glide chain that ends at ivAvatar; an empty URL skips this and sets the
                    // placeholder directly.
                    Glide.with(ivAvatar.getContext())
                            .load(UserInfoManager.getInstance().toBean().getIconUrl())
                            .circleCrop()
                            .apply(new RequestOptions().placeholder(R.mipmap.qnet_avatar_placeholder))
                            .into(ivAvatar);
                } else {
                    ivAvatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
                }
                tvNickname.setText(UserInfoManager.getInstance().getUserName());
                if (ivHeadRight != null){
                    ivHeadRight.setVisibility(View.VISIBLE);
                }
            } else {
                ivAvatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
                tvNickname.setText("点击登录");
                if (unloginHintText != null){
                    unloginHintText.setVisibility(showUnloginHint ? VISIBLE : GONE);
                }
                if (ivHeadRight != null){
                    ivHeadRight.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * A click does nothing if ClickUtils.isValidClick rejects it or welcome mode is on; otherwise
     * a logged-in user goes to the user center and a logged-out user goes to LoginActivity with
     * mode "login".
     */
    private void onAvatarClick(View v) {
        if (!ClickUtils.isValidClick(v)){
            return;
        }
        if (welcomeMode){
            return;
        }
        if (UserInfoManager.getInstance().toBean().isLogin()) {
            AppLoginManager.getInstance().startUserInfoPage(getContext());
        }else {
            LoginActivity.start(getContext(), "login");
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qnet_view_user_info, this, true);
        this.ivAvatar = findViewById(R.id.iv_avatar);
        this.tvNickname = findViewById(R.id.tv_username);
        this.ivHeadRight = findViewById(R.id.iv_head_right);
        this.unloginHintText = findViewById(R.id.tv_unlogin_hint);
        // Listeners are registered only after the child views are bound, because observeForever
        // delivers an appConfig value that is already set right away, and that runs updateView.
        initListeners();
        setOnClickListener(v -> {
            onAvatarClick(v);
        });
    }

    public void refresh(){
        updateView();
    }

    /**
     * Undoes every registration made in initListeners. After this the view no longer follows
     * login, logout or config changes, though refresh() still redraws it on demand.
     */
    public void release(){
        if (hideSwitchObserver != null){
            BaseApplication.getInstance()
                    .getAppViewModel().appConfig
                    .removeObserver(hideSwitchObserver);
        }

        if (refreshCallback != null){
            AppLoginManager.getInstance().removeCallback(refreshCallback);
        }
        if (refreshListener != null){
            LogoutManager.getInstance().removeListener(refreshListener);
        }
        if (loginStateListener != null){
            LoginManager.getInstance().removeLoginListener(loginStateListener);
        }
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public ImageView getIvHeadRight() {
        return ivHeadRight;
    }

    public TextView getTvNickname() {
        return tvNickname;
    }

    /**
     * Redraws immediately; the hint appears only while the user is logged out and welcome mode is
     * off.
     */
    public void setShowUnloginHint(boolean showUnloginHint) {
        this.showUnloginHint = showUnloginHint;
        updateView();
    }

    /**
     * Static entry point used by all the listeners; it only delegates to updateView on the given
     * instance.
     */
    public static void refreshView(UserInfoView userInfoView){
        userInfoView.updateView();
    }

}
