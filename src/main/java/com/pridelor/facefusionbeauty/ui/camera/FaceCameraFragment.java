/*
 * Provides a camera screen built on ZaldeZoFragment with face detection turned off. Once
 * permissions are granted, it either shows a one-time feature dialog followed by a styled toast,
 * or the toast alone, depending on VipStatusViewModel. initViewModel must run before onGranted
 * because onGranted reads the view model. A captured photo's path is handed to the face preview
 * screen through navigation.
 */
package com.pridelor.facefusionbeauty.ui.camera;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pridelor.galriza.ui.preview.FacePreviewFragment;
import com.pridelor.facefusionbeauty.R;
import com.pridelor.libbase.utils.ScreenUtils;

import zaldezo.ZaldeZoFragment;
import app.galriza.core.ui.status.VipStatusViewModel;
import face.feature.dialog.FeatureDialog;

public class FaceCameraFragment extends ZaldeZoFragment {

    private static final String TAG = FaceCameraFragment.class.getSimpleName();

    private VipStatusViewModel viewModel;

    @Override
    public boolean isFaceDetectionEnabled() {
        return false;
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        viewModel = getFragmentViewModel(VipStatusViewModel.class);
    }

    @Override
    public void onGranted(String... permissions) {
        super.onGranted(permissions);

        // When shouldShowVipTip is true, the tip is marked shown first and the dialog opens. The
        // toast then waits until the user confirms.
        if (viewModel.shouldShowVipTip()) {
            viewModel.markVipTipShown();
            FeatureDialog.newInstance()
                    .setListener(new FeatureDialog.FeatureDialogListener() {
                        @Override
                        public void onConfirm() {
                            FaceCameraFragment.this.showFaceToast();
                        }
                    })
                    .showDialog(getChildFragmentManager());
        } else {
            showFaceToast();
        }
    }

    private void showFaceToast() {

        Toast toast = Toast.makeText(mActivity, getString(R.string.toast_camera_face), Toast.LENGTH_LONG);
        // Requires the toast's view to be a LinearLayout whose first child is the message
        // TextView. Otherwise the casts throw ClassCastException.
        LinearLayout layout = (LinearLayout) toast.getView();
        layout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_camera_toast));
        TextView v = (TextView) layout.getChildAt(0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        // Start margins under 5 px are widened to 10 dp on both sides, and larger margins are
        // kept.
        if (lp.getMarginStart() < 5) {
            int pxHorizontal = ScreenUtils.dipToPx(mActivity, 10);
            lp.leftMargin = pxHorizontal;
            lp.rightMargin = pxHorizontal;
            v.setLayoutParams(lp);
        }
        v.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        // The toast is centred, then moved 130 dp down by the y offset.
        int pxBottom = ScreenUtils.dipToPx(mActivity, 130);
        toast.setGravity(Gravity.CENTER, 0, pxBottom);
        toast.show();
    }

    @Override
    public void showCaptureMessage(String path) {
        // Any navigation failure is swallowed, which leaves the user on the camera screen.
        try {
            nav().navigate(R.id.showFacePreviewFragment, FacePreviewFragment.createArguments(path));
        } catch (Exception e) {
        }
    }

    public class ActionCallback {

        public void onAction() {
        }
    }

    @Override
    public String getChinesePageName() {
        return "Ai换脸美颜相机页面";
    }
}
