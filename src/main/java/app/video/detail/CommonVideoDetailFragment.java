/*
 * Shows a vertical, page-by-page list of video templates and plays the video of the page in view.
 * Tapping save on a page makes sure that template's resource file is on disk, downloading it if
 * needed, then opens the album picker. Photos picked there come back through AlbumViewModel live
 * data and lead to an editor chosen by template type. The list comes from the activity-scoped
 * EffectViewModel, while the start page and category come from arguments built by createArguments.
 * The fields entity and savePath carry the tapped template from the save click to the album and
 * editor steps, so a save click must come first.
 */
package app.video.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.view.UpLoadingView;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;
import com.pridelor.libvideo.ui.view.FullScreenVideoView;
import com.pridelor.libvideo.ui.view.layoutmanager.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.album.AlbumViewModel;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.video.edit.EffectViewModel;
import com.pridelor.libvideo.binding.FragmentCommonVideoDetailBinding;
import app.storage.templates.TemplateStore;
import app.ui.adapter.VideoTemplateAdapter;
import app.video.edit.ui.template.list.SharedTemplateViewModel;
import app.video.aeedit.AeVideoEditFragment;
import app.video.aeedit.VideoTemplateEditFragment;
import app.video.editor.ui.widget.listener.SelectionListener;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;

/**
 * 公共的模板详情页
 */
public class CommonVideoDetailFragment extends BaseFragment {
    /**
     * Start index read from the arguments; the list scrolls here and its title is shown first.
     */
    private int position;

    /**
     * When non-empty, this is copied onto the template just before the editor opens.
     */
    private String categoryId;

    private VideoTemplateAdapter adapter;

    /**
     * Same list reference held by downloadViewModel.templateList, assigned only when arguments exist;
     * while null the adapter gets no data.
     */
    private List<BaseCommonTemplateEntity> entities;

    private AlbumViewModel selectViewModel;

    private SharedTemplateViewModel sharedViewModel;

    private EffectViewModel downloadViewModel;

    private VideoDetailViewModel fragmentViewModel;

    private FragmentCommonVideoDetailBinding binding;

    private static final String logTag = CommonVideoDetailFragment.class.getSimpleName();

    private ViewPagerLayoutManager layoutManager;

    /**
     * Video and cover of the page now playing; each page change stops this video before these are
     * replaced by the views of the new page.
     */
    private FullScreenVideoView videoView;

    private View coverView;

    // 本地资源保存路径
    private String savePath;

    /**
     * Template whose save button was tapped last, read later by the download callback, the album
     * selector and navigateToEditor.
     */
    private BaseCommonTemplateEntity entity;

    private UpLoadingView loadingDialog;

    /**
     * While false, onDestroy clears the shared download state on EffectViewModel.
     */
    private boolean keepState=false;

    @Override
    public String getChinesePageName() {
        return "做视频详情页面";
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds fragmentViewModel to the layout's vm variable, so this is null unless
        // initViewModel has already run.
        return new ViewModelItem(R.layout.fragment_common_video_detail, BR.vm, fragmentViewModel);
    }

