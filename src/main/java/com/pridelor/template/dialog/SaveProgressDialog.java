/*
 * Shows a non-cancelable save dialog whose percentage text follows SaveProgressViewModel. In
 * automatic mode onViewCreated observes progressLiveData and starts the view model ticking; the
 * caller then calls markFinishing so the count can reach 100, which runs the listener and
 * dismisses the dialog. With setAutoStart(false) the caller writes the text through updateProgress
 * instead, and completion must be handled elsewhere. onDestroyView stops the ticking.
 */
package com.pridelor.template.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.template.R;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.base.template.databinding.DialogBinding;

// Dialog for saving progress
public class SaveProgressDialog extends PermissionDialogFragment {
    private SaveProgressViewModel viewModel;
    private DialogBinding binding;
    private OnCompleteListener onCompleteListener;
    private boolean autoStart = true;
    /**
     * Only exactly 100 completes the dialog, which the view model ensures by posting 100 instead
     * of an overshoot. dismissAllowingStateLoss still dismisses when the host's state has already
     * been saved.
     */
    private void onProgressChanged(Integer integer) {
        binding.progressText.setText(getString(R.string.edit_saveing_progress_text, String.valueOf(integer)) + "%");
        if (integer == 100) {
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
            dismissAllowingStateLoss();
        }
    }

    private void initObserver() {
        // Tied to the view lifecycle, so no update reaches binding after the view is destroyed.
        viewModel.progressLiveData.observe(getViewLifecycleOwner(), integer -> onProgressChanged(integer));
    }

    // Create a new instance
    public static SaveProgressDialog newInstance() {
        return new SaveProgressDialog();
    }

    // Set the progress
    public void updateProgress(int progress) {
        // The progress is updated externally, so use layout text directly instead
        // of the auto progress.
        if (!autoStart) {
            // binding is assigned in onViewCreated, so this must not be called before the view
            // exists.
            binding.progressText.setText(getString(R.string.edit_saveing_progress_text, String.valueOf(progress)) + "%");
        }
    }

    // Set automatic progress or not, the default is automatic progress
    public void setAutoStart(boolean autoStart) {
        // Read only in onViewCreated, so it must be set before the dialog's view is created to
        // have any effect.
        this.autoStart = autoStart;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.dialog_edit_save, BR.viewModel, viewModel);
    }
    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(SaveProgressViewModel.class);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the tick chain so it stops posting once the view is gone, since the view model can
        // outlive the view.
        viewModel.stop();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        // The cast requires getBinding to return a DialogBinding subclass for this layout.
        binding = (DialogBinding) getBinding();
        initObserver();
        if (autoStart) {
            viewModel.start();
        }
    }

    public void markFinishing() {
        // Without this call the automatic count is never published above 96 and the dialog never
        // completes.
        viewModel.finishing = true;
    }

    // Set a complete listener
    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public OnCompleteListener getOnCompleteListener() {
        return onCompleteListener;
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
