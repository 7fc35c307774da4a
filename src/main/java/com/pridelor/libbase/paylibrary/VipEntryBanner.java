/*
 * Shows a VIP entry banner inside a caller's container and sends taps to the right pay screen,
 * reading all state from PayDataStore. showBanner renders at once when the pay config and the
 * HAS_PAY string are both cached, and otherwise fetches the config first and renders in its
 * callback. Rendering happens only when the persisted open flag is set: an ImageView is inflated
 * by resource name and the entry icon is loaded into it, with the VIP drawable as placeholder and
 * error image. A tap opens the success screen for paid users and the pay screen for others; when
 * data is missing it shows a network-error toast and starts a reload.
 */
package com.pridelor.libbase.paylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;
import com.pridelor.libbase.qlog.QLog;

import com.bumptech.glide.Glide;

import app.common.LogUtils;
import app.common.ResourceIds;
import app.common.ToastUtils;

public class VipEntryBanner {
    private void onBannerClicked(View view) {
        handleClick(view.getContext());
    }

    private void prepareBanner(ViewGroup container) {
        PayConfigData data = PayDataStore.getInstance().getPayConfig();
        String hasPayVal = PayDataStore.getInstance().getString(PayDataStore.HAS_PAY_KEY);
        
        // Both values are needed, because openPayPage relies on HAS_PAY to pick the target screen.
        if (data != null && !TextUtils.isEmpty(hasPayVal)) {
            renderBanner(container);
        } else {
            new PayFlow().fetchConfig(() -> showAfterLoad(container));
        }
    }

    private void showAfterLoad(ViewGroup container) {
        renderBanner(container);
    }
    private void openPayPage(Context context) {
        String hasPayVal = PayDataStore.getInstance().getString(PayDataStore.HAS_PAY_KEY);
        
        // isPayOpen alone is not enough: without a HAS_PAY value the target screen cannot be
        // chosen.
        if (isPayOpen() && !TextUtils.isEmpty(hasPayVal)) {
            Intent intent;
            // A HAS_PAY value of "1" opens PaySuccessActivity; any other non-empty value, such as
            // "0", opens PayExecuteActivity.
            if (hasPayVal.equals(PayDataStore.PAID_VALUE)) {
                intent = new Intent(context, PaySuccessActivity.class);
            } else {
                intent = new Intent(context, PayExecuteActivity.class);
            }
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (context!=null)
            {
                ToastUtils.showShortText(context, context.getString(R.string.qnet_text_ad_net_error));
                // Runs the SDK init steps again so a later tap may find the data in place.
                PaySdkInitializer.init(null);
            }
            
        }
    }

    private void renderBanner(ViewGroup container) {
        if (container == null) {
            return;
        }
        
        PayDataStore dataStore = PayDataStore.getInstance();
        boolean isOpen = dataStore.isPayOpen();
        LogUtils.logDebugMessage("pay isOpen:" + isOpen);
        
        // When the flag is off the container is left as it was and not made visible.
        if (!isOpen) {
            return;
        }
        
        PayConfigData data = PayDataStore.getInstance().getPayConfig();
        container.setVisibility(View.VISIBLE);

        Context context = container.getContext();
        if (context == null) {
            return;
        }
        // Stops inflating into an Activity that is already destroyed.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        
        // The layout and drawable are looked up by name through ResourceIds.
        int layoutResId = ResourceIds.getLayoutId(context, "qnet_layout_banner");
        LayoutInflater inflater = LayoutInflater.from(context);
        ImageView bunner = (ImageView) inflater.inflate(layoutResId, container, false);
        // Each call adds another view, so rendering twice into one container shows two banners.
        container.addView(bunner);
        bunner.setOnClickListener((view)->onBannerClicked(view));
        
        String entryIconPath = data.getEntryIcon();
        LogUtils.logDebugMessage("entryIconPath:" + entryIconPath);

        int resVipId = ResourceIds.getDrawableId(context, "qnet_pay_vip");
        Glide.with(bunner).load(entryIconPath).placeholder(resVipId).error(resVipId).into(bunner);
    }

    public void startPayFlow() {
        new PayFlow().startPay(new PayFlow.PayFlowListener(){

            @Override
            public void onComplete() {

            }
        });
    }

    public boolean isPayOpen() {
        return PayDataStore.getInstance().isPayOpen();
    }
    /**
     * When pay is open, openPayPage still checks HAS_PAY; otherwise the user sees a toast, the
     * config is refreshed with empty callbacks, and the user must tap again.
     */
    public void handleClick(Context context) {
        if (isPayOpen()) {
            openPayPage(context);
            return;
        }
        
        if (context!=null) {
            ToastUtils.showShortText(context, context.getString(R.string.qnet_text_ad_net_error));
            PayFlow flow = new PayFlow();
            flow.refreshConfig(new PayFlow.PayFlowListener(){

                @Override
                public void onComplete() {

                }

                @Override
                public void onError() {

                }
            });
        }
        
    }
    
    public void showBanner(ViewGroup container) {
        if (container == null) return;
        
        prepareBanner(container);
    }

    /**
     * True only when HAS_PAY is exactly "1"; a missing or other value gives false.
     */
    public boolean hasPaid() {
        String hasPayVal = PayDataStore.getInstance().getString(PayDataStore.HAS_PAY_KEY);
        
        if (!TextUtils.isEmpty(hasPayVal)) {
            return hasPayVal.equals(PayDataStore.PAID_VALUE);
        }
        return false;
    }

    public boolean isMustPay() {
        // True when no pay config is cached, following PayDataStore's default.
        boolean mustPay = PayDataStore.getInstance().isPayRequired();
        QLog.debug("mustPay:" + mustPay);
        return mustPay;
    }

    public boolean isVipUser() {
        return PayDataStore.getInstance().isVipUser();
    }
}
