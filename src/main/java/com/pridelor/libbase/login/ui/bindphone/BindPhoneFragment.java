/*
 * Drives one phone-number screen that switches between binding, rebinding, SMS code login and code
 * entry, according to the mode string held in the view model's typeArg LiveData. The arguments
 * give the starting mode, and applyPageState redraws the layout whenever typeArg changes. The
 * click handler sends the action button either to token verification through TokenVerifier or to
 * sending an SMS code. Results come back as LiveData values that are either an ApiException or a
 * success object. A 60-second countdown and the click paths share loadingState: while it is true,
 * another press goes straight to code entry instead of requesting a new code.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.internal.TextWatcherAdapter;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.login.AgreementDialog;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginCodeTable;
import com.pridelor.libbase.login.AppLoginManager;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.databinding.BindPhoneFragmentBinding;
import com.pridelor.libbase.login.ui.dialog.OtherLoginDialog;
import com.pridelor.libbase.login.ui.dialog.RepeatBindDialog;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;
import com.pridelor.libbase.login.utils.CarrierNameLogger;
import com.pridelor.libbase.login.utils.TokenVerifier;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import base.widget.phone.PhoneTextWatcher;
import base.widget.phone.PhoneValidListener;

import qcom.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * getDataBindingConfig passes viewModel into the binding, so initViewModel must have set viewModel
 * before that call. The binding and agreementCheckBox are only valid from onViewCreated until
 * onDestroyView.
 */
public class BindPhoneFragment extends BaseFragment {
    private static final String TAG = BindPhoneFragment.class.getSimpleName();
    /**
     * These are the values of the "type" argument and of typeArg. When the user is logged out,
     * applyPageState treats any non-empty value other than login or code as a bind-style page.
     */
    public static final String TYPE_BIND = "bind";

    public static final String TYPE_LOGIN = "login";

    public static final String TYPE_CODE = "code";

    public static final String TYPE_REBIND = "rebind";
    /**
     * This fragment-scoped LoginViewModel is used here only for canLogin and loginByPhoneCode.
     */
    private LoginViewModel loginNavigator;

    /**
     * Only newInstance sets this key to true; createArguments on its own does not add it.
     */
    private static final String FINISH_ACTIVITY_KEY = "FINISH_ACTIVITY";
    private BindPhoneViewModel viewModel;
    private BindPhoneFragmentBinding binding;
    private AppCompatImageButton agreementCheckBox;

    private TokenVerifier tokenVerifier;

    /**
     * Holds the starting mode from the arguments. Unlike typeArg it is never reassigned, so the
     * back arrow restores it, and verifyAndBind and ensureAgreementChecked branch on it.
     */
    private String pageType;
    // 倒计时时长
    private long countdownSeconds = 60;
    /**
     * Holds the latest countdown subscription so onDestroyView can stop ticks that would otherwise
     * keep writing to the binding.
     */
    private Disposable countdownDisposable;

    private PhoneTextWatcher phoneInputWatcher;
    private boolean finishActivityOnBack;
    private ClickHandler clickHandler;
    private AppLoginManager.TokenCallback tokenCallback;


