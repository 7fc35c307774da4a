/*
 * Shows a vertically paged list of poster templates, starting at the page given in the arguments,
 * and keeps the toolbar title matched to the page in view while stopping video on pages that leave
 * the screen. Tapping an item's save button selects that template and downloads it if it is not
 * yet on disk. It then either returns to an edit already in progress or opens the album picker in
 * single or multi mode, based on the template's photo limits. Picked paths come back through the
 * activity-scoped AlbumViewModel and lead frame templates to the frame editor, reading
 * selectedEntity set by the save click.
 */
package com.pridelor.poster.ui.common.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.poster.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.poster.ui.view.FullScreenVideoView;
import com.pridelor.poster.ui.view.layoutmanager.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.album.AlbumViewModel;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import com.pridelor.poster.databinding.PosterFragmentCommonDetailBinding;
import app.template.TemplateManager;
import app.poster.ui.edit.adapter.TemplatePreviewAdapter;
import poster.frame.edit.FrameEditFragment;
import app.poster.ui.edit.widget.listener.PageEventListener;
import poster.ui.editpage.PosterViewModel;
import app.poster.ui.edit.page.list.SelectedTemplateViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;

/**
 * 通用海报详情页
 */

public class CommonDetailFragment extends BaseFragment {
    /**
     * Set in onViewCreated from getBinding, so it is null until the view exists.
     */
    private PosterFragmentCommonDetailBinding binding;

    private PosterViewModel viewModel;
    private AlbumViewModel selectionViewModel;
    /**
     * Activity-scoped, so its label and template data outlive this fragment and are shared with
     * the album and edit screens.
     */
    private app.poster.PosterViewModel editViewModel;

    private static final String logTag = CommonDetailFragment.class.getSimpleName();
    private String localTemplatePath;

    /**
     * Template whose save button was tapped last; the download callback, navigateNext and
     * navigateToEditor all dereference it, so they depend on onSaveClick having run first.
     */
    private BaseCommonTemplateEntity selectedEntity;
    /**
     * Same list object as editViewModel.extra; it feeds the adapter and is indexed by save
     * clicks.
     */
    private List<BaseCommonTemplateEntity> templateList;
    /**
     * Starting page from the arguments; it is not updated as the user pages.
     */
    private int position;
    private String categoryId;

    private ViewPagerLayoutManager layoutManager;
    private TemplatePreviewAdapter adapter;
    private SelectedTemplateViewModel entityViewModel;
    /**
     * While false, its initial value, onDestroy resets the shared EditViewModel.
     */
    private boolean keepData = false;


