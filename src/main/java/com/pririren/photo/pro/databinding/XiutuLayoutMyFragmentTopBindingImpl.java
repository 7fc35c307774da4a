/*
 * Binding of xiutu_layout_my_fragment_top. It observes the mine model's user, VIP, login-hidden,
 * pay-enabled and avatar values and shows them: the user name or the sign-in prompt, the VIP title
 * and slogan, the VIP entry only while paying is open, the whole header only while sign-in is not
 * hidden. Taps on the user row and on the VIP entry go to the click proxy.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.brivirix.photo.pro.BR;
import com.google.android.material.imageview.ShapeableImageView;
import com.pririren.photo.pro.R;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;

import app.mine.ui.MineTopFragment;
import app.mine.ui.MineViewModel;

/**
 * Binding for the profile header. Any change, whether to the model or to one of its five LiveData
 * values, causes a full rebind. Click listeners are attached once and look up the proxy when the
 * view is tapped.
 */
public class XiutuLayoutMyFragmentTopBindingImpl extends XiutuLayoutMyFragmentTopBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 5 are found by view id. Slot 0 is the tagged root view, so together they fill
        // the 6 slots that mapBindings is asked for.
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.ll_user, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.tv_vip_info, 4);
        sViewsWithIds.put(R.id.tv_vip_entry, 5);
    }

    /**
     * These are the local field ids for the five observed LiveData values, one per registration
     * slot. The count of 5 passed to super must match them.
     */
    private static final int FIELD_USER = 0;
    private static final int FIELD_VIP = 1;
    private static final int FIELD_LOGIN_HIDDEN = 2;
    private static final int FIELD_PAY = 3;
    private static final int FIELD_AVATAR = 4;

    @NonNull
    private final View root;
    /**
     * Only bit 1 is ever set. Any nonzero value means a full rebind is pending, and -1 lasts only
     * until the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public XiutuLayoutMyFragmentTopBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private XiutuLayoutMyFragmentTopBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 5, (ShapeableImageView) bindings[1], (LinearLayout) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        this.root = (View) bindings[0];
        this.root.setTag(null);
        // The proxy is read at tap time, so a proxy set after construction still works. A tap
        // while the proxy is null does nothing.
        llUser.setOnClickListener(v -> {
            if (clickProxy != null) {
                clickProxy.onUserClick();
            }
        });
        tvVipEntry.setOnClickListener(v -> {
            if (clickProxy != null) {
                clickProxy.onVipClick();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable MineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void setClickProxy(@Nullable MineTopFragment.TopClickHandler clickProxy) {
        this.clickProxy = clickProxy;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((MineViewModel) variable);
        } else if (BR.clickProxy == variableId) {
            setClickProxy((MineTopFragment.TopClickHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because every pass rebinds all views. A setter
        // that runs during the update sets the bit again for a later pass.
        synchronized (this) {
            dirtyFlags = 0;
        }
        MineViewModel model = viewModel;
        LiveData<UserInfoBean> user = model == null ? null : model.userInfo;
        LiveData<VipInfoEntity> vip = model == null ? null : model.vipInfo;
        LiveData<Boolean> loginHidden = model == null ? null : model.loginHidden;
        LiveData<Boolean> payEnabled = model == null ? null : model.payEnabled;
        LiveData<Integer> avatar = model == null ? null : model.avatarResId;
        // With a null model, all five registrations are dropped, and every view falls to its
        // default below.
        updateLiveDataRegistration(FIELD_USER, user);
        updateLiveDataRegistration(FIELD_VIP, vip);
        updateLiveDataRegistration(FIELD_LOGIN_HIDDEN, loginHidden);
        updateLiveDataRegistration(FIELD_PAY, payEnabled);
        updateLiveDataRegistration(FIELD_AVATAR, avatar);

        UserInfoBean userInfo = user == null ? null : user.getValue();
        boolean signedIn = userInfo != null && userInfo.isLogin();
        // A null user, or a user who is not logged in, shows the sign-in prompt string.
        tvUserName.setText(signedIn ? userInfo.getUserName() : root.getResources().getString(R.string.mine_sign_in_prompt));
        VipInfoEntity vipInfo = vip == null ? null : vip.getValue();
        // With no VIP info the text is empty. Otherwise a VIP user sees the title and anyone else
        // sees the slogan.
        tvVipInfo.setText(vipInfo == null ? "" : vipInfo.isVip ? vipInfo.title : vipInfo.slogan);
        Integer avatarRes = avatar == null ? null : avatar.getValue();
        // A null resource leaves whatever image was shown before.
        if (avatarRes != null) {
            ivAvatar.setImageResource(avatarRes);
        }
        // Only a value of TRUE hides the user row. A null LiveData or a null value leaves it
        // visible.
        boolean hidden = loginHidden != null && Boolean.TRUE.equals(loginHidden.getValue());
        llUser.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // The VIP entry shows only when the value is TRUE. A null value keeps it hidden.
        boolean pay = payEnabled != null && Boolean.TRUE.equals(payEnabled.getValue());
        tvVipEntry.setVisibility(pay ? View.VISIBLE : View.GONE);
    }
}
