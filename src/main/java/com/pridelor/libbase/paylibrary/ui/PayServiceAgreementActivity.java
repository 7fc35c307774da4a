/*
 * A separate activity type for the agreement page that inherits all browsing behaviour from
 * BrowserActivity, started by a static launcher that passes the link as intent data.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pridelor.libbase.ui.browser.BrowserActivity;

/**
 * @des 付费服务协议
 */
public class PayServiceAgreementActivity extends BrowserActivity {
	
	/**
	 * 打开浏览器
	 *
	 * @param uri 链接地址
	 */
	public static void launch(Context mContext, String uri) {
		Intent i = new Intent(mContext, PayServiceAgreementActivity.class);
		// NEW_TASK lets launch be called with a non-activity Context, which would otherwise throw.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(Uri.parse(uri));
		mContext.startActivity(i);
	}
	
}
