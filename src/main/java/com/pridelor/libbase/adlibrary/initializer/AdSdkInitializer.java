/*
 * Starts the ad SDK once and delivers the outcome to callers that asked to be notified. init()
 * moves status to IN_PROGRESS, applies privacy switches and calls TTAdSdk.start; the SDK callback
 * records SUCCESS or FAILED, plus the failure code and message, and then notifies every queued
 * callback on the main thread. whenInitialized answers at once when the status is already settled,
 * and otherwise queues the callback and arms a 6 second timeout that fails the queue with
 * ERROR_TIMEOUT if status is still not SUCCESS. buildAdConfig produces a TTAdConfig on its own,
 * and init does not call it.
 */
package com.pridelor.libbase.adlibrary.initializer;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.bytedance.ByteDanceCustomController;
import com.pridelor.libbase.adlibrary.event.AdEventReporter;
import com.pridelor.libbase.adlibrary.utils.AssetUtils;
import com.pridelor.libbase.adlibrary.utils.ThreadUtils;
import com.pridelor.libbase.data.DataSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.common.ChannelReader;
import app.common.LogUtils;

/**
 * 穿山甲广告SDK初始化器
 * 此工具类主要负责管理穿山甲广告SDK的初始化过程，包括构建配置、初始化、回调处理和结果通知等功能。
 */
public class AdSdkInitializer {
    // 初始化失败的错误码，表示初始化超时
    public static final int ERROR_TIMEOUT = 1000;

    // 初始化失败的错误码，表示SDK未开始初始化
    public static final int ERROR_NOT_STARTED = 1001;

    // 定时任务调度器，用于管理超时任务
    private static final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor();
    // 初始化回调列表，支持多线程安全的添加和删除
    private static final List<InitCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * These hold the last failure reported by the SDK fail callback and are replayed to callbacks
     * registered after status becomes FAILED. The timeout path does not write them.
     */
    private static int errorCode = 0;
    private static String errorMessage = "";

    // 空文本
    public static final String EMPTY_TEXT = "";

    /**
     * Written by init and the SDK callback, and read by whenInitialized and the timeout task.
     * FAILED is not terminal, because init only stops early on IN_PROGRESS or SUCCESS.
     */
    public static InitStatus status = InitStatus.NOT_STARTED;

    // 回调接口，用于初始化成功或失败后的回调
    public interface InitCallback {
        void onSuccess();
        void onFail(int code, String msg);
    }

    // 枚举类型，表示初始化的状态
    public enum InitStatus {
        NOT_STARTED,
        IN_PROGRESS,
        SUCCESS,
        FAILED
    }


    /**
     * Returns the value it was given, so a caller can store it and use it in one expression.
     */
    public static int setErrorCode(int errorCode) {
        AdSdkInitializer.errorCode = errorCode;
        return errorCode;
    }

    public static String setErrorMessage(String errorMessage) {
        AdSdkInitializer.errorMessage = errorMessage;
        return errorMessage;
    }

