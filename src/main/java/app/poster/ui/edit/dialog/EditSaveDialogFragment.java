/*
 * Non-cancelable dialog that shows a save percentage and closes itself once progress reaches 100.
 * When startOnCreate is true, which is the default, onViewCreated starts the view model's
 * simulated progress and observes its LiveData. Each value updates the text, and 100 fires the
 * completion listener and then dismisses the dialog. When startOnCreate is false, nothing is
 * started and the caller pushes values through setProgress. The view model is only assigned in
 * initViewModel, so markFinishing and onDestroyView depend on that call having happened first.
 */
package app.poster.ui.edit.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.poster.R;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import com.pridelor.poster.databinding.TemplateDialogEditSaveBinding;

public class EditSaveDialogFragment extends PermissionDialogFragment {

    private TemplateDialogEditSaveBinding binding;
    private EditSaveViewModel viewModel;
    private boolean startOnCreate = true;

    private OnCompleteListener completeListener;

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.template_dialog_edit_save, BR.vm, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(EditSaveViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the simulated progress so it does not keep posting values after the view that
        // observes them is gone.
        viewModel.stopProgress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches cannot close the dialog; only reaching 100 dismisses
        // it.
        setCancelable(false);
        binding = (TemplateDialogEditSaveBinding) getBinding();
        initObserver();
        if (startOnCreate) {
            viewModel.startProgress();
        }
    }

    private void initObserver() {
        viewModel.progress.observe(getViewLifecycleOwner(), this::updateProgress);
    }

    private void updateProgress(Integer progress) {
        binding.messageText.setText(getString(R.string.edit_saveing_progress_text, String.valueOf(progress)) + "%");
        // The listener is called before the dismiss, so it runs while the dialog is still
        // attached. The state-loss variant lets the dismiss go ahead even after the host has saved
        // its state.
        if (progress == 100) {
            if (completeListener != null) {
                completeListener.onComplete();
            }
            dismissAllowingStateLoss();
        }
    }

    public void setStartOnCreate(boolean startOnCreate) {
        this.startOnCreate = startOnCreate;
    }

    public static EditSaveDialogFragment newInstance32() {
        return new EditSaveDialogFragment();
    }

    /**
     * Lets the view model's progress pass 96 and reach 100, which then triggers the completion and
     * the dismiss in updateProgress.
     */
    public void markFinishing() {
        viewModel.finishing = true;
    }

    /**
     * Only updates the text in manual mode, and unlike updateProgress it never dismisses the
     * dialog or calls the listener at 100.
     */
    public void setProgress(int progress) {
        if (!startOnCreate) {
            binding.messageText.setText(getString(R.string.edit_saveing_progress_text, String.valueOf(progress)) + "%");
        }
    }

    @Override
    public String getChinesePageName() {
        return "编辑保存弹框";
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
    }

    public OnCompleteListener getOnCompleteListener() {
        return completeListener;
    }

    public interface OnCompleteListener {
        void onComplete();
    }

}
