/*
 * Adds nothing; all behaviour comes from BaseSsoActivity.
 */
package com.brivirix.photo.pro.wxapi;

import com.pridelor.libbase.login.sso.view.BaseSsoActivity;

public class WXEntryActivity extends BaseSsoActivity {
}
