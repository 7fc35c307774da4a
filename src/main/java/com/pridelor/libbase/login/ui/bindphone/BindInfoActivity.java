/*
 * Shows the phone number or third-party (QQ or WeChat) account bound to the current user and lets
 * them change or remove it. The bound type arrives as a LoginType name in the "type" extra set by
 * launch(). onCreate parses it into bindType, which drives every branch: refreshView picks icons
 * and texts from it and from UserInfoManager's current bean, and the button's click handler picks
 * an action from it. For a phone binding the view model is asked whether a rebind is allowed,
 * which leads to VerifyPhoneActivity or a limit dialog; for a third-party binding a confirm dialog
 * calls viewModel.unbind(). Both requests show a loading state that the observers registered in
 * observeViewModel hide when a result arrives.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.http.entity.bean.CheckPhoneBindBean;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.dialog.UnbindConfirmDialog;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libbase.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import app.base.activity.BaseActivity;
import qcom.zhouyou.http.exception.ApiException;

/** 绑定信息页面：展示已绑定的手机号或第三方账号，并提供换绑/解绑入口 */
public class BindInfoActivity extends BaseActivity {

  private static final String LOG_TAG = "BindInfoActivityTAG";

  private ShapeableImageView userIcon;
  private TextView userNameView;
  private TextView unbindButton;
  private ImageView loginTypeIcon;
  private ImageView phoneDefaultIcon;
  private TextView hintView;

  private UnbindViewModel viewModel;
  /**
   * Stays null when the extra is missing or empty; refreshView then uses the third-party layout
   * and a button click does nothing.
   */
  private LoginType bindType;

