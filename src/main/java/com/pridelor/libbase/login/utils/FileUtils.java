/*
 * Avatar helpers of the profile pages: decode a base64 image, download an avatar to a file, tell a
 * network URL from a local path, and whether the signed-in account has a phone bound.
 */
package com.pridelor.libbase.login.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.pridelor.libbase.login.UserInfoManager;

import java.io.File;

import io.reactivex.disposables.Disposable;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;

public class FileUtils {

    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Disposable download(String url, File file, DownloadCallback<String> callback) {
        return ApiClient.download(url)
                .savePath(file.getParent())
                .saveName(file.getName())
                .execute(callback);
    }

    public static boolean isNetworkUrl(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isPhoneBound() {
        return !TextUtils.isEmpty(UserInfoManager.getInstance().getUserPhone());
    }
}
