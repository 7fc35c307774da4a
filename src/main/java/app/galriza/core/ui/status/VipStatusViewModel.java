/*
 * Reads and sets the camera-face-tip flag on the GalriZaCache singleton; shouldShowVipTip returns
 * the negation of that flag, so it is false once markVipTipShown has run.
 */
package app.galriza.core.ui.status;

import androidx.lifecycle.ViewModel;

import app.galriza.config.store.GalriZaCache;

public class VipStatusViewModel extends ViewModel {
    public void markVipTipShown() {
        GalriZaCache.getInstance().setCameraFaceTip(true);
    }

    public boolean shouldShowVipTip() {
        return !GalriZaCache.getInstance().isCameraFaceTip();
    }
}