    /**
     * Marks the fragment so that going back finishes the whole host activity rather than only
     * popping the fragment.
     */
    public static BindPhoneFragment newInstance(String pageType) {
        Bundle arguments = createArguments(pageType);
        arguments.putBoolean(FINISH_ACTIVITY_KEY, true);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static Bundle createArguments(String pageType) {
        Bundle arguments = new Bundle();
        arguments.putString("type", pageType);
        return arguments;
    }

    private UserInfoViewModel loginSharedViewModel;

    /**
     * Draws three layouts. It shows code entry or the bind/rebind form only when the user is
     * logged out and the state is not login; logged-in users, or the login state, always get the
     * SMS login layout. An empty or null state changes nothing.
     */
    private void applyPageState(String state) {
        if (!TextUtils.isEmpty(state)) {

            if (!AppLoginManager.isLoggedIn()
                    && !TYPE_LOGIN.equals(state)) {
                // In code entry the phone field becomes INVISIBLE rather than GONE, so it keeps
                // its layout space while the number is echoed read-only in phoneNumberText.
                if (TYPE_CODE.equals(state)) {
                    binding.phoneInputLayout.setVisibility(View.INVISIBLE);
                    binding.otherLoginView.setVisibility(View.GONE);
                    binding.countryCodeView.setVisibility(View.GONE);
                    binding.clearPhoneButton.setVisibility(View.GONE);
                    binding.countdownText.setVisibility(View.VISIBLE);
                    binding.phoneNumberText.setVisibility(View.VISIBLE);
                    binding.pinView.setVisibility(View.VISIBLE);
                    // The button text depends on pageType, not on state. Code entry reached from a
                    // bind or rebind page shows the confirm text; from any other page it shows the
                    // login text.
                    if (!pageType.equals(TYPE_BIND) && !pageType.equals(TYPE_REBIND)) {
                        binding.actionButton.setText(getString(R.string.login));
                    } else {
                        binding.actionButton.setText(getString(R.string.bind_phone_sure));
                    }
                    binding.pinView.setMode(0);
                    KeyboardUtils.toggleSoftInput();
                    // Completing the pin only verifies while typeArg is still code, so a
                    // completion that arrives after the back arrow restored the entry layout is
                    // ignored.
                    binding.pinView.setOnPinCompletionListener(s -> {
                        if (TYPE_CODE.equals(viewModel.typeArg.getValue())) {
                            String phone = phoneInputWatcher.normalizePhone(binding.phoneEditText.getText().toString().trim());
                            verifyAndBind(phone, s);
                        }
                    });
                    binding.titleText.setText(getString(R.string.bind_phone_title_code));
                    binding.tipsText.setText(getString(R.string.bind_phone_title_code_tips));
                    String phoneStr = binding.phoneEditText.getText().toString().trim();
                    // The number shown comes from the raw edit text with a fixed "+ 86 " prefix,
                    // not from the normalised phone that is sent to the server.
                    binding.phoneNumberText.setText("+ 86 " + phoneStr);

                } else {
                    // This is the entry form for binding or rebinding; rebind swaps in the
                    // update-phone title, tips and button strings.
                    binding.countdownText.setVisibility(View.GONE);
                    binding.phoneNumberText.setVisibility(View.GONE);
                    binding.pinView.setVisibility(View.GONE);
                    binding.countryCodeView.setVisibility(View.GONE);
                    binding.otherLoginView.setVisibility(View.GONE);
                    binding.phoneInputLayout.setVisibility(View.VISIBLE);
                    binding.titleText.setText(TYPE_REBIND.equals(state) ? R.string.update_phone_title : R.string.bind_phone_title);
                    binding.tipsText.setText(getString(TYPE_REBIND.equals(state) ? R.string.update_phone_title_tips : R.string.bind_phone_title_tips));
                    binding.actionButton.setText(getString(TYPE_REBIND.equals(state) ? R.string.update_phone_btn : R.string.bind_phone_btn));
                }
            } else {
                // The action button text is set twice in this branch; the later login_phone_btn
                // value is the one that stays.
                binding.titleText.setText(getString(R.string.text_message_code_login));
                binding.actionButton.setText(getString(R.string.login_title));
                binding.countdownText.setVisibility(View.GONE);
                binding.pinView.setVisibility(View.GONE);
                binding.phoneNumberText.setVisibility(View.GONE);
                binding.phoneInputLayout.setVisibility(View.VISIBLE);
                binding.countryCodeView.setVisibility(View.VISIBLE);
                binding.otherLoginView.setVisibility(View.VISIBLE);
                binding.tipsText.setText(getString(R.string.text_message_code_login_tips));
                binding.actionButton.setText(getString(R.string.login_phone_btn));
            }
        }
    }


    /**
     * A null value means the result was already handled, because this method posts null back at
     * the end. On an ApiException it clears loadingState first. Code 506 then gets the same toast
     * and countdown as a success but does not open code entry. Code 631 shows the repeat-bind
     * dialog, and any other code produces a toast such as the error text followed by " code :
     * 500".
     */
    private void onSendCodeResult(Object sendCodeResult) {
        if (sendCodeResult != null) {
            if (sendCodeResult instanceof ApiException) {
                viewModel.loading.postValue(false);
                String text = getResources().getString(R.string.bind_phone_send_verification_code_error);
                int code = ((ApiException) sendCodeResult).getCode();
                String finalText = text + " code : " + code;
                if (code == 506) {
                    ToastUtils.postLong(mActivity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                    startCountdown();

                } else if (code == 631) {
                    RepeatBindDialog.newInstance14(LoginType.PHONE_VERIFICATION_CODE).show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                } else {
                    ToastUtils.postLong(mActivity, finalText);
                }
            } else {
                ToastUtils.postLong(mActivity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                startCountdown();
                showCodeInput();
            }
            // Resetting to null stops LiveData from handing the same result to a new observer
            // after the view is recreated and showing it again.
            viewModel.sendCodeResult.postValue(null);
        }
    }


    /**
     * Bound into the layout under LoginCodeTable.click, so the layout calls these methods
     * directly.
     */
    public class ClickHandler {

        /**
         * While loadingState is true (a request is in flight or the countdown is running), this
         * opens code entry without sending again; otherwise it requests a new code through
         * onCountdownClick.
         */
        public void onRetryClick() {
            if (Boolean.TRUE.equals(viewModel.loading.getValue())) {
                showCodeInput();
            } else {
                onCountdownClick();
            }
        }


        public void onUserAgreementClick() {
            openWebPage(BrowserActivity.TERMS_URL);
        }

        public void onPrivacyClick() {
            openWebPage(BrowserActivity.PRIVACY_URL);
        }

        /**
         * Sets loadingState to true before sending, so repeated taps meanwhile are routed to
         * showCodeInput by onRetryClick. It does nothing if the agreement check fails.
         */
        public void onCountdownClick() {
            QLog.logDebug(TAG, "onCountdownClick");
            if (ensureAgreementChecked()) {
                viewModel.loading.postValue(true);
                viewModel.sendVerificationCode(phoneInputWatcher.normalizePhone(binding.phoneEditText.getText().toString().trim()), pageType);
            }
        }

        public void clearPhoneInput() {
            binding.phoneEditText.setText("");
        }

        /**
         * Routes the action button. An empty phone only shows a toast. Code mode verifies the
         * typed pin. A logged-in user or the login mode starts startPhoneBind. Rebind always uses
         * the SMS path through onRetryClick, because startPhoneBind handles only bind and login.
         * Everything else is a bind.
         */
        public void onBindPhoneClick() {
            QLog.logDebug(TAG, "onBindPhoneClick");
            if (ensureAgreementChecked()) {
                String phone = phoneInputWatcher.normalizePhone(binding.phoneEditText.getText().toString().trim());
                // The pin is read before the branches but only used in the code-mode branch.
                String code = binding.pinView.getText();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.postShort(mActivity, getString(R.string.error_phone_empty));
                } else if ("code".equals(viewModel.typeArg.getValue())) {
                    verifyAndBind(phone, code);
                } else if (AppLoginManager.isLoggedIn() || TYPE_LOGIN.equals(viewModel.typeArg.getValue())) {
                    QLog.logDebug(TAG, "手机号登录");
                    startPhoneBind();
                } else if (TYPE_REBIND.equals(viewModel.typeArg.getValue())) {
                    QLog.logDebug(TAG, "换绑手机号");
                    onRetryClick();
                } else {
                    QLog.logDebug(TAG, "绑定手机号");
                    startPhoneBind();
                }
            }
        }


        /**
         * Passes the current agreement state into the dialog. Any result it reports marks the
         * agreement as accepted; the login type it delivers is not used here.
         */
        public void showCountryAgreementDialog() {
            OtherLoginDialog otherLoginDialog = OtherLoginDialog.newInstance12(agreementCheckBox.isSelected());
            otherLoginDialog.setResultListener(loginType -> {
                if (agreementCheckBox != null) {
                    agreementCheckBox.setSelected(true);
                }
            });
            otherLoginDialog.show(mActivity.getSupportFragmentManager(), "AgreementDialog");
        }

    }

    /**
     * If a code is already pending, this switches to code entry. Otherwise only the bind and login
     * modes start token verification; for any other typeArg value the method does nothing.
     */
    private void startPhoneBind() {

        if (Boolean.TRUE.equals(viewModel.loading.getValue())) {
            showCodeInput();
        } else if (TYPE_BIND.equals(viewModel.typeArg.getValue()) || TYPE_LOGIN.equals(viewModel.typeArg.getValue())) {
            // A new verifier is created on every call and kept in the field so the callback can
            // reach its auth helper.
            tokenVerifier = new TokenVerifier(mActivity);
            tokenVerifier.startVerify(new TokenResultListener() {
                @Override
                public void onTokenSuccess(String s) {
                    Log.d(TAG, "initVerify--onTokenSuccess : " + s);
                    tokenVerifier.getAuthHelper().hideLoginLoading();
                    try {
                        JSONObject json = new JSONObject(s);
                        String code = json.optString("code");
                        String token = json.optString("token");
                        // Only this result code together with a non-empty token goes on to bind or
                        // log in; any other parsed result ends silently without falling back to
                        // SMS.
                        if ("600000".equals(code) && !TextUtils.isEmpty(token)) {
                            QLog.logDebug(TAG, "initVerify, 拿到token");
                            String phone = phoneInputWatcher.normalizePhone(binding.phoneEditText.getText().toString().trim());
                            // typeArg is read again when the callback fires, so the action follows
                            // the mode at that moment rather than the mode when verification
                            // started.
                            if ("bind".equals(viewModel.typeArg.getValue())) {
                                bindPhone(phone, "", token);
                            } else if (TYPE_LOGIN.equals(viewModel.typeArg.getValue())) {
                                loginWithPhone(phone, "", token);
                            }
                        }
                    } catch (JSONException e) {
                        QLog.logDebug(TAG, "initVerify 手机号验证失败 : " + e.getMessage());
                        e.printStackTrace();
                        // A response that cannot be parsed falls back to the SMS code flow, the
                        // same as onTokenFailed below.
                        clickHandler.onRetryClick();
                    }
                }

                @Override
                public void onTokenFailed(String s) {
                    String errorMsg = TokenVerifier.getErrorMessage(s);
                    Log.d(TAG, "onTokenFailed : " + s + "---errorMsg:" + errorMsg);

                    clickHandler.onRetryClick();
                }

            });
        }
    }

    /**
     * Branches on the fixed pageType, not on typeArg, which is code at this point. Login sends the
     * code with an empty token. Rebind shows loading and calls rebindPhone. Every other mode binds
     * with the code and an empty token.
     */
    private void verifyAndBind(String phone, String code) {
        if (TYPE_LOGIN.equals(pageType)) {
            loginWithPhone(phone, code, "");
        } else if (TYPE_REBIND.equals(pageType)) {
            QLog.logDebug(TAG, "换绑手机号");
            showUpLoading();
            viewModel.rebindPhone(phone, code);
        } else {
            bindPhone(phone, code, "");
        }
    }

    /**
     * Handles values observed on rebindResult. It hides loading first. Codes 502, 633 and 631
     * return early with a dialog or the server message, after the result has been reset to null.
     * Any other code produces a toast with the code appended.
     */
    private void onBindResult(Object result) {
        if (result != null) {
            hideUpLoading();
            if (result instanceof ApiException) {
                viewModel.loading.postValue(false);
                viewModel.rebindResult.postValue(null);
                ApiException exception = (ApiException) result;
                int code = exception.getCode();
                String text = getResources().getString(R.string.bind_phone_check_verification_code_error);
                if (code == 502) {
                    showRepeatDialog();
                    return;
                } else if (code == 633) {
                    ToastUtils.postLong(mActivity, exception.getMessage());
                    return;
                } else if (code == 631) {
                    RepeatBindDialog.newInstance14(LoginType.PHONE_VERIFICATION_CODE).show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                    return;
                } else {
                    String finalText = text + " code : " + code;
                    ToastUtils.postLong(mActivity, finalText);
                }
            } else {
                // On success it notifies AppLoginManager, stores the value
                // CarrierNameLogger.getCarrierName computes from the typed phone, sets the shared
                // loading flag and leaves the page.
                AppLoginManager.getInstance().notifySuccess();
                UserInfoManager.getInstance().setUserPhone(CarrierNameLogger.getCarrierName(phoneInputWatcher.normalizePhone(binding.phoneEditText.getText().toString().trim())));
                loginSharedViewModel.loading.postValue(true);
                onBackPressed();
            }

            viewModel.rebindResult.postValue(null);
        }
    }

    private void showRepeatDialog() {
        RepeatBindDialog repeatBindDialog = new RepeatBindDialog();
        repeatBindDialog.show(getChildFragmentManager(), "BindPhoneRepeatDialog");
    }

    /**
     * Agreeing marks the checkbox and clicks the action button again, so the action that the
     * dialog interrupted runs once more; refusing leaves it unchecked.
     */
    private void showAgreementDialog() {
        AgreementDialog dialog = AgreementDialog.newInstance11();
        dialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                agreementCheckBox.setSelected(true);
                binding.actionButton.performClick();
            }

            @Override
            public void onRefuse() {

            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), "AgreementDialog");
    }

