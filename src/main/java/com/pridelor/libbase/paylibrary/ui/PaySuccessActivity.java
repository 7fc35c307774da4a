/*
 * Fills the success screen from the pay config held in PayDataStore once the layout is ready. The
 * close button is wired first, so it still works when no config is stored and the rest of the
 * screen stays as the layout draws it.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.view.View;
import android.widget.TextView;

import com.pridelor.libbase.paylibrary.PayDataStore;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.base.ResourceExtrasActivity;
import com.pridelor.libbase.paylibrary.ui.adapter.VipFeatureAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown to a user who has paid: the success title, the success banners of the pay config, the
 * service contacts and a close button.
 */
public class PaySuccessActivity extends ResourceExtrasActivity {

    @Override
    public String getLayoutName() {
        return "qnet_activity_pay_success";
    }

    @Override
    public void onLayoutReady() {
        findViewById(R.id.qnet_page_close).setOnClickListener(v -> finish());
        PayConfigData payConfig = PayDataStore.getInstance().getPayConfig();
        if (payConfig == null) {
            return;
        }
        PayConfigData.SuccessInfoDTO successInfo = payConfig.getSuccessInfo();
        TextView title = findViewById(R.id.tv_pay_success_title);
        // The title is set only when both the success info and its title exist; otherwise the
        // layout's own text stays.
        if (successInfo != null && successInfo.getSuccessTitle() != null) {
            title.setText(successInfo.getSuccessTitle());
        }
        if (isBannerShown()) {
            // Each banner URL becomes a URL-only VipFeature, so VipFeatureAdapter takes its
            // picture branch. The banner is tied to this activity's lifecycle and is made visible
            // only here.
            List<VipFeature> banners = new ArrayList<>();
            for (String url : successInfo.getBannerList()) {
                banners.add(new VipFeature(url));
            }
            Banner banner = findViewById(R.id.qnet_page_banner);
            banner.addBannerLifecycleObserver(this).setAdapter(new VipFeatureAdapter(banners));
            banner.setIndicator(new CircleIndicator(this));
            banner.setVisibility(View.VISIBLE);
        }
        TextView qq = findViewById(R.id.tv_pay_service_qq);
        TextView email = findViewById(R.id.tv_pay_service_email);
        // Each contact is shown only when it is non-null; an empty string still makes its row
        // visible.
        if (payConfig.getQq() != null) {
            qq.setText(payConfig.getQq());
            qq.setVisibility(View.VISIBLE);
        }
        if (payConfig.getEmail() != null) {
            email.setText(payConfig.getEmail());
            email.setVisibility(View.VISIBLE);
        }
    }
}