    /**
     * The keys written here must match the ones initViewModel reads back.
     */
    public static Bundle createArguments(int position, String id) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("categoryId", id);
        return bundle;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.poster_fragment_common_detail, BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        // Without arguments, templateList stays null, the list shows nothing and position keeps
        // its default of 0.
        viewModel = getFragmentViewModel(PosterViewModel.class);
        selectionViewModel = getActivityViewModel(AlbumViewModel.class);
        editViewModel = getActivityViewModel(app.poster.PosterViewModel.class);
        entityViewModel = getActivityViewModel(SelectedTemplateViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Unchecked cast of the shared template list; its elements are assumed to be
            // BaseCommonTemplateEntity.
            templateList = (List<BaseCommonTemplateEntity>) editViewModel.extra;
            position = arguments.getInt("position");
            categoryId = arguments.getString("categoryId");
        }
    }

    @Override
    public void onDenied(String... permissions) {
        super.onDenied(permissions);
        ToastUtils.showShort(requireActivity(), getString(R.string.permission_not_read_write_external_storage));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EditViewModel is activity-scoped, so without this reset its label and data would carry
        // over to the next screen that uses it.
        if(!keepData){
            QLog.d("EditFragment","CommonDetail");
            editViewModel.label = "";
            editViewModel.clearFrameTemplate();
        }
    }

    @Override
    public void onGranted(String... permissions) {
        super.onGranted(permissions);
        // Hides the loading overlay once per granted permission; the download that asked for the
        // permission is not restarted here, so save must be tapped again.
        for (String permission : permissions) {
            QLog.d(logTag, permission);
            hideUpLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkTrue();
        // Rebinds every item when the fragment returns to the foreground.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getChinesePageName() {
        return "海报详情页面";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (PosterFragmentCommonDetailBinding) getBinding();
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        setupList();
        setupViewPagerListener();
        initObserver();
    }

    private void setupList() {
        // Vertical pager layout, one template per page, whose page events are handled in
        // setupViewPagerListener.
        layoutManager = new ViewPagerLayoutManager(mActivity, RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new TemplatePreviewAdapter(mActivity, R.layout.poster_item_base_detail_list);
        // Registering tv_save is what lets the child-click listener below fire for that button.
        adapter.addChildClickViewIds(R.id.tv_save);
        binding.recyclerView.setAdapter(adapter);
        if (templateList != null) {
            adapter.setList(templateList);
        }
        binding.recyclerView.scrollToPosition(position);
        adapter.setOnItemChildClickListener((itemAdapter, view, i) -> onSaveClick(itemAdapter, view, i));

        // Bounds check: a position of 5 with 3 templates leaves the title unchanged.
        if (templateList != null && templateList.size() > position) {
            setToolbarTitle(templateList.get(position).getBaseTitle());
        }
    }

    private void initObserver() {
        // Both observers follow the view lifecycle; imagesLiveData carries multi-select results,
        // pathLiveData a single pick.
        selectionViewModel.imagesLiveData.observe(
                getViewLifecycleOwner(), list -> handleSelectedPaths((List) list));

        selectionViewModel.pathLiveData.observe(getViewLifecycleOwner(), this::handleSinglePath);
    }

    private void handleSinglePath(String path) {
        // Null or empty paths are ignored. Posting null afterwards stops LiveData from
        // redelivering the same path to a recreated view and navigating twice.
        if(!TextUtils.isEmpty(path)){
            QLog.d(logTag, "singleSelectPath : " + path);
            List<String> paths = new ArrayList<>();
            paths.add(path);
            navigateToEditor(paths);
            selectionViewModel.pathLiveData.postValue(null);
        }
    }

    private void handleSelectedPaths(List paths) {
        // Null or empty results are ignored; after use the value is cleared for the same reason as
        // in handleSinglePath.
        if (paths == null || paths.size() <= 0) {
            return;
        }

        List<String> values = new ArrayList<>();
        // Copies the raw list into a typed list; each element is assumed to be a String.
        values.addAll(paths);
        navigateToEditor(values);
        selectionViewModel.imagesLiveData.postValue(null);
    }

    private void navigateToEditor(List<String> paths) {
        // Only frame templates lead anywhere from here; for other template types the picked paths
        // are dropped.
        selectedEntity.setCategoryId(categoryId);
        if (selectedEntity instanceof FrameTemplateEntity) {
            Bundle bundle = FrameEditFragment.buildArguments(paths, (FrameTemplateEntity) selectedEntity, false);
            nav().navigate(R.id.showFrameEditFragment,bundle);
        }
    }

    private void setupViewPagerListener() {
        layoutManager.setPageListener(new PageEventListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                QLog.e(logTag, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                View itemView = binding.recyclerView.getChildAt(0);
                if (adapter != null) {
                    List<BaseCommonTemplateEntity> data = adapter.getData();
                    // Uses the adapter's data for the title so a page index past its end is
                    // skipped.
                    if (data != null && data.size() > position) {
                        setToolbarTitle(data.get(position).getBaseTitle());
                    }
                }
            }

            @Override
            public void onPageStateChanged(boolean isNext, int position) {
                QLog.e(logTag, "释放位置:" + position + " 下一页:" + isNext);
                // Moving forward, the outgoing page is the first attached child (index 0); moving
                // back, it is the second (index 1). Its video is stopped.
                if (isNext) {
                    View childAt = binding.recyclerView.getChildAt(0);
                    if (childAt != null) {
                        FullScreenVideoView videoView = childAt.findViewById(R.id.video_view);
                        if (videoView != null) {
                            videoView.stopPlayback();
                        }
                    }
                } else {
                    View childAt = binding.recyclerView.getChildAt(1);
                    if (childAt != null) {
                        FullScreenVideoView videoView = childAt.findViewById(R.id.video_view);
                        if (videoView != null) {
                            videoView.stopPlayback();
                        }
                    }
                }
            }

            @Override
            public void onPageClosed() {
                QLog.e(logTag, "onInitComplete");
                // After the first layout, the first attached child is the page on screen, so its
                // video starts.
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

    private void onSaveClick(BaseQuickAdapter itemAdapter, View view, int position) {
        if (view.getId() == R.id.tv_save) {
            // Indexes templateList rather than adapter data; both are the same list after
            // setupList.
            if (templateList != null && templateList.size() > position) {
                selectedEntity = templateList.get(position);
                if (selectedEntity == null) {
                    return;
                }
                // Readiness decides between downloading first and going straight on with the known
                // local path.
                boolean isTemplatePrepared = TemplateManager.isTemplateReady(mActivity, selectedEntity);
                String downloadSavePath = TemplateManager.getTemplatePath(mActivity, selectedEntity);
                if (!isTemplatePrepared) {
                    // 先下载
                    downloadTemplate(selectedEntity.getDownLoadFile(), downloadSavePath);
                } else {
                    // 如果有资源，选择照片，按照设计模板逻辑,跳转对应的模板类型进行编辑
                    localTemplatePath = downloadSavePath;
                    selectedEntity.setLocalCacheTemplatePath(downloadSavePath);
                    // Any template that is not a FrameTemplateEntity is treated as a video
                    // template for the album picker.
                    navigateNext(!(selectedEntity instanceof FrameTemplateEntity));
                }
            }
        }
    }

    private void downloadTemplate(String downloadFile, String downloadSavePath) {
        // Without storage permission it only requests it and returns; nothing is downloaded until
        // save is tapped again after a grant.
        if (!isExternalStoragePermissionGranted()) {
            requestExternalStoragePermission();
            return;
        }
        showUpLoading();
        // The target path is split into parent directory and file name for the downloader.
        ApiClient.download(downloadFile)
                .savePath(FileUtils.getParentPath(downloadSavePath))
                .saveName(FileUtils.getFileNameFromUrl(downloadSavePath))
                .params("isEncrypt", "0")
                .execute(new DownloadCallback<String>() {
                    @Override
                    public void onProgress(long completed, long total, boolean isRefreshFinish) {
                        // Percent done, for example 512 of 2048 bytes gives 25; it is only logged.
                        int progress = (int) (completed * 100 / total);
                        QLog.d(logTag, "onRunning progress : " + progress);
                    }

                    @Override
                    public void onComplete(String result) {
                        QLog.d(logTag, "onComplete");
                        QLog.d(logTag, "Thread name : " + Thread.currentThread().getName());
                        hideUpLoading();
                        // Stores the path reported by the downloader rather than the precomputed
                        // downloadSavePath.
                        localTemplatePath = result;
                        selectedEntity.setLocalCacheTemplatePath(localTemplatePath);
                        QLog.d(logTag, "downloadSavePath : " + localTemplatePath);
                        // The user may have left the screen while it downloaded; then it goes
                        // nowhere, as navigateNext needs the fragment attached.
                        if (!isAdded()) {
                            return;
                        }
                        navigateNext(!(selectedEntity instanceof FrameTemplateEntity));
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Shows the error and hides the overlay; selectedEntity stays set, so a
                        // retry starts from another save tap.
                        QLog.e(logTag, "onError : " + e.getMessage());
                        ToastUtils.postShort(mActivity, e.getMessage());
                        hideUpLoading();
                    }
                });
    }

    private void navigateNext(boolean isVideoTemplate) {
        // When an edit is already open, a frame template is handed to both shared view models and
        // the stack pops back to editFragment, kept on screen because inclusive is false.
        // postValue works from any thread.
        if(editViewModel.isReady()){
            QLog.d("navAlbum", Thread.currentThread().getName());
            if(selectedEntity instanceof FrameTemplateEntity){
                selectedEntity.setCategoryId(categoryId);
                editViewModel.setFrameTemplate((FrameTemplateEntity) selectedEntity);
                entityViewModel.selectedTemplate.postValue(selectedEntity);
                keepData = true;
            }
            nav().popBackStack(R.id.editFragment,false);
            return;
        }
        int maxPhotoLimit = selectedEntity.getMaxPhotoLimit();
        int minPhotoLimit = selectedEntity.getMinPhotoLimit();
        // Exactly one photo, limits 1 and 1, opens single choice; limits such as 1 and 9 open
        // multi-select bounded by them.
        if (maxPhotoLimit == 1 && minPhotoLimit == 1) {
            Bundle bundle = AlbumSelectorFragment.buildChooseArgs(isVideoTemplate);
            nav().navigate(R.id.showAlbumSelectorFragment, bundle);
            // Only the single-choice branch sets the label and stores the frame template; the
            // multi branch relies on selectedEntity when the paths return.
            editViewModel.label = getString(R.string.text_edit_poster);
            if (selectedEntity instanceof FrameTemplateEntity) {
                selectedEntity.setCategoryId(categoryId);
                editViewModel.setFrameTemplate((FrameTemplateEntity) selectedEntity);
            }
        } else {
            Bundle bundle = AlbumSelectorFragment.buildMultiArgs(isVideoTemplate, minPhotoLimit, maxPhotoLimit);
            nav().navigate(R.id.showAlbumSelectorFragment, bundle);
        }
    }
}
