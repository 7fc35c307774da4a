/*
 * Runs the screen that checks the user's current phone number by SMS before the number can be
 * rebound. ClickHandler methods, reached through the layout binding, check the input and call
 * BindPhoneViewModel. The view model posts outcomes into sendCodeResult and rebindResult. This
 * fragment observes them, reacts, then resets each one to null so the same outcome is not handled
 * twice. A successful send starts a 60-second RxJava countdown that drives the countdown label and
 * the shared loading flag. A successful verification opens BindPhoneActivity in rebind mode and
 * finishes the current activity.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.internal.TextWatcherAdapter;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.databinding.VerifyOriPhoneFragmentBinding;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.ui.dialog.RepeatBindDialog;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import base.widget.phone.PhoneTextWatcher;
import base.widget.phone.PhoneValidListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import qcom.zhouyou.http.exception.ApiException;

/**
 * 验证原手机号 验证页面
 */
public class VerifyOriPhoneFragment extends BaseFragment {

    private final static String TAG = VerifyOriPhoneFragment.class.getSimpleName();
    /**
     * Argument key that newInstance sets to true; initViewModel reads it into finishOnBack.
     */
    private static final String FINISH_ACTIVITY_ARG = "FINISH_ACTIVITY";
    public static final String VERIFY_ORIGIN = "verify_ori";
    private boolean finishOnBack;
    private VerifyOriPhoneFragmentBinding binding;
    private BindPhoneViewModel bindPhoneViewModel;
    private LoginViewModel checkViewModel;
    private UserInfoViewModel activityViewModel;

    private PhoneTextWatcher phoneWatcher;
    private io.reactivex.disposables.Disposable countdownDisposable;
    /**
     * Length of the countdown in seconds, and also the first number shown, because the label
     * displays countdownSeconds minus the tick index.
     */
    private long countdownSeconds = 60;

    private AppCompatImageButton passwordToggle;

    /**
     * Always sets FINISH_ACTIVITY to true, so back closes the whole activity; an instance built
     * without this factory falls through to super.onBackPressed instead.
     */
    public static VerifyOriPhoneFragment newInstance() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(FINISH_ACTIVITY_ARG, true);
        final VerifyOriPhoneFragment fragment = new VerifyOriPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openUrl(String url) {
        if (requireActivity() == null) return;
        BrowserActivity.launch(requireActivity(), url);
    }

    private void initObserver() {
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and reattach to the current value when a new view is created.
        bindPhoneViewModel.sendCodeResult.observe(getViewLifecycleOwner(), this::onSendCodeResult);
        bindPhoneViewModel.rebindResult.observe(getViewLifecycleOwner(), this::onRebindResult);
    }

    private void showRepeatDialog() {
        new RepeatBindDialog()
                .show(getChildFragmentManager(), "BindPhoneRepeatDialog");
    }

