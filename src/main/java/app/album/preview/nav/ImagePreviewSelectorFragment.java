/*
 * Album selector screen that opens the image preview for a tapped item and decides whether back
 * steps within the selector or closes the activity.
 */
package app.album.preview.nav;

import com.pririren.photo.pro.ui.album.preview.ImagePreviewFragment;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.template.http.entity.ImagePreviewEntity;

import app.template.common.ImagePreviewViewModel;

public class ImagePreviewSelectorFragment extends AlbumSelectorFragment {
    private ImagePreviewViewModel previewViewModel;

    public static ImagePreviewSelectorFragment newInstance() {
        return new ImagePreviewSelectorFragment();
    }

    @Override
    public void onPreviewMedia(final String currentPath, final String[] paths) {
        // The full path list travels through previewViewModel, not the navigation arguments, which
        // carry only currentPath and a browse type, so it must be set before navigate.
        this.previewViewModel.previewList = ImagePreviewEntity.getSimpleImagePreviewList(paths);
        this.nav().navigate(com.pririren.photo.pro.R.id.showImagePreviewFragment, ImagePreviewFragment.newArguments(currentPath, ImagePreviewFragment.TYPE_BROWSE));
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        // initViewModel must have run before onPreviewMedia, or previewViewModel is still null.
        previewViewModel = getActivityViewModel(ImagePreviewViewModel.class);
    }

    @Override
    public void onBackNavigate() {
        // Step back inside the selector first; leave the activity only when there is nothing to go back to.
        if (this.viewModel.isSelectMode() && !hasSearchText()) {
            this.viewModel.exitMultiChoice();
        } else {
            this.mActivity.finish();
        }
    }

    @Override
    public String getChinesePageName() {
        return "主页相册页面";
    }
}
