/*
 * Album picker for the face-swap flow. Once storage permission is available, it shows a permission
 * tip dialog, guarded by a session flag kept in a view model. When an image is picked, it
 * navigates to the face preview screen with that image's path.
 */
package com.pridelor.galriza.ui.album;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import galberio.save.nav.FaceAlbumViewModel;
import com.base.fusion.ui.dialog.permission.NewPermissionTipDialog;
import com.pridelor.galriza.R;
import com.pridelor.galriza.ui.preview.FacePreviewFragment;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.qlog.QLog;

public class FaceAlbumFragment extends AlbumSelectorFragment {

    private static final String LOG_TAG = FaceAlbumFragment.class.getSimpleName();
    private FaceAlbumViewModel albumViewModel;

    @Override
    public void initViewModel() {
        super.initViewModel();
        // This must run before loadAlbumIfNeeded, because that method dereferences this field.
        // super.initViewModel runs first, so the base setup is done before this one.
        albumViewModel = getFragmentViewModel(FaceAlbumViewModel.class);
    }


    // Shows the tip dialog only once per view model
    private void loadAlbumIfNeeded() {
        if (!albumViewModel.getSessionFlag()) {
            albumViewModel.setSessionFlag();
            NewPermissionTipDialog dialog = NewPermissionTipDialog.newInstance();
            dialog.show(getChildFragmentManager());
        }
    }

    @Override
    public void onGranted(String... permissions) {
        super.onGranted(permissions);
        loadAlbumIfNeeded();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both this check and onGranted can reach loadAlbumIfNeeded. The session flag set there
        // keeps the tip dialog from being shown a second time.
        if (isExtrneraStoragePermissionGranted()) {
            loadAlbumIfNeeded();
        }
    }

    @Override
    public boolean isPathDisabled(String selectPath) {
        QLog.logDebug(LOG_TAG, "selectPath:" + selectPath);
        // Any exception from navigation is caught and ignored, and true is returned for every
        // selected path whether navigation succeeded or not.
        try {
            nav().navigate(R.id.showFacePreviewFragment, FacePreviewFragment.createArguments(selectPath));
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public String getChinesePageName() {
        return "换脸相册页面";
    }
}
