/*
 * Non-cancelable dialog that shows save progress as a percentage taken from SaveProgressViewModel.
 * In auto mode the view model's timer drives the text, and requestFinish lets the ticks reach 100.
 * That value calls the completion listener and dismisses the dialog. With setAutoStart(false) the
 * timer is never started and the caller pushes text through updateProgressText instead.
 */
package app.main.video.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libvideo.R;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import com.pridelor.libvideo.binding.VideoEditSaveDialogBinding;

public class SaveProgressDialog extends PermissionDialogFragment {

    private SaveCompleteListener completeListener;
    private VideoEditSaveDialogBinding progressBinding;
    private SaveProgressViewModel progressViewModel;
    /**
     * Must be set before the view is created, because onViewCreated reads it once to decide
     * whether to start the timer.
     */
    private boolean autoStart = true;

    /**
     * Receives every posted progress value; binding is checked because LiveData can deliver after
     * setup but the field may still be unset.
     */
    private void updateProgress(Integer progress) {
        if (progressBinding != null) {
            progressBinding.progressText.setText(getString(R.string.edit_saveing_progress_text,String.valueOf(progress)) + "%");
        }

        // Check if progress is complete
        if (progress == 100) {
            if (completeListener != null) {
                completeListener.onComplete();
            }
            // Runs after the listener so the callback still sees the dialog attached; allowing
            // state loss avoids a failure when completion arrives after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    private void initObserver() {
        progressViewModel.progressLiveData.observe(getViewLifecycleOwner(), this::updateProgress);
    }

    public static SaveProgressDialog newInstance(){
        return new SaveProgressDialog();
    }

    /**
     * Only acts in manual mode, so caller updates cannot fight the timer-driven text. Calls made
     * before the view exists are dropped.
     */
    public void updateProgressText(int progress){
        if (!autoStart&&progressBinding != null){
            progressBinding.progressText.setText(getString(R.string.edit_saveing_progress_text,String.valueOf(progress)) + "%");
        }
    }

    public void setAutoStart(boolean autoStart){
        this.autoStart = autoStart;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.template_video_dialog_edit_save, BR.viewModel, progressViewModel);
    }

    @Override
    public void initViewModel() {
        progressViewModel = getFragmentViewModel(SaveProgressViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the interval so ticks do not keep running after the view is gone; the observer is
        // tied to the view lifecycle, so it is removed there too.
        progressViewModel.stopProgress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Blocks back-press and outside-touch dismissal, so the dialog closes only through the
        // completion path or by the caller.
        setCancelable(false);
        progressBinding = (VideoEditSaveDialogBinding) getBinding();
        initObserver();
        if (autoStart) {
            progressViewModel.startProgress();
        }
    }

    public void requestFinish(){
        // Sets only the flag, and the timer's own ticks carry progress to 100. In manual mode
        // nothing is ticking, so this has no visible effect.
        progressViewModel.finishOnFull  = true;
    }

    public void setCompleteListener(SaveCompleteListener listener) {
        this.completeListener = listener;
    }

    public SaveCompleteListener getCompleteListener() {
        return completeListener;
    }

    public interface SaveCompleteListener {
        void onComplete();
    }

    @Override
    public String getChinesePageName() {
        return "编辑保存弹框";
    }
}
