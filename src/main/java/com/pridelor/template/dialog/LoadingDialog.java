/*
 * Shows a loading dialog with an optional tip: newInstance stores the tip in the arguments,
 * initViewModel copies it into TipViewModel when it is non-empty, and the layout binds the tip
 * text. Neither the back key nor a touch outside closes it, so code must dismiss it.
 */
package com.pridelor.template.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.template.R;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;

// Loading dialog that swallows the back key
public class LoadingDialog extends PermissionDialogFragment {
    public static final String EXTRA_TIP_KEY = "EXTRA_TIP";
    private TipViewModel viewModel;
    
    // Create a new instance
    public static LoadingDialog newInstance(String tip) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TIP_KEY, tip);
        LoadingDialog dialogFragment = new LoadingDialog();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }
    
    // Create an empty instance
    public static LoadingDialog newEmptyInstance() {
        Bundle args = new Bundle();
        LoadingDialog dialogFragment = new LoadingDialog();
        // Sets an empty Bundle, so EXTRA_TIP_KEY is absent from the arguments.
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.template_dialog_beautify_loading, BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(TipViewModel.class);
        String tip = getStringArgument(EXTRA_TIP_KEY);
        // Null or empty tips are skipped, leaving TipViewModel's default text in place.
        if (!TextUtils.isEmpty(tip)) {
            // postValue applies the value asynchronously on the main thread.
            viewModel.tipText.postValue(tip);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog can be null when the fragment is not shown as a dialog.
        if (getDialog() != null) {
            // Returning true for KEYCODE_BACK consumes both its down and up events so the dialog
            // is not cancelled; every other key passes through.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    // Get the chinese page name
    @Override
    public String getChinesePageName() {
        return "加载框";
    }
}
