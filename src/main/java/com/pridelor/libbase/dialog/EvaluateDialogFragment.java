/*
 * Shows a dialog asking the user to rate the app, with the layout picked by whichever ServerUrls
 * developer check matches the host activity. initView records the showing in EvaluateDialogCache
 * and binds the two action buttons, the close icon and the don't-show-again checkbox. It also
 * hides the icon when the screen is not taller than it is wide. Both buttons send CLICK_EVENT
 * through DataSdk.trackEvent and open the app store, and onViewCreated sends SHOW_EVENT the same
 * way. On every dismissal, onDismiss saves the checkbox choice to the cache and then notifies the
 * optional DismissCallback.
 */
package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pridelor.libbase.R;
import com.pridelor.libbase.cache.EvaluateDialogCache;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libbase.utils.ScreenUtils;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ServerUrls;

import app.common.AppStoreUtils;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public class EvaluateDialogFragment extends PermissionDialogFragment {

    private static final String TAG = "EvaluateDialogFragment";

    public static final String SHOW_EVENT = "ct_cm_sh"; // 弹窗展现事件，弹窗展示的时候上报
    public static final String CLICK_EVENT = "ct_cm_ck"; // 弹窗点击事件，评论的时候上报

    private TextView firstButton;
    private TextView secondButton;
    private AppCompatCheckBox notTipsCheckBox;
    private ImageView closeButton;

    private DismissCallback dismissCallback;
    private EvaluateCallback evaluateCallback;

    @Override
    public int getLayoutResId() {
        // The checks run in order and the first match wins, so a host that matches several
        // developer checks gets the earliest layout; the Qnet branch and the fallback return the
        // same layout.
        if (ServerUrls.isMengtuappDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_mengtu;
        } else if (ServerUrls.isFingerpixelDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_finger;
        } else if (ServerUrls.isMabuDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_mabu;
        } else if (ServerUrls.isVendorDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_yanm;
        } else if (ServerUrls.isWindDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_wind;
        } else if (ServerUrls.isLibraryOwnerDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate;
        }
        return R.layout.dialog_lib_evaluate;
    }


    @Override
    public String getChinesePageName() {
        return "评论弹窗";
    }

    /**
     * 不选择时关闭弹窗
     */
    private void dismissDialog(View v) {
        // Dismissal goes through onDismiss, where the checkbox is read, so closing with the icon
        // still honours don't-show-again; the state-loss variant avoids an exception if the host's
        // state was already saved.
        dismissAllowingStateLoss();
    }

    /**
     * 点击去评论2
     */
    private void onSecondButtonClick(View v) {
        QLog.d(TAG, "点击去评论2");
        DataSdk.trackEvent(activity, CLICK_EVENT, new HashMap<String, Object>());
        // The dialog is not dismissed here, so it stays open after the store opens.
        AppStoreUtils.openAppStore(activity);
    }

    public static EvaluateDialogFragment newInstance() {
        return new EvaluateDialogFragment();
    }

    public DismissCallback getDismissCallback() {
        return dismissCallback;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The showing is recorded before any view lookup, each time initView runs.
        EvaluateDialogCache.getInstance().recordShown();

        firstButton = view.findViewById(R.id.tv_button1);
        secondButton = view.findViewById(R.id.tv_button2);
        notTipsCheckBox = view.findViewById(R.id.cb_not_tips_check);
        closeButton = view.findViewById(R.id.iv_cancel);

        // Compares width with the real screen height, so 1080 x 2340 shows the icon, while 2340 x
        // 1080 hides it and gives the hint a 40 dp top margin instead.
        if (ScreenUtils.getScreenWidth(activity) < ScreenUtils.getRealScreenHeight(activity)) {
            view.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_icon).setVisibility(View.GONE);
            // 设置提示文本位置
            TextView hintTextView = view.findViewById(R.id.tv_hint);
            // The cast requires tv_hint to sit directly inside a ConstraintLayout in every layout
            // this class can inflate; otherwise it throws ClassCastException.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) hintTextView.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dipToPx(activity, 40);
            // Changing the margin on the existing params object does not by itself trigger a new
            // layout pass, hence requestLayout.
            hintTextView.requestLayout();
        }

        closeButton.setOnClickListener(this::dismissDialog);
        firstButton.setOnClickListener(this::onFirstButtonClick);
        secondButton.setOnClickListener(this::onSecondButtonClick);

    }

    public void setEvaluateCallback(EvaluateCallback evaluateCallback) {
        this.evaluateCallback = evaluateCallback;
    }

    @Override
    public void onDismiss(@NonNull @NotNull final DialogInterface dialog) {
        // notTipsCheckBox is assigned in initView, so this requires the view to exist before the
        // dialog is dismissed; an unchecked box leaves the cached flag as it was.
        if (notTipsCheckBox.isChecked()) {// 不再提示
            EvaluateDialogCache.getInstance().setShowEnabled(false);
        }
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        // The cache write and the callback both happen before the superclass handles the
        // dismissal.
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only Yanm hosts in portrait are resized: width becomes screen width minus 66 dp, e.g.
        // 1080 px at density 3 gives about 1080 - 198 = 882 px; done in onResume because the
        // dialog window exists by then.
        if (ServerUrls.isVendorDeveloper(activity)) {
            if (ScreenUtils.getScreenWidth(activity) < ScreenUtils.getRealScreenHeight(activity)) {
                Dialog dialog = getDialog();
                if (dialog == null) return;
                Window window = dialog.getWindow();
                if (window == null) return;
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 66);
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QLog.d(TAG, "onViewCreated");
        DataSdk.trackEvent(activity, SHOW_EVENT, new HashMap<String, Object>());
    }

    /**
     * 点击去评论1
     */
    private void onFirstButtonClick(View v) {
        QLog.d(TAG, "点击去评论1");
        DataSdk.trackEvent(activity, CLICK_EVENT, new HashMap<String, Object>());
        AppStoreUtils.openAppStore(activity);
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public EvaluateCallback getEvaluateCallback() {
        return evaluateCallback;
    }


    public interface EvaluateCallback {
        void onEvaluate();
    }

    /**
     * Called from onDismiss on every dismissal, after the don't-show-again choice is saved.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
