/*
 * Keeps final references to the views of the dialog_compress_video layout: a close button, an
 * icon, two seek bars, eight text views and two plain views. It declares no bindable variables, so
 * beyond what ViewDataBinding does it only holds these views and creates instances. The static
 * inflate overloads that take a component call inflateInternal with the layout id; those without
 * one, and bind(View), pass DataBindingUtil.getDefaultComponent() to them.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

public abstract class CompressVideoDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final SeekBar qualitySeekBar;

    @NonNull
    public final SeekBar bitrateSeekBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView qualityText;

    @NonNull
    public final TextView bitrateText;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final View divider;

    @NonNull
    public final View spacer;

    /**
     * The two SeekBars, eight TextViews and two Views sit in runs of the same type, so swapped
     * arguments still compile and end up in the wrong fields.
     */
    public CompressVideoDialogBinding(Object _bindingComponent,
                                      View _root,
                                      int _localFieldCount,
                                      ImageButton closeButton,
                                      ImageView iconView,
                                      SeekBar qualitySeekBar,
                                      SeekBar bitrateSeekBar,
                                      TextView titleText,
                                      TextView sizeText,
                                      TextView qualityText,
                                      TextView bitrateText,
                                      TextView progressText,
                                      TextView percentText,
                                      TextView cancelText,
                                      TextView confirmText,
                                      View divider,
                                      View spacer) {
        // The base constructor runs first; the fields are then assigned once and stay final.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.iconView = iconView;
        this.qualitySeekBar = qualitySeekBar;
        this.bitrateSeekBar = bitrateSeekBar;
        this.titleText = titleText;
        this.sizeText = sizeText;
        this.qualityText = qualityText;
        this.bitrateText = bitrateText;
        this.progressText = progressText;
        this.percentText = percentText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.divider = divider;
        this.spacer = spacer;
    }

    @Deprecated
    @NonNull
    public static CompressVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot,
                                                     @Nullable Object component) {
        // root supplies layout params and, when attachToRoot is true, becomes the parent of the
        // dialog view.
        return ViewDataBinding.<CompressVideoDialogBinding>inflateInternal(inflater, R.layout.dialog_compress_video, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CompressVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return ViewDataBinding.<CompressVideoDialogBinding>inflateInternal(inflater, R.layout.dialog_compress_video, null, false, component);
    }

    @Deprecated
    public static CompressVideoDialogBinding bind(@NonNull View view,
                                                  @Nullable Object component) {
        // The cast assumes the view was inflated from dialog_compress_video.
        return (CompressVideoDialogBinding)bind(component, view, R.layout.dialog_compress_video);
    }

    @NonNull
    public static CompressVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CompressVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attach choice and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CompressVideoDialogBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
