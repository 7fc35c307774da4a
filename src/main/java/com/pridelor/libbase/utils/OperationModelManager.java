/*
 * Decides and stores the app's operating model and derives a trial request channel from it.
 * loadOperationModel either reuses the model already cached in default MMKV, or fetches it from
 * /ad/operation/model and stores the start time, trial length, strategy and channel code that come
 * back. In trial mode, the channel from getTrialChannel goes, through applyTrialChannel, into the
 * HTTP client's common headers. QAdSdk ads are switched off while the trial window
 * is still open. All state lives in MMKV except lastMessage, and every load path ends in
 * runCallback.
 */
package com.pridelor.libbase.utils;

import android.text.TextUtils;

import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.http.entity.OperationModelEntity;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import qcom.common.QApiResult;
import qcom.zhouyou.http.model.HttpHeaders;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.request.GetRequest;

public class OperationModelManager {

    /**
     * Stored model value that isTrialMode and isTrialFinished compare against.
     */
    public static final String TRIAL_MODE = "trial";
    public static final String ADS_TYPE = "ads";

    private static final String REINSTALL = "REINSTALL";
    private static final String AB_TEST_REINSTALL_MODE = "AB_TEST_REINSTALL";
    /**
     * Default that getTrialStrategy returns when no strategy was ever stored, which sends
     * getTrialChannel into its plain suffix branch.
     */
    private static final String STANDARD = "STANDARD";
    private static final String AB_TEST_MODE = "AB_TEST";
    private static final String PROMO = "PROMO";
    private static final String TAG = "OperationModelManagerTAG";
    //运营模式的key
    private static final String OPERATION_MODEL_KEY = "operation_model";
    //体验期间的key
    private static final String EXPERIENCE_TIME_KEY = "experience_time";
    //体验开始时间
    private static final String EXPERIENCE_START_TIME_KEY = "experience_start_time";
    //渠道标志
    private static final String CHANNEL_CODE_KEY = "channel_code";
    //是否为第一次安装
    private static String newInstallKey = "operation_new_install";
    //试验期间的策略
    private static final String TRIAL_STRATEGY_KEY = "trial_strategy";
    //最后一个消息
    private String lastMessage = "";

    /**
     * The JVM initializes this nested class, and so creates INSTANCE once, on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        private static final OperationModelManager INSTANCE = new OperationModelManager();

        private InstanceHolder() {
        }

        public static OperationModelManager getInstance() {
            return INSTANCE;
        }
    }

    public static OperationModelManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public interface OnCompleteCallback {
        void onComplete();
    }

    /**
     * Only forwards to the private applyTrialChannel on the given manager; both load paths call it
     * in trial mode.
     */
    public static void refreshTrialChannel(OperationModelManager manager) {
        manager.applyTrialChannel();
    }

    /**
     * 试用模式下把请求头的渠道改为试用渠道
     */
    private void applyTrialChannel() {
        // Outside trial mode nothing is changed, so headers keep whatever channel they already
        // carried.
        if (isTrialMode()) {
            QLog.logInfo(TAG, "试用模式 , 修改请求头的渠道");
            HttpHeaders headers = new HttpHeaders();
            headers.put("channel", getTrialChannel());
            // Hands a one-entry header set to ApiClient.getInstance().addCommonHeaders; getTrialChannel is evaluated
            // again here, so it reflects the strategy and code stored at this moment.
            ApiClient.getInstance().addCommonHeaders(headers);
        }
    }

    /**
     * Rounds seconds up to whole days by adding 86399 before integer division: 86400 gives 1,
     * 86401 gives (86401+86399)/86400 = 2, and 0 gives 0.
     */
    public static long toDaysCeil(long seconds) {
        return (seconds + 86400 - 1) / 86400;
    }

    public String getTrialStrategy() {
        return MMKV.defaultMMKV().decodeString(TRIAL_STRATEGY_KEY, STANDARD);
    }

