/*
 * Holds typed references to the seek bar, three image buttons, two icons and four text views of
 * the view_edit_audio layout, and offers static methods that inflate that layout or bind to it.
 * The constructor passes the component, root and local field count to ViewDataBinding and then
 * stores the views it is given; no bindable variables are declared. Every factory reaches
 * inflateInternal or bind with R.layout.view_edit_audio, and the overloads without a component
 * fill in DataBindingUtil.getDefaultComponent().
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.view.CustomSeekBar;

public abstract class ViewEditAudioBinding extends ViewDataBinding {

    @NonNull
    public final CustomSeekBar seekBar;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView startText;

    @NonNull
    public final TextView endText;

    @NonNull
    public final TextView durationText;

    /**
     * Views arrive in a fixed order, and runs of the same type (three ImageButtons, two
     * ImageViews, four TextViews) mean swapped arguments still compile but land in the wrong
     * fields.
     */
    public ViewEditAudioBinding(Object _bindingComponent,
                                View _root,
                                int _localFieldCount,
                                CustomSeekBar seekBar,
                                ImageButton backButton,
                                ImageButton playButton,
                                ImageButton nextButton,
                                ImageView leftIcon,
                                ImageView rightIcon,
                                TextView titleText,
                                TextView startText,
                                TextView endText,
                                TextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.backButton = backButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.startText = startText;
        this.endText = endText;
        this.durationText = durationText;
    }

    @Deprecated
    @NonNull
    public static ViewEditAudioBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root,
                                               boolean attachToRoot,
                                               @Nullable Object component) {
        // root supplies layout params and, when attachToRoot is true, becomes the parent of the
        // inflated view.
        return ViewDataBinding.<ViewEditAudioBinding>inflateInternal(inflater, R.layout.view_edit_audio, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewEditAudioBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        // Inflates with no parent and no attachment, so the returned root view stands alone until
        // a caller adds it somewhere.
        return ViewDataBinding.<ViewEditAudioBinding>inflateInternal(inflater, R.layout.view_edit_audio, null, false, component);
    }

    @Deprecated
    public static ViewEditAudioBinding bind(@NonNull View view,
                                            @Nullable Object component) {
        // The cast assumes the view was inflated from view_edit_audio.
        return (ViewEditAudioBinding)bind(component, view, R.layout.view_edit_audio);
    }

    @NonNull
    public static ViewEditAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // Routes through the deprecated overload with the default component, so both entry points
        // build the binding the same way.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewEditAudioBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewEditAudioBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
