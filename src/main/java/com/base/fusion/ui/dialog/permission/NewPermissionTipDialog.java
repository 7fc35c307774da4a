/*
 * The tip shown over the face album once storage access is granted: what the photos are used for.
 */
package com.base.fusion.ui.dialog.permission;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pridelor.galriza.R;

public class NewPermissionTipDialog extends AppCompatDialogFragment {

    /**
     * Takes no arguments; the message comes from a fixed string resource.
     */
    public static NewPermissionTipDialog newInstance() {
        return new NewPermissionTipDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The OK button has a null listener, so tapping it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.face_album_permission_tip)
                .setPositiveButton(R.string.text_dialog_ok, null)
                .create();
    }

    public void show(@NonNull FragmentManager manager) {
        // Uses the class's simple name as the fragment tag, so the shown dialog can be found with
        // findFragmentByTag under that name.
        show(manager, NewPermissionTipDialog.class.getSimpleName());
    }
}
