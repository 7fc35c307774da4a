/*
 * Banner that shows a VIP title and slogan and switches its parts between selected and unselected
 * states, depending on whether the user is both a VIP and logged in. It redraws whenever the
 * VipInfoManager LiveData emits or refresh() is called, and any click opens the VIP page. The
 * constructor binds the views before registering the forever observer, which can fire at once if a
 * value is already held. The host must call unregisterObserver() to end that registration.
 */
package com.pridelor.libbase.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.VipEntryBanner;

public class VipLabelView extends ConstraintLayout {
    private ImageView vipBackground;
    private ImageView vipIcon;
    private TextView vipTitle;
    private TextView vipSubTitle;
    private TextView moreButton;
    private Observer<VipInfoEntity> vipInfoObserver;
    private ConstraintLayout backgroundLayout;

    public VipLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        registerVipObserver();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qnet_view_vip_label, this, true);
        this.vipBackground = findViewById(R.id.iv_vip_background);
        this.backgroundLayout = findViewById(R.id.cl_background);
        this.vipIcon = findViewById(R.id.iv_vip_icon);
        this.vipTitle = findViewById(R.id.tv_vip_title);
        this.vipSubTitle = findViewById(R.id.tv_vip_sub_title);
        this.moreButton = findViewById(R.id.tv_more_bt);
    }

    /**
     * The emitted entity is ignored; updateVipLabel rereads the current info from VipInfoManager.
     */
    private void onVipInfoChanged(VipInfoEntity vipInfo) {
        updateVipLabel();
    }

    private void registerVipObserver() {
        vipInfoObserver = this::onVipInfoChanged;
        VipInfoManager.getInstance().getVipInfoLiveData()
                .observeForever(vipInfoObserver);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new VipEntryBanner().handleClick(getContext());
            }
        });
    }

    /**
     * Visibility depends only on whether the VIP entry is enabled, not on VIP status. isSelected
     * needs both flags, so a VIP whose session is logged out gets the unselected state and the
     * unselected more-button text.
     */
    private void updateVipLabel() {
        boolean isOpenOperate = new VipEntryBanner().isPayOpen();
        setVisibility(isOpenOperate ? VISIBLE : GONE);
        VipInfoEntity vipInfo = VipInfoManager.getInstance().getCachedVipInfo();
        boolean vip = vipInfo.isVip;
        boolean logined = UserInfoManager.getInstance().toBean().isLogin();
        boolean isSelected = vip && logined;
        if (vipBackground != null){
            vipBackground.setSelected(isSelected);
        }
        if (backgroundLayout != null){
            backgroundLayout.setSelected(isSelected);
        }
        if (this.vipIcon != null) {
            this.vipIcon.setSelected(isSelected);
        }
        this.vipTitle.setSelected(isSelected);
        this.vipSubTitle.setSelected(isSelected);
        this.moreButton.setSelected(isSelected);
        // Title and slogan come from the entity in both states; only the more-button text switches
        // between the selected and unselected string resources.
        this.vipTitle.setText(vipInfo.title);
        this.vipSubTitle.setText(vipInfo.slogan);
        this.moreButton.setText(isSelected ? getResources().getString(R.string.my_vip_container_more_text_selected)
                : getResources().getString(R.string.my_vip_container_more_text_unselected));
    }

    /**
     * Removes only the LiveData observer; the click listener stays, and refresh() still redraws
     * the view afterwards.
     */
    public void unregisterObserver() {
        if (vipInfoObserver != null) {
            VipInfoManager.getInstance()
                    .getVipInfoLiveData()
                    .removeObserver(vipInfoObserver);
        }
    }

    public void refresh(){
        updateVipLabel();
    }
}
