/*
 * Binds the dialog_video_edit_reverse layout to three TextViews: a title, a message and an action
 * label. Callers fill the text directly because no variables are declared. All inflate and bind
 * overloads resolve that layout id through ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent when no component is supplied.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

public abstract class DialogVideoEditReverseBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView actionText;

    /**
     * The three TextViews share a type, so they are matched to fields purely by argument position:
     * title, message, then action.
     */
    public DialogVideoEditReverseBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView titleText, TextView messageText, TextView actionText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.titleText = titleText;
      this.messageText = messageText;
      this.actionText = actionText;
    }

    @NonNull
    public static DialogVideoEditReverseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogVideoEditReverseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // With a dialog container as root and attachToRoot false, the returned view gets that
      // parent's layout params without being added to it.
      return ViewDataBinding.<DialogVideoEditReverseBinding>inflateInternal(inflater, R.layout.dialog_video_edit_reverse, root, attachToRoot, component);
    }

    @NonNull
    public static DialogVideoEditReverseBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogVideoEditReverseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // Produces a detached view, which suits handing the root to a dialog that attaches it
      // itself.
      return ViewDataBinding.<DialogVideoEditReverseBinding>inflateInternal(inflater, R.layout.dialog_video_edit_reverse, null, false, component);
    }

    /**
     * Wraps an existing view of this layout, using the default component.
     */
    public static DialogVideoEditReverseBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogVideoEditReverseBinding bind(@NonNull View view,
        @Nullable Object component) {
      return (DialogVideoEditReverseBinding)bind(component, view, R.layout.dialog_video_edit_reverse);
    }
  }
