/*
 * Singleton holding page-wide payment settings and hooks: finish, page and pay-result listeners,
 * two web views, banner resource arrays and the pay-enabled and web-pay flags. The fields are
 * plain getters and setters with no synchronisation, so hosts set them once and pay screens read
 * them later. initSdk initialises SdkManager first and then PaySdkInitializer, logging how long
 * both took.
 */
package com.pridelor.libbase.paylibrary;

import android.content.Context;

import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import app.SdkManager;
import app.common.LogUtils;

import qcom.common.web.X5WebView;

public class PayPageController {
    private PayPageController() {
    }
    public static PayPageController getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Defaults to false until a host calls setPayEnabled.
     */
    private boolean payEnabled;

    private int bannerIconsRes;
    private int bannerTitleRes;
    private X5WebView webView;
    public interface FinishListener {
        void onFinish();
    }
    private FinishListener finishListener;

    private X5WebView payWebView;
    public interface PayHandler {

        void onPayResult(String result, PayExecuteActivity.VipOption vipOption);

        /**
         * Default no-op, so implementers only need to supply onPayResult.
         */
        default void onStart() {

        }
    }
    private PayHandler payHandler;

    private boolean useWebPay;

    public interface  PageListener {
        void onAction();
    }
    private PageListener pageListener;

    public static class InstanceHolder {
        private static final PayPageController INSTANCE = new PayPageController();

        private InstanceHolder() {
        }

        public static PayPageController getInstance() {
            return INSTANCE;
        }
    }

    {
        // Library defaults for the banner icon and title arrays; hosts can replace them through
        // the setters before the banner is shown.
        bannerIconsRes = R.array.qnet_banner_icons;
        bannerTitleRes = R.array.qnet_banner_title;
    }

    public FinishListener getFinishListener() {
        return finishListener;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public X5WebView getWebView() {
        return webView;
    }

    public void setWebView(X5WebView webView) {
        this.webView = webView;
    }

    public boolean isPayEnabled() {
        return payEnabled;
    }

    public void setPayEnabled(boolean payEnabled) {
        this.payEnabled = payEnabled;
    }

    public int getBannerIconsRes() {
        return bannerIconsRes;
    }

    public void setBannerIconsRes(int bannerIconsRes) {
        this.bannerIconsRes = bannerIconsRes;
    }

    public int getBannerTitleRes() {
        return bannerTitleRes;
    }

    public void setBannerTitleRes(int bannerTitleRes) {
        this.bannerTitleRes = bannerTitleRes;
    }

    public PayHandler getPayHandler() {
        return payHandler;
    }

    public void setPayHandler(PayHandler payHandler) {
        this.payHandler = payHandler;
    }

    public boolean isUseWebPay() {
        return useWebPay;
    }

    public void setUseWebPay(boolean useWebPay) {
        this.useWebPay = useWebPay;
    }

    public X5WebView getPayWebView() {
        return payWebView;
    }

    public void setPayWebView(X5WebView payWebView) {
        this.payWebView = payWebView;
    }


    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public PageListener getPageListener() {
        return pageListener;
    }
    public void initSdkDefault(Context context) {
        // Passes an empty app id to initSdk.
        initSdk(context, "");
    }

    public void initSdk(Context context, String appId) {
        long startTime = System.currentTimeMillis();
        LogUtils.logDebugMessage("支付sdk时间初始化开始，时间为：" + startTime);
        
        // SdkManager is initialised before PaySdkInitializer runs its prepare, prefetch and start
        // steps; no ready callback is passed.
        SdkManager.getInstance().init(context, "", appId);
        PaySdkInitializer.init(null);
        
        long endTime = System.currentTimeMillis();
        LogUtils.logDebugMessage("支付sdk时间初始化结束，时间为：" + endTime);
        // Integer division truncates: 1500 ms logs 1s and anything under 1000 ms logs 0s.
        LogUtils.logDebugMessage("支付sdk时间初始化时间为：" + (endTime - startTime) / 1000 + "s");
    }
}