    /**
     * Bind and rebind pages skip the agreement. On other pages an unchecked box opens the
     * agreement dialog, and the false result stops the caller.
     */
    private boolean ensureAgreementChecked() {
        boolean accepted;
        if (TYPE_REBIND.equals(pageType) || TYPE_BIND.equals(pageType)) {
            accepted = true;
        } else {
            accepted = agreementCheckBox.isSelected();
            if (!accepted) {
                showAgreementDialog();
            }
        }
        return accepted;
    }


    /**
     * The pin is cleared before the mode changes. Because postValue delivers later on the main
     * thread, applyPageState runs after this method returns.
     */
    private void showCodeInput() {
        binding.pinView.clear();
        viewModel.typeArg.postValue(TYPE_CODE);
    }

    /**
     * Callbacks from the network, the timer and the token flow can arrive while the host is
     * closing; this check lets them skip UI work.
     */
    private boolean isHostFinishing() {
        return mActivity == null || mActivity.isFinishing();
    }

    private void openWebPage(String url) {
        if (requireActivity() == null) return;
        BrowserActivity.launch(requireActivity(), url);
    }

    /**
     * 绑定手机号
     */
    private void bindPhone(String phone, String code, String token) {
        QLog.logDebug(TAG, "绑定手机号");
        // 显示 Loading
        showUpLoading();
        viewModel.bindPhone(phone, code, token);
    }

