/*
 * Hosts a BindPhoneFragment in fragment_container and passes it the "type" extra given to launch()
 * as its source. When that extra is absent or empty, the source is "bind". Every activity result
 * goes through the base handling first and is then forwarded to AppLoginManager.onActivityResult.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.AppLoginManager;

import com.gyf.immersionbar.ImmersionBar;
import app.base.activity.BaseActivity;

/** 绑定手机号Activity */
public class BindPhoneActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "验证码登录页面";
    }

    public static void launch(Context context, String source) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", source);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLoginManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ImmersionBar.with(this).init();
        Intent intent = getIntent();
        // Starts as an empty string, and getStringExtra may still return null, so the emptiness
        // check below covers both a missing intent and a missing extra.
        String source = "";
        if (intent != null) {
            source = intent.getStringExtra("type");
        }
        if (savedInstanceState == null) {
            BindPhoneFragment fragment =
                    BindPhoneFragment.newInstance(TextUtils.isEmpty(source) ? "bind" : source);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getPageSubName() {
        return "BindPhoneActivity";
    }
}
