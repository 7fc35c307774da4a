/*
 * Two-button dialog that passes a confirmed save back to its caller: the confirm button closes the
 * dialog and then runs the callback given to setCallback, and the cancel button only closes it.
 */
package com.pridelor.libbase.appbase.ad.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.databinding.VideoEditSaveBinding;

/**
 * Asked before a save that may show an ad: the user confirms (the callback then shows the ad or
 * saves) or closes the dialog without saving.
 */
public class AdDialog extends DialogFragment {
    /**
     * Not kept across re-creation: a dialog rebuilt by the fragment manager has a null callback,
     * so confirm then only closes it.
     */
    private AdDialogCallback callback;

    public void setCallback(AdDialogCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        VideoEditSaveBinding binding = DataBindingUtil.inflate(inflater, R.layout.appbase_dialog_video_edit_save, container, false);
        binding.confirmButton.setOnClickListener(v -> {
            // Dismissing first, with state loss allowed, closes the dialog even when the click
            // comes after the host has saved its state.
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
        binding.cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    public interface AdDialogCallback {
        void onConfirm();
    }
}
