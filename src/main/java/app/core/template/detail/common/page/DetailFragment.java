/*
 * Shows templates in a vertical pager, one per screen, starting at a given index, and starts or
 * stops each page's video as pages change. The template list comes from the activity-scoped
 * ImagePreviewViewModel payload, while the start index and category id come from arguments made by
 * createArguments. Tapping save on a page makes that template current, downloads its file into the
 * local template directory if it is not there yet, and then opens the album selector with single
 * or multi-pick bounds taken from the template's photo limits. Picked images come back through the
 * shared AlbumViewModel LiveData, are bound to the current template, and the LiveData is then
 * reset.
 */
package app.core.template.detail.common.page;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.OrientationHelper;

import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.LogUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.template.R;
import com.pridelor.libvideo.http.entity.BackgroundTemplateEntity;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;
import com.pridelor.template.view.FullScreenVideoView;
import com.pridelor.template.view.layoutmanager.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.album.AlbumViewModel;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.template.common.ImagePreviewViewModel;
import app.template.common.ViewTypes;
import app.template.databinding.FragmentCommonDetailBinding;
import app.home.template.adapter.DetailContainerAdapter;
import app.core.template.recycler.callback.CategoryCallback;
import app.template.effect.TemplateDirs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;

public class DetailFragment extends BaseFragment {
    private static final String TAG = DetailFragment.class.getSimpleName();
    private FragmentCommonDetailBinding binding;
    private DetailViewModel detailViewModel;
    private AlbumViewModel sharedViewModel;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Shared list from the preview payload; the adapter shows it and onSaveClick indexes it by
     * adapter position.
     */
    private List<BaseCommonTemplateEntity> templateList;
    private DetailContainerAdapter templateAdapter;
    /**
     * Template whose save button was tapped last; the download callback and the album results both
     * act on it, so a later tap replaces it.
     */
    public BaseCommonTemplateEntity template;
    /**
     * Location of the template's local copy, taken from the download result or from the existing
     * local path.
     */
    private String localPath;
    /**
     * Starting page index; 0 when the argument is absent.
     */
    private int position;
    private String categoryId;

    /**
     * These keys must match the ones read in initViewModel; for example createArguments(3, id)
     * opens the pager on the fourth template.
     */
    public static Bundle createArguments(int position, String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("categoryId", categoryId);
        return bundle;
    }

    /**
     * Observers are bound to the view lifecycle, so they are dropped when the view is destroyed
     * and added again when it is recreated.
     */
    private void initObserver() {
        sharedViewModel.imagesLiveData.observe(getViewLifecycleOwner(), this::onFilesSelected);
        sharedViewModel.pathLiveData.observe(getViewLifecycleOwner(), this::onSinglePathSelected);
    }

    private void onSinglePathSelected(String singleSelectPath) {
        if (!TextUtils.isEmpty(singleSelectPath)) {
            LogUtils.debug(TAG, "singleSelectPath : " + singleSelectPath);
            ArrayList<String> w = new ArrayList<>();
            w.add(singleSelectPath);
            bindFilesToTemplate(w);
            // Posting null clears the shared value so it is not delivered again when the view
            // re-observes; that null then fails the isEmpty check above.
            sharedViewModel.pathLiveData.postValue(null);
        }
    }

    private void onFilesSelected(List<String> paths) {
        // Null and empty lists are ignored, which also covers the null posted below to reset the
        // value.
        if (paths != null && paths.size() > 0) {
            ArrayList<String> selectedImages = new ArrayList<>();
            // The paths are copied into a new list before being handed on to the template.
            selectedImages.addAll(paths);
            bindFilesToTemplate(selectedImages);
            sharedViewModel.imagesLiveData.postValue(null);
        }
    }

    private void bindFilesToTemplate(List<String> selectedImages) {
        // Results that arrive before any save tap have no template and are dropped.
        if (template == null) {
            return;
        }
        template.setCategoryId(categoryId);
        checkTemplateType(selectedImages);
    }

    public void checkTemplateType(List<String> picList) {
        if (template instanceof BackgroundTemplateEntity) {
            return;
        }
        if (template instanceof FrameTemplateEntity) {
            return;
        }
        if (template instanceof VideoTemplateEntity) {
            ((VideoTemplateEntity) template).getTemplatetype();
        }
    }

