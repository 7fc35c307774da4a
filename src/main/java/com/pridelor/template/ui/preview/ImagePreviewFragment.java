/*
 * Shows a swipeable, zoomable full-screen gallery of the images handed over by the activity-scoped
 * PreviewListViewModel and lets the user share or delete the one on screen. The fragment, its
 * ImagePagerAdapter and ImagePreviewViewModel all work on one images list, and selectedIndex and
 * currentPath track the page being shown. Deleting goes through FileHelper. Its deleteResult
 * LiveData calls deleteImage, which removes the entry and then refreshes the pager, both on the
 * main thread. The page is closed once the list is empty. initViewModel must fill the
 * list and selectedIndex before onViewCreated builds the adapter and selects the first page.
 */
package com.pridelor.template.ui.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.pridelor.libbase.file.FileHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.template.R;
import com.pridelor.template.http.entity.ImagePreviewEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.album.AlbumViewModel;
import app.util.media.ImageFileUtils;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.template.databinding.ImagePreviewFragmentBinding;
import com.pridelor.template.dialog.LoadingDialog;
import app.template.storage.StoragePaths;
import app.viewmodel.imagepreview.ImagePreviewViewModel;
import app.template.common.util.UrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.common.LogUtils;

public class ImagePreviewFragment extends BaseFragment {
    private static final String TAG = "ImagePreviewFragment";
    /**
     * These are mutable statics rather than constants. The adapter and onViewCreated compare
     * typeTag against MODE_EDIT only, so any other value, including a missing argument read as 0,
     * behaves as view mode.
     */
    public static int MODE_VIEW = 1;
    public static int MODE_EDIT = 2;

    private ImagePreviewFragmentBinding binding;
    private ImagePreviewViewModel viewModel;
    private AlbumViewModel albumViewModel;
    private app.template.common.ImagePreviewViewModel activityViewModel;
    private FileHelper fileHelper;
    private LoadingDialog loadingDialog;
    private ImagePagerAdapter pagerAdapter;
    private String currentPath;
    /**
     * Kept in a field so onDestroyView can detach exactly this observer from the shared FileHelper
     * deleteResult.
     */
    private Observer<String> deleteObserver;

    /**
     * Runs on the main thread after removeEntry. It first refreshes the pager, because the adapter
     * reads the same list that was just shortened. It then leaves the page when nothing remains
     * and always closes the loading dialog.
     */
    private void onImageDeleted() {
        QLog.logDebug(TAG, "deleteImage notify");
        refreshPager();
        int count = viewModel.images.size();
        if (count <= 0) {
            nav().navigateUp();
        } else {
            // The pager shows the image that took the deleted slot, or the last one when the
            // deleted image was at the end, and currentPath follows it.
            int index = Math.min(viewModel.selectedIndex, count - 1);
            binding.pager.setCurrentItem(index);
            showImage(index);
        }
        dismissLoading();
    }

    /**
     * The keys "typeTag" and "selectedPath" must match the ones read back in initViewModel.
     */
    public static Bundle createArguments(String selectedPath, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("typeTag", type);
        bundle.putString("selectedPath", selectedPath);
        return bundle;
    }

    private void deleteImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // If the list is already empty there is nothing to remove, so the page closes at once and
        // no dialog is shown.
        if (viewModel.images.isEmpty()) {
            nav().navigateUp();
            dismissLoading();
            return;
        }

