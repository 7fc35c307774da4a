/*
 * Fetches two remote configs: the ad config and the white-list app config. Each has its own
 * LoadState and callback list. Callers register through addConfigCallback or
 * addWhiteConfigCallback. A callback runs at once on the main thread if loading has finished, is
 * queued if a load is running, or is queued and starts a load. When a request ends, the state is
 * set and every queued callback runs on the main thread before the list is cleared. A failed ad
 * config is fetched again on the next registration, but the white-list config is fetched at most
 * once. Device-type submissions go one at a time through a single-thread executor.
 */
package com.pridelor.libbase.adlibrary.http;

import android.text.TextUtils;

import app.common.LogUtils;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.adreview.AdReviewConfig;
import com.pridelor.libbase.adlibrary.constants.AdConstants;
import com.pridelor.libbase.adlibrary.event.AdEventReporter;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;
import com.pridelor.libbase.adlibrary.http.entity.AdWhiteEntity;
import com.pridelor.libbase.adlibrary.utils.NetworkChecker;
import com.pridelor.libbase.adlibrary.utils.ThreadUtils;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.push.PushManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.request.HttpRequest;
import qcom.zhouyou.http.exception.ApiException;

public class AdConfigLoader {

    /**
     * Moves from NOT_LOADED to LOADING, then to LOADED or FAILED. A FAILED state goes back to
     * LOADING when the next callback is added.
     */
    private static volatile LoadState configState = LoadState.NOT_LOADED;
    /**
     * CopyOnWriteArrayList lets the main-thread dispatch loop iterate while other threads add
     * callbacks.
     */
    private static final List<ConfigCallback> configCallbacks = new CopyOnWriteArrayList<>();

    private static volatile LoadState whiteConfigState = LoadState.NOT_LOADED;
    private static final List<ConfigCallback> whiteCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Has one worker thread, so isFirstDeviceSubmit is read and written on that thread only, and
     * submissions run in call order.
     */
    private static ExecutorService deviceTypeExecutor = Executors.newSingleThreadExecutor();

    /**
     * Lets exactly one submission with an empty device type through. Every later empty submission
     * is dropped.
     */
    private static boolean isFirstDeviceSubmit = true;

    /**
     * Assigned only when the white-list request succeeds, so it stays null after a failure.
     */
    public static AdWhiteEntity adWhiteEntity;

    /**
     * Filled from the local store at the start of each load. It is replaced by a successful
     * response and reloaded from the store after a failure.
     */
    public static AdConfig adConfig;

    public enum LoadState {
        NOT_LOADED,
        LOADING,
        LOADED,
        FAILED
    }

    public interface ConfigCallback {
        void onReady();
    }

    /**
     * The callback is queued before loadAdConfig starts the request, so it is already in the list
     * when the result is dispatched. Locking on the class keeps two registrations from both seeing
     * NOT_LOADED and both starting a load.
     */
    public static synchronized void addConfigCallback(ConfigCallback callback) {
        switch (configState) {
            case LOADED:
                ThreadUtils.runOnMainThread(callback::onReady);
                break;
            case LOADING:
                LogUtils.logDebugMessage("");
                configCallbacks.add(callback);
                break;
            case NOT_LOADED:
                LogUtils.logDebugMessage("");
                configCallbacks.add(callback);
                loadAdConfig();
                break;
            // A failed ad config is retried on every new registration, and each retry queues the
            // callback the same way as a first load.
            case FAILED:
                LogUtils.logDebugMessage("上一次广告配置加载失败 , 重新加载");
                configCallbacks.add(callback);
                loadAdConfig();
                break;
        }
    }

    /**
     * FAILED is treated as finished, so callbacks run at once and nothing is retried. The
     * white-list state never returns to NOT_LOADED, so at most one request is made per process.
     */
    public static synchronized void addWhiteConfigCallback(ConfigCallback callback) {
        switch (whiteConfigState) {
            case LOADED:
            case FAILED:
                ThreadUtils.runOnMainThread(callback::onReady);
                break;
            case LOADING:
                LogUtils.logDebugMessage("");
                whiteCallbacks.add(callback);
                break;
            case NOT_LOADED:
                LogUtils.logDebugMessage("");
                whiteCallbacks.add(callback);
                loadAdWhiteConfig();
                break;

        }
    }

    public static void checkUnknownHost() {
        checkUnknownHostException();
    }

    /**
     * Runs after a config request fails with code 1009. The user id is set only if the
     * connectivity check reports a connection; otherwise nothing changes.
     */
    private static void checkUnknownHostException() {
        LogUtils.logDebugMessage("checkUnknownHostException");
        NetworkChecker.checkConnectivity(isConnected -> {
            LogUtils.logDebugMessage("checkUnknownHostException isConnected : " + isConnected);
            if (isConnected) {
                DataSdk.setUserId(QAdSdk.sContext, "");
            }
        });

    }