    public void onTemplateSet(BaseCommonTemplateEntity template) {
    }

    @Override
    public void initViewModel() {
        // The detail model is scoped to this fragment, while the album and preview models are
        // scoped to the activity, so results and payload are shared with other screens.
        detailViewModel = getFragmentViewModel(DetailViewModel.class);
        sharedViewModel = getActivityViewModel(AlbumViewModel.class);
        ImagePreviewViewModel imagePreviewViewModel = getActivityViewModel(ImagePreviewViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast: the payload must hold BaseCommonTemplateEntity items, or reading
            // them later throws ClassCastException.
            templateList = (List<BaseCommonTemplateEntity>) imagePreviewViewModel.payload;
            position = bundle.getInt("position");
            categoryId = bundle.getString("categoryId");
        }
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_common_detail, ViewTypes.TYPE_26, detailViewModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initList reads templateList, so initViewModel must already have run when the view is
        // created.
        binding = (FragmentCommonDetailBinding) getBinding();
        // initList must run before setupVideoPager, because the listener is set on the layout
        // manager that initList creates.
        initList();
        setupVideoPager();
        initObserver();
    }

    private void initList() {
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        layoutManager = new ViewPagerLayoutManager(mActivity, OrientationHelper.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        templateAdapter = new DetailContainerAdapter(R.layout.item_base_detail_list);
        templateAdapter.addChildClickViewIds(R.id.tv_save);
        binding.recyclerView.setAdapter(templateAdapter);
        if (templateList != null) {
            templateAdapter.setList(templateList);
            if (!templateList.isEmpty()) {
                // The page-change hook is first called with the item at index 0, not with the item
                // at the starting position.
                onPageTemplateChanged(templateList.get(0));
            }
        }
        // The size check below guards an index past the end; for example, a start index of 5 with
        // 3 templates sets no title.
        binding.recyclerView.scrollToPosition(position);
        templateAdapter.setOnItemChildClickListener(this::onSaveClick);
        if (templateList != null && templateList.size() > position) {
            setToolbarTitle(templateList.get(position).getBaseTitle());
        }
    }

    /**
     * 页面模板改变
     */
    public void onPageTemplateChanged(BaseCommonTemplateEntity dataBean) {
    }

    private void setupVideoPager() {
        layoutManager.setPageChangeListener(new CategoryCallback() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                LogUtils.error(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Child 0 is the first attached row, which is taken as the visible page; its
                // video, if the row has one, is started.
                View itemView = binding.recyclerView.getChildAt(0);
                if (itemView != null) {
                    FullScreenVideoView videoView = itemView.findViewById(R.id.video_view);
                    if (videoView != null) {
                        videoView.start();
                    }
                }
                if (templateAdapter != null) {
                    // Adapter data is the list set in initList; a position past its size skips
                    // both the title and the hook.
                    List<BaseCommonTemplateEntity> data = templateAdapter.getData();
                    if (data != null && data.size() > position) {
                        setToolbarTitle(data.get(position).getBaseTitle());
                        onPageTemplateChanged(data.get(position));
                    }
                }
            }

            @Override
            public void onItemChanged(boolean isNext, int position) {
                LogUtils.error(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // Moving forward, the released page is taken to be child 0; moving back, it is
                // child 1, the page below the newly visible one.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                View itemView = binding.recyclerView.getChildAt(index);
                if (itemView != null) {
                    FullScreenVideoView videoView = itemView.findViewById(R.id.video_view);
                    if (videoView != null) {
                        videoView.stopPlayback();
                    }
                }
            }

            @Override
            public void onRefresh() {
                LogUtils.error(TAG, "onInitComplete");
                // Same start logic as onPageSelected, used for the first page shown.
                View itemView = binding.recyclerView.getChildAt(0);
                if (itemView != null) {
                    FullScreenVideoView videoView = itemView.findViewById(R.id.video_view);
                    if (videoView != null) {
                        videoView.start();
                    }
                }
            }
        });
    }

    private void onSaveClick(BaseQuickAdapter mAdapter, View view, int position) {
        if (view.getId() == R.id.tv_save) {
            if (requestReadPhoneStatePermissionOnResult()) {
                return;
            }
            // The adapter position indexes templateList directly; the size check guards a position
            // past the end of the list.
            if (templateList != null && templateList.size() > position) {
                template = templateList.get(position);
                if (template == null)
                    return;
                onTemplateSet(template);
                // 是否已经下载过模板
                boolean isDownload = TemplateDirs.isTemplateDownloaded(mActivity, template);
                // 本地文件夹下的下载目录
                String downloadPath = TemplateDirs.getTemplateLocalPath(mActivity, template);
                // If the template is not downloaded yet, the download callback opens the album
                // selector; otherwise the existing local path is reused at once.
                if (!isDownload) {
                    downloadTemplate(template.getDownLoadFile(), downloadPath);
                } else {
                    localPath = downloadPath;
                    template.setLocalCacheTemplatePath(localPath);
                    // Cropping is requested for every template type except frame templates.
                    openAlbumSelector(!(template instanceof FrameTemplateEntity));
                }
            }
        }
    }

    private void downloadTemplate(String downLoadFile, String downloadPath) {
        // Without storage permission no download starts; this class's onGranted does not restart
        // it, so save has to be tapped again.
        if (!isExternalStoragePermissionGranted()) {
            requestExternalStoragePermission();
            return;
        }
        showUpLoading();

        // The target path is split into its parent directory and file name, because the downloader
        // takes them separately.
        String destDirPath = FileUtils.getParentPath(downloadPath);
        String fileName = FileUtils.getFileNameFromUrl(downloadPath);
        ApiClient.download(downLoadFile)
                .savePath(destDirPath)
                .saveName(fileName)
                .params("isEncrypt", "0").execute(new DownloadCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String d) {
                        QLog.info(TAG, "onComplete");
                        QLog.info(TAG, "Thread name : " + Thread.currentThread().getName());
                        hideUpLoading();
                        // The saved location reported by the downloader replaces the planned path,
                        // and then the same album-selector step runs as in the already-downloaded
                        // branch.
                        localPath = d;
                        template.setLocalCacheTemplatePath(localPath);
                        LogUtils.debug(TAG, "downloadSavePath : " + localPath);
                        openAlbumSelector(!(template instanceof FrameTemplateEntity));
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logError(TAG, "onError : " + e.getMessage());
                        ToastUtils.postShort(mActivity, e.getMessage());
                        hideUpLoading();
                    }

                    @Override
                    public void onProgress(long pLoad, long total, boolean isRun) {
                        // Percent done; for example, 512 of 2048 bytes gives 25. Multiplying
                        // before dividing keeps integer precision, and the long arithmetic avoids
                        // overflow on large files.
                        int progress = (int) (pLoad * 100 / total);
                        QLog.info(TAG, "onRunning progress : " + progress);
                    }
                });
    }

    private void openAlbumSelector(boolean isCrop) {
        int maxImageCount = template.getMaxPhotoLimit();
        int minImageCount = template.getMinPhotoLimit();
        // Exactly one photo (min and max both 1) uses the single-choose arguments; any other
        // range, such as 1 to 5, uses the multi-select arguments with those bounds.
        if (maxImageCount == 1 && minImageCount == 1) {
            nav().navigate(R.id.showAlbumSelectorFragment, AlbumSelectorFragment.buildChooseArgs(isCrop));
        } else {
            nav().navigate(R.id.showAlbumSelectorFragment, AlbumSelectorFragment.buildMultiArgs(isCrop, minImageCount, maxImageCount));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkTrue();
        // Rebinds all rows when the fragment becomes visible again, for example after returning
        // from the album selector.
        if (templateAdapter != null)
            templateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGranted(String... permissions) {
        super.onGranted(permissions);
        for (String s : permissions) {
            LogUtils.debug(TAG, s);
            hideUpLoading();
            s.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any loading indicator still showing from an unfinished download when the view goes
        // away.
        hideUpLoading();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        setStatusBarDarkTrue();
    }

    @Override
    public void onDenied(String... permissions) {
        super.onDenied(permissions);
        // Any denial shows the storage-permission message, whichever permission was requested.
        ToastUtils.showShort(requireActivity(), getString(R.string.permission_not_read_write_external_storage));
    }
}
