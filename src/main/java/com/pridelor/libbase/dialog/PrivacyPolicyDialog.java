/*
 * Shows the privacy consent dialog that must be answered before the host can continue: the back
 * key and outside touches are blocked, so the agree and disagree buttons are the only ways out.
 * The body text is chosen per developer flavour and gets two clickable ranges that open the
 * privacy policy and terms of service in BrowserActivity. Disagreeing once reveals a warning and
 * relabels the button; disagreeing again finishes the host activity. Agreeing records consent,
 * marks a new install, runs the AgreeCallback and dismisses. The public static createTime and
 * agreeClickTime hold the last show and agree times, and touch data from the agree button is
 * handed to PrivacyReporter.
 */
package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.R;
import com.pridelor.libbase.adprivacy.PrivacyReporter;
import com.pridelor.libbase.cache.PrivacyAgreeCache;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.OperationModelManager;

import app.base.activity.ServerUrls;
import app.base.activity.PermissionDialogFragment;

public class PrivacyPolicyDialog extends PermissionDialogFragment {

    public static final String EVENT_FIRST_SHOW = "ct_p_fs1";
    public static final String EVENT_SECOND_SHOW = "ct_p_fs2";

    private TextView agreeButton;
    private TextView updateTipView;

    /**
     * Static, so the values outlive the dialog instance and are overwritten by each newer dialog;
     * 0 means not yet set.
     */
    public static long createTime = 0L;
    public static long agreeClickTime = 0L;

    private AgreeCallback agreeCallback;

    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    /**
     * Event time of the last ACTION_DOWN on the agree button, used to log the press duration on
     * ACTION_UP.
     */
    private long touchDownTime = 0;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Returning true for KEYCODE_BACK consumes both its down and up events, so back never
            // cancels the dialog; other keys fall through.
            getDialog().setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        TextView content = view.findViewById(R.id.tv_content);
        // setupPrivacyText later replaces this with LinkMovementMethod, which both scrolls and
        // handles taps on links.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        //加载文本内容
        setupPrivacyText(view.getContext(), content);

