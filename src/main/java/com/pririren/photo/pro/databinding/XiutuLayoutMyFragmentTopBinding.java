/*
 * Views and variables of xiutu_layout_my_fragment_top, the profile header of the mine tab: avatar,
 * user name (a sign-in prompt when signed out), VIP title and slogan, and the VIP entry.
 * XiutuLayoutMyFragmentTopBindingImpl is its concrete binding.
 */
package com.pririren.photo.pro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.mine.ui.MineTopFragment;
import app.mine.ui.MineViewModel;

public abstract class XiutuLayoutMyFragmentTopBinding extends ViewDataBinding {
    @NonNull public final ShapeableImageView ivAvatar;
    @NonNull public final LinearLayout llUser;
    @NonNull public final TextView tvUserName;
    @NonNull public final TextView tvVipInfo;
    @NonNull public final TextView tvVipEntry;

    @Bindable protected MineViewModel viewModel;
    @Bindable protected MineTopFragment.TopClickHandler clickProxy;

    protected XiutuLayoutMyFragmentTopBinding(Object bindingComponent, View root, int localFieldCount,
            ShapeableImageView ivAvatar, LinearLayout llUser, TextView tvUserName, TextView tvVipInfo,
            TextView tvVipEntry) {
        super(bindingComponent, root, localFieldCount);
        this.ivAvatar = ivAvatar;
        this.llUser = llUser;
        this.tvUserName = tvUserName;
        this.tvVipInfo = tvVipInfo;
        this.tvVipEntry = tvVipEntry;
    }

    public abstract void setViewModel(@Nullable MineViewModel viewModel);

    public abstract void setClickProxy(@Nullable MineTopFragment.TopClickHandler clickProxy);
}
