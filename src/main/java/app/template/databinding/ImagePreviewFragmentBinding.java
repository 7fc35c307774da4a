/*
 * Declares the abstract binding for the image preview fragment layout. It exposes the layout's
 * buttons, images, texts and pager as final fields supplied through the constructor, holds two
 * bindable variables, a view model and a presenter, behind abstract setters, and offers static
 * inflate and bind helpers. Every helper resolves to template_image_preview_fragment, using the
 * default binding component when none is given.
 */
package app.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.view.HackyViewPager;
import com.pridelor.template.R;
import com.pridelor.template.ui.preview.ImagePreviewFragment;

import app.viewmodel.imagepreview.ImagePreviewViewModel;

public abstract class ImagePreviewFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final AppCompatImageView titleIcon;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final ImageView thumbImage;
    @NonNull
    public final ImageView placeholderImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView pageCounter;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView indexText;
    @NonNull
    public final HackyViewPager pager;
    @Bindable
    public ImagePreviewViewModel mListBinding;
    @Bindable
    public ImagePreviewFragment.Presenter presenter;

    public ImagePreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton backButton, AppCompatImageView titleIcon, ImageButton menuButton, ImageView thumbImage,
        ImageView placeholderImage, TextView titleText, TextView subtitleText, TextView pageCounter,
        TextView durationText, TextView indexText, HackyViewPager pager) {
        // _localFieldCount tells the base how many observable fields the concrete binding will
        // track.
        super(_bindingComponent, _root, _localFieldCount);
        // Each view argument is stored unchanged in its same-named final field, so the
        // constructor's argument order must match the field meaning.
        this.backButton = backButton;
        this.titleIcon = titleIcon;
        this.menuButton = menuButton;
        this.thumbImage = thumbImage;
        this.placeholderImage = placeholderImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.pageCounter = pageCounter;
        this.durationText = durationText;
        this.indexText = indexText;
        this.pager = pager;
    }
    /**
     * Abstract: the concrete subclass decides how a new model is applied to the views.
     */
    public abstract void setListBinding(@Nullable ImagePreviewViewModel listBinding);
    @Nullable
    public ImagePreviewViewModel getListBinding() {
        return mListBinding;
    }

    /**
     * Abstract like setListBinding, leaving the handling of a new presenter to the subclass.
     */
    public abstract void setPresenter(@Nullable ImagePreviewFragment.Presenter presenter);
    @Nullable
    public ImagePreviewFragment.Presenter getPresenter() {
        return presenter;
    }

    @NonNull
    public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent and defers to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // attachToRoot follows LayoutInflater: when true the inflated view is added to root, when
        // false root only supplies layout parameters.
        return ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.template_image_preview_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so no container layout parameters apply and nothing is
        // attached.
        return ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.template_image_preview_fragment, null, false, component);
    }
    public static ImagePreviewFragmentBinding bind(@NonNull View view) {
        // The view must come from template_image_preview_fragment for the runtime to return this
        // binding type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImagePreviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the runtime which binding class to create for the view.
        return (ImagePreviewFragmentBinding)bind(component, view, R.layout.template_image_preview_fragment);
    }
}
