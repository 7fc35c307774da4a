/*
 * The last question before the account is deregistered: the two-button confirm dialog with the
 * deregistration texts.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.os.Bundle;
import android.view.View;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.dialog.ConfirmDialog;

public class LogoutAccountConfirmDialog extends ConfirmDialog {

    public static LogoutAccountConfirmDialog newInstance() {
        return new LogoutAccountConfirmDialog();
    }

    @Override
    public void initView(View view, Bundle bundle) {
        titleText = getString(R.string.lb_logout_account_confirm_title);
        hintText = getString(R.string.lb_logout_account_confirm_hint);
        sureText = getString(R.string.lb_logout_account_confirm_sure);
        super.initView(view, bundle);
    }
}
