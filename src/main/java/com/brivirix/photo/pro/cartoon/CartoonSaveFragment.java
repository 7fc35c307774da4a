/*
 * Gates the cartoon save action behind an optional ad. When the save_common slot is enabled and
 * the ad interval has elapsed, an AdDialog is shown, and its confirm path tries to show an ad
 * before saving; otherwise saving starts at once. Every path ends in saveAndExit, which tells the
 * application's shared view model that a save started and then calls startGeneration. The static performSave and
 * getHostActivity let callers reach the fragment's private save step and its activity.
 */
package com.brivirix.photo.pro.cartoon;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.dialog.AdDialog;

import app.base.activity.AppLocalConfig;
import app.base.cartoon.ui.preview.CartoonPreviewFragment;
import app.photo.navigation.PhotoApplication;

public class CartoonSaveFragment extends CartoonPreviewFragment {
    @Override
    public void save() {
        // The interval check is read before the slot check and both must be true; if either is
        // false, the save runs without a dialog.
        boolean adIntervalPassed = AppLocalConfig.getInstance().isAdIntervalElapsed();

        if (AdManager.getInstance().isSlotEnabled("save_common") && adIntervalPassed) {
            AdDialog dialog = new AdDialog();
            dialog.setCallback(new AdDialog.AdDialogCallback() {
                @Override
                public void onConfirm() {
                    // showAd reports whether an ad was shown. When it returns false, no listener
                    // callback is relied on and the save happens directly below.
                    boolean isShow = com.pridelor.libbase.appbase.ad.AdManager.getInstance().showAd(mActivity, "save_common", SplashActivity.class, AppLocalConfig.getInstance().getAdLastTime(), AppLocalConfig.getInstance().getAdLimitVideo(), new com.pridelor.libbase.appbase.ad.AdManager.AdListener() {
                        @Override
                        public void onComplete() {
                            performSave(CartoonSaveFragment.this);
                        }
                        @Override
                        public void onClose() {
                            // Give the ad screen time to close before saving
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    performSave(CartoonSaveFragment.this);
                                }
                            }, 200);
                        }
                    });
                    // No ad was shown, so save right away
                    if(!isShow){
                        performSave(CartoonSaveFragment.this);
                    }
                }
            });
            // Only onConfirm is handled, so this path saves only after the user confirms the
            // dialog.
            dialog.show(getChildFragmentManager(), "VideoEditSaveDialog");
        } else {
            saveAndExit();
        }
    }

    public static void performSave(CartoonSaveFragment fragment) {
        fragment.saveAndExit();
    }
    
    private void saveAndExit() {
        PhotoApplication app = (PhotoApplication) mActivity.getApplication();
        // The save-started signal goes out before generation starts on every path, whether or not an ad was shown.
        app.getViewModel().onSaveStarted();
        startGeneration();
    }

    public static AppCompatActivity getHostActivity(CartoonSaveFragment fragment) {
        return fragment.mActivity;
    }
}
