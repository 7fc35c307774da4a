/*
 * Grid page of locally stored photos and videos, loaded on a disk thread from PhotoStorage when
 * storage permission is held, with an empty or permission hint otherwise. Long-pressing an item
 * enters selection mode, and a bottom bar follows the count through the main ViewModel's
 * selectedCount, where -1 hides the bar. The bar's buttons post saveSelected or copySelected,
 * whose observers hand the adapter's selected paths to FileHelper. A non-empty path on
 * FileHelper's pathLiveData then reloads the list and closes the bar. viewModel and fileHelper
 * must be set before onViewCreated, which dereferences both.
 */
package com.pririren.photo.pro.ui.product;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.album.preview.ImagePreviewFragment;
import com.pridelor.libbase.bridge.TimedLiveData;
import com.pridelor.libbase.file.FileHelper;
import com.pridelor.libbase.utils.ToastUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.List;

import app.base.activity.ViewModelItem;
import app.template.common.ImagePreviewViewModel;
import app.photo.navigation.PhotoApplication;
import app.photo.navigation.PhotoStorage;
import com.brivirix.photo.pro.BR;
import app.base.activity.BaseFragment;
import app.homevideo.bean.TimeItem;
import com.pririren.photo.pro.databinding.FragmentProductBinding;
import app.ui.product.list.ProductListViewModel;
import app.ui.product.list.SelectableImageAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ProductFragment extends BaseFragment {//本地图片列表页面
    /**
     * Owns the selection mode flag and selected paths that the save, copy and cancel flows read;
     * null until setupRecyclerView runs, hence the null checks in the observers and onPause.
     */
    private SelectableImageAdapter adapter;
    private ProductListViewModel viewModel;
    private ImagePreviewViewModel sharedViewModel;
    private FragmentProductBinding binding;
    /**
     * Starts empty and is replaced wholesale by each background load, then pushed to the adapter
     * on the UI thread.
     */
    private List<TimeItem> items = new ArrayList<>();
    private static final String TAG = ProductFragment.class.getSimpleName();
    private FileHelper fileHelper;
    /**
     * Observers are kept in fields so onDestroyView can detach exactly the instances that were
     * registered.
     */
    private Observer<String> pathObserver;
    private Observer<Integer> countObserver;
    /**
     * Read in onViewCreated before setupRecyclerView, since it drives toolbar colours, page
     * background, back icon, status bar and the adapter's style.
     */
    private boolean customStyle;
    private Observer<Boolean> loading;
    private Observer<Boolean> checkedPhotoObserver;
    private Observer<Boolean> permissionObserver;
    private Observer<Boolean> adapterModeObserver;

    public static ProductFragment newInstance() {
        return newInstanceWithArrow(false);
    }

    @Override
    public boolean isAddStatusBarPadding() {
        return true;
    }

    /**
     * Inner class so onRetry can reach the enclosing fragment; an instance reaches the layout
     * through getDataBindingConfig.
     */
    public class RetryClickHandler {//数据绑定的点击代理，请求存储权限
        public void onRetry() {
            requestPermissionFor(ProductFragment.this);
        }
    }

    public static void requestPermissionFor(ProductFragment fragment) {
        fragment.requestStoragePermission();
    }

    @Override
    public void onGranted(String... permissions) {
        super.onGranted(permissions);
        // Only a granted WRITE_EXTERNAL_STORAGE triggers a reload, and it goes through reloadMedia
        // so the observer registered in onViewCreated does the load and then resets the flag.
        for (String val : permissions) {
            if (val.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getMainViewModel().reloadMedia.setValue(true);
            }
        }
    }

    @Override
    public void onDenied(String... permissions) {
        super.onDenied(permissions);
        ToastUtils.showShort(requireActivity(), getString(R.string.permission_not_read_write_external_storage));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void updateStatusBarStyle(boolean darkText) {
        if (darkText) {
            setStatusBarDarkTrue();
        } else {
            setStatusBarDarkFalse();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so permission granted in system settings shows the list on return
        // without recreating the page.
        checkStoragePermission();//检测权限
        loadMediaIfPermitted();//加载
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page drops selection mode and posts -1, which updateSelectionCount treats as
        // hide the bar.
        if (adapter != null && adapter.isSelectionMode()) {
            adapter.setSelectionMode(false);
            getMainViewModel().selectedCount.postValue(-1);//整数类型：-1
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fileHelper != null) {
            // pathObserver was registered with observeForever, so without this removal it would
            // keep calling into a fragment that has no view.
            TimedLiveData<String> liveData = fileHelper.pathLiveData;
            if (liveData != null && pathObserver != null) {
                liveData.removeObserver(pathObserver);
            }
        }
        if (getMainViewModel() != null) {
            if (permissionObserver != null) {
                getMainViewModel().reloadMedia.removeObserver(permissionObserver);
            }
            if (checkedPhotoObserver != null) {
                getMainViewModel().saveSelected.removeObserver(checkedPhotoObserver);
            }
            if (adapterModeObserver != null) {
                getMainViewModel().copySelected.removeObserver(adapterModeObserver);
            }
            if (loading != null) {
                getMainViewModel().selectionEnabled.removeObserver(loading);
            }
            // countObserver is bound to the fragment's lifecycle, not the view's, so without this
            // removal every recreated view would add another one.
            if (countObserver != null) {
                getMainViewModel().selectedCount.removeObserver(countObserver);
            }
        }
    }

    /**
     * Outside selection mode, a long press on a non-header row with an in-range position adds its
     * path to the adapter's selected set, posts the new size (1 when the set was empty), switches
     * to selection mode and redraws every row. Presses in selection mode or on headers do nothing.
     * Always returns false.
     */
    private boolean onItemSelected(BaseQuickAdapter adapterobject, View view, int position) {
        if (adapterobject instanceof SelectableImageAdapter) {
            SelectableImageAdapter selectableImageAdapter = (SelectableImageAdapter) adapterobject;
            if (!selectableImageAdapter.isSelectionMode()) {
                selectableImageAdapter.getData();
                if (selectableImageAdapter.getData().size() > position
                        && !selectableImageAdapter.getData().get(position).isHeader()) {
                    selectableImageAdapter.getSelectedPaths()
                            .add(selectableImageAdapter.getData().get(position).getContent().getValue());
                    getMainViewModel().selectedCount.postValue(selectableImageAdapter.getSelectedPaths().size());
                    selectableImageAdapter.setSelectionMode(true);
                    selectableImageAdapter.notifyDataSetChanged();
                }
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (FragmentProductBinding) getBinding();
        //主页自定义样式开关
        customStyle = mActivity.getResources().getBoolean(R.bool.product_main_page_custom_style_switch);
        //左上角返回按钮
        if (viewModel.loading) {
            // viewModel.loading holds the showArrow argument copied in initViewModel; when true a
            // black back arrow is shown.
            setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        }
        setToolbarTitle(R.string.text_product);
        setToolbarBackground(ContextCompat.getColor(mActivity, R.color.white));
        // Shows the permission tip before the first load if storage access is missing.
        checkStoragePermission();
        setupRecyclerView();
        observeViewModel();
        setupListeners();
        // Custom style overrides the white toolbar set above and picks a back icon by status-bar
        // mode, setting it whether or not showArrow was true.
        if (customStyle) {
            setToolbarTitleTextColor(ContextCompat.getColor(mActivity, R.color.main_page_toolbar_title_color));
            setToolbarBackground(ContextCompat.getColor(mActivity, R.color.main_page_background));
            binding.getRoot().setBackgroundResource(R.color.main_page_background);
            if (mActivity.getResources().getBoolean(R.bool.main_page_statusbar_dark)) {
                setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
            } else {
                setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));
            }
        }
        if (customStyle) {
            // Without custom style the status bar always gets dark content.
            updateStatusBarStyle(mActivity.getResources().getBoolean(R.bool.main_page_statusbar_dark));
        } else {
            updateStatusBarStyle(true);
        }

        pathObserver = path -> onFileSaved(path);
        permissionObserver = loaded -> onPermissionGranted(loaded);
        // Every list result, including null, goes through onMediaListUpdated to pick between list
        // and empty state.
        viewModel.images.observe(getViewLifecycleOwner(), images -> onMediaListUpdated(images));

        // Not tied to any lifecycle, which is why onDestroyView removes it by hand.
        fileHelper.pathLiveData.observeForever(pathObserver);
        getMainViewModel().reloadMedia.observe(getViewLifecycleOwner(), permissionObserver);
        BuglyLog.d(TAG, "startup ImageFragment onCreate end");
    }

    private void onPermissionGranted(Boolean loaded) {
        if (loaded) {
            loadMediaIfPermitted();
            // Resetting to false after loading keeps the stored true from starting another load
            // when the observer is attached to a new view.
            getMainViewModel().reloadMedia.setValue(false);
        }
    }

    private void onFileSaved(String path) {
        // A non-empty path means a save finished: reload so the new file shows up and post -1 to
        // hide the selection bar. Null or empty paths are ignored.
        if (!TextUtils.isEmpty(path)) {
            loadMediaIfPermitted();
            getMainViewModel().selectedCount.postValue(-1);
        }
    }

    private void onMediaListUpdated(List<TimeItem> images) {
        if (images == null || images.isEmpty()) {
            showEmptyState();
        } else {
            viewModel.emptyState.setValue(false);
        }
    }

    /**
     * Shows the tip if either permission is missing, while loadMediaIfPermitted loads if either is
     * held; with READ granted and WRITE denied both happen, and a non-empty result then sets
     * emptyState back to false in onMediaListUpdated.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionTip();
        }
    }

    private void setupRecyclerView() {
        // Header rows use item_image_head and content rows item_image, laid out in 3 columns.
        adapter = new SelectableImageAdapter(R.layout.item_image_head, R.layout.item_image,
                items, this);
        adapter.setUseDarkStyle(customStyle);
        binding.productList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter.setOnItemLongClickListener((itemAdapter, view, position) -> onItemSelected(itemAdapter, view, position));
        binding.productList.setAdapter(adapter);
        adapter.setPreviewListener((timeItem, timeItems) -> openMediaItem(timeItem, timeItems));
    }

    private void observeViewModel() {
        loading = loaded -> onAdapterLoadingChanged(loaded);
        getMainViewModel().selectionEnabled.observe(getViewLifecycleOwner(), loading);
        checkedPhotoObserver = loaded -> onCheckedPhotosLoaded(loaded);
        getMainViewModel().saveSelected.observe(getViewLifecycleOwner(), checkedPhotoObserver);
        adapterModeObserver = loaded -> onSelectionModeChanged(loaded);
        getMainViewModel().copySelected.observe(getViewLifecycleOwner(), adapterModeObserver);
    }

    /**
     * Any selectionEnabled value, true or false, turns selection mode off; the value itself is not
     * read.
     */
    private void onAdapterLoadingChanged(Boolean loaded) {
        if (adapter != null) {
            adapter.setSelectionMode(false);
        }
    }

    private void onCheckedPhotosLoaded(Boolean loaded) {
        // A false value is ignored; true sends the adapter's selected paths to
        // FileHelper.saveFiles.
        if (loaded && adapter != null && adapter.getSelectedPaths() != null) {
            handleSelectedFiles(adapter.getSelectedPaths());
        }
    }

    private void onSelectionModeChanged(Boolean loaded) {
        // A false value is ignored; true sends the adapter's selected paths to
        // FileHelper.copyFiles.
        if (loaded && adapter != null && adapter.getSelectedPaths() != null) {
            processSelectedFiles(adapter.getSelectedPaths());
        }
    }

    private void handleSelectedFiles(List<String> list) {
        fileHelper.saveFiles(mActivity, list);
    }

    private void processSelectedFiles(List<String> list) {
        fileHelper.copyFiles(mActivity, list);
    }

    /**
     * 请求权限
     */
    private void requestStoragePermission() {
        requestExternaStoragePermission();
    }

    /**
     * 权限提示（没有权限）和空相册提示文案
     */
    private void showPermissionTip() {
        // emptyState uses setValue, so it changes at once on the main thread, while the tip flag
        // and text are posted.
        viewModel.emptyState.setValue(true);
        viewModel.refreshing.postValue(true);
        viewModel.emptyHint.postValue(getString(R.string.text_permission_tip));
    }

    private void showEmptyState() {
        // The permission tip is on only when storage permission is missing, so a permitted but
        // empty album shows just the empty-image text.
        viewModel.refreshing.postValue(!isExtrneraStoragePermissionGranted());
        viewModel.emptyHint.postValue(getString(R.string.text_empty_image));
        viewModel.emptyState.postValue(true);
    }

    private void updateAdapterData() {
        if (adapter != null) {
            adapter.setNewData(items);
        }
    }

    private void openMediaItem(String path, List allItems) {
        // The whole list goes on the activity-scoped ViewModel so the opened viewer can page
        // through it. A path ending in mp4 (case-sensitive) opens the album player under
        // EXTRA_VIDEO_PATH; anything else opens image preview in browse mode.
        sharedViewModel.previewList = allItems;
        if (path.endsWith("mp4")) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_VIDEO_PATH", path);
            nav().navigate(R.id.showAlbumPlayerFragment, bundle);
        } else {
            nav().navigate(R.id.showImagePreviewFragment,
                    ImagePreviewFragment.newArguments(path, ImagePreviewFragment.TYPE_BROWSE));
        }
    }

    private void loadMediaIfPermitted() {
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // loadMoreEnabled stays true during the load and is set back to false by
            // loadMediaInBackground, which runs on the disk executor.
            viewModel.loadMoreEnabled.postValue(true);
            ((PhotoApplication) mActivity.getApplication()).getAppExecutors().getDiskExecutor().execute(() -> loadMediaInBackground());
        }
    }

    /**
     * 加载本地图片
     */
    private void loadMediaInBackground() {
        // Runs off the main thread, so LiveData values are posted and the adapter update is sent
        // to the UI thread.
        items = PhotoStorage.getInstance().listCachedFiles(mActivity);
        viewModel.images.postValue(items);
        viewModel.loadMoreEnabled.postValue(false);
        mActivity.runOnUiThread(() -> updateAdapterData());
    }

    /**
     * 创建Bundle
     */
    public static Bundle createArguments(boolean loading) {
        Bundle args = new Bundle();
        // Stored as showArrow and copied into viewModel.loading by initViewModel.
        args.putBoolean("showArrow", loading);
        return args;
    }

    /**
     * 创建Fragment
     */
    public static ProductFragment newInstanceWithArrow(boolean loading) {
        Bundle args = createArguments(loading);
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getChinesePageName() {
        return "本地图片列表页面";
    }

    private void hideSelectionBar() {
        // selectionEnabled false reaches onAdapterLoadingChanged, which turns adapter selection
        // mode off.
        getMainViewModel().selectionEnabled.postValue(false);
        binding.constraintLayout.setVisibility(View.GONE);
    }

    /**
     * 数据绑定
     */
    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds fragment_product to viewModel and passes a RetryClickHandler as an extra so the
        // layout's retry action can request storage permission.
        return new ViewModelItem(R.layout.fragment_product, BR.product,
                viewModel)
                .putExtra(BR.clickHandler, new RetryClickHandler());
    }

    /**
     * 初始化ViewModel
     */
    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(ProductListViewModel.class);
        // Activity-scoped, so previewList set here can be read by other fragments in the same
        // activity.
        sharedViewModel = getActivityViewModel(ImagePreviewViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing showArrow key reads as false.
            viewModel.loading = bundle.getBoolean("showArrow");
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * onCreate() 执行逻辑
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化文件帮助类
        fileHelper = FileHelper.getInstance();
    }

    private void onActionButtonClick(View view) {
        // Handled by onSelectionModeChanged, which copies the selected paths.
        getMainViewModel().copySelected.postValue(true);
    }

    /**
     * 设置点击监听和选中数量观察
     */
    private void setupListeners() {
        // buttonPrev cancels, buttonNext saves and buttonAdd copies; the last two are disabled
        // while the count is 0.
        binding.buttonPrev.setOnClickListener(view -> onCancelClick(view));//点击取消
        binding.buttonNext.setOnClickListener(view -> onRetryClick(view));
        binding.buttonAdd.setOnClickListener(view -> onActionButtonClick(view));
        countObserver = count -> updateSelectionCount(count);
        getMainViewModel().selectedCount.observe(this, countObserver);
    }

    private void updateSelectionCount(Integer count) {
        // -1 hides the bar; any other count shows it, so for 3 both action buttons are enabled and
        // 3 is formatted into the title, while 0 shows the bar with both actions disabled.
        if (count == -1) {
            hideSelectionBar();
        } else {
            if (binding.constraintLayout.getVisibility() == View.GONE) {
                binding.constraintLayout.setVisibility(View.VISIBLE);
            }
            binding.buttonNext.setEnabled(count != 0);
            binding.buttonAdd.setEnabled(count != 0);
            binding.titleText.setText(String.format(getResources().getString(R.string.image_check_title_count), String.valueOf(count)));
        }
    }

    private void onRetryClick(View view) {
        // Handled by onCheckedPhotosLoaded, which saves the selected paths through FileHelper.
        getMainViewModel().saveSelected.postValue(true);
    }

    private void onCancelClick(View view) {
        hideSelectionBar();
    }
}
