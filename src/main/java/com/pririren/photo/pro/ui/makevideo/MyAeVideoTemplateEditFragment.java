/*
 * Adds optional ad gating to saving an AE video template. startExport shows an AdDialog when the
 * "save_common" slot is enabled and the ad interval has passed; confirming it tries to show an ad.
 * If the ad cannot be shown, or once it closes, the save starts. onAdShown raises vipEntranceShown
 * in the fragment-scoped view model, and onStart reads that flag to reopen the save dialog when
 * the user comes back.
 */
package com.pririren.photo.pro.ui.makevideo;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.dialog.AdDialog;

import app.base.activity.AppLocalConfig;
import app.photo.navigation.PhotoApplication;
import app.template.category.navigation.TemplateCategoryViewModel;
import app.video.aeedit.AeVideoEditFragment;

public class MyAeVideoTemplateEditFragment extends AeVideoEditFragment {

  /**
   * Static bridge the anonymous ad listeners call to start the save.
   */
  public static void saveAndExit(MyAeVideoTemplateEditFragment someClass) {
    someClass.exportAndFinish();
  }

  public static TemplateCategoryViewModel getEditViewModel(MyAeVideoTemplateEditFragment someClass) {
    return someClass.editViewModel;
  }

  /**
   * Tells the app-wide view model that a save began before the dialog opens; the cast requires the
   * application to be a PhotoApplication.
   */
  private void exportAndFinish() {

    ((PhotoApplication) mActivity.getApplication()).getViewModel()
        .onSaveStarted();

    showSaveDialog();
  }
  /**
   * Assigned in initViewModel; onStart reads it, so it must be set before the fragment starts.
   */
  private TemplateCategoryViewModel editViewModel;

  public static AppCompatActivity getActivityOf(MyAeVideoTemplateEditFragment someClass) {
    return someClass.mActivity;
  }

  @Override
  public void startExport() {
    // Read before the slot check, so both conditions are evaluated; an ad is offered only when
    // both are true.
    boolean shouldShowAd = AppLocalConfig.getInstance().isAdIntervalElapsed();
    if (AdManager.getInstance().isSlotEnabled("save_common") && shouldShowAd) {
      AdDialog dlg = new AdDialog();
      dlg.setCallback(new AdDialog.AdDialogCallback() {
        @Override
        public void onConfirm() {
          // A false return means no ad is shown, so the save runs at once; on true the listener
          // callbacks drive it.
          if (!com.pridelor.libbase.appbase.ad.AdManager.getInstance().showAd(
              MyAeVideoTemplateEditFragment.getActivityOf(MyAeVideoTemplateEditFragment.this),
              "save_common",
              SplashActivity.class,
              AppLocalConfig.getInstance().getAdLastTime(),
              AppLocalConfig.getInstance().getAdLimitVideo(),

              new com.pridelor.libbase.appbase.ad.AdManager.AdListener() {
            @Override
            public void onAdClosed() {
              getEditViewModel(MyAeVideoTemplateEditFragment.this).vipEntranceShown = false;
              saveAndExit(MyAeVideoTemplateEditFragment.this);
            }

            @Override
            public void onAdShown() {
              // Kept in the view model rather than a local so the flag is still there when onStart
              // runs after the ad.
              getEditViewModel(MyAeVideoTemplateEditFragment.this).vipEntranceShown = true;
            }
          })) {
            saveAndExit(MyAeVideoTemplateEditFragment.this);
          }
        }
      });
      // Using the child fragment manager ties the dialog to this fragment's lifecycle.
      dlg.show(getChildFragmentManager(), "VideoEditSaveDialog");
    } else {
      exportAndFinish();
    }
  }

  @Override
  public void initViewModel() {
    super.initViewModel();
    editViewModel = getFragmentViewModel(TemplateCategoryViewModel.class);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarDarkFalse();
  }

  @Override
  public void onStart() {
    super.onStart();
    // resume the pending save once the user returns from the ad
    if (editViewModel.vipEntranceShown) {
      // Cleared before showing, so a later onStart does not open the dialog again.
      editViewModel.vipEntranceShown = false;
      showSaveDialog();
    }
  }
}
