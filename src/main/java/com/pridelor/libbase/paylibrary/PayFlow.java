package com.pridelor.libbase.paylibrary;


import com.pridelor.libbase.paylibrary.net.PayApiPaths;
import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;

import qcom.common.QApiResult;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * The pay workflow against the pay server: the pay config (open flag, entry icon, pay page texts)
 * from app/member/info, the banners from vip/getBannerInfo, the plans and the user's pay state
 * from api/v1/goPay (which sets HAS_PAY to "1" or "0"), the user comments, and failure reports.
 * Everything read is kept in PayDataStore.
 */
public class PayFlow {
    private static final String TAG = "PayFlow";

    /** Drops what an earlier run cached, so the following steps load it again. */
    public void prepare() {
        PayDataStore.getInstance().clearAll();
    }

    /** Loads the pay config and the pay page banners. */
    public void prefetch() {
        loadConfig(null);
        loadBanner();
    }

    /** Loads the plans and the user's pay state. */
    public void start() {
        loadGoPay(null);
    }

    /** Loads the pay config, then the plans and pay state, then tells the listener. */
    public void startPay(PayFlowListener listener) {
        loadConfig(new PayFlowListener() {
            @Override
            public void onNetSuccess() {
                loadGoPay(listener);
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }
        });
    }

    public void refreshConfig(PayFlowListener listener) {
        startPay(listener);
    }

    /** Loads what the VIP entry needs (pay config and HAS_PAY) and runs the action when both are in. */
    public void fetchConfig(Runnable onLoaded) {
        startPay(new PayFlowListener() {
            @Override
            public void onComplete() {
                onLoaded.run();
            }
        });
    }

    /** Reloads the user's pay state, then tells the listener. */
    public void startFlow(PayFlowListener listener) {
        loadGoPay(listener);
    }

    /** Reloads the user's pay state and runs the action once it is in. */
    public void startFlow(Runnable onLoaded) {
        loadGoPay(new PayFlowListener() {
            @Override
            public void onComplete() {
                onLoaded.run();
            }
        });
    }

    public void loadUserComments(SimpleCallBack<ArrayList<UserCommentsData>> callback) {
        ApiClient.get(PayApiPaths.USER_COMMENTS_PATH)
                .execute(new ApiCallback<QApiResult<ArrayList<UserCommentsData>>, ArrayList<UserCommentsData>>(callback) {
                });
    }

    public void reportFailure(String eventType, String failureReason) {
        QLog.logError(TAG, "pay failure " + eventType + ": " + failureReason
                + " order " + PayDataStore.getInstance().getString(PayDataStore.ORDER_NUM_KEY));
    }

    private void loadConfig(PayFlowListener listener) {
        ApiClient.get(PayApiPaths.MEMBER_INFO_PATH)
                .execute(new ApiCallback<QApiResult<PayConfigData>, PayConfigData>(new SimpleCallBack<PayConfigData>() {
                    @Override
                    public void onSuccess(PayConfigData data) {
                        if (data != null) {
                            PayDataStore.getInstance().setPayConfig(data);
                        }
                        if (listener != null) {
                            if (data != null) {
                                listener.onNetSuccess();
                            } else {
                                listener.onNetError();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logWarn(TAG, "pay config: " + e.getMessage());
                        if (listener != null) {
                            listener.onNetError();
                        }
                    }
                }) {
                });
    }

    private void loadBanner() {
        ApiClient.get(PayApiPaths.BANNER_INFO_PATH)
                .execute(new ApiCallback<QApiResult<BannerData>, BannerData>(new SimpleCallBack<BannerData>() {
                    @Override
                    public void onSuccess(BannerData data) {
                        if (data != null) {
                            PayDataStore.getInstance().setBannerData(data);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logWarn(TAG, "pay banner: " + e.getMessage());
                    }
                }) {
                });
    }

    private void loadGoPay(PayFlowListener listener) {
        ApiClient.get(PayApiPaths.GO_PAY_PATH)
                .execute(new ApiCallback<QApiResult<GoPayData>, GoPayData>(new SimpleCallBack<GoPayData>() {
                    @Override
                    public void onSuccess(GoPayData data) {
                        if (data != null) {
                            PayDataStore.getInstance().setGoPayData(data);
                            boolean paid = data.getUserStatus() != null && data.getUserStatus().isHasPay();
                            PayDataStore.getInstance().putString(PayDataStore.HAS_PAY_KEY, paid ? PayDataStore.PAID_VALUE : "0");
                        }
                        if (listener != null) {
                            if (data != null) {
                                listener.onNetSuccess();
                            } else {
                                listener.onNetError();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logWarn(TAG, "go pay: " + e.getMessage());
                        if (listener != null) {
                            listener.onNetError();
                        }
                    }
                }) {
                });
    }

    /**
     * Told when a step of the flow is done. onNetSuccess / onNetError report the server answer
     * and by default end in onComplete / onError.
     */
    public interface PayFlowListener {
        default void onComplete() {
        }

        default void onError() {
        }

        default void onNetSuccess() {
            onComplete();
        }

        default void onNetError() {
            onError();
        }
    }
}
