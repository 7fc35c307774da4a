/*
 * Declares the views of the save dialog layout, template_dialog_edit_save: a SpinKitView loading
 * indicator and a message text. The constructor keeps both in final fields, so callers change
 * their state through the views rather than by replacing them. The inflate overloads without a
 * component add DataBindingUtil's default component, then call inflateInternal with the dialog's
 * layout id. bind wraps views that were inflated some other way.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pridelor.poster.R;

public abstract class TemplateDialogEditSaveBinding extends ViewDataBinding {
  @NonNull
  public final SpinKitView loadingView;

  @NonNull
  public final TextView messageText;

  public TemplateDialogEditSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpinKitView loadingView, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments are stored in the same order they are declared: loading view, then message text.
    this.loadingView = loadingView;
    this.messageText = messageText;
  }

  @NonNull
  public static TemplateDialogEditSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root view with no parent, which suits content that is handed to a dialog afterwards.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TemplateDialogEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the parent and attach flag through with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TemplateDialogEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so each overload produces the same dialog tree.
    return ViewDataBinding.inflateInternal(inflater, R.layout.template_dialog_edit_save, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TemplateDialogEditSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Matches the four-argument form with a null parent and no attach.
    return ViewDataBinding.inflateInternal(inflater, R.layout.template_dialog_edit_save, null, false, component);
  }

  public static TemplateDialogEditSaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TemplateDialogEditSaveBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses or creates the binding for an existing view; the cast assumes it came from
    // template_dialog_edit_save.
    return (TemplateDialogEditSaveBinding)bind(component, view, R.layout.template_dialog_edit_save);
  }
}
