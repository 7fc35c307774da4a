/*
 * Saves the face-swap result, optionally placing an ad first. When the save_common slot is enabled
 * and AppLocalConfig reports the ad interval has elapsed, an AdDialog is shown; otherwise
 * saveVideo runs at once. Confirming the dialog asks AdManager to show the ad, and saveVideo
 * then runs when the ad closes, 200 ms after it fails, or immediately if showAd returns false.
 * Only onConfirm is handled here, so every save path goes through that callback or the direct
 * branch.
 */
package com.pririren.photo.pro.ui.face;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.dialog.AdDialog;

import app.base.activity.AppLocalConfig;
import galberio.save.ui.SaveFaceFragment;

/**
 * 保存页面，保存前视配置先展示广告
 */
public class MyFaceSaveFragment extends SaveFaceFragment {



    @Override
    public void saveAfterPermission() {
        boolean isShowAd = AppLocalConfig.getInstance().isAdIntervalElapsed();
        // Both conditions must hold: the slot switch and the elapsed interval.
        if (AdManager.getInstance().isSlotEnabled("save_common") && isShowAd) {
            AdDialog adDialog = new AdDialog();
            adDialog.setCallback(new AdDialog.AdDialogCallback() {
                @Override
                public void onConfirm() {
                    // showAd receives the last ad time and the video limit from AppLocalConfig,
                    // plus SplashActivity.class.
                    if (!com.pridelor.libbase.appbase.ad.AdManager.getInstance().showAd(getHostActivity(MyFaceSaveFragment.this), "save_common", SplashActivity.class, AppLocalConfig.getInstance().getAdLastTime(), AppLocalConfig.getInstance().getAdLimitVideo(), new com.pridelor.libbase.appbase.ad.AdManager.AdListener() {
                        @Override
                        public void onAdClosed() {
                            proceedOnAdClosed(MyFaceSaveFragment.this);
                        }

                        @Override
                        public void onAdFailed() {
                            // The no-argument Handler posts to the looper of the thread running
                            // this callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    proceedAfterDelay(MyFaceSaveFragment.this);
                                }
                            }, 200L);
                        }
                    })) {
                        // A false return means no ad will run, so saving proceeds without waiting
                        // for a listener call.
                        proceedWithoutAd(MyFaceSaveFragment.this);
                    }
                }
            });

            adDialog.show(getChildFragmentManager(), "VideoEditSaveDialog");
        } else {
            saveVideo();
        }
    }

    /**
     * These static helpers let the anonymous callbacks reach mActivity and saveVideo through the
     * fragment passed in.
     */
    public static AppCompatActivity getHostActivity(MyFaceSaveFragment fragment) {
        return fragment.mActivity;
    }

    public static void proceedWithoutAd(MyFaceSaveFragment fragment) {
        fragment.saveVideo();
    }

    public static void proceedOnAdClosed(MyFaceSaveFragment fragment) {
        fragment.saveVideo();
    }

    public static void proceedAfterDelay(MyFaceSaveFragment fragment) {
        fragment.saveVideo();
    }
}