        TextView warnView = view.findViewById(R.id.tv_warn);
        TextView notAgree = view.findViewById(R.id.tv_not_agree);
        updateTipView = view.findViewById(R.id.tv_privacy_update_tip);
        // The update tip exists only in some layouts, hence the null check; the other views are
        // assumed present in every layout.
        if (updateTipView != null) {
            updateTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrowserActivity.launch(activity, BrowserActivity.PRIVACY_URL);
                }
            });
        }

        // The two views are captured by the lambda so the handler can switch between the warning
        // state and finishing without extra fields.
        notAgree.setOnClickListener(v -> onNotAgreeClick(notAgree, warnView, v));

        agreeButton = view.findViewById(R.id.tv_agree);
        agreeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // getEventTime uses the uptime clock in milliseconds, so ACTION_UP minus
                        // this value is the press length, e.g. 1200 - 1080 = 120 ms.
                        touchDownTime = event.getEventTime();
                        break;
                    case MotionEvent.ACTION_UP:
                        QLog.d("InputType", "duration: " + (event.getEventTime() - touchDownTime));
                        break;
                    default:
                        break;
                }

                float pressure = event.getPressure(); // 压力
                float size = event.getSize(); // 大小
                float x = event.getX();
                float y = event.getY();
                // Index 0 is the first pointer, the only one read here.
                int toolType = event.getToolType(0); // 类型，这样可以判断手指或者触笔


                QLog.d("InputType", "x: " + x);
                QLog.d("InputType", "y: " + y);
                QLog.d("InputType", "toolType: " + toolType);
                QLog.d("InputType", "size: " + size);
                QLog.d("InputType", "pressure: " + pressure);

                // Size and pressure are handed over only while PrivacyReporter.size is still -1.
                if (PrivacyReporter.size == -1) {
                    PrivacyReporter.setSizeProgress(size, pressure);
                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires.
                return false;
            }
        });
        agreeButton.setOnClickListener(v -> onAgreeClick(v));
    }


    private void onNotAgreeClick(TextView tvNotAgree, TextView warnView, View v) {
        String text = tvNotAgree.getText().toString();
        // The button's current label is the state: pause_not_agree means the first press, and any
        // other label (dialog_privacy_think after the first press) means the warning was already
        // shown.
        if (getString(R.string.pause_not_agree).equals(text)) {
            warnView.setVisibility(View.VISIBLE);
            tvNotAgree.setText(getString(R.string.dialog_privacy_think));
        } else {
            // Skips finishing an activity that is missing, destroyed or already finishing.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            activity.finish();
        }
    }


    /**
     * 设置弹窗文本
     */
    private void setupPrivacyText(final Context context, TextView textView) {
        String fullText;
        // Mengtuapp and any unmatched host fall through to the qnet text.
        if (ServerUrls.isWindDeveloper(activity)) {
            fullText = getString(R.string.privacy_policy_text_wind);
        } else if (ServerUrls.isMabuDeveloper(activity)) {
            fullText = getString(R.string.privacy_policy_text_mabu);
        } else if (ServerUrls.isVendorDeveloper(activity)) {
            fullText = getString(R.string.privacy_policy_text_yanm);
        } else if (ServerUrls.isFingerpixelDeveloper(activity)) {
            fullText = getString(R.string.privacy_policy_text_finger);
        } else {
            fullText = getString(R.string.privacy_policy_text_qnet);
        }
        String privacyUrl = context.getString(R.string.setting_private_index);
        // indexOf finds only the first occurrence; if the phrase is absent the span falls back to
        // position 0 and covers the first privacyUrl.length() characters.
        int startPosition = fullText.indexOf(privacyUrl);
        if (startPosition < 0) {
            startPosition = 0;
        }

        String termsUrl = context.getString(R.string.setting_terms_of_service_index);
        int termsPosition = fullText.indexOf(termsUrl);
        if (termsPosition < 0) {
            termsPosition = 0;
        }

        SpannableString spanStr = new SpannableString(fullText);

        // Each link gets a ClickableSpan for the tap and an UnderlineSpan subclass that repaints
        // the same range in the content colour, with no underline and a transparent background.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.launch(activity, BrowserActivity.PRIVACY_URL);
            }
        }, startPosition, startPosition + privacyUrl.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spanStr.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.color_privacy_primary_text_content));
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }
        }, startPosition, startPosition + privacyUrl.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.launch(activity, BrowserActivity.TERMS_URL);
            }
        }, termsPosition, termsPosition + termsUrl.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spanStr.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.color_privacy_primary_text_content));
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
            }
        }, termsPosition, termsPosition + termsUrl.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // A transparent highlight stops LinkMovementMethod from drawing a coloured box over a
        // tapped link.
        textView.setHighlightColor(context.getResources().getColor(R.color.transparent));
        textView.setText(spanStr);
        // Without LinkMovementMethod the ClickableSpans would receive no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Looks a string up by name in the app's own package; Resources.getIdentifier returns 0 when
     * no such string exists.
     */
    public static int getStringResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }


    @Override
    public int getLayoutResId() {
        // Unlike the rest of the class, the layout is keyed on the developer_path string resource
        // rather than the ServerUrls checks; any unlisted value gets the qnet layout.
        String developerPath = getString(R.string.developer_path);
        switch (developerPath) {
            case "/mabu":
                return R.layout.dialog_privacy_policy_mabu;
            case "/wind":
                return R.layout.dialog_privacy_policy_wind;
            case "/yanm":
                return R.layout.dialog_privacy_policy_yanm;
            case "/fingerpixel":
                return R.layout.dialog_privacy_policy_finger;
            case "/mengtuapp":
                return R.layout.dialog_privacy_policy_mengtu;
            default:
                return R.layout.dialog_privacy_policy_qnet;
        }
    }


    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }


    @Override
    public String getChinesePageName() {
        return "隐私政策弹窗";
    }

    private void onAgreeClick(View v) {
        // The timestamp is taken first so it reflects the click itself rather than the work done
        // afterwards.
        agreeClickTime = System.currentTimeMillis();
        // Consent is saved before the callback, so code run by onAgree already sees it.
        PrivacyAgreeCache.getInstance().recordAgreement();
        OperationModelManager.getInstance().setNewInstall(true);
        if (agreeCallback != null) {
            agreeCallback.onAgree();
        }

        dismissAllowingStateLoss();
    }


    public void setAgreeCallback(AgreeCallback agreeCallback) {
        this.agreeCallback = agreeCallback;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For Mengtuapp the window becomes full width (-1 is MATCH_PARENT) and docks to the
        // bottom; done in onResume because the dialog window exists by then.
        if (ServerUrls.isMengtuappDeveloper(activity)) {
            Dialog dialog = getDialog();
            if (dialog == null) return;
            Window window = dialog.getWindow();
            if (window == null) return;
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = -1;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set on every view creation, so a recreated dialog overwrites the earlier time.
        createTime = System.currentTimeMillis();
    }

    public interface AgreeCallback {
        void onAgree();
    }

}