    /**
     * data is either an ApiException or the success entity; null is the reset value posted below
     * and is skipped.
     */
    private void onSendCodeResult(Object data) {
        if (data != null) {
            if (data instanceof ApiException) {
                // On error, loading is cleared here; on success it stays true, as set in
                // onCountdownClick, until the countdown completes.
                bindPhoneViewModel.loading.postValue(false);
                final String error = getResources().getString(R.string.bind_phone_send_verification_code_error);
                final int code = ((ApiException) data).getCode();
                final String message = error + " code : " + code;
                // Code 506 is handled the same way as success: a success toast, then the countdown
                // starts.
                if (code == 506) {
                    ToastUtils.postLong(mActivity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                    startCountdown();
                } else if (code == 631) {
                    // Code 631 opens a RepeatBindDialog for PHONE_VERIFICATION_CODE; any other
                    // code shows the error text with the code appended, e.g. "<error> code : 400".
                    RepeatBindDialog.newInstance14(LoginType.PHONE_VERIFICATION_CODE)
                            .show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                } else {
                    ToastUtils.postLong(mActivity, message);
                }
            } else {
                ToastUtils.postLong(mActivity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                startCountdown();
            }
            // Resetting to null stops a later observer from handling this result again; the null
            // guard above then ignores it.
            bindPhoneViewModel.sendCodeResult.postValue(null);
        }
    }

    private void onRebindResult(Object data) {
        if (data != null) {
            // Hides the overlay that onBindClick showed, before any branch runs.
            hideUpLoading();

            if (data instanceof ApiException) {
                bindPhoneViewModel.loading.postValue(false);
                final int code = ((ApiException) data).getCode();
                String error = getResources().getString(R.string.bind_phone_check_verification_code_error);
                if (code == 502) { // 手机绑定重复
                    showRepeatDialog();
                    bindPhoneViewModel.rebindResult.postValue(null);
                    return;
                } else {
                    final String message = error + " code : " + code;
                    ToastUtils.postLong(mActivity, message);
                }
            } else {
                // On success, the rebind flow continues in BindPhoneActivity and the current
                // activity is finished, so back does not return here.
                BindPhoneActivity.launch(mActivity, "rebind");
                mActivity.finish();
            }
            bindPhoneViewModel.rebindResult.postValue(null);
        }
    }

    private void initViews() {
        if (checkViewModel.canLogin()) {
            binding.tipView.setVisibility(View.VISIBLE);
        }
        bindPhoneViewModel.typeArg.observe(getViewLifecycleOwner(), type -> {
            if (!TextUtils.isEmpty(type)) {

            }
        });
        setupToolbar();
        setupTextWatchers();
        passwordToggle = binding.passwordToggle;
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the button's selected state; nothing else in this code reads it.
                passwordToggle.setSelected(!passwordToggle.isSelected());
            }
        });

