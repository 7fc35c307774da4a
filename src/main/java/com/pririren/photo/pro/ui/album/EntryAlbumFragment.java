/*
 * Album picker that routes the user out of the selector. Previewing stores the paths on an
 * activity-scoped shared model and opens the preview screen in browse mode, while picking an entry
 * opens the editor. initViewModel must run first, because it obtains that shared model.
 */
package com.pririren.photo.pro.ui.album;

import android.text.TextUtils;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.album.preview.ImagePreviewFragment;
import com.pririren.photo.pro.ui.edit.EditFragment;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.template.http.entity.ImagePreviewEntity;

import app.template.common.ImagePreviewViewModel;

public class EntryAlbumFragment extends AlbumSelectorFragment {

    private ImagePreviewViewModel albumViewModel;

    public static EntryAlbumFragment newInstance2(){
        return new EntryAlbumFragment();
    }

    @Override
    public void onPreviewMedia(String albumPath, String[] previewPaths) {
        // Set before navigating, because the preview screen copies previewList during its own
        // initViewModel.
        albumViewModel.previewList = ImagePreviewEntity.getSimpleImagePreviewList(previewPaths);
        nav().navigate(R.id.showImagePreviewFragment, ImagePreviewFragment.newArguments(albumPath,ImagePreviewFragment.TYPE_BROWSE));
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        albumViewModel = getActivityViewModel(ImagePreviewViewModel.class);
    }

    @Override
    public boolean isPathDisabled(String entryPath) {
        if (!TextUtils.isEmpty(entryPath)){
            nav().navigate(R.id.showEditFragment, EditFragment.newArguments(entryPath));
        }
        // Returns true for every path, including empty ones; only a non-empty path opens the
        // editor first.
        return true;
    }
}
