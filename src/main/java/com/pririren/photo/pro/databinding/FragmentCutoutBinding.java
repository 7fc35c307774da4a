/*
 * Holds typed references to the views of the fragment_cutout layout, plus two bindable variables:
 * a HomeViewModel and a ClickHandler. Callers get an instance only through the static inflate and
 * bindView methods. Each of them ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the same layout resource and casts the result to this type. The view fields are final and
 * are set once in the constructor. The two variables can change later, and a concrete subclass
 * must supply their setters.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.pririren.photo.pro.R;
import com.youth.banner.Banner;

import app.home.HomeViewModel;
import app.cutout.ui.CutoutFragment.ClickHandler;

public abstract class FragmentCutoutBinding extends ViewDataBinding {

    @NonNull
    public final Banner banner;

    @NonNull
    public final AppCompatImageView previewImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayoutCompat bottomBar;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final AppCompatImageView confirmButton;

    @NonNull
    public final AppCompatImageView backButton;

    @Bindable
    public HomeViewModel cutoutViewModel;

    /**
     * Holds a ClickHandler despite the field name, and is null until setImageViewModel is called.
     */
    @Bindable
    public ClickHandler imageViewModel;

    /**
     * The subclass passes the views in a fixed order, and the constructor stores them under other
     * names: ibBackButton becomes backButton, ivPreview becomes previewImage, and tvGuideTitle
     * becomes titleText. Swapping two arguments of the same type, such as two TextViews, would
     * still compile but would attach the wrong view to a field.
     */
    public FragmentCutoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               Banner banner, AppCompatImageView ibBackButton, AppCompatImageView confirmButton,
                               AppCompatImageView ivPreview, ConstraintLayout rootLayout_, LinearLayoutCompat bottomBar,
                               View divider_, MaterialToolbar toolbar_, TextView tvGuideTitle, TextView tvGuideSubtitle,
                               TextView tvActionTitle, TextView tvFooterHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.backButton = ibBackButton;
        this.confirmButton = confirmButton;
        this.previewImage = ivPreview;
        this.rootLayout = rootLayout_;
        this.bottomBar = bottomBar;
        this.divider = divider_;
        this.toolbar = toolbar_;
        this.titleText = tvGuideTitle;
        this.subtitleText = tvGuideSubtitle;
        this.actionText = tvActionTitle;
        this.footerText = tvFooterHint;
    }

    /**
     * Same as calling the four-argument inflate with DataBindingUtil.getDefaultComponent(); when
     * attachToRoot is true the inflated view is added to root.
     */
    @NonNull
    public static FragmentCutoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and never attaches, so the root view receives no layout parameters
     * from a container.
     */
    @NonNull
    public static FragmentCutoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflateWithoutParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must already be inflated from fragment_cutout, because ViewDataBinding.bind is
     * given that layout id to match against.
     */
    public static FragmentCutoutBinding bindView(@NonNull android.view.View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCutoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object bindingComponent
    ) {
        // The non-deprecated overloads still delegate here. The cast relies on inflateInternal
        // returning the binding registered for fragment_cutout.
        return (FragmentCutoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cutout, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentCutoutBinding inflateWithoutParent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentCutoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cutout, null, false, bindingComponent);
    }

    @Deprecated
    public static FragmentCutoutBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentCutoutBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_cutout);
    }

    @Nullable
    public HomeViewModel getCutoutViewModel() {
        return cutoutViewModel;
    }

    @Nullable
    public ClickHandler getImageViewModel() {
        return imageViewModel;
    }

    /**
     * The setters are abstract, so reading and storing a variable is split between the getters
     * here and the subclass implementation.
     */
    public abstract void setImageViewModel(@Nullable ClickHandler clickHandler);

    public abstract void setCutoutViewModel(@Nullable HomeViewModel homeViewModel);
}