        // Fills the description with the stored phone; if there is no user bean or its phone is
        // empty, the layout's own text stays.
        UserInfoBean userInfoBean = UserInfoManager.getInstance().toBean();
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getPhone())) {
            binding.phoneDescText.setText(getResources().getString(R.string.change_phone_desc, userInfoBean.getPhone()));
        }
    }

    @SuppressLint("RestrictedApi")
    private void setupTextWatchers() {
        // ClickHandler also uses phoneWatcher to normalize the input, so it must exist before any
        // click; initViews sets it up from onViewCreated.
        phoneWatcher = new PhoneTextWatcher();
        binding.phoneInput.addTextChangedListener(phoneWatcher);
        phoneWatcher.setOnPhoneValidListener(new PhoneValidListener(){

            @Override
            public void onValidChanged(String raw, boolean isValid) {
                // The clear button is visible only while the raw text is non-empty; the watcher's
                // validity verdict goes to phoneFilled.
                binding.clearPhoneButton.setVisibility(TextUtils.isEmpty(raw) ? View.GONE : View.VISIBLE);
                bindPhoneViewModel.phoneFilled.postValue(isValid);
            }

        });

        binding.codeInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Complete only at exactly 6 characters of untrimmed text: 5 or 7 gives false.
                final boolean valid = s.length() == 6;

                bindPhoneViewModel.codeComplete.postValue(valid);
            }
        });
    }

    public void setupToolbar() {
        setToolbarBackground(ContextCompat.getColor(mActivity, com.pridelor.libbase.R.color.white));
        setToolbarTitleTextColor(ContextCompat.getColor(mActivity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setToolbarTitle("");
        Drawable drawableSku = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_code_login_close, null);
        setToolbarNavigationIcon(drawableSku);
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds the fragment-scoped view model as the layout's viewModel variable and a fresh
        // ClickHandler as bindPhoneHandler, so bindPhoneViewModel must already be assigned by
        // initViewModel.
        return new ViewModelItem(R.layout.verify_ori_phone_fragment, BR.viewModel, bindPhoneViewModel)
                .putExtra(BR.bindPhoneHandler, new ClickHandler());
    }

    @Override
    public void initViewModel() {
        // bindPhoneViewModel and checkViewModel are scoped to this fragment; activityViewModel is
        // shared with the host activity.
        bindPhoneViewModel = getFragmentViewModel(BindPhoneViewModel.class);
        checkViewModel = getFragmentViewModel(LoginViewModel.class);
        activityViewModel = getActivityViewModel(UserInfoViewModel.class);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            final String type = getStringArgument("type");
            finishOnBack = getBooleanArgument(FINISH_ACTIVITY_ARG);

            // setValue is used here because initViewModel runs on the main thread; the typeArg
            // observer is registered later, in initViews.
            bindPhoneViewModel.typeArg.setValue(type);
        }
    }

    @Override
    public void onBackPressed() {
        if (finishOnBack) {
            mActivity.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must be disposed here because the countdown's doOnNext and doOnComplete write to
        // binding, which belongs to the destroyed view.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkTrue();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (VerifyOriPhoneFragmentBinding) getBinding();
        setToolbarDividerGone();
        // Removes the toolbar shadow, to go with the hidden divider above.
        binding.toolbarInclude.toolbarView.setElevation(0);
        // Both calls need binding from the cast above; initViews also creates phoneWatcher, which
        // the observers and click handlers rely on.
        initViews();
        initObserver();
    }

    @Override
    public String getChinesePageName() {
        return "换绑手机页面";
    }

    @Override
    public boolean needBackPressed() {
        return true;
    }

    public class ClickHandler {

        public void onCountdownClick() {
            // An empty normalized phone only shows a toast, and no request is sent.
            final String phone = phoneWatcher.normalize(binding.phoneInput.getText().toString().trim());
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mActivity, getString(R.string.error_phone_empty));
                return;
            }
            QLog.logDebug(TAG, "onCountdownClick");
            // loading is set before the request; it is cleared by onSendCodeResult on error, or
            // when the countdown completes.
            bindPhoneViewModel.loading.postValue(true);
            // Sends with type "rebind" and normalizes the input again instead of reusing phone.
            bindPhoneViewModel.sendVerificationCode(phoneWatcher.normalize(binding.phoneInput.getText().toString().trim()), "rebind");
        }

        public void onBindClick() {
            QLog.logDebug(TAG, "onBindPhoneClick");
            final String phone = phoneWatcher.normalize(binding.phoneInput.getText().toString().trim());
            final String code = binding.codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mActivity, getString(R.string.error_phone_empty));
                return;
            }

            // Only checks that the code is non-empty; the 6-character rule is tracked separately
            // in codeComplete.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(mActivity, getString(R.string.error_phone_code_empty));
                return;
            }

            QLog.logDebug(TAG, "验证原手机号");
            // The overlay is hidden in onRebindResult once either result arrives.
            showUpLoading();
            bindPhoneViewModel.verifyRebindPhone(phone, code);
        }

        public void onClearPhoneClick() {
            binding.phoneInput.setText("");
        }

        public void onUserAgreementClick() {
            openUrl(BrowserActivity.TERMS_URL);
        }

        public void onPrivacyPolicyClick() {
            openUrl(BrowserActivity.PRIVACY_URL);
        }
    }

    // 验证码倒计时
    public void startCountdown() {
        // intervalRange(0, 60, 0, 1 s) emits 0 to 59, the first at once, so the label shows 60, 59
        // … 1; after the last tick it completes and restores the request-code text.
        countdownDisposable = Flowable.intervalRange(0, countdownSeconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(t -> binding.countdownText.setText(getResources().getString(R.string.verify_phone_countdown_hint, String.valueOf(countdownSeconds - t))))
                .doOnSubscribe(d -> {
                    QLog.logDebug(TAG, "doOnSubscribe");
                    // Sets loading at subscription, so it stays true for the whole countdown even
                    // when called after a 506 error.
                    bindPhoneViewModel.loading.postValue(true);
                })
                .doOnComplete(() -> {
                    bindPhoneViewModel.loading.postValue(false);
                    binding.countdownText.setText(getResources().getString(R.string.bind_phone_request_verification_code));
                })
                .subscribe();
    }

}