    @Override
    public void initViewModel() {
        fragmentViewModel = getFragmentViewModel(VideoDetailViewModel.class);
        selectViewModel = getActivityViewModel(AlbumViewModel.class);
        downloadViewModel = getActivityViewModel(EffectViewModel.class);
        sharedViewModel = getActivityViewModel(SharedTemplateViewModel.class);

        Bundle bundle = getArguments();
        if (null != bundle) {
            // The list is taken from the activity-scoped view model, not from the bundle; the raw
            // cast lets its element type pass unchecked.
            entities = (List) downloadViewModel.templateList;
            // Bundle.getInt gives 0 when the key is missing, so a bundle without it starts on the
            // first page.
            position = bundle.getInt("position");
            categoryId = bundle.getString("categoryId");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (FragmentCommonVideoDetailBinding) getBinding();
        // initRecyclerView creates layoutManager, which initPageListener uses, so this order must
        // hold.
        initRecyclerView();
        initPageListener();
        initObserver();
    }


    private void initPageListener() {
        //必须放在viewpager初始化后调用
        layoutManager.setPageListener(new SelectionListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                QLog.logError(getLogTag(), "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                if (videoView != null) {
                    videoView.stopPlayback();
                }
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                View itemView = binding.recyclerView.getChildAt(0);
                if (itemView != null) {
                    coverView = itemView.findViewById(R.id.iv_default_cover);
                    videoView = itemView.findViewById(R.id.video_view);
                    if (null != videoView) {
                        coverView.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        videoView.start();
                    }
                }
                if (adapter != null) {
                    List<BaseCommonTemplateEntity> datas = adapter.getData();
                    // Guards against a selected index past the adapter data before reading the
                    // title.
                    if (datas.size() > position) {
                        binding.titleText.setText(datas.get(position).getBaseTitle());
                    }
                }

                // Child 1 can be missing when only one page is attached, and the
                // NullPointerException that follows is caught here. On any index but the last, the
                // following page is reset to show its cover; with 5 items and position 4 the else
                // branch instead shows and starts that child's video.
                try {
                    View itemViewNext = binding.recyclerView.getChildAt(1);
                    View itemViewPre = binding.recyclerView.getChildAt(0);
                    if (position != adapter.getData().size() - 1) {//判断在最后一个位置
                        itemViewNext.findViewById(R.id.iv_default_cover).setVisibility(View.VISIBLE);
                        itemViewNext.findViewById(R.id.video_view).setVisibility(View.GONE);
                    } else {
                        itemViewNext.findViewById(R.id.video_view).setVisibility(View.VISIBLE);
                        ((FullScreenVideoView) itemViewNext.findViewById(R.id.video_view)).start();
                        itemViewNext.findViewById(R.id.iv_default_cover).setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClear() {
                QLog.logError(getLogTag(), "onInitComplete");
                View itemView = getViewBinding(CommonVideoDetailFragment.this).recyclerView.getChildAt(0);
                if (null != itemView) {
                    coverView = itemView.findViewById(R.id.iv_default_cover);
                    videoView = itemView.findViewById(R.id.video_view);
                    getCoverView(CommonVideoDetailFragment.this).setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    // 开始播放视频
                    videoView.start();
                }
            }

            @Override
            public void onPlayStateChanged(boolean isBottom, int position) {
                QLog.logError(getLogTag(), "释放位置:" + position + " 下一页:" + isBottom);

                if (position == 0) {
                    View itemView = getViewBinding(CommonVideoDetailFragment.this).recyclerView.getChildAt(0);
                    if (itemView != null) {
                        coverView = itemView.findViewById(R.id.iv_default_cover);
                        videoView = itemView.findViewById(R.id.video_view);
                        if (null != videoView) {
                            coverView.setVisibility(View.GONE);
                            videoView.setVisibility(View.VISIBLE);
                            videoView.start();
                        }
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new ViewPagerLayoutManager(mActivity,RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoTemplateAdapter(mActivity, R.layout.item_video_base_detail_list);
        // Registers the save button id; onItemSaveClick checks the same id before acting on a
        // click.
        adapter.addChildClickViewIds(R.id.tv_save);
        binding.recyclerView.setAdapter(adapter);
        if (entities != null) {
            adapter.setList(entities);
        }
        // Jumps straight to the page chosen by the caller instead of starting at the top.
        binding.recyclerView.scrollToPosition(position);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemSaveClick(adapter,view,position);
        });

        // The cover image doubles as the back button.
        binding.coverImage.setOnClickListener(view->{
            onBackClick(view);
        });

        // Sets the title for the start page, since onPageSelected has not fired yet.
        if (entities != null && entities.size() > position) {
            binding.titleText.setText(entities.get(position).getBaseTitle());
        }
    }

    /**
     * 返回
     */
    private void onBackClick(View view) {
        nav().navigateUp();
    }

    /**
     * Stores the tapped template in entity, then either starts the download or, if the file is
     * already stored, records its path and opens the album. Frame templates pass false as the
     * multi flag and all other templates pass true.
     */
    private void onItemSaveClick(@NonNull BaseQuickAdapter itemAdapter, @NonNull View view, int position) {
        if (view.getId() == R.id.tv_save) {
            if (null != entities && entities != null && entities.size() > position) {
                entity = entities.get(position);
                if (entity == null) {
                    return;
                }
                //判断素材文件下载完成没有,没有下载就下载下来，下载完成才可以编辑生产视频
                boolean finishDownload = TemplateStore.isDownloaded(mActivity, entity);
                // The path is resolved even when a download is needed, so the file lands where
                // isDownloaded will look next time.
                String downloadSavePath = TemplateStore.resolvePath(mActivity, entity);
                if (!finishDownload) {
                    downloadTemplate(entity.getDownLoadFile(), downloadSavePath);
                } else {
                    savePath = downloadSavePath;
                    entity.setLocalCacheTemplatePath(savePath);
                    boolean isNotFrame = !(entity instanceof FrameTemplateEntity);
                    proceedToAlbum(CommonVideoDetailFragment.this,isNotFrame);
                }
            }
        }
    }

    private void downloadTemplate(String url, String savePath) {
        // Without storage permission this only asks for it and returns; onGranted does not restart
        // the download, so the user must tap save again.
        if (!isExternalStoragePermissionGranted()) {
            requestExternalStoragePermission();
        } else {
            showUpLoading();
            ApiClient.download(url)
                    .savePath(FileUtils.getParentPath(savePath))
                    .saveName(FileUtils.getFileNameFromUrl(savePath))
                    .params("isEncrypt", "0")
                    .execute(new DownloadCallback<String>() {
                        @Override
                        public void onProgress(long current, long total, boolean isDone) {
                            // Percentage in long arithmetic before the cast: 512 of 2048 bytes
                            // gives 51200 / 2048 = 25.
                            int progress = (int) ((current * 100) / total);
                            QLog.logInfo(getLogTag(), "onRunning progress : " + progress);
                        }

                        @Override
                        public void onComplete(String result) {
                            QLog.logInfo(getLogTag(), "onComplete");
                            QLog.logInfo(getLogTag(), "Thread name : " + Thread.currentThread().getName());
                            //执行下载成功后的逻辑
                            hideUpLoading();
                            // The path reported by the download replaces savePath and is set on
                            // the template before the album opens. The static accessors reach the
                            // fragment's private state from inside this anonymous callback.
                            setSavePath(CommonVideoDetailFragment.this, result);
                            getEntity(CommonVideoDetailFragment.this).setLocalCacheTemplatePath(getSavePath(CommonVideoDetailFragment.this));
                            QLog.logInfo(getLogTag(), "downloadSavePath : " + getSavePath(CommonVideoDetailFragment.this));
                            boolean isNotFrame = !(getEntity(CommonVideoDetailFragment.this) instanceof FrameTemplateEntity);
                            proceedToAlbum(CommonVideoDetailFragment.this,isNotFrame);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(ApiException e) {
                            QLog.logError(getLogTag(), "onError : " + e.getMessage());
                            ToastUtils.postShort(getHostActivity(CommonVideoDetailFragment.this),e.getMessage());
                            hideUpLoading();
                        }
                    });
        }

    }

    private void initObserver() {

        // Observers follow the view lifecycle, so they are dropped and added again each time the
        // view is rebuilt.
        selectViewModel.imagesLiveData.observe(getViewLifecycleOwner(), paths -> {
            onMultiSelected(paths);
        });

        selectViewModel.pathLiveData.observe(getViewLifecycleOwner(), path -> {
            onSingleSelected(path);
        });
    }

    // 多选
    private void onMultiSelected(@Nullable List<String> paths) {
        if ((paths != null) && (paths.size() > 0)) {
            // Posting null consumes the result, so a later re-observe does not open the editor
            // twice; the null that arrives afterwards fails the size check above.
            selectViewModel.imagesLiveData.postValue(null);
            QLog.logInfo(logTag, "multiSelectPath : " + paths);
            QLog.logInfo(logTag, "multiSelectPath currentState : " + getLifecycle().getCurrentState());

            // Passes a new list to the editor rather than the live data's own list.
            List<String> finalPaths = new ArrayList<>();
            finalPaths.addAll(paths);
            navigateToEditor(finalPaths);

        }
    }


    // used for single mode
    private void onSingleSelected(String singleSelectPath) {
        if (!TextUtils.isEmpty(singleSelectPath)) {
            // Same consume-once reset as the multi-select case; the later null fails the isEmpty
            // check.
            selectViewModel.pathLiveData.postValue(null);
            QLog.logInfo(logTag, "singleSelectPath : " + singleSelectPath);
            QLog.logInfo(logTag, "singleSelectPath currentState : " + getLifecycle().getCurrentState());

            List<String> finalPath = new ArrayList<>();
            finalPath.add(singleSelectPath);
            navigateToEditor(finalPath);
        }
    }


    /**
     * 跳转到编辑页面
     */
    private void navigateToEditor(List<String> list){
        if(!TextUtils.isEmpty(categoryId)){
            entity.setCategoryId(categoryId);
        }
        if(entity instanceof VideoTemplateEntity){
            int templatetype=((VideoTemplateEntity) entity).getTemplatetype();
            if(templatetype==0){
                //跳转到默认类型视频编辑 VideoTemplateEditFragment
                Bundle bundle = VideoTemplateEditFragment.createArguments(list,entity);
                nav().navigate(R.id.showDefaultVideoEditFragment, bundle);

            }else if(templatetype==1){
                //跳转到Ae类型的视频编辑  AeVideoEditFragment
                Bundle bundle = AeVideoEditFragment.createArguments(list,entity);
                nav().navigate(R.id.showAeVideoEditFragment, bundle);

            }
        }
    }

    /**
     * Static accessors give anonymous callbacks access to this fragment's private fields.
     */
    public static VideoTemplateAdapter getAdapter(CommonVideoDetailFragment commonVideoDetailFragment) {
        return commonVideoDetailFragment.adapter;
    }

    public static FragmentCommonVideoDetailBinding getViewBinding(CommonVideoDetailFragment commonVideoDetailFragment) {
        return commonVideoDetailFragment.binding;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static FullScreenVideoView getVideoView(CommonVideoDetailFragment commonVideoDetailFragment) {
        return commonVideoDetailFragment.videoView;
    }

    public static FullScreenVideoView setVideoView(CommonVideoDetailFragment commonVideoDetailFragment, FullScreenVideoView videoView) {
        commonVideoDetailFragment.videoView = videoView;
        return videoView;
    }

    public static View getCoverView(CommonVideoDetailFragment commonVideoDetailFragment) {
        return commonVideoDetailFragment.coverView;
    }

    public static View setCoverView(CommonVideoDetailFragment commonVideoDetailFragment, View coverView) {
        commonVideoDetailFragment.coverView = coverView;
        return coverView;
    }

    public static AppCompatActivity getHostActivity(CommonVideoDetailFragment commonVideoDetailFragment) {
        return commonVideoDetailFragment.mActivity;
    }

    /**
     * The keys here must match the ones read in initViewModel.
     */
    public static Bundle createArguments(int clickPosition, String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", clickPosition);
        bundle.putString("categoryId", categoryId);
        return bundle;
    }

    public static BaseCommonTemplateEntity getEntity(CommonVideoDetailFragment commonVideoDetailFragment) {
        return commonVideoDetailFragment.entity;
    }

    public static String getSavePath(CommonVideoDetailFragment commonVideoDetailFragment) {
        return commonVideoDetailFragment.savePath;
    }

    public static String setSavePath(CommonVideoDetailFragment commonVideoDetailFragment, String savePath) {
        commonVideoDetailFragment.savePath = savePath;
        return savePath;
    }


    /**
     * The boolean is passed straight through as the multi-select flag.
     */
    public static void proceedToAlbum(CommonVideoDetailFragment commonVideoDetailFragment, boolean is) {
        commonVideoDetailFragment.navigateToAlbumSelector(is);
    }

    private void navigateToAlbumSelector(boolean isMulti) {
        int maxPhotoLimit = entity.getMaxPhotoLimit();
        int minPhotoLimit = entity.getMinPhotoLimit();
        // A limit of exactly one photo uses the single-choice arguments; otherwise the range is
        // passed on, so min 3 and max 9 gives buildMultiArgs(isMulti, 3, 9).
        if (maxPhotoLimit == 1 && minPhotoLimit == 1) {
            nav().navigate(R.id.showAlbumSelectorFragment, AlbumSelectorFragment.buildChooseArgs(isMulti));
        } else {
            nav().navigate(R.id.showAlbumSelectorFragment, AlbumSelectorFragment.buildMultiArgs(isMulti, minPhotoLimit, maxPhotoLimit));
        }
    }

    @Override
    public void onDenied(String... permission) {
        super.onDenied(permission);
        ToastUtils.showShort(requireActivity(),getString(R.string.permission_not_read_write_external_storage));
    }

    @Override
    public void onGranted(String... permission) {
        super.onGranted(permission);
        // Only logs each granted permission and hides the loader; the download that was waiting is
        // not started.
        for(String p:permission){
            QLog.logInfo(logTag, p);
            hideUpLoading();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(null!=adapter){
            // Rebinds every page each time the fragment resumes, for example after coming back
            // from the album or the editor.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog along with the view so it does not outlive the view it was shown
        // over.
        hideUpLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!keepState){
            QLog.logInfo("EditFragment","CommonDetail");
            // Clears the shared savePath and refreshes EffectViewModel when this fragment is
            // finally destroyed.
            downloadViewModel.savePath = "";
            downloadViewModel.refresh();
        }
    }

    @Override
    public void showUpLoading() {
        // Built lazily on first use and then reused for every later download.
        if(loadingDialog==null){
            loadingDialog=new UpLoadingView(getContext());
        }
        loadingDialog.show();
    }

    @Override
    public void hideUpLoading() {
        if(loadingDialog!=null){
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    }
}
