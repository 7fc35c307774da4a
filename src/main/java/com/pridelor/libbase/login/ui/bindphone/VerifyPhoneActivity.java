/*
 * Hosts VerifyOriPhoneFragment, where the current phone is confirmed by SMS before it can be
 * changed.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pridelor.libbase.login.R;

import com.gyf.immersionbar.ImmersionBar;
import app.base.activity.BaseActivity;

public class VerifyPhoneActivity extends BaseActivity {

    /**
     * Opens the page with an empty intent, so nothing is passed on to the fragment it hosts.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, VerifyPhoneActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ImmersionBar.with(this).init();
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one it holds and adding again would stack a second copy in
        // fragment_container. commitAllowingStateLoss lets the commit run even after state was
        // saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, VerifyOriPhoneFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getPageName() {
        return "验证原手机号页面";
    }
}
