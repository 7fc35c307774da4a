/*
 * Specializes ConfirmDialog for account-binding prompts. A factory records a type key in the
 * fragment arguments, and for the change-limit case also a time string. onViewCreated reads them
 * back, and updateContentForType rewrites the title, hint and button texts for that type from
 * string resources. The confirm and cancel behaviour, the listener and the view lookups are
 * inherited. The view fields assigned in ConfirmDialog's initView must therefore already be set
 * when onViewCreated runs.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.R;

/**
 * 解绑第三方账号确认弹窗
 */
public class UnbindConfirmDialog extends ConfirmDialog {

    /**
     * These are the accepted values for the type argument; each selects one branch of
     * updateContentForType.
     */
    public static final String UNBIND_WX = "unbind_wx";
    public static final String UNBIND_QQ = "unbind_qq";
    public static final String PHONE = "phone";
    public static final String CHANGE_LIMIT = "changeLimit";
    public static final String ONLY_WX = "only_wx";
    public static final String ONLY_QQ = "only_qq";
    /**
     * Bundle keys; KEY_TIME is written only by newChangeLimitInstance.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_TIME = "key_time";
    private String type;
    private String time;

    /**
     * 创建弹窗实例
     *
     */
    public static UnbindConfirmDialog newInstanceForType(String type) {
        // Keeping the type in arguments rather than a field lets it be read again if the system
        // recreates the fragment.
        UnbindConfirmDialog dialog = new UnbindConfirmDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    public static UnbindConfirmDialog newChangeLimitInstance(String time) {
        UnbindConfirmDialog dialog = new UnbindConfirmDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, CHANGE_LIMIT);
        // The time string is later passed as the format argument of the limit hint.
        args.putString(KEY_TIME, time);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, type stays null; time is null unless the dialog came from
        // newChangeLimitInstance.
        if (args != null) {
            type = args.getString(KEY_TYPE);
            time = args.getString(KEY_TIME);
        }
        updateContentForType();
    }

    @Override
    public int getLayoutResId() {
        // Returns the same layout as ConfirmDialog, so the inherited view ids resolve.
        return R.layout.dialog_unbind_confirm;
    }

    /**
     * 根据类型更新弹窗文案
     */
    private void updateContentForType() {
        // Each branch overwrites any text that initView applied from the inherited setters; the
        // default branch leaves the views as they are.
        switch (type) {
            case PHONE:
                // 解绑手机号确认
                titleView.setText(R.string.unbind_third_confirm_title_phone);
                hintView.setText(R.string.unbind_third_confirm_hint_phone);
                cancelView.setText(R.string.unbind_only_cancel);
                sureView.setText(R.string.unbind_confirm_sure_phone);
                break;
            case CHANGE_LIMIT:
                // 绑定手机号超过更换次数限制
                titleView.setText(R.string.unbind_third_confirm_title_phone_limit);
                hintView.setText(getString(R.string.unbind_third_confirm_hint_phone_limit, time));
                // With cancel and the divider gone, only the confirm button remains in the row.
                cancelView.setVisibility(View.GONE);
                centerLine.setVisibility(View.GONE);
                sureView.setText(R.string.unbind_confirm_sure_phone_limit);
                // 调整确定按钮的布局参数
                android.widget.LinearLayout.LayoutParams sureParams =
                        (android.widget.LinearLayout.LayoutParams) sureView.getLayoutParams();
                // Weight 1 makes the confirm button take all of the row's remaining width. The
                // cast requires its parent to be a LinearLayout, otherwise a ClassCastException is
                // thrown.
                sureParams.weight = 1;
                sureView.setLayoutParams(sureParams);
                break;
            case ONLY_WX:
                // 解绑微信，但微信是唯一登录方式
                titleView.setText(R.string.unbind_third_only_title);
                hintView.setText(R.string.unbind_third_only_hint_wx);
                cancelView.setText(R.string.unbind_only_cancel);
                sureView.setText(R.string.unbind_only_sure);
                break;
            case ONLY_QQ:
                // 解绑QQ，但QQ是唯一登录方式
                titleView.setText(R.string.unbind_third_only_title);
                hintView.setText(R.string.unbind_third_only_hint_qq);
                cancelView.setText(R.string.unbind_only_cancel);
                sureView.setText(R.string.unbind_only_sure);
                break;
            case UNBIND_QQ:
                // 解绑QQ，还有其他登录方式
                titleView.setText(R.string.unbind_third_confirm_title);
                hintView.setText(R.string.unbind_third_confirm_hint_qq);
                cancelView.setText(R.string.unbind_confirm_cancel);
                sureView.setText(R.string.unbind_confirm_sure);
                break;
            case UNBIND_WX:
                // 解绑微信，还有其他登录方式
                titleView.setText(R.string.unbind_third_confirm_title);
                hintView.setText(R.string.unbind_third_confirm_hint_wx);
                cancelView.setText(R.string.unbind_confirm_cancel);
                sureView.setText(R.string.unbind_confirm_sure);
                break;
            default:
                break;
        }
    }
}
