/*
 * Requests of the app shell to the app server: the app config (feature switches, update notice,
 * ad intervals) for this app's channel.
 */
package com.pridelor.libbase.http;

import android.content.Context;

import app.base.activity.BaseApplication;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;

public class CommonApiService {

    public static void getAppConfig(Context context, ApiCallback apiCallback) {
        ApiClient.get("/api/v1/app/config")
                .params("appChannel", ((BaseApplication) context.getApplicationContext()).getChannel())
                .params("packageName", context.getPackageName())
                .execute(apiCallback);
    }
}