    /**
     * Exactly one of code or token is non-empty, depending on whether the SMS path or the token
     * path called it.
     */
    private void loginWithPhone(String phone, String code, String token) {
        if (isHostFinishing()) {
            return;
        }
        QLog.logDebug(TAG, "手机号登录");
        loginNavigator.loginByPhoneCode(mActivity, LoginActivity.pendingPayActivity, phone, code, token);
    }

    /**
     * The result observers are tied to the view lifecycle, and so is the AppLoginManager callback,
     * which onDestroyView removes; it finishes the host on success. An error whose message is
     * "verifytokenerror" falls back to the SMS flow; other errors are ignored.
     */
    private void initObserver() {

        viewModel.sendCodeResult.observe(getViewLifecycleOwner(), sendCodeResult -> {
            onSendCodeResult(sendCodeResult);
        });

        viewModel.rebindResult.observe(getViewLifecycleOwner(), result -> {
            onBindResult(result);
        });

        tokenCallback = new AppLoginManager.TokenCallback() {
            @Override
            public void onSuccess(String phone) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.finish();
                }
            }

            @Override
            public void onInvalid(String tag) {

            }

            @Override
            public void onError(Throwable it) {
                if (it != null && "verifytokenerror".equals(it.getMessage())) {
                    clickHandler.onRetryClick();
                }
            }
        };
        AppLoginManager.getInstance().addCallback(tokenCallback);
    }

    // 启动60s倒数计时
    public void startCountdown() {
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 to 59, the first at once and then one per
        // second. countdownSeconds - aLong therefore shows 60 down to 1. Subscribing sets
        // loadingState to true, and the final no-argument callback sets it back to false and shows
        // the retry text.
        countdownDisposable = Flowable.intervalRange(0L, countdownSeconds, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    if (isHostFinishing()) {
                        return;
                    }
                    binding.countdownText.setText(
                            getResources().getString(R.string.bind_phone_countdown_hint, String.valueOf(countdownSeconds - aLong))
                    );
                    binding.countdownText.setTextColor(ContextCompat.getColor(mActivity, R.color.color_login_count_down_code));
                })
                .doOnSubscribe(subscription -> {
                    QLog.logDebug(TAG, "doOnSubscribe");
                    viewModel.loading.postValue(true);
                })
                .doOnComplete(() -> {
                    if (isHostFinishing()) {
                        return;
                    }
                    viewModel.loading.postValue(false);
                    binding.countdownText.setText(
                            getResources().getString(R.string.bind_phone_request_verification_code_retry)
                    );
                    binding.countdownText.setTextColor(ContextCompat.getColor(mActivity, R.color.color_login_retry_code));
                })
                .subscribe();
    }

    /**
     * The phone watcher reports validity into phoneFilled and shows the clear button whenever the
     * text is non-empty. The code field sets codeComplete only when its length is exactly 6.
     */
    @SuppressLint("RestrictedApi")
    private void setupPhoneInput() {
        phoneInputWatcher = new PhoneTextWatcher();
        binding.phoneEditText.addTextChangedListener(phoneInputWatcher);
        phoneInputWatcher.setOnPhoneValidListener(new PhoneValidListener() {
            @Override
            public void onValidChanged(String phone, boolean isValid) {
                binding.clearPhoneButton.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                viewModel.phoneFilled.postValue(isValid);
            }
        });
        binding.codeEditText.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(@NonNull CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
                viewModel.codeComplete.postValue(charSequence.length() == 6);
            }
        });
    }


    /**
     * This is the only place clickHandler is assigned, and the token callbacks and the
     * AppLoginManager error callback rely on it being set.
     */
    @Override
    public ViewModelItem getDataBindingConfig() {
        clickHandler = new ClickHandler();
        return new ViewModelItem(R.layout.bind_phone_fragment, LoginCodeTable.vm, viewModel)
                .putExtra(LoginCodeTable.click, clickHandler);
    }

    @Override
    public String getChinesePageName() {
        return "绑定手机页面";
    }

    @Override
    public boolean needBackPressed() {
        return true;
    }

    /**
     * In code mode the back arrow returns to the starting layout instead of leaving. initViews
     * must run before initObserver so the binding's views are set up before results arrive.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (BindPhoneFragmentBinding) getBinding();
        setToolbarDividerGone();
        binding.toolbarInclude.appBar.setElevation(0);
        binding.toolbarInclude.toolbar.setNavigationOnClickListener(v -> {
            if (TYPE_CODE.equals(viewModel.typeArg.getValue())) {
                // Posting pageType makes applyPageState redraw the entry form; the typed phone
                // number is kept.
                viewModel.typeArg.postValue(pageType);
                binding.clearPhoneButton.setVisibility(View.VISIBLE);
            } else {
                onBackPressed();
            }
        });

        initViews();
        initObserver();
    }

    /**
     * typeArg is set with setValue so its value is already present when initViews reads it and
     * starts observing. Without arguments, pageType stays null.
     */
    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(BindPhoneViewModel.class);
        loginNavigator = getFragmentViewModel(LoginViewModel.class);
        loginSharedViewModel = getActivityViewModel(UserInfoViewModel.class);

        if (getArguments() != null) {
            pageType = getStringArgument("type");
            finishActivityOnBack = getBooleanArgument(FINISH_ACTIVITY_KEY);
            viewModel.typeArg.setValue(pageType);
        }
    }

    /**
     * Finishes the host activity for fragments made by newInstance; otherwise falls back to the
     * base class behaviour.
     */
    @Override
    public void onBackPressed() {

        if (finishActivityOnBack) {
            mActivity.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLoginManager.getInstance().removeCallback(tokenCallback);
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * While in code mode with the keyboard hidden, this calls KeyboardUtils.toggleSoftInput now and again
     * 200 ms later if the keyboard is still hidden, posted on pinView.
     */
    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkTrue();
        if (TYPE_CODE.equals(viewModel.typeArg.getValue()) && !KeyboardUtils.isSoftInputVisible(mActivity)) {
            binding.pinView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null && !KeyboardUtils.isSoftInputVisible(mActivity)) {
                        KeyboardUtils.toggleSoftInput();
                    }
                }
            }, 200);
            KeyboardUtils.toggleSoftInput();
        }
    }

    /**
     * Registers the typeArg observer; LiveData delivers the current value once the view is active,
     * which draws the first layout. The login button text set just after may later be replaced by
     * applyPageState.
     */
    private void initViews() {
        if (loginNavigator.canLogin()) {
            binding.loginHintView.setVisibility(View.VISIBLE);
        }
        viewModel.typeArg.observe(getViewLifecycleOwner(), state -> applyPageState(state));
        if (AppLoginManager.isLoggedIn() || TYPE_LOGIN.equals(viewModel.typeArg.getValue())) {
            binding.actionButton.setText(getString(R.string.login_title));
        }

        setupToolbar();
        setupPhoneInput();
        agreementCheckBox = binding.agreementView;
        agreementCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles the selected state, which ensureAgreementChecked reads as
                // acceptance.
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
            }
        });
        binding.otherLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // otherLoginView toggles the same agreement selection as the checkbox itself.
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
            }
        });
    }

    /**
     * Gives a white toolbar with an empty title and the close icon as its navigation button.
     */
    public void setupToolbar() {
        setToolbarBackground(ContextCompat.getColor(mActivity, com.pridelor.libbase.R.color.white));
        setToolbarTitleTextColor(ContextCompat.getColor(mActivity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setToolbarTitle("");
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_code_login_close, null));
    }


}