        // The dialog is created lazily once and reused for later deletions; dismissLoading relies
        // on this field.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(mActivity.getString(R.string.text_deleting));
        }
        loadingDialog.show(getChildFragmentManager(), "LoadingDialogFragment");

        // The list is changed on the main thread, where the adapter reads it, after the loading
        // dialog is shown.
        ContextCompat.getMainExecutor(mActivity).execute(() -> removeEntry(path));
    }

    /**
     * Only the first entry whose cover equals the path is removed. For example, [a, b, b] with
     * path b becomes [a, b]. If nothing matches, the list is unchanged, but onImageDeleted still
     * runs, so the dialog is always dismissed.
     */
    private void removeEntry(String path) {
        for (Iterator<ImagePreviewEntity> iterator = viewModel.images.iterator(); iterator.hasNext(); ) {
            ImagePreviewEntity entry = iterator.next();
            if (entry.getCover().equals(path)) {
                iterator.remove();
                break;
            }
        }
        // Refreshed in the same main-thread task, so no layout pass sees the shortened list
        // before the adapter's notify.
        onImageDeleted();
    }

    private void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(mActivity, binding.thumbImage);
        popupMenu.getMenuInflater().inflate(R.menu.menu_image_preview, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::handleMenuItem);
        popupMenu.show();
    }

    /**
     * notifyDataSetChanged together with the adapter's POSITION_NONE makes every live page be
     * destroyed and rebuilt from the current list.
     */
    private void refreshPager() {
        if (pagerAdapter != null) {
            PagerAdapter adapter = binding.pager.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every item is reported as handled. Delete goes through FileHelper, so the list changes only
     * later, when deleteResult fires.
     */
    private boolean handleMenuItem(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_edit_image) {
            editImage();
        } else if (itemId == R.id.menu_share) {
            fileHelper.share(mActivity, currentPath);
        } else if (itemId == R.id.menuDelete) {
            fileHelper.delete(mActivity, currentPath);
        }
        return true;
    }

    /**
     * Receives isChecked, so true shows the system bars and false hides them. Tapping a page in
     * view mode therefore toggles full-screen.
     */
    private void updateStatusBar(Boolean show) {
        if (show) {
            showStatusBarAndNavigation(binding.pager);
        } else {
            hideStatusBarAndNavigation(binding.pager);
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * selectedIndex is stored even when the list is empty. In that case currentPath stays at its
     * previous value, so share and delete act on that earlier path.
     */
    private void showImage(int selectedIndex) {
        viewModel.selectedIndex = selectedIndex;
        if (viewModel.images != null && viewModel.images.size() > 0) {
            currentPath = viewModel.images.get(selectedIndex).getCover();
            viewModel.loadModifiedTime(currentPath);
            // isSelected mirrors whether ImageFileUtils reports the shown path as an image, so
            // it is recomputed on every page change.
            if (!ImageFileUtils.isImageFile(currentPath)) {
                viewModel.isSelected.setValue(false);
            } else {
                viewModel.isSelected.setValue(true);
            }
        }
    }

    private void onMoreClick(View view) {
        showPopupMenu();
    }

    /**
     * Bound to the layout as the presenter variable in getDataBindingConfig, so the layout calls
     * these methods. The two placeholder handlers do nothing.
     */
    public class Presenter {
        public void onPlaceholderClick() {
        }

        public void onPlaceholderTap() {
        }

        public void onClose() {
            nav().navigateUp();
        }

        public void onBack() {
            nav().navigateUp();
        }

        public void onShare() {
            fileHelper.share(mActivity, currentPath);
        }

        /**
         * Deletion only asks FileHelper. The list and the pager are updated when its deleteResult
         * observer fires.
         */
        public void onDelete() {
            String url = currentPath;
            QLog.logDebug(TAG, "deleteImage:" + url);
            fileHelper.delete(mActivity, url);
        }
    }

    /**
     * Holds the same list object as the view model, so removals made through viewModel.images
     * appear here after notifyDataSetChanged.
     */
    public static class ImagePagerAdapter extends PagerAdapter {
        public ArrayList<ImagePreviewEntity> items;
        public ImagePreviewViewModel viewModel;

        public ImagePagerAdapter(ArrayList<ImagePreviewEntity> items, ImagePreviewViewModel viewModel) {
            this.items = items;
            this.viewModel = viewModel;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE tells ViewPager that no existing page keeps its place, which forces a full
         * rebuild on each refresh.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        @NonNull
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView layout = new PhotoView(container.getContext());
            // Page instantiation sets isChecked and isEditing to the mode defaults only when they
            // have no value yet, so a refresh or an adjacent page keeps a toggled state.
            if (viewModel.position == MODE_EDIT) {
                if (viewModel.isChecked.getValue() == null) {
                    viewModel.isChecked.setValue(false);
                    viewModel.isEditing.setValue(true);
                }
                layout.setOnClickListener(this::onToggleEditing);
            } else {
                if (viewModel.isChecked.getValue() == null) {
                    viewModel.isChecked.setValue(true);
                    viewModel.isEditing.setValue(false);
                }
                layout.setOnClickListener(this::onToggleChecked);
            }

            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The cover is loaded straight into the PhotoView, which provides pinch zoom, and is
            // cached on disk with CacheStrategy.ALL.
            Glide.with(layout)
                .load(items.get(position).getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(layout);
            return layout;
        }

        private void onToggleEditing(View view) {
            viewModel.toggleEditing();
        }

        private void onToggleChecked(View view) {
            viewModel.toggleChecked();
        }
    }

    public void editImage() {
        LogUtils.logDebug(getClass().getSimpleName(), "edit image");
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds the fragment's view model and a new Presenter to the layout variables used by
        // data binding.
        return new ViewModelItem(R.layout.template_image_preview_fragment, BR.viewModel, viewModel)
            .putExtra(BR.presenter, new Presenter());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(ImagePreviewViewModel.class);
        albumViewModel = getActivityViewModel(AlbumViewModel.class);
        activityViewModel = getActivityViewModel(app.template.common.ImagePreviewViewModel.class);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, which falls into view mode.
            viewModel.position = bundle.getInt("typeTag");

            if (activityViewModel.previewList != null && viewModel.images.isEmpty()) {
                viewModel.images.addAll(activityViewModel.previewList);
            }

            String selectedPath = bundle.getString("selectedPath");
            if (!TextUtils.isEmpty(selectedPath) && viewModel.images != null) {
                // Finding the entry relies on ImagePreviewEntity equality for an entity built from
                // the path alone. When nothing matches, selectedIndex keeps its previous value.
                int index = viewModel.images.indexOf(new ImagePreviewEntity(selectedPath));
                if (index != -1) {
                    viewModel.selectedIndex = index;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideUpLoading();
        if (deleteObserver != null) {
            fileHelper.deleteResult.removeObserver(deleteObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkFalse();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is only available here, after the base class has inflated the view.
        // Everything below depends on it.
        binding  = (ImagePreviewFragmentBinding) getBinding();
        if (viewModel.position == MODE_EDIT) {
            viewModel.isChecked.setValue(false);
            viewModel.isEditing.setValue(true);
        } else {
            viewModel.isChecked.setValue(true);
            viewModel.isEditing.setValue(false);
        }
        // The adapter must be built after initViewModel has filled viewModel.images, because it
        // reads that list for getCount.
        pagerAdapter = new ImagePagerAdapter(viewModel.images, viewModel);
        showImage(viewModel.selectedIndex);

        fileHelper = FileHelper.getInstance();
        /// 监听删除操作
        deleteObserver = new Observer<String>() {
            @Override
            public void onChanged(String deleteUrl) {
                QLog.logDebug(TAG, "deleteImage onChanged:" + deleteUrl);
                deleteImage(deleteUrl);
                albumViewModel.checkedLiveData.postValue(true);
            }
        };
        // The observer is tied to the view lifecycle, so it stops with the view. It is also
        // removed explicitly in onDestroyView.
        fileHelper.deleteResult.observe(getViewLifecycleOwner(), deleteObserver);

        binding.pager.setAdapter(pagerAdapter);
        // Setting the item right after the adapter opens on the entry found from selectedPath.
        binding.pager.setCurrentItem(viewModel.selectedIndex);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                QLog.logDebug(TAG, "deleteImage onPageScrollStateChanged");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                QLog.logDebug(TAG, "deleteImage onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                /// 滑动结束调用
                QLog.logDebug(TAG, "deleteImage onPageSelected");
                // Runs when a page becomes current, and updates selectedIndex, currentPath, the
                // modified time and the checked flag for it.
                showImage(position);
            }
        });
        // isChecked drives status bar visibility for as long as the view exists.
        viewModel.isChecked.observe(getViewLifecycleOwner(), this::updateStatusBar);
        /// 更多按钮
        binding.thumbImage.setOnClickListener(this::onMoreClick);
    }

    /**
     * 获取下载图片的本地保存路径
     *
     * @return 图片路径
     */
    public String getImagePath() {
        QLog.logDebug(TAG, "getImgUrl" + viewModel.selectedIndex);
        String fileName = UrlUtils.getFileName(viewModel.getDownloadPath());
        QLog.logDebug(TAG, fileName);
        // The target is the image back-up directory joined with the file name taken from the view
        // model's download path.
        String targetPath = StoragePaths.getImgBackDir(getActivity()).getAbsolutePath() + File.separator + fileName;
        return targetPath;
    }

    /**
     * 获取页面名称
     * @return      页面名称
     */
    @Override
    public String getChinesePageName() {
        return "图片预览页面";
    }
}
