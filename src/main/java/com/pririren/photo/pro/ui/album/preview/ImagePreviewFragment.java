/*
 * Full-screen pager over a list of images that the previous screen placed on an activity-scoped
 * shared model. initViewModel copies that list into the fragment's view model and takes the start
 * index from the selectedPath argument. onViewCreated then builds the adapter, selects that page
 * and subscribes to the file helper's delete results. Every page change goes through
 * updateCurrentPage, which keeps currentIndex and currentPath, the path that the menu and action
 * handlers act on. A delete result removes the entry and refreshes the pager on the main thread,
 * and the screen closes once the list is empty.
 */
package com.pririren.photo.pro.ui.album.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.edit.EditFragment;
import com.pridelor.libbase.file.FileHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.template.http.entity.ImagePreviewEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.album.AlbumViewModel;
import app.util.media.ImageFileUtils;
import app.poster.util.UrlUtils;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.photo.navigation.BottomTabViewModel;
import app.ui.base.BaseBindingDialogFragment;
import com.pririren.photo.pro.databinding.ImagePreviewFragmentBinding;
import app.clean.loading.LoadingDialogFragment;
import app.photo.ui.navigation.album.preview.viewmodel.ImagePreviewViewModel;
import app.storage.StoragePaths;

public class ImagePreviewFragment extends BaseBindingDialogFragment {
    private static final String logTag = "ImagePreviewFragment";
    private ImagePreviewFragmentBinding binding;
    /**
     * Assigned in onViewCreated from FileHelper.getInstance(), right before deleteObserver is
     * created.
     */
    private FileHelper fileActions;
    /**
     * Kept so onDestroyView can detach it from deleteResult.
     */
    private Observer<String> deleteObserver;
    /**
     * Cover path of the page last passed to updateCurrentPage; share, delete, edit and beautify
     * all use it rather than the pager's position.
     */
    private String currentPath;
    private AlbumViewModel sharedState;
    private ImagePreviewViewModel viewModel;
    private app.template.common.ImagePreviewViewModel albumViewModel;
    private BottomTabViewModel systemBarController;
    /**
     * Values of the typeTag argument; the type is stored in the view model's pageCount and decides
     * the starting system-bar state and which toggle a page tap flips.
     */
    public static int TYPE_BROWSE = 1;
    public static int TYPE_EDIT = 2;

    /**
     * Created on the first delete and reused afterwards.
     */
    private LoadingDialogFragment loadingDialog;

    private PreviewPagerAdapter pagerAdapter;

