/*
 * Exposes the views of the qnet_video_edit_fragment layout (crop view, player view, time bar,
 * overlay, panels and containers) as final fields, together with two bindable variables: mSegment
 * holding EditActions and mEditState holding a VideoEditViewModel. The setters for those variables
 * are abstract, so a concrete subclass decides how setting them refreshes the views; the getters
 * here only return the stored fields. Static inflate and bind methods create the binding for that
 * layout, and the ones without a component use DataBindingUtil.getDefaultComponent().
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pridelor.libbase.videoedit.R;
import com.rennelia.imagelibrary.view.OverView;
import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class VideoEditFragmentBinding extends ViewDataBinding {

    @NonNull
    public final CropImageView cropView;

    @NonNull
    public final FrameLayout editPanelContainer;

    @NonNull
    public final LinearLayout controlsContainer;

    @NonNull
    public final OverView frameOverlay;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final RelativeLayout rotateLayout;

    @NonNull
    public final RelativeLayout textStickerContainer;

    @NonNull
    public final RelativeLayout watermarkContainer;

    @NonNull
    public final View divider;

    @NonNull
    public final DefaultTimeBar timeBar;

    @NonNull
    public final TextView timeText;

    @Bindable
    public com.pridelor.libbase.videoedit.ui.edit.VideoEditFragment.EditActions mSegment;

    /**
     * Also starts null and is observable through its BR id in the same way.
     */
    @Bindable
    public com.pridelor.libbase.videoedit.ui.edit.VideoEditViewModel mEditState;

    /**
     * Three RelativeLayout panels come one after another, so swapped arguments compile but land in
     * the wrong fields.
     */
    public VideoEditFragmentBinding(Object _bindingComponent,
                                    View _root,
                                    int _localFieldCount,
                                    CropImageView cropView,
                                    FrameLayout editPanelContainer,
                                    LinearLayout controlsContainer,
                                    OverView frameOverlay,
                                    PlayerView playerView,
                                    RelativeLayout rotateLayout,
                                    RelativeLayout textStickerContainer,
                                    RelativeLayout watermarkContainer,
                                    View divider,
                                    DefaultTimeBar timeBar,
                                    TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cropView = cropView;
        this.editPanelContainer = editPanelContainer;
        this.controlsContainer = controlsContainer;
        this.frameOverlay = frameOverlay;
        this.playerView = playerView;
        this.rotateLayout = rotateLayout;
        this.textStickerContainer = textStickerContainer;
        this.watermarkContainer = watermarkContainer;
        this.divider = divider;
        this.timeBar = timeBar;
        this.timeText = timeText;
    }

    @Deprecated
    @NonNull
    public static VideoEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root,
                                                   boolean attachToRoot,
                                                   @Nullable Object component) {
        // root supplies layout params and, when attachToRoot is true, becomes the parent of the
        // fragment view.
        return ViewDataBinding.<VideoEditFragmentBinding>inflateInternal(inflater, R.layout.qnet_video_edit_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VideoEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return ViewDataBinding.<VideoEditFragmentBinding>inflateInternal(inflater, R.layout.qnet_video_edit_fragment, null, false, component);
    }

    @Deprecated
    public static VideoEditFragmentBinding bind(@NonNull View view,
                                                @Nullable Object component) {
        // The cast assumes the view was inflated from qnet_video_edit_fragment.
        return (VideoEditFragmentBinding)bind(component, view, R.layout.qnet_video_edit_fragment);
    }

    @NonNull
    public static VideoEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Routes through the deprecated overload with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VideoEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoEditFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Abstract, unlike getSegment: getSegment returns a value only once a subclass implementation
     * has stored it in mSegment.
     */
    public abstract void setSegment(@Nullable com.pridelor.libbase.videoedit.ui.edit.VideoEditFragment.EditActions segment);

    @Nullable
    public com.pridelor.libbase.videoedit.ui.edit.VideoEditFragment.EditActions getSegment() {
        // Returns null until a value has been stored.
        return mSegment;
    }

    /**
     * Abstract; getEditState reflects only what an implementation writes to mEditState.
     */
    public abstract void setEditState(@Nullable com.pridelor.libbase.videoedit.ui.edit.VideoEditViewModel editState);

    @Nullable
    public com.pridelor.libbase.videoedit.ui.edit.VideoEditViewModel getEditState() {
        // Returns null until a value has been stored.
        return mEditState;
    }
}
