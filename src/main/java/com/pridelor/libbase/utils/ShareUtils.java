/*
 * Shares a saved picture: to a WeChat chat, to WeChat Moments or to QQ when that app is installed
 * (otherwise through the system share sheet), or through the system share sheet ("more").
 */
package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.pridelor.libbase.file.FileHelper;

import java.io.File;

public class ShareUtils {
    private static final String WECHAT = "com.tencent.mm";
    /**
     * Package names of the target apps; the component names below add a class inside each package.
     */
    private static final String QQ = "com.tencent.mobileqq";

    public static void shareToWeChatFriend(Activity activity, String text, String path) {
        shareTo(activity, new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareImgUI"), text, path);
    }

    public static void shareToWeChatCircle(Activity activity, String text, String path) {
        shareTo(activity, new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI"), text, path);
    }

    public static void shareToQq(Activity activity, String text, String path) {
        shareTo(activity, new ComponentName(QQ, "com.tencent.mobileqq.activity.JumpActivity"), text, path);
    }

    public static void shareToMore(Activity activity, String path) {
        FileHelper.getInstance().shareFile(activity, path);
    }

    /**
     * Shared path for the three app targets: it sends one picture to a fixed activity of the
     * target app, and falls back to shareToMore when that activity is not installed.
     */
    private static void shareTo(Activity activity, ComponentName target, String text, String path) {
        // A null activity or a missing file returns silently, with no fallback and nothing shown
        // to the user.
        if (activity == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(target);
        intent.setType("image/*");
        // The stream is the content URI FileHelper builds for the path;
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it without its own storage
        // permission.
        intent.putExtra(Intent.EXTRA_STREAM, FileHelper.getInstance().uriOf(activity, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Text is attached only when it is non-empty; otherwise only the picture is sent.
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // resolveActivity returns null when no installed activity matches the explicit component,
        // so startActivity is never called for a missing app.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            shareToMore(activity, path);
        }
    }
}
