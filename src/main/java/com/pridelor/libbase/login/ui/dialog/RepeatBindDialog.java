/*
 * Dialog showing a repeat-bind title and hint, chosen from the login type stored in its arguments.
 * newInstance14 saves the enum name, onViewCreated finds the two text views and converts the name
 * back, and showRepeatBindError fills in the texts. The layout is data-bound to the
 * fragment-scoped RepeatBindViewModel, with a DismissProxy for closing.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.LoginCodeTable;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.config.LoginType;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;

/**
 * 重复绑定弹窗
 */
public class RepeatBindDialog extends PermissionDialogFragment {

    private static final String KEY_TYPE = "key_type";
    private TextView titleView;
    private TextView hintView;
    private RepeatBindViewModel viewModel;

    public static RepeatBindDialog newInstance14(LoginType loginType) {
        RepeatBindDialog dialog = new RepeatBindDialog();
        Bundle bundle = new Bundle();
        // Stored by enum name, so loginType must not be null. onViewCreated turns it back with
        // LoginType.valueOf, which throws for a null or unknown name.
        bundle.putString(KEY_TYPE, loginType.name());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // The layout receives viewModel under VALUE_26 and a DismissProxy under CLICK_PROXY, so a
        // click routed through the proxy closes the dialog.
        return new ViewModelItem(R.layout.bind_phone_repeat_bind_dialog, LoginCodeTable.VALUE_26, viewModel)
                .putExtra(LoginCodeTable.CLICK_PROXY, new DismissProxy());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(RepeatBindViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        hintView = view.findViewById(R.id.tv_hint);
        Bundle arguments = getArguments();
        // Without arguments, the text views keep the layout's own texts.
        if (arguments != null) {
            String loginTypeValue = arguments.getString(KEY_TYPE);
            showRepeatBindError(LoginType.valueOf(loginTypeValue));
        }
    }

    public class DismissProxy {
        public void onDismiss() {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public String getChinesePageName() {
        return "绑定手机更换弹窗";
    }

    /**
     * 展示重复绑定弹窗
     *
     * @param loginType 第三方登录类型
     */
    public void showRepeatBindError(LoginType loginType) {
        // Valid only after onViewCreated has set titleView and hintView; any type other than these
        // three, such as QQ_CODE, leaves both texts unchanged.
        if (loginType == LoginType.WEIXIN) {
            titleView.setText(activity.getResources().getString(R.string.bind_dialog_error_title_repeat_bind_wx));
            hintView.setText(activity.getResources().getString(R.string.bind_dialog_error_hint_repeat_bind_wx));
        } else if (loginType == LoginType.PHONE_VERIFICATION_CODE) {
            titleView.setText(activity.getResources().getString(R.string.bind_dialog_error_title_repeat_bind_phone));
            hintView.setText(activity.getResources().getString(R.string.bind_dialog_error_hint_repeat_bind_phone));
        } else if (loginType == LoginType.QQ) {
            titleView.setText(activity.getResources().getString(R.string.bind_dialog_error_title_repeat_bind_qq));
            hintView.setText(activity.getResources().getString(R.string.bind_dialog_error_hint_repeat_bind_qq));
        }
    }
}
