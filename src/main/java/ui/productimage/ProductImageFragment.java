/*
 * Shows device images and videos as a sectioned three-column grid, reloading them from
 * ImageScanner on a background thread whenever storage permission is held. The fragment-scoped
 * ImageFragmentViewModel drives the empty and permission views through data binding. The
 * activity-scoped ImagePreviewViewModel carries selection events between this page, its adapter
 * and other pages: selectedIndex reports the selection count or -1 to close selection, and
 * saveResult, deleteResult and finished trigger delivery, sending or leaving selection mode.
 * Observers are kept in fields so onDestroyView can detach them, which the forever-observed
 * FileHelper result stream requires.
 */
package ui.productimage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pridelor.libbase.file.FileHelper;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.template.R;
import com.pridelor.template.bean.ImageSectionEntity;
import com.pridelor.template.http.entity.ImagePreviewEntity;
import com.pridelor.template.ui.preview.ImagePreviewFragment;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.List;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.template.common.ImagePreviewViewModel;
import app.template.common.ImageScanner;
import app.template.databinding.ProductFragmentBinding;

public class ProductImageFragment extends BaseFragment {

    private static final String LOG_TAG = ProductImageFragment.class.getSimpleName();

    /**
     * Cast from the base class binding in onViewCreated; null before that.
     */
    private ProductFragmentBinding binding;

    private ImageSectionAdapter imageAdapter;
    private ImageFragmentViewModel imageViewModel;
    private ImagePreviewViewModel sharedViewModel;

    /**
     * Obtained in onCreate; its resultData is observed with observeForever, so it outlives the
     * view and must be detached by hand.
     */
    private FileHelper fileHelper;

    /**
     * Read from resources in onViewCreated before setupAdapter runs, so the adapter receives the
     * final value.
     */
    private boolean customStyle;

    /**
     * Each observer is stored so onDestroyView can remove the same instance it registered.
     */
    private Observer<Boolean> permissionObserver;
    private Observer<Boolean> confirmObserver;
    private Observer<Boolean> arrowObserver;
    private Observer<Boolean> selectionObserver;
    private Observer<Integer> selectedCountObserver;
    private Observer<String> resultObserver;

    /**
     * Starts as an empty list handed to the adapter; the loader thread later swaps in a new list
     * reference through setImageSections.
     */
    private List<ImageSectionEntity> imageSections = new ArrayList<>();


    /**
     * Static accessor used by the anonymous Runnable in loadImages to reach this fragment's view
     * model.
     */
    public static ImageFragmentViewModel getImageViewModel(ProductImageFragment page) {
        return page.imageViewModel;
    }

    public ImagePreviewViewModel getSharedViewModel() {
        return sharedViewModel;
    }

    /**
     * Leaving the page ends selection mode: the adapter clears its selected paths, and posting -1
     * makes updateSelectedCount hide the selection panel.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (imageAdapter != null && imageAdapter.isSelectionMode()) {
            imageAdapter.setSelectionMode(false);
            sharedViewModel.selectedIndex.postValue(-1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Runs on every resume, so granting permission outside the app and returning refreshes the
     * grid; the tip shows if either permission is missing, and loadImages does nothing without
     * permission.
     */
    @Override
    public void onResume() {
        super.onResume();


        checkStoragePermission();

        loadImages();
    }

    /**
     * Passed to the layout as the click variable; retry starts a new storage permission request.
     */
    public class PermissionRetryHandler {
        public void retry() {
            ProductImageFragment.retryStoragePermission(ProductImageFragment.this);
        }
    }


    @Override
    public String getChinesePageName() {
        return "本地图片列表页面";
    }

    @Override
    public boolean isAddStatusBarPadding() {
        return true;
    }

