/*
 * Shows an update prompt whose text and forced flag come from fragment arguments. When
 * ARG_UPDATE_FOCUS is true, the close icon is hidden and the update button, which opens the update
 * page without dismissing, is the only action. Otherwise the close icon dismisses the dialog and
 * lets the host BaseActivity go on with the default config. Outside touches and the back key never
 * close it.
 */
package com.pridelor.libbase.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelor.libbase.R;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.BaseActivity;

import app.common.AppStoreUtils;

public class ForceUpdateDialogFragment extends PermissionDialogFragment {

    public static final String ARG_UPDATE_CONTENT = "arguments_update_content";
    public static final String ARG_UPDATE_FOCUS = "arguments_update_focus";

    public static ForceUpdateDialogFragment newInstance() {
        return new ForceUpdateDialogFragment();
    }

    @Override
    public String getChinesePageName() {
        return "强制更新弹窗";
    }


    @Override
    public int getLayoutResId() {
        return R.layout.dialog_update_app;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {

        String updateContent = getStringArgument(ARG_UPDATE_CONTENT);
        // The flag defaults to true, so a caller that omits it gets a forced update.
        boolean updateFocus = getBooleanArgument(ARG_UPDATE_FOCUS, true);

        TextView updateView = view.findViewById(R.id.tv_update_content);
        ImageView closeView = view.findViewById(R.id.iv_close);

        if (closeView != null) {
            closeView.setVisibility(!updateFocus ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(this::onCloseClick);
        }

        updateView.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateView.setText(updateContent);

        TextView updateButton = view.findViewById(R.id.tv_update_button);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStoreUtils.openUpdatePage(requireActivity());
            }
        });
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    /**
     * The host activity must be a BaseActivity, or the cast after dismissal throws
     * ClassCastException.
     */
    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
        ((BaseActivity) requireActivity()).getAppConfigViewModel().useDefaultConfig();
    }
}
