/*
 * Reads and sets the camera-face-tip flag on the FaceBeautyNav singleton; shouldShowVipTip returns
 * that flag unchanged, so it is true once markVipTipShown has run.
 */
package app.galriza.core.ui.status;

import androidx.lifecycle.ViewModel;

import app.galriza.core.FaceBeautyNav;

public class VipStatusViewModel extends ViewModel {
    public void markVipTipShown() {
        FaceBeautyNav.getInstance().setCameraFaceTip(true);
    }

    public boolean shouldShowVipTip() {
        return FaceBeautyNav.getInstance().isCameraFaceTip();
    }
}
