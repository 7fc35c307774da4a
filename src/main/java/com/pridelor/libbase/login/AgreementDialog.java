/*
 * Shows the consent dialog for the user agreement and privacy policy, whose body text carries
 * clickable links. onCreateDialog builds a Dialog, inflates the layout and hands it to initView.
 * initView picks a two-link or a three-link text depending on agreementType and on whether a
 * carrier name is known, attaches spans that open BrowserActivity, and wires the yes and no
 * buttons. Tapping either button reports to the AgreementListener and then dismisses, and
 * onDismiss runs the DismissListener once. The type is kept in a static field, so it is shared by
 * every instance.
 */
package com.pridelor.libbase.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.activity.PermissionDialogFragment;

import com.pridelor.libbase.login.utils.CarrierNameLogger;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.ScreenUtils;

public class AgreementDialog extends PermissionDialogFragment implements View.OnClickListener {
    private static final String TAG = AgreementDialog.class.getSimpleName();

    /**
     * Static, so it is shared by all dialogs: initView overwrites it only when a non-empty "type"
     * argument is given, and otherwise it keeps the value the previous dialog left, starting at
     * "phone".
     */
    public static String agreementType = "phone";
    public static String TYPE_PHONE = "phone";
    public static String TYPE_LOGIN = "login";

    private AgreementListener listener;
    /**
     * Assigned in onCreateDialog before initView runs, and initView makes the dialog cancelable
     * only when this is non-null.
     */
    private Dialog dialog;
    private DismissListener dismissListener;


    /**
     * Carries no type argument, so initView keeps whatever the static agreementType already holds.
     */
    public static AgreementDialog newInstance11() {
        return new AgreementDialog();
    }

    public static AgreementDialog newInstance(String type) {
        AgreementDialog agreementDialog = new AgreementDialog();
        // Read back with getStringArgument("type") in initView.
        agreementDialog.setArgument("type", type);
        return agreementDialog;
    }

    private void onUserAgreementClick(View v) {
        openBrowser(BrowserActivity.TERMS_URL);
    }

    private void onPrivacyClick(View v) {
        openBrowser(BrowserActivity.PRIVACY_URL);
    }

    /**
     * Reached only from the three-link text, which initView builds only when the carrier name is
     * non-empty. The name is matched ignoring case against the three carrier constants, and a name
     * matching none of them leaves policyUrl at its initial value.
     */
    private void onPolicyLinkClick(String carrier, View v) {
        String policyUrl = "";
        if (carrier.equalsIgnoreCase(CarrierNameLogger.CARRIER_MOBILE)) {
            policyUrl = CarrierNameLogger.MOBILE_AGREEMENT_URL;
        } else if (carrier.equalsIgnoreCase(CarrierNameLogger.CARRIER_UNICOM)) {
            policyUrl = CarrierNameLogger.UNICOM_AGREEMENT_URL;
        } else if (carrier.equalsIgnoreCase(CarrierNameLogger.CARRIER_TELECOM)) {
            policyUrl = CarrierNameLogger.TELECOM_AGREEMENT_URL;
        }
        openBrowser(policyUrl);
    }

    /**
     * Styles only the first occurrence of target, and leaves the text plain if target is absent.
     * For example, in "Read 《Terms》" the target "《Terms》" is found at index 5 with length 7, so
     * the span covers [5, 12). SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either edge
     * does not join the link.
     */
    private void applyLinkSpan(SpannableString spannable, String content, String target, View.OnClickListener l) {
        int index = content.indexOf(target);
        if (index < 0) {
            return;
        }
        int end = index + target.length();
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                l.onClick(v);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link colour from the TextPaint with a fixed blue.
                ds.setColor(Color.parseColor("#4C87FD"));
                ds.setUnderlineText(false); // 不显示下划线
            }
        }, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void openBrowser(String url) {
        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.launch(requireActivity(), url);
    }

    private int getLayoutRes() {
        return R.layout.dialog_login_agreement;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        String type = getStringArgument("type");
        // An empty or missing argument leaves the shared agreementType unchanged.
        if (!TextUtils.isEmpty(type)) {
            agreementType = type;
        }
        String carrierName = CarrierNameLogger.getCarrierName();
        boolean isCarrierNameEmpty = TextUtils.isEmpty(carrierName);

        TextView yes = view.findViewById(R.id.tv_yse);
        TextView no = view.findViewById(R.id.tv_no);
        TextView content = view.findViewById(R.id.tv_content);

        String content1 = getString(R.string.agreement_content1);
        String content2 = getString(R.string.agreement_content2);
        String content3;
        String contentStringFormat;
        String contentString;
        SpannableString spannableString;
        // The login type, or an unknown carrier, gets the two-link text; otherwise a third link to
        // the carrier's policy is added.
        if (TYPE_LOGIN.equals(agreementType) || isCarrierNameEmpty) {
            contentStringFormat = getString(R.string.agreement_content_login, content1, content2);
            contentString = contentStringFormat;
            spannableString = new SpannableString(contentString);
        } else {
            content3 = getString(R.string.agreement_content3);
            contentStringFormat = getString(R.string.agreement_content, content1, content2, content3);
            contentString = contentStringFormat;
            spannableString = new SpannableString(contentString);
            applyLinkSpan(spannableString, contentString, content3, v -> {
                onPolicyLinkClick(carrierName, v);
            });
        }

        // The user-agreement and privacy links are added in both branches, on whichever text was
        // chosen.
        applyLinkSpan(spannableString, contentString, content1, v -> {
            onUserAgreementClick(v);
        });
        applyLinkSpan(spannableString, contentString, content2, v -> {
            onPrivacyClick(v);
        });

        if (content != null) {
            content.setText(spannableString);
            content.setMovementMethod(LinkMovementMethod.getInstance()); // 关键：开启链接支持
            content.setHighlightColor(Color.TRANSPARENT); // 可选：去掉点击背景
        }

        if (yes != null) {
            yes.setOnClickListener(this);
            // Only the login type relabels the confirm button; other types keep the layout's text.
            if (agreementType.equals(TYPE_LOGIN)) {
                yes.setText(getString(R.string.agreement_yes_goon));
            }
        }
        if (no != null) {
            no.setOnClickListener(this);
        }
        if (dialog != null) {
            setCancelable(true);
        }
    }

    public interface AgreementListener {
        void onAgree();

        void onRefuse();
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Both buttons dismiss after notifying the listener, and any other id only dismisses;
        // dismissAllowingStateLoss lets this work even after the activity has saved its state.
        int id = view.getId();
        if (id == R.id.tv_no) {
            if (listener != null) {
                listener.onRefuse();
            }
        } else if (id == R.id.tv_yse) {
            if (listener != null) {
                listener.onAgree();
            }
        }
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog field is set before initView so that initView can call setCancelable.
        dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);
        requireActivity().getLayoutInflater();
        View view = LayoutInflater.from(requireContext()).inflate(getLayoutRes(), null);
        initView(view, savedInstanceState);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is fixed at 300 dp converted to pixels; the other window attributes stay as
        // the theme gives them.
        layoutParams.width = ScreenUtils.dipToPx(activity, 300.0F);
        window.setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
            // Cleared after firing so that a repeated onDismiss does not call it twice.
            dismissListener = null;
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public String getChinesePageName() {
        return "隐私协议弹窗";
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