    /**
     * The loop and the clear run together in one main-thread task, so each queued callback fires
     * once. The next dispatch sees only callbacks added after this one.
     */
    private static synchronized void notifyListeners(List<ConfigCallback> callbacks) {
        ThreadUtils.runOnMainThread(() -> {
            LogUtils.logDebugMessage("notifyListeners");
            if (callbacks != null) {
                LogUtils.logDebugMessage("notifyListeners size : " + callbacks.size());
                for (ConfigCallback callback : callbacks) {
                    callback.onReady();
                }
                callbacks.clear();
            }
        });
    }

    /**
     * Returns the assigned state, because the assignment expression is returned.
     */
    public static LoadState setConfigState(LoadState configState) {
        return AdConfigLoader.configState = configState;
    }


    public static LoadState setWhiteConfigState(LoadState whiteConfigState) {
        return AdConfigLoader.whiteConfigState = whiteConfigState;
    }

    /**
     * Returns the live list, not a copy, so dispatching it also empties the list the loader keeps.
     */
    public static List getConfigCallbacks() {
        return configCallbacks;
    }

    public static List getWhiteCallbacks() {
        return whiteCallbacks;
    }

    /**
     * The stored config is read before the state check, so adConfig holds the cached or empty
     * config even while a request is in flight. The early return stops a second request while one
     * is LOADING and once it is LOADED. The request uses short timeouts and one retry.
     */
    public static void loadAdConfig() {
        adConfig = AdConfigStore.getInstance().loadConfig();
        if (configState == LoadState.LOADING || configState == LoadState.LOADED) {
            return;
        }

        setConfigState(LoadState.LOADING);
        long time = System.currentTimeMillis();
        ApiClient.get(AdApiPaths.PATH_GORMORE_CONFIG)
                .retryCount(1)
                .readTimeOut(1800L)
                .writeTimeOut(1800L)
                .connectTimeout(1800L)
                .execute(new ApiCallback<QApiResult<AdConfig>, AdConfig>(new SimpleCallBack<AdConfig>() {
                    @Override
                    public void onSuccess(AdConfig result) {
                        // The config is saved, then the state is set, then callbacks run. This
                        // order means each callback sees the new adConfig and a LOADED state.
                        saveAdConfig(result);
                        setConfigState(LoadState.LOADED);
                        LogUtils.logDebugMessage("initAdConfig adConfig : " + result.toString() + " time : " + (System.currentTimeMillis() - time));
                        dispatchCallbacks(getConfigCallbacks());
                    }

                    @Override
                    public void onError(ApiException r) {
                        LogUtils.logVerboseMessage(" initAdConfig " + "onError  code :" + r.getCode() + " msg :" + r.getMessage() + " time : " + (System.currentTimeMillis() - time));
                        AdEventReporter.reportErrorEvent(AdConstants.EMPTY_STRING, r.getCode(), r.getMessage());
                        // Error code 1009 triggers the connectivity check before the fallback is
                        // applied.
                        if (r.getCode() == 1009) {
                            checkUnknownHost();
                        }
                        // Passing null makes applyAdConfig fall back to the last stored config
                        // instead of leaving the field unset.
                        saveAdConfig(null);
                        setConfigState(LoadState.FAILED);
                        dispatchCallbacks(getConfigCallbacks());
                    }
                }) {});
    }

    /**
     * This method is not synchronized itself; it relies on addWhiteConfigCallback holding the
     * class lock around the state check.
     */
    public static void loadAdWhiteConfig() {
        if (whiteConfigState == LoadState.LOADING || whiteConfigState == LoadState.LOADED || whiteConfigState == LoadState.FAILED) {
            ///状态不会回到NOTLOAD
            return;
        }

        setWhiteConfigState(LoadState.LOADING);
        long time = System.currentTimeMillis();
        ApiClient.get(AdApiPaths.PATH_WHITE_APP_CONFIG)
                .retryCount(1)
                .readTimeOut(1800L)
                .writeTimeOut(1800L)
                .connectTimeout(1800L)
                .execute(new ApiCallback<QApiResult<AdWhiteEntity>, AdWhiteEntity>(new SimpleCallBack<AdWhiteEntity>() {
                    @Override
                    public void onSuccess(AdWhiteEntity result) {
                        adWhiteEntity = result;
                        setWhiteConfigState(LoadState.LOADED);
                        LogUtils.logDebugMessage("initAdWhiteConfig adWhiteEntity : " + result.toString() + " time : " + (System.currentTimeMillis() - time));
                        // A missing rules map is replaced with an empty one, so loadRules receives
                        // null only from the error path.
                        HashMap<String, String> rules = result.getAdReviewRules();
                        if (rules == null) {
                            rules = new HashMap<>();
                        }
                        AdReviewConfig.getInstance().loadRules(rules);
                        List<String> pushList = result.getPushList();
                        if (pushList != null) {
                            // Push entries are handled off the main thread, and empty strings are
                            // skipped.
                            ThreadUtils.runInBackground(() -> {
                                for (String push : pushList) {
                                    if (!TextUtils.isEmpty(push)) {
                                        PushManager.getInstance().handlePush(QAdSdk.sContext, push);
                                    }
                                }
                            });
                        }
                        // Callbacks run only after the review rules are loaded and the push work
                        // is posted, so they see the new rules.
                        dispatchCallbacks(getWhiteCallbacks());
                    }

                    @Override
                    public void onError(ApiException r) {
                        LogUtils.logVerboseMessage(" initAdWhiteConfig " + "onError  code :" + r.getCode() + " msg :" + r.getMessage() + " time : " + (System.currentTimeMillis() - time));
                        setWhiteConfigState(LoadState.FAILED);
                        AdReviewConfig.getInstance().loadRules(null);
                        dispatchCallbacks(getWhiteCallbacks());
                    }
                }) {});
    }