    public void runCallback(OnCompleteCallback onCompleteCallback) {
        // Posts even when the callback is null; the null check runs on the UI thread, and every
        // load path relies on this call to finish.
        ThreadUtil.runOnUiThread(() -> {
            if (onCompleteCallback != null) {
                onCompleteCallback.onComplete();
            }
        });
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isTrialMode() {
        if (TRIAL_MODE.equals(getOperatingModel())) {
            return true;
        }
        return false;
    }

    public void setNewInstall(boolean newInstall) {
        MMKV.defaultMMKV().encode(newInstallKey, newInstall);
    }

    public void setExperienceTime(long experienceTime) {
        MMKV.defaultMMKV().encode(EXPERIENCE_TIME_KEY, experienceTime);
    }

    public String getTrialChannel() {
        //先获取实际的渠道
        String channel = ChannelUtil.getChannel(
                app.base.activity.BaseApplication.getContext());
        String trialChannel = "";
        // AB_TEST with a nonzero length appends the length in days, rounded up: channel "xyz" and
        // 172800 seconds give "xyz_trialmode_2". AB_TEST with length 0 falls through to the last
        // branch.
        if (AB_TEST_MODE.equals(getTrialStrategy()) && getExperienceTime() != 0) {//AB_TEST模式，且试用期不为0
            trialChannel = channel + "_trialmode_" + toDaysCeil(getExperienceTime());
        } else if (AB_TEST_REINSTALL_MODE.equals(getTrialStrategy())) { //AB_TEST_REINSTALL模式, 使用服务端下发的渠道号
            String channelCode = getChannelCode();
            // An absent stored code (getChannelCode defaults to "") falls back to the suffixed
            // real channel rather than an empty channel.
            if (TextUtils.isEmpty(channelCode)) {//本地没有服务端下发的渠道号
                QLog.logInfo(TAG, "服务器下发渠道异常");
                trialChannel = channel + "_trialmode";
            } else {
                QLog.logInfo(TAG, "以服务端下发渠道为准");
                trialChannel = channelCode;
            }
        } else {
            // STANDARD, any unrecognized strategy, and AB_TEST with zero length all yield the real
            // channel plus "_trialmode".
            trialChannel = channel + "_trialmode";
        }
        QLog.logInfo(TAG, "getTrialChannel : " + trialChannel);
        return trialChannel;
    }

    public void setOperatingModel(String operatingModel) {
        MMKV.defaultMMKV().encode(OPERATION_MODEL_KEY, operatingModel);
    }

    public String getOperatingModel() {
        return MMKV.defaultMMKV().decodeString(OPERATION_MODEL_KEY, "");
    }

    public long getExperienceStartTime() {
        return MMKV.defaultMMKV().decodeLong(EXPERIENCE_START_TIME_KEY, 0);
    }

    public String getChannelCode() {
        return MMKV.defaultMMKV().decodeString(CHANNEL_CODE_KEY, "");
    }

    /**
     * Returns true for every non-trial model, so callers treat "not in trial" and "trial over"
     * alike.
     */
    public boolean isTrialFinished() {
        if (!TRIAL_MODE.equals(getOperatingModel())) {
            // 非试用直接返回
            return true;
        }

        long startTime = getExperienceStartTime();
        long experienceTime = getExperienceTime();

        // A missing start or length counts as finished, so ads are not disabled on incomplete
        // data.
        if (startTime == 0 || experienceTime == 0) {
            QLog.logInfo(TAG, "isTrialFinish 试用开始时间和试用周期为空");
            return true;
        }

        // Both values are compared against the clock in seconds, so both must be stored in
        // seconds. Start 1000 and length 86400 give an end of 87400: the trial is still running at
        // exactly 87400 and finished from 87401.
        long endTime = startTime + experienceTime;
        long currentTimeSeconds = System.currentTimeMillis() / 1000;

        return currentTimeSeconds > endTime;
    }

    public boolean isNewInstall() {
        return MMKV.defaultMMKV().decodeBool(newInstallKey, false);
    }

    public void setTrialStrategy(String trialStrategy) {
        MMKV.defaultMMKV().encode(TRIAL_STRATEGY_KEY, trialStrategy);
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setChannelCode(String channelCode) {
        MMKV.defaultMMKV().encode(CHANNEL_CODE_KEY, channelCode);
    }

    public long getExperienceTime() {
        return MMKV.defaultMMKV().decodeLong(EXPERIENCE_TIME_KEY, 0);
    }

    public void setExperienceStartTime(long experienceStartTime) {
        MMKV.defaultMMKV().encode(EXPERIENCE_START_TIME_KEY, experienceStartTime);
    }

    public void loadOperationModel(OnCompleteCallback onCompleteCallback) {
        QLog.logInfo(TAG, "loadOperationMode");
        boolean newInstall = isNewInstall();
        QLog.logInfo(TAG, "newInstall : " + newInstall);
        String operatingModel = getOperatingModel();

        // A non-empty cached model skips the request, so the server is asked only until it once
        // returns a non-empty model; after that, the stored strategy, code and times are reused
        // unchanged.
        if (!TextUtils.isEmpty(operatingModel)) {
            QLog.logInfo(TAG, "本地已经缓存了运营模式 : " + operatingModel);
            QLog.logInfo(TAG, "trialStrategy : " + getTrialStrategy());
            QLog.logInfo(TAG, "channelCode : " + getChannelCode());
            QLog.logInfo(TAG, "getExperienceStartTime : " + getExperienceStartTime());
            QLog.logInfo(TAG, "getExperienceTime : " + getExperienceTime());
            QLog.logInfo(TAG, "currentTimeMillis : " + System.currentTimeMillis());
            if (isTrialMode()) {
                //修改请求头
                refreshTrialChannel(this);
            }
            // Ads are only ever turned off here, never back on; once the window has passed, this
            // branch simply stops running.
            if (!isTrialFinished()) {
                QLog.logInfo(TAG, "试用未结束");
                QAdSdk.getInstance().setAdEnable(false);
            }
            runCallback(onCompleteCallback);
            return;
        }

        QLog.logInfo(TAG, "loadOperationModel");
        // Sends the stored new-install flag as newIns; isNewInstall defaults to false, and the
        // response handler resets it to false.
        GetRequest httpRequest = ApiClient.get("/ad/operation/model")
                .readTimeOut(500L)
                .writeTimeOut(500L)
                .connectTimeout(500L)
                .params("newIns", String.valueOf(newInstall));
        httpRequest.execute(new ApiCallback<QApiResult<OperationModelEntity>, OperationModelEntity>(new SimpleCallBack<OperationModelEntity>() {
            @Override
            public void onSuccess(OperationModelEntity response) {
                QLog.logInfo(TAG, "loadOperationModel onSuccess : " + response.toString());
                // Cleared before anything else is stored, so later requests send newIns=false even
                // if this response carries no model.
                setNewInstall(false);
                String operatingModel = response.getOperatingModel();
                // Start time and length are overwritten unconditionally, while strategy and
                // channel code below keep their old values when the response leaves them empty.
                setExperienceStartTime(response.getExperienceStartTime());

                setExperienceTime(response.getExperienceTime());
                if (!TextUtils.isEmpty(response.getTrialStrategy())) {
                    setTrialStrategy(response.getTrialStrategy());
                }
                if (!TextUtils.isEmpty(response.getChannelCode())) {
                    setChannelCode(response.getChannelCode());
                }
                // Only a non-empty model is stored; an empty one leaves the cache empty, so the
                // next load requests again.
                if (!TextUtils.isEmpty(operatingModel)) {
                    setOperatingModel(operatingModel);
                    if (isTrialMode()) {
                        //修改请求头
                        refreshTrialChannel(OperationModelManager.this);
                    }
                    if (!isTrialFinished()) {
                        QAdSdk.getInstance().setAdEnable(false);
                    }
                } else {
                    setLastMessage("operatingModel isEmpty");
                }
                runCallback(onCompleteCallback);
            }

            @Override
            public void onError(qcom.zhouyou.http.exception.ApiException e) {
                QLog.logInfo(TAG, "loadOperationModel error : " + e.getMessage());
                // A failure stores nothing in MMKV, so the next load retries; lastMessage takes
                // the exception's message.
                runCallback(onCompleteCallback);
                setLastMessage(e.getMessage());
            }
        }) {
        });
    }
}