  /**
   * Passes the enum constant's name so onCreate can restore it with LoginType.valueOf.
   */
  public static void launch(Context context, LoginType loginType) {
    Intent intent = new Intent(context, BindInfoActivity.class);
    intent.putExtra("type", loginType.name());
    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.pridelor.libbase.login.R.layout.qnet_bind_info_activity);
    initToolbar();
    ImmersionBar.with(this).init();
    setNavigationIconDrawable(
        ResourcesCompat.getDrawable(
            getResources(), com.pridelor.libbase.login.R.drawable.ic_back_userinfo, null));
    viewModel = getViewModel(UnbindViewModel.class);
    Intent intent = getIntent();
    if (intent != null) {
      String value = intent.getStringExtra("type");
      if (!TextUtils.isEmpty(value)) {
        // valueOf throws IllegalArgumentException for a name that matches no LoginType constant.
        bindType = LoginType.valueOf(value);
      }
    }
    // viewModel must already be assigned here, and initView must run before refreshView, because
    // refreshView writes to the views initView looks up.
    observeViewModel();
    initView();
    refreshView();
  }

  @Override
  public void onResume() {
    super.onResume();
    recordPageAction();
    // Re-reads UserInfoManager on every resume, so a phone number or account changed on a screen
    // opened from here shows on return.
    refreshView();
  }

  private void initView() {
    userIcon = findViewById(com.pridelor.libbase.login.R.id.iv_user_icon);
    phoneDefaultIcon = findViewById(com.pridelor.libbase.login.R.id.iv_phone_default_icon);
    loginTypeIcon = findViewById(com.pridelor.libbase.login.R.id.iv_login_type);
    userNameView = findViewById(com.pridelor.libbase.login.R.id.tv_user_name);
    unbindButton = findViewById(com.pridelor.libbase.login.R.id.tv_unbind);
    hintView = findViewById(com.pridelor.libbase.login.R.id.tv_hint);
    unbindButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // 未绑定手机号时不允许解绑第三方账号
            if ((LoginType.QQ == bindType || LoginType.WEIXIN == bindType)
                && TextUtils.isEmpty(UserInfoManager.getInstance().toBean().getPhone())) {
              QLog.i(LOG_TAG, "未绑定手机不能解绑第三方账号");
              showUnbindThirdErrorDialog();
              return;
            }

            // With a phone bound, each third-party type maps to its own dialog key. The phone case
            // instead asks whether a rebind is allowed, and the loading state stays up until
            // checkPhoneBindResult delivers.
            if (LoginType.QQ == bindType) {
              showUnbindConfirmDialog("unbind_qq");
            } else if (LoginType.WEIXIN == bindType) {
              showUnbindConfirmDialog("unbind_wx");
            } else if (LoginType.PHONE_VERIFICATION_CODE == bindType) {
              showUpLoading();
              viewModel.checkPhoneBind();
            }
          }
        });
  }

  private void refreshView() {
    // Skips view updates once the activity is finishing, such as after a successful unbind has
    // called finish().
    if (isFinishing()) {
      return;
    }
    UserInfoBean userInfoBean = UserInfoManager.getInstance().toBean();
    if (LoginType.PHONE_VERIFICATION_CODE == bindType) {
      phoneDefaultIcon.setImageResource(R.mipmap.ic_bind_phone_default_icon);
      phoneDefaultIcon.setVisibility(View.VISIBLE);
      userIcon.setVisibility(View.GONE);
      loginTypeIcon.setVisibility(View.GONE);
    } else {
      phoneDefaultIcon.setVisibility(View.GONE);
      userIcon.setVisibility(View.VISIBLE);
      loginTypeIcon.setVisibility(View.VISIBLE);
      if (LoginType.QQ == bindType) {
        loginTypeIcon.setImageResource(R.mipmap.ic_bind_info_qq);
      } else if (LoginType.WEIXIN == bindType) {
        loginTypeIcon.setImageResource(R.mipmap.ic_bind_info_wx);
      }
      // The corner radius is half of 80dp in pixels: at density 3.0, dp2px gives 240 and the shift
      // gives 120.
      if (!TextUtils.isEmpty(userInfoBean.getThirdUserAvatar())) {
        // 头像裁剪为圆形
        userIcon.setShapeAppearanceModel(
            userIcon
                .getShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(
                    CornerFamily.ROUNDED, DensityUtils.dp2px(this, 80.0F) >> 1)
                .build());
        Glide.with(this)
            .load(userInfoBean.getThirdUserAvatar())
            .into(userIcon);
      } else {
        userIcon.setImageResource(R.mipmap.ic_user_info_header_default);
      }
    }
    setToolbarTitle(
        LoginType.PHONE_VERIFICATION_CODE == bindType
            ? getResources().getString(R.string.bind_info_title_phone)
            : getResources().getString(R.string.bind_info_title_third));
    unbindButton.setText(
        LoginType.PHONE_VERIFICATION_CODE == bindType
            ? getResources().getString(R.string.bind_info_btn_text_phone)
            : getResources().getString(R.string.bind_info_btn_text_third));
    hintView.setText(
        LoginType.PHONE_VERIFICATION_CODE == bindType
            ? getResources().getString(R.string.bind_info_hint_phone)
            : getResources().getString(R.string.bind_info_hint_third));
    // A third-party binding with an empty name shows an empty string; a phone binding shows
    // getPhone() as returned.
    userNameView.setText(
        LoginType.PHONE_VERIFICATION_CODE == bindType
            ? userInfoBean.getPhone()
            : (TextUtils.isEmpty(userInfoBean.getThirdUserName())
                ? ""
                : userInfoBean.getThirdUserName()));
  }

  private void goToBindPhone() {
    QLog.i(LOG_TAG, "用户点击去绑定手机号");
    BindPhoneActivity.launch(this, "bind");
  }

  /**
   * Reached only from the confirm dialog's listener; the outcome comes back through unbindResult.
   */
  private void onUnbindConfirmed() {
    showUpLoading();
    viewModel.unbind();
  }

  private void showUnbindConfirmDialog(String unbindType) {
    QLog.i(LOG_TAG, "showUnbindConfirmDilog : " + unbindType);
    UnbindConfirmDialog dialog = UnbindConfirmDialog.newInstanceForType(unbindType);
    dialog.setConfirmListener(this::onUnbindConfirmed);
    dialog.show(getSupportFragmentManager(), "UnbindConfirmDialog");
  }

  /**
   * Builds an only_wx or only_qq dialog whose confirm opens BindPhoneActivity. For any other
   * bindType, type stays null and no dialog is shown.
   */
  private void showUnbindThirdErrorDialog() {
    QLog.i(LOG_TAG, "showUnbindThirdErrorDialog");
    String type = null;
    if (LoginType.WEIXIN == bindType) {
      type = "only_wx";
    } else if (LoginType.QQ == bindType) {
      type = "only_qq";
    }
    if (!TextUtils.isEmpty(type)) {
      UnbindConfirmDialog dialog = UnbindConfirmDialog.newInstanceForType(type);
      dialog.setConfirmListener(this::goToBindPhone);
      dialog.show(getSupportFragmentManager(), "UnbindConfirmDialog");
    }
  }

  private void observeViewModel() {
    viewModel.unbindResult.observe(
        this,
        new Observer<Object>() {
          @Override
          public void onChanged(Object result) {
            if (result != null) {
              dismissUpLoading();
              if (result instanceof ApiException) {
                ApiException ex = (ApiException) result;
                // Server error code 637 is handled like the local no-phone check, showing the
                // dialog that offers to bind a phone.
                if (ex.getCode() == 637) {
                  showUnbindThirdErrorDialog();
                  return;
                }
                ToastUtils.showShort(
                    BindInfoActivity.this, "unbind error code : " + ex.getCode() + " msg : " + ex.getMessage());
              } else {
                // Any result that is not an exception counts as success. Only third-party types
                // get the toast, but the page closes either way.
                if (LoginType.WEIXIN == bindType || LoginType.QQ == bindType) {
                  ToastUtils.showShort(
                      BindInfoActivity.this,
                      getResources().getString(R.string.unbind_success));
                }
                finish();
              }
              // Clears the value after handling so the same result is not handled again if the
              // observer is given the current value later; the null check above ignores this
              // reset.
              viewModel.unbindResult.postValue(null);
            }
          }
        });
    viewModel.checkPhoneBindResult.observe(
        this,
        new Observer<Object>() {

          @Override
          public void onChanged(Object result) {
            if (result != null) {
              dismissUpLoading();
              if (result instanceof ApiException) {
                ApiException exception = (ApiException) result;
                ToastUtils.showShort(
                    BindInfoActivity.this, "检查绑定失败 : " + exception.toString());
              } else if (result instanceof CheckPhoneBindBean) {
                CheckPhoneBindBean checkPhoneBindBean = (CheckPhoneBindBean) result;
                // An allowed rebind goes on to phone verification. Otherwise the limit dialog
                // shows the next allowed date, and no confirm listener is set on it here.
                if (checkPhoneBindBean.isCanRebind()) {
                  QLog.i(LOG_TAG, "可以换绑");
                  VerifyPhoneActivity.launch(BindInfoActivity.this);
                } else {
                  QLog.i(LOG_TAG, "30天内多次换绑, 提示用户不能换绑");
                  UnbindConfirmDialog unbindConfirmDialog =
                      UnbindConfirmDialog.newChangeLimitInstance(
                          checkPhoneBindBean.getNextRebindDate());
                  unbindConfirmDialog.show(
                      getSupportFragmentManager(), "UnbindConfirmDialog");
                }
              }
              viewModel.checkPhoneBindResult.postValue(null);
            }
          }
        });
  }
}