    /**
     * Binds the layout with imageViewModel as vm, so it relies on initViewModel having already set
     * that field.
     */
    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.template_fragment_product, BR.vm, imageViewModel)
                .putExtra(BR.click, new PermissionRetryHandler());
    }

    /**
     * showArrow stays false when no arguments are given, because getBoolean defaults to false for
     * a missing key.
     */
    @Override
    public void initViewModel() {
        imageViewModel = getFragmentViewModel(ImageFragmentViewModel.class);
        sharedViewModel = getActivityViewModel(ImagePreviewViewModel.class);

        Bundle arguments = getArguments();
        if (arguments!= null) {
            imageViewModel.showArrow = arguments.getBoolean("showArrow");
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileHelper = FileHelper.getInstance();
    }

    /**
     * Only shows a toast; the empty view keeps whatever permission tip checkStoragePermission set.
     */
    @Override
    public void onDenied(String... permission) {
        super.onDenied(permission);

        ToastUtils.showShort(requireActivity(), getString(R.string.permission_not_read_write_external_storage));
    }

    /**
     * resultObserver must be removed here because observeForever is not tied to any lifecycle; the
     * null checks cover a view destroyed before the observers were created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fileHelper != null) {
            if (fileHelper.resultData != null && resultObserver != null) {
                fileHelper.resultData.removeObserver(resultObserver);
            }
        }
        if (sharedViewModel != null) {
            if (permissionObserver != null) {
                sharedViewModel.permissionGranted.removeObserver(permissionObserver);
            }
            if (confirmObserver != null) {
                sharedViewModel.saveResult.removeObserver(confirmObserver);
            }
            if (arrowObserver != null) {
                sharedViewModel.deleteResult.removeObserver(arrowObserver);
            }
            if (selectionObserver != null) {
                sharedViewModel.finished.removeObserver(selectionObserver);
            }
            if (selectedCountObserver != null) {
                sharedViewModel.selectedIndex.removeObserver(selectedCountObserver);
            }
        }
    }

    /**
     * Only a WRITE_EXTERNAL_STORAGE grant sets the shared flag, which onPermissionGranted turns
     * into a reload.
     */
    @Override
    public void onGranted(String... permission) {
        super.onGranted(permission);
        for (String perm : permission) {
            if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                sharedViewModel.permissionGranted.setValue(true);
            }
        }
    }

    /**
     * Order matters: customStyle is read before setupAdapter so the adapter gets it, and the
     * adapter exists before the observers that read imageAdapter are registered.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (ProductFragmentBinding) getBinding();

        // 初始化工具栏
        customStyle =  mActivity.getResources().getBoolean(R.bool.product_main_page_custom_style_switch);

        // The back icon shows only when the two integer resources are equal; the custom-style
        // branch below may replace it.
        if (mActivity.getResources().getInteger(R.integer.my_product_back_icon_visible) == mActivity.getResources().getInteger(R.integer.view_visible)) {
            setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        }

        setToolbarTitle(R.string.text_product);
        setToolbarBackground(ContextCompat.getColor(mActivity, R.color.white));
        checkStoragePermission();
        setupAdapter();

        setupObservers();

        bindListeners();

        // 初始化UI
        if (customStyle) {
            setToolbarTitleTextColor(ContextCompat.getColor(mActivity, R.color.main_page_toolbar_title_color));
            setToolbarBackground(ContextCompat.getColor(mActivity, R.color.main_page_background));
            binding.getRoot().setBackgroundResource(R.color.main_page_background);
            if (mActivity.getResources().getBoolean(R.bool.main_page_statusbar_dark)) {
                setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
            } else {
                setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));
            }
            applyStatusBarStyle(mActivity.getResources().getBoolean(R.bool.main_page_statusbar_dark));
        } else {
            {
                // The default style always uses a dark status bar.
                applyStatusBarStyle(true);

            }
        }

        resultObserver = this::onResultReceived;
        permissionObserver = this::onPermissionGranted;

        // Only toggles the empty state; the grid itself is refreshed by updateAdapter in
        // loadImages.
        imageViewModel.imageList.observe(getViewLifecycleOwner(), this::onImagesLoaded);
        // Any non-empty FileHelper result triggers a reload, even while the view is not active.
        fileHelper.resultData.observeForever(resultObserver);
        sharedViewModel.permissionGranted.observe(getViewLifecycleOwner(), permissionObserver);

        BuglyLog.d(LOG_TAG, "startup ImageFragment onCreate end");
    }

    /**
     * A null or empty list shows the empty state, which also shows the retry prompt when
     * permission is missing.
     */
    private void onImagesLoaded(List<ImageSectionEntity> imageSectionEntities) {
        if (imageSectionEntities == null || imageSectionEntities.isEmpty()) {
            showEmptyState();
        } else {
            imageViewModel.emptyVisible.setValue(false);
        }
    }

    /**
     * The flag is reset to false after loading, so the stored true value is not delivered again to
     * an observer that attaches later and does not cause a second reload.
     */
    private void onPermissionGranted(Boolean granted) {
        if (granted) {
            loadImages();
            sharedViewModel.permissionGranted.setValue(false);
        }
    }

    /**
     * A non-empty result reloads the grid and posts -1 to close the selection panel.
     */
    private void onResultReceived(String result) {
        if (!TextUtils.isEmpty(result)) {
            loadImages();
            sharedViewModel.selectedIndex.postValue(-1);
        }
    }

    public static void retryStoragePermission(ProductImageFragment page) {
        page.requestStoragePermission();
    }

    /**
     * Unlike the other shared observers, selectedIndex is observed with the fragment itself as
     * lifecycle owner.
     */
    private void bindListeners() {
        binding.closeView.setOnClickListener(this::onCloseClick);

        binding.editButton.setOnClickListener(this::onEditClick);

        binding.confirmButton.setOnClickListener(this::onConfirmClick);

        selectedCountObserver = this::updateSelectedCount;

        sharedViewModel.selectedIndex.observe(this, selectedCountObserver);
    }

    /**
     * -1 hides the panel; any other value shows it and disables both buttons at 0. For example, 3
     * fills the image_check_title_count format with "3".
     */
    private void updateSelectedCount(Integer integer) {
        if (integer == -1) {
            hideSelectionPanel();
        } else {
            if (binding.selectionPanel.getVisibility() == View.GONE) {
                binding.selectionPanel.setVisibility(View.VISIBLE);
            }
            binding.editButton.setEnabled(integer != 0);
            binding.confirmButton.setEnabled(integer != 0);
            binding.selectedCountText.setText(String.format(getResources().getString(R.string.image_check_title_count), String.valueOf(integer)));
        }
    }

    /**
     * Posting saveResult true reaches onPickConfirmed, which delivers the adapter's selected
     * paths.
     */
    private void onEditClick(View view) {
        sharedViewModel.saveResult.postValue(true);
    }

    private void onCloseClick(View view) {
        hideSelectionPanel();
    }

    /**
     * Posting finished false reaches onSelectionModeChanged, which turns selection mode off and
     * clears the selected paths.
     */
    private void hideSelectionPanel() {
        sharedViewModel.finished.postValue(false);
        binding.selectionPanel.setVisibility(View.GONE);
    }

    /**
     * Posting deleteResult true reaches onSendConfirmed, which sends the selected paths.
     */
    private void onConfirmClick(View view) {
        sharedViewModel.deleteResult.postValue(true);
    }

    /**
     * Either storage permission is enough to load here, while checkStoragePermission shows the tip
     * unless both are held.
     */
    private void loadImages() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            imageViewModel.loading.postValue(true);
            // 使用线程加载图片
            new Thread(new Runnable() {

                // Runs on the UI thread and hands the adapter the list reference stored by run.
                private void updateAdapter() {
                    if (getImageAdapter(ProductImageFragment.this) != null) {
                        getImageAdapter(ProductImageFragment.this).setNewData(getImageSections(ProductImageFragment.this));
                    }
                }

                @Override
                public void run() {
                    // Scanning runs off the main thread; the view model values are set with
                    // postValue because this is a background thread.
                    setImageSections(ProductImageFragment.this, ImageScanner.getInstance().listImages(getHostActivity(ProductImageFragment.this)));
                    getImageViewModel(ProductImageFragment.this).imageList.postValue(getImageSections(ProductImageFragment.this));
                    getImageViewModel(ProductImageFragment.this).loading.postValue(false);
                    getContextActivity(ProductImageFragment.this).runOnUiThread(() -> {
                        updateAdapter();
                    });
                }


            }).start();

        }
    }

    /**
     * Shows the permission tip when either permission is missing; it requests nothing itself.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            showPermissionTip();
        }
    }


    private void requestStoragePermission() {
        requestExternaStoragePermission();
    }

    /**
     * Sets the view model's permissionGranted to true, the same flag showEmptyState sets when
     * permission is missing, and swaps the empty text for the permission tip.
     */
    private void showPermissionTip() {
        {
            imageViewModel.emptyVisible.setValue(true);
            imageViewModel.permissionGranted.postValue(true);
            imageViewModel.emptyText.postValue(getString(R.string.text_permission_tip));

        }
    }

    /**
     * The flag is the negation of the permission check, so the retry prompt shows only when
     * permission is missing; the empty-image text replaces any earlier permission tip.
     */
    private void showEmptyState() {
        imageViewModel.permissionGranted.postValue(!isExtrneraStoragePermissionGranted());
        imageViewModel.emptyText.postValue(getString(R.string.text_empty_image));
        imageViewModel.emptyVisible.postValue(true);
    }

    /**
     * Maps the shared events to actions: finished ends selection, saveResult delivers the
     * selection and deleteResult sends it.
     */
    private void setupObservers() {

        selectionObserver = this::onSelectionModeChanged;
        sharedViewModel.finished.observe(getViewLifecycleOwner(), selectionObserver);
        confirmObserver = this::onPickConfirmed;
        sharedViewModel.saveResult.observe(getViewLifecycleOwner(), confirmObserver);

        arrowObserver = this::onSendConfirmed;
        sharedViewModel.deleteResult.observe(getViewLifecycleOwner(), arrowObserver);
    }

    /**
     * Only a true value acts, and a null path list skips the send.
     */
    private void onSendConfirmed(Boolean aBoolean) {
        if (aBoolean) {
            if (imageAdapter != null && imageAdapter.getSelectedPaths() != null) {
                requestSendSelectedImages(imageAdapter.getSelectedPaths());
            }
        }
    }

    private void onPickConfirmed(Boolean aBoolean) {
        if (aBoolean) {
            if (imageAdapter != null && imageAdapter.getSelectedPaths() != null) {
                deliverSelectedImages(imageAdapter.getSelectedPaths());
            }
        }
    }

    /**
     * The posted value is ignored; any value of finished turns selection mode off and clears the
     * selection.
     */
    private void onSelectionModeChanged(Boolean aBoolean) {
        if (imageAdapter != null) {
            imageAdapter.setSelectionMode(false);
        }
    }

    private void deliverSelectedImages(List<String> paths) {
        fileHelper.deliverImages(mActivity, paths);
    }

    private void requestSendSelectedImages(List<String> paths) {
        fileHelper.sendImages(mActivity, paths);
    }

    /**
     * The adapter gets this fragment so its check box changes can post counts to the shared view
     * model.
     */
    private void setupAdapter() {
        imageAdapter = new ImageSectionAdapter(R.layout.template_item_image_head, R.layout.template_item_image, imageSections, this);
        imageAdapter.setCustomStyle(customStyle);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // 进入多选模式并选中当前项
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (adapter instanceof ImageSectionAdapter) {
                ImageSectionAdapter imageSectionAdapter = (ImageSectionAdapter) adapter;
                if (!imageSectionAdapter.isSelectionMode()) {
                    if (imageSectionAdapter.getData().size() > position && !imageSectionAdapter.getData().get(position).isHeader()) {
                        imageSectionAdapter.getSelectedPaths().add(imageSectionAdapter.getData().get(position).getImageBean().getImagePath());
                        sharedViewModel.selectedIndex.postValue(imageSectionAdapter.getSelectedPaths().size());
                        imageSectionAdapter.setSelectionMode(true);
                        imageSectionAdapter.notifyDataSetChanged();
                    }
                }
            }
            return false;
        });
        binding.recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnPreviewListener(this::openPreview);

    }

    /**
     * The preview list is stored in the shared view model before navigating so the destination can
     * read it; paths ending in mp4 open the player with the path in the bundle.
     */
    private void openPreview(String imagePath, List<ImagePreviewEntity> imagePreviewEntities) {
        sharedViewModel.previewList = imagePreviewEntities;
        if (imagePath.endsWith("mp4")) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_VIDEO_PATH", imagePath);
            nav().navigate(R.id.showAlbumPlayerFragment, bundle);
        } else {
            nav().navigate(R.id.showImagePreviewFragment, ImagePreviewFragment.buildArguments(imagePath, ImagePreviewFragment.SOURCE_PRODUCT));

        }
    }


    public void applyStatusBarStyle(boolean isDarkMode) {
        if (isDarkMode) {
            setStatusBarDarkTrue();
        } else {
            setStatusBarDarkFalse();
        }
    }

    /**
     * Called from the loader thread; it only replaces the reference, and the adapter sees the new
     * list when updateAdapter runs.
     */
    public static List<ImageSectionEntity> setImageSections(ProductImageFragment page, List<ImageSectionEntity> sections) {
        page.imageSections = sections;
        return sections;
    }

    public static List<ImageSectionEntity> getImageSections(ProductImageFragment page) {
        return page.imageSections;
    }

    public static ImageSectionAdapter getImageAdapter(ProductImageFragment page) {
        return page.imageAdapter;
    }

    public static AppCompatActivity getContextActivity(ProductImageFragment page) {
        return page.mActivity;
    }

    public static AppCompatActivity getHostActivity(ProductImageFragment page) {
        return page.mActivity;
    }



}