    /**
     * 构建广告SDK的配置对象
     *
     * @param context 上下文对象，用于获取资源和配置信息
     * @param appId 广告SDK的应用ID
     * @return 广告SDK的配置对象
     */
    public static TTAdConfig buildAdConfig(Context context, String appId) {
        // 初始化配置构造器并设置自定义控制
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .customController(new ByteDanceCustomController());
        // 如果是调试模式，则启用调试日志
        if (QAdSdk.isDebug) {
            builder.debug(true);
        }

        // 配置允许直接下载的网络类型
        if (context.getResources().getBoolean(R.bool.csj_ad_direct_download)) {
            // The resource flag chooses between this fixed set of network type codes and the empty
            // call in the else branch.
            builder.directDownloadNetworkType(4, 3, 5, 6);
        } else {
            builder.directDownloadNetworkType();
        }
        // 从assets文件中读取本地配置
        String configJson = AssetUtils.readAssetFile(context, "gromore_default_config.json");
        // readAssetFile returns an empty string when the asset cannot be read, and the JSONObject
        // constructor then throws. The catch leaves this null, so the mediation local config is
        // skipped.
        JSONObject configJsonObj = null;

        try {
            configJsonObj = new JSONObject(configJson);
        } catch (Throwable e) {
            LogUtils.logDebugMessage("configJsonObj error " + e.getMessage());
        }

        // Both conditions must hold. A null appId passes this check, because equals(null) is
        // false.
        if (configJsonObj != null && !EMPTY_TEXT.equals(appId)) {
            builder.setMediationConfig(new MediationConfig.Builder().setCustomLocalConfig(configJsonObj).build());
        }
        LogUtils.logDebugMessage(EMPTY_TEXT);

        // 返回配置好的TTAdConfig对象
        return builder.appId(appId)
                .appName(ChannelReader.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .useMediation(true)
                .build();
    }

    /**
     * 广告SDK初始化成功后的回调方法
     * 该方法封装了实际的通知成功回调逻辑
     */
    public static void onSdkSuccess() {
        notifySuccessCallbacks();
    }

    /**
     * 广告SDK初始化失败后的回调方法
     * 该方法封装了实际的通知失败回调逻辑
     *
     * @param code 初始化失败的错误码
     * @param message 初始化失败的错误信息
     */
    public static void onSdkFailure(int code, String message) {
        notifyFailureCallbacks(code, message);
    }


    /**
     * 添加初始化回调，如果已经初始化成功，则立即回调
     *
     * @param callback 初始化回调接口实例
     */
    public static void whenInitialized(InitCallback callback) {
        // Settled states answer without queueing. For example, after fail(40000, "x") a later
        // caller gets onFail(40000, "x") posted to the main thread.
        if (status == InitStatus.SUCCESS) {
            // 初始化成功直接回调
            LogUtils.logDebugMessage(EMPTY_TEXT);
            notifySuccessCallback(callback);
        } else if (status == InitStatus.FAILED) {
            // 初始化失败直接回调
            LogUtils.logDebugMessage(EMPTY_TEXT);
            notifyCallback(callback, errorCode, errorMessage);
        } else if (status == InitStatus.NOT_STARTED) {
            LogUtils.logDebugMessage("没有调用初始化方法 , 立即回调");
            notifyCallback(callback, ERROR_NOT_STARTED, "没有调用初始化方法");
        } else {
            // Only IN_PROGRESS reaches here. The callback is resolved by the SDK callback or by
            // its own 6 second timeout, whichever notifies the list first.
            LogUtils.logDebugMessage("SDK 初始化中，启动等待逻辑");
            // 初始化中，启动等待逻辑
            queueCallback(callback);
        }
    }


    public static void init() {
        // FAILED is not checked here, so a failed start can be retried by calling init again.
        if (status == InitStatus.IN_PROGRESS) {
            LogUtils.logDebugMessage("穿山甲广告SDK正在初始化中");
            return;
        }

        if (status == InitStatus.SUCCESS) {
            LogUtils.logDebugMessage( "穿山甲广告SDK已经初始化过了");
            return;
        }

        // Set before start is called, so whenInitialized calls made while the SDK is starting
        // queue their callbacks instead of getting ERROR_NOT_STARTED.
        status = InitStatus.IN_PROGRESS;

        LogUtils.logDebugMessage("adinit: 开始初始化穿山甲");
        // Install status collection and oaid/taid reading are turned off before start, so the SDK
        // begins with these settings.
        GlobalSetting.setEnableCollectAppInstallStatus(false);

        // 不允许获取oaid
        Map<String, Boolean> agreeMap = new HashMap<>();
        agreeMap.put("oaid", false);
        agreeMap.put("taid", false);
        GlobalSetting.setAgreeReadPrivacyInfo(agreeMap);
        // Captured only to log how many milliseconds the start took.
        final long startTime = System.currentTimeMillis();

        // 打印启动前的版本信息
        LogUtils.logDebugMessage("穿山甲版本号：" + TTAdSdk.getAdManager().getSDKVersion());
        DataSdk.trackEvent(QAdSdk.sContext, "ad_init", new HashMap<String, Object>());

        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // Status is set before the queue is notified. A whenInitialized call arriving
                // after this point is answered directly instead of joining a list that is about to
                // be cleared.
                status = InitStatus.SUCCESS;
                LogUtils.logDebugMessage("adinit:穿山甲初始化成功:" + (System.currentTimeMillis() - startTime));
                DataSdk.trackEvent(QAdSdk.sContext, "ad_init_succ", new HashMap<String, Object>());
                onSdkSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                // Stored before status flips to FAILED, so later whenInitialized callers get this
                // same code and message.
                setErrorCode(code);
                setErrorMessage(msg);
                status = InitStatus.FAILED;
                LogUtils.logDebugMessage(code + ":" + msg + ":" + Thread.currentThread().getName());
                // 回调失败
                onSdkFailure(code, msg);
                // 接收到sdk失败的回调时上报
                AdEventReporter.reportErrorEvent("", code, msg);
            }
        });
    }

    /**
     * 将初始化回调添加到队列中，并启动一个调度任务以便在指定时间后执行
     *
     * @param callback 初始化回调接口的实例，用于在初始化成功或失败时接收通知
     */
    private static void queueCallback(InitCallback callback) {
        // 将初始化回调实例添加到回调列表中
        callbacks.add(callback);

        // 启动一个调度任务，计划在未来6秒后执行
        scheduler.schedule(() -> {
            // 如果状态不是成功，并且回调列表中有回调项
            if (status != InitStatus.SUCCESS && !callbacks.isEmpty()) {
                // 记录失败初始化事件到日志
                LogUtils.logDebugMessage("");
                // 上报初始化失败事件
                AdEventReporter.reportErrorEvent("", ERROR_TIMEOUT, "");
                // 通知初始化失败回调
                notifyFailureCallbacks(ERROR_TIMEOUT, "");
            }
        }, 6, TimeUnit.SECONDS); // 调度任务延迟执行，延迟时间为6秒
    }

    /**
     * 在主线程中通知回调成功
     * 此方法主要用于通知某个操作或任务已经成功完成
     * 使用ThreadUtils来确保回调在主线程中执行
     */
    private static void notifySuccessCallbacks() {
        // The loop and the clear run together in one main-thread task. Emptying the list lets a
        // pending timeout task find nothing to report.
        ThreadUtils.runOnMainThread(() -> {
            // 遍历所有已注册的成功回调
            for (InitCallback callback : callbacks) {
                callback.onSuccess();
            }
            // 清空回调列表，防止重复通知
            callbacks.clear();
        });
    }

    /**
     * 在主线程中通知回调失败
     * 此方法主要用于通知某个操作或任务执行失败的情况
     * 使用ThreadUtils来确保回调在主线程中执行
     *
     * @param code 错误码，用于标识具体的错误类型
     * @param msg 错误信息描述，用于提供更详细的错误描述
     */
    private static void notifyFailureCallbacks(int code, String msg) {
        ThreadUtils.runOnMainThread(() -> {
            // 通知所有注册的失败回调
            for (InitCallback callback : callbacks) {
                // Every queued callback gets the same pair. This is either the SDK's own code and
                // message, or ERROR_TIMEOUT with an empty message from the timeout task.
                callback.onFail(code, msg);
            }

            callbacks.clear();
        });
    }

    /**
     * 在主线程中执行回调通知。
     * 该方法确保回调通知在主线程上执行，并提供了初始化成功的通知。
     *
     * @param callback 需要通知的回调接口实例。
     */
    private static void notifySuccessCallback(InitCallback callback) {
        // A null callback is ignored and nothing is posted.
        if (callback == null) return;
        // 使用ThreadUtils的runOnMainThread方法将操作放在主线程执行
        ThreadUtils.runOnMainThread(() -> callback.onSuccess());
    }

    /**
     * 在主线程中执行失败回调。
     * 该方法确保回调函数在主线程中执行。
     *
     * @param callback 回调接口实例，包括初始化的成功和失败回调方法。
     * @param code 出现错误时的错误码。
     * @param msg 错误信息，当初始化失败时提供具体的错误描述。
     */
    private static void notifyCallback(InitCallback callback, int code, String msg) {
        if (callback == null) return;
        // This runs on the main thread even when whenInitialized was called from a worker thread.
        ThreadUtils.runOnMainThread(() -> callback.onFail(code, msg));
    }
}
