/*
 * Adds the same ad gating to exporting a default video template. exportVideo offers an AdDialog
 * when the "save_common" slot is enabled and the ad interval has passed. The export starts at once
 * if showAd returns false, or once, when the ad closes or 200 ms after it is shown. Without the
 * ad, exportTemplate runs directly: it notifies the application view model and then calls the
 * inherited startExport.
 */
package com.pririren.photo.pro.ui.makevideo;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.dialog.AdDialog;

import app.base.activity.AppLocalConfig;
import app.photo.navigation.PhotoApplication;
import app.template.category.navigation.TemplateCategoryViewModel;
import app.video.aeedit.VideoTemplateEditFragment;

public class MyDefaultVideoTemplateEditFragment extends VideoTemplateEditFragment {

  /**
   * Static bridge the anonymous listener and Runnable use to run exportTemplate.
   */
  public static void finishEditing(MyDefaultVideoTemplateEditFragment someClass) {
    someClass.exportTemplate();
  }

  private TemplateCategoryViewModel editViewModel;

  public static AppCompatActivity getActivityOf(
      MyDefaultVideoTemplateEditFragment someClass) {
    return someClass.mActivity;
  }

  /**
   * Notifies the app-wide view model first, so that signal comes before startExport; the cast
   * requires the application to be a PhotoApplication.
   */
  private void exportTemplate() {

    ((PhotoApplication) mActivity.getApplication()).getViewModel()
        .onSaveStarted();

    startExport();
  }

  @Override
  public void  exportVideo() {


    // Both this interval check and the slot flag must pass before the ad dialog is offered.
    boolean shouldShowAd = AppLocalConfig.getInstance().isAdIntervalElapsed();
    if (AdManager.getInstance().isSlotEnabled("save_common") && shouldShowAd) {
      AdDialog dlg = new AdDialog();
      dlg.setCallback(new AdDialog.AdDialogCallback() {
        @Override
        public void onConfirm() {
          // A false return means the ad was not shown, so the export runs right away.
          if (!com.pridelor.libbase.appbase.ad.AdManager.getInstance().showAd(
              getActivityOf(MyDefaultVideoTemplateEditFragment.this),
              "save_common",
              SplashActivity.class,
              AppLocalConfig.getInstance().getAdLastTime(),
              AppLocalConfig.getInstance().getAdLimitVideo(),
              new com.pridelor.libbase.appbase.ad.AdManager.AdListener() {
                private boolean exportStarted;

                @Override
                public void onAdClosed() {
                  if (exportStarted) return;
                  exportStarted = true;
                  finishEditing(MyDefaultVideoTemplateEditFragment.this);
                }

                @Override
                public void onAdShown() {



                  Handler handler;

                  // The no-argument Handler uses the current thread's Looper, so onAdShown must
                  // run on a thread that has one.
                  handler = new Handler();

                  handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      // The fragment may have been detached during the 200 ms delay; the export is
                      // skipped if it is no longer added.
                      if (!isAdded()) return;
                      if (exportStarted) return;
                      exportStarted = true;
                      finishEditing(MyDefaultVideoTemplateEditFragment.this);
                    }
                  }, 200L);

                }
              })) {
            finishEditing(MyDefaultVideoTemplateEditFragment.this);
          }
        }
      });
      // The child fragment manager ties the dialog to this fragment.
      dlg.show(getChildFragmentManager(), "VideoEditSaveDialog");
    } else {
      // No ad to offer, so the export starts immediately.
      exportTemplate();
    }
  }

  @Override
  public void initViewModel() {
    super.initViewModel();
    // Fragment-scoped view model, assigned during the base class's view model setup.
    editViewModel = getFragmentViewModel(TemplateCategoryViewModel.class);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarDarkFalse();
  }
}
