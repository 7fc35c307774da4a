/*
 * Specializes the shared face-beauty screen so that saving first prepares the application view
 * model, and then opens the save-complete screen with the saved file.
 */
package com.pririren.photo.pro.ui.beautify;

import app.photo.navigation.PhotoApplication;
import app.ui.savecomplete.SaveCompleteFragment;
import app.base.facebeauty.FaceBeautyFragment;

public class FaceBeautifyFragment extends FaceBeautyFragment {

    @Override
    public void navigateToSaveComplete() {
        try {
            nav().navigate(com.pridelor.facebeautify.R.id.showSaveCompleteFragment, SaveCompleteFragment.fileArgs(viewModel.downloadFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeSave() {
        ((PhotoApplication)mActivity.getApplication()).getViewModel().onSaveStarted();
    }
}