    /**
     * Carries only the start path and screen type; the list itself must already be on the shared
     * model's previewList.
     */
    public static Bundle newArguments(String entryPath, int type) {
        Bundle args = new Bundle();
        args.putInt("typeTag", type);
        args.putString("selectedPath", entryPath);
        return args;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.image_preview_fragment, BR.viewModel, viewModel)
                .putExtra(BR.previewState, new PreviewActions());
    }

    /** A full-screen pager: the dialog's window spans the screen, not only its content. */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(ImagePreviewViewModel.class);
        sharedState = getActivityViewModel(AlbumViewModel.class);
        systemBarController = getActivityViewModel(BottomTabViewModel.class);
        albumViewModel = getActivityViewModel(app.template.common.ImagePreviewViewModel.class);
        Bundle arguments = getArguments();
        if (null != arguments) {
            // The screen type is kept in pageCount, and later checks compare pageCount against
            // TYPE_EDIT.
            viewModel.pageCount = arguments.getInt("typeTag");

            List<ImagePreviewEntity> previewList = albumViewModel.previewList;
            // A null shared list leaves the local list untouched, so the pager may start empty.
            if (previewList!=null && viewModel.imagePreviewList.isEmpty()){
                viewModel.imagePreviewList.addAll(previewList);
            }

            String selectedPath = arguments.getString("selectedPath");
            if (!TextUtils.isEmpty(selectedPath) && viewModel.imagePreviewList != null) {
                // Matching goes through a new entity holding the path, so it rests on
                // ImagePreviewEntity's equals; with no match currentIndex keeps its previous
                // value.
                int indexOf = viewModel.imagePreviewList.indexOf(new ImagePreviewEntity(selectedPath));
                if (indexOf != -1) viewModel.currentIndex = indexOf;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideUpLoading();
        if (deleteObserver != null) fileActions.deleteResult.removeObserver(deleteObserver);
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (ImagePreviewFragmentBinding) getBinding();
        // Browse mode starts with originalChecked true, which the observer below turns into
        // visible system bars; edit mode starts with it false and secondaryToggle true.
        if (viewModel.pageCount == TYPE_EDIT) {
            viewModel.originalChecked.setValue(false);
            viewModel.secondaryToggle.setValue(true);
        } else {
            viewModel.originalChecked.setValue(true);
            viewModel.secondaryToggle.setValue(false);
        }
        pagerAdapter = new PreviewPagerAdapter(viewModel.imagePreviewList, viewModel);
        // Runs before the pager is attached so that currentPath, the modified time and
        // originalEnabled are ready for the first page; the page listener handles later changes.
        updateCurrentPage(viewModel.currentIndex);
        fileActions = FileHelper.getInstance();
        // Each path posted on deleteResult removes that image here and then marks checkedLiveData
        // on the activity-scoped AlbumViewModel as true.
        deleteObserver = new Observer<String>() {
            @Override
            public void onChanged(String path) {
                QLog.logDebug(logTag, "deleteImage onChanged:" + path);
                deleteImage(path);
                sharedState.checkedLiveData.postValue(true);
            }
        };
        fileActions.deleteResult.observe(getViewLifecycleOwner(), deleteObserver);
        binding.pager.setAdapter(pagerAdapter);
        // Applied after setAdapter, so the start index chosen in initViewModel takes effect.
        binding.pager.setCurrentItem(viewModel.currentIndex);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                QLog.logDebug(logTag, "deleteImage onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                QLog.logDebug(logTag, "deleteImage onPageSelected");
                updateCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                QLog.logDebug(logTag, "deleteImage onPageScrollStateChanged");
            }
        });
        // Every change of originalChecked shows the status and navigation bars when true and hides
        // them when false.
        viewModel.originalChecked.observe(getViewLifecycleOwner(), this::onSystemBarsChanged);
        binding.thumbnailView.setOnClickListener(this::onMoreClick);
    }

    private void onSystemBarsChanged(Boolean state) {
        if (state) {
            showStatusBarAndNavigation(binding.pager);
        } else {
            hideStatusBarAndNavigation(binding.pager);
        }
    }

    private void onMoreClick(View view) {
        showMoreMenu();
    }

    /**
     * Joins the directory from StoragePaths.getImgBackDir with the file name taken from the
     * current download path; for example, a path ending in /a.jpg gives that directory plus
     * /a.jpg.
     */
    public String getImageUrl() {
        QLog.logDebug(logTag, "getImgUrl" + viewModel.currentIndex);
        String fileNameFromUrl = UrlUtils.getFileNameFromUrl(viewModel.getCurrentDownloadPath());
        QLog.logDebug(logTag, fileNameFromUrl);
        return StoragePaths.getImgBackDir(getActivity()).getAbsolutePath() + File.separator + fileNameFromUrl;
    }

    private void showMoreMenu() {
        PopupMenu popupMenu = new PopupMenu(activity, binding.thumbnailView);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_image_preview, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
        popupMenu.show();
    }

    /**
     * Share and delete use currentPath, and the delete result arrives later through
     * deleteObserver; every click returns true, so all items count as handled.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_edit_image) {
            editImage();
        } else if (id == R.id.menu_share) {
            fileActions.shareFile(activity, currentPath);
        } else if (id == R.id.menuDelete) {
            fileActions.deleteFile(activity, currentPath);
        }
        return true;
    }

    @Override
    public String getChinesePageName() {
        return "图片预览页面";
    }

    /**
     * With getItemPosition returning POSITION_NONE, this notify rebuilds every page rather than
     * only the changed one.
     */
    private void refreshPager() {
        if (pagerAdapter != null) {
            PagerAdapter adapter = binding.pager.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void editImage() {
        QLog.logDebug(getClass().getSimpleName(), "edit image");
    }

    /**
     * position must be within the list, since it is indexed directly. A null or empty list still
     * updates currentIndex but leaves currentPath unchanged. originalEnabled is true only when
     * ImageFileUtils.isImageFile accepts the path.
     */
    private void updateCurrentPage(int position) {
        viewModel.currentIndex = position;
        if (viewModel.imagePreviewList != null && viewModel.imagePreviewList.size() > 0) {
            currentPath = viewModel.imagePreviewList.get(position).getCover();
            viewModel.loadModifiedTime(currentPath);
            if (!ImageFileUtils.isImageFile(currentPath)) {
                viewModel.originalEnabled.setValue(false);
            } else {
                viewModel.originalEnabled.setValue(true);
            }
        }
    }

    /**
     * Empty paths are ignored. If the list is already empty, the screen just closes; otherwise a
     * loading dialog is shown and the entry is removed off the main thread.
     */
    private void deleteImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (viewModel.imagePreviewList.isEmpty()) {
                nav().navigateUp();
                dismissLoadingDialog();
            } else {
                if (loadingDialog==null){
                    loadingDialog = LoadingDialogFragment.newInstanceWithTip(activity.getString(R.string.text_deleting));
                }
                loadingDialog.show(getChildFragmentManager(),"LoadingDialogFragment");
                new Thread(() -> removeImageFromList(path)).start();
            }
        }
    }

    // Called on a worker thread. The list is the pager adapter's own, so the entry is removed back
    // on the main thread, right before the refresh: a layout pass between a removal and the
    // adapter's notify would find the count changed and throw.
    private void removeImageFromList(String path){
        ContextCompat.getMainExecutor(activity).execute(() -> {
            // Only the first entry whose cover equals the path is removed, so duplicates remain;
            // when nothing matches, the list is unchanged but the refresh still runs.
            for (Iterator<ImagePreviewEntity> iterator = viewModel.imagePreviewList.iterator(); iterator.hasNext(); ) {
                ImagePreviewEntity entry = iterator.next();
                if (entry.getCover().equals(path)) {
                    iterator.remove();
                    break;
                }
            }
            onImageDeleted();
        });
    }

    /**
     * currentIndex still holds the index from before the removal, and the list has already lost
     * the deleted entry, so the next photo now sits at that same index (the new last one when the
     * last was deleted). A size of 0 closes the screen. For example, deleting index 0 of [a, b, c]
     * shows b at index 0. The page is taken as current explicitly: when the index does not change,
     * the pager reports no page selection, and currentPath would still name the deleted photo.
     */
    private void onImageDeleted() {
        QLog.logDebug(logTag, "deleteImage notify");
        refreshPager();
        int size = viewModel.imagePreviewList.size();
        if (size <= 0) {
            nav().navigateUp();
        } else {
            int next = Math.min(viewModel.currentIndex, size - 1);
            binding.pager.setCurrentItem(next);
            updateCurrentPage(next);
        }
        dismissLoadingDialog();
    }

    /**
     * Handlers reached through the layout's action variable. All of them act on currentPath, and
     * delete only asks the file helper, leaving the list change to deleteObserver.
     */
    public class PreviewActions {
        public void navigateBack() {
            nav().navigateUp();
        }

        public void navigateBackFromPager() {
            nav().navigateUp();
        }

        public void deleteCurrentImage() {
            String currentPath = getCurrentPath(ImagePreviewFragment.this);
            QLog.logDebug(logTag, "deleteImage:" + currentPath);
            fileActions.deleteFile(activity, currentPath);
        }

        public void editCurrentImage() {
            try {
                // Clears the bottom-tab selection before opening the editor; an exception from
                // either step is printed and the screen stays.
                getSystemBars(ImagePreviewFragment.this).selectedTab = "";
                getEditNavController(ImagePreviewFragment.this).navigate(R.id.showEditFragment, EditFragment.newArguments(getCurrentPath(ImagePreviewFragment.this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void shareCurrentImage() {
            fileActions.shareFile(getShareActivity(ImagePreviewFragment.this), getCurrentPath(ImagePreviewFragment.this));
        }

        public void openFaceBeautify() {
            try {
                // Does nothing while no page has set currentPath.
                if (!TextUtils.isEmpty(getCurrentPath(ImagePreviewFragment.this))) {
                    Bundle args = new Bundle();
                    args.putString("extra_image_path", getCurrentPath(ImagePreviewFragment.this));
                    getFaceNavController(ImagePreviewFragment.this).navigate(R.id.showFaceBeautifyFragment, args);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Holds the view model's own list instance, so removals made by removeImageFromList show here
     * once notifyDataSetChanged runs.
     */
    public static class PreviewPagerAdapter extends PagerAdapter {
        public ArrayList<ImagePreviewEntity> entries;
        public ImagePreviewViewModel viewModel;

        public PreviewPagerAdapter(ArrayList<ImagePreviewEntity> entries, ImagePreviewViewModel viewModel) {
            this.entries = entries;
            this.viewModel = viewModel;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Every page built resets originalChecked and secondaryToggle to the screen type's
            // starting values, so a rebuild after a delete also resets any toggled state.
            if (viewModel.pageCount == TYPE_EDIT) {
                viewModel.originalChecked.setValue(false);
                viewModel.secondaryToggle.setValue(true);
                photoView.setOnClickListener(this::onPhotoTapToggle);
            } else {
                viewModel.originalChecked.setValue(true);
                viewModel.secondaryToggle.setValue(false);
                photoView.setOnClickListener(this::onPhotoTapNavigate);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(photoView)
                    .load(entries.get(position).getCover())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(photoView);
            return photoView;
        }

        private void onPhotoTapToggle(View v) {
            viewModel.toggleSecondary();
        }

        private void onPhotoTapNavigate(View v) {
            viewModel.toggleOriginal();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key is the PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        // Forces every page to be recreated on notifyDataSetChanged after a deletion.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Static accessors that each read the given instance's private state or call its private
     * methods for other callers.
     */
    public static BottomTabViewModel getSystemBars(ImagePreviewFragment imagePreviewFragment) {
        return imagePreviewFragment.systemBarController;
    }

    public static FileHelper getFileActions(ImagePreviewFragment imagePreviewFragment) {
        return imagePreviewFragment.fileActions;
    }

    public static String getCurrentPath(ImagePreviewFragment imagePreviewFragment) {
        return imagePreviewFragment.currentPath;
    }

    public static NavController getBackNavController(ImagePreviewFragment imagePreviewFragment) {
        return imagePreviewFragment.nav();
    }

    public static NavController getBackNavController2(ImagePreviewFragment imagePreviewFragment) {
        return imagePreviewFragment.nav();
    }

    public static NavController getFaceNavController(ImagePreviewFragment imagePreviewFragment) {
        return imagePreviewFragment.nav();
    }

    /**
     * Follows the same path as a delete result, but without the checkedLiveData update.
     */
    public static void deleteImageByPath(ImagePreviewFragment imagePreviewFragment, String path) {
        imagePreviewFragment.deleteImage(path);
    }

    public static NavController getEditNavController(ImagePreviewFragment imagePreviewFragment) {
        return imagePreviewFragment.nav();
    }

    public static AppCompatActivity getShareActivity(ImagePreviewFragment imagePreviewFragment) {
        return (AppCompatActivity) imagePreviewFragment.activity;
    }

    public static AppCompatActivity getHostActivity(ImagePreviewFragment imagePreviewFragment) {
        return (AppCompatActivity) imagePreviewFragment.activity;
    }

    /**
     * position must lie within the preview list when that list is non-empty.
     */
    public static void selectPage(ImagePreviewFragment imagePreviewFragment, int position) {
        imagePreviewFragment.updateCurrentPage(position);
    }

    public static AlbumViewModel getSharedState(ImagePreviewFragment imagePreviewFragment) {
        return imagePreviewFragment.sharedState;
    }
}