    /**
     * Example: the first call with an empty value sends a request without the deviceType parameter
     * and clears the flag. A second empty call returns without sending. Any non-empty value is
     * always sent with the parameter.
     */
    public static void submitDeviceType(String deviceType) {
        deviceTypeExecutor.execute(() -> {
            if (TextUtils.isEmpty(deviceType)) {
                if (isFirstDeviceSubmit) {
                    isFirstDeviceSubmit = false;
                } else {
                    return;
                }
            }
            LogUtils.logDebugMessage("submitDeviceType : " + deviceType);
            HttpRequest request = ApiClient.get(AdApiPaths.PATH_CLIENT_REVIEW_DEVICE_PUSH)
                    .readTimeOut(1800L)
                    .writeTimeOut(1800L)
                    .connectTimeout(1800L)
                    .syncRequest(true);
            if (!TextUtils.isEmpty(deviceType)) {
                request.params("deviceType", deviceType);
            }
            request.execute(new ApiCallback<QApiResult<EmptyData>, EmptyData>(new SimpleCallBack<EmptyData>() {
                @Override
                public void onSuccess(EmptyData result) {
                    LogUtils.logDebugMessage("submitDeviceType onSuccess");
                }

                @Override
                public void onError(ApiException r) {
                    LogUtils.logVerboseMessage(" submitDeviceType " + "onError  code :" + r.getCode() + " msg :" + r.getMessage());
                }
            }) {});
        });
    }

    /**
     * Refetches the ad config without touching configState or either callback list, so registered
     * callbacks are not notified. On error, the current adConfig is left unchanged because
     * saveAdConfig is not called. No state guard applies, so this can overlap a loadAdConfig
     * request.
     */
    public static void updateAdConfig() {
        LogUtils.logDebugMessage("updateAdConfig");
        long time = System.currentTimeMillis();
        ApiClient.get(AdApiPaths.PATH_GORMORE_CONFIG)
                .retryCount(1)
                .readTimeOut(1800L)
                .writeTimeOut(1800L)
                .connectTimeout(1800L)
                .execute(new ApiCallback<QApiResult<AdConfig>, AdConfig>(new SimpleCallBack<AdConfig>() {
                    @Override
                    public void onSuccess(AdConfig result) {
                        saveAdConfig(result);
                        LogUtils.logDebugMessage("updateAdConfig adConfig : " + result.toString() + " time : " + (System.currentTimeMillis() - time));
                    }

                    @Override
                    public void onError(ApiException r) {
                        LogUtils.logVerboseMessage(" updateAdConfig " + "onError  code :" + r.getCode() + " msg :" + r.getMessage() + " time : " + (System.currentTimeMillis() - time));
                        AdEventReporter.reportErrorEvent(AdConstants.EMPTY_STRING, r.getCode(), r.getMessage());
                        if (r.getCode() == 1009) {
                            checkUnknownHost();
                        }
                    }
                }) {});
    }


    public static void dispatchCallbacks(List callbacks) {
        notifyListeners(callbacks);
    }

    /**
     * For null, the config is reloaded from the store. loadConfig returns an empty-map config when
     * nothing is stored, so the fallback still has a value. A non-null config becomes current and
     * is persisted for later fallbacks.
     */
    private static void applyAdConfig(AdConfig config) {
        if (config == null) {
            // 失败时尝试加载历史有的数据
            adConfig = AdConfigStore.getInstance().loadConfig();
            if (adConfig != null) {
                LogUtils.logDebugMessage("使用上次缓存的adConfig : " + adConfig.toString());
            }
        } else {
            adConfig = config;
            AdConfigStore.getInstance().saveConfig(config);
        }

    }

    public static void saveAdConfig(AdConfig config) {
        applyAdConfig(config);
    }
}
