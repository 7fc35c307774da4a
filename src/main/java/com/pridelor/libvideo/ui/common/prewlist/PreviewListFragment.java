/*
 * Shows a vertically paged list of video templates, plays the item that becomes active, and on a
 * tap carries the chosen template through download, photo selection and into an editor. onCreate
 * builds one VideoItem per VideoTemplateEntity from the activity-scoped template list, and all
 * items share one player manager. onViewCreated wires the RecyclerView, the scroll listener and
 * the visibility calculator that decides which item is active. A tap stores the template in
 * currentEntity and then either downloads it or uses the cached copy; both paths end in
 * navigateToAlbumSelector. Selections come back through AlbumViewModel LiveData and go to
 * navigateToEditor, which picks an editor by template type, so currentEntity is the state tying
 * these steps together.
 */
package com.pridelor.libvideo.ui.common.prewlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.album.AlbumViewModel;
import com.brivirix.photo.pro.BR;
import app.video.edit.EffectViewModel;
import com.pridelor.libvideo.binding.PreviewListFragmentBinding;
import app.storage.templates.TemplateStore;
import app.video.aeedit.AeVideoEditFragment;
import app.video.aeedit.VideoTemplateEditFragment;
import app.video.feed.item.BaseVideoItem;
import app.video.feed.item.VideoAdapter;
import app.video.feed.item.VideoItem;
import app.video.feed.item.VideoItemFactory;
import app.video.feed.item.VideoViewModel;

import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.volokh.danylo.video_player_manager.manager.PlayerItemChangeListener;
import com.pridelor.libbase.volokh.danylo.video_player_manager.manager.SingleVideoPlayerManager;
import com.pridelor.libbase.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.pridelor.libbase.volokh.danylo.video_player_manager.meta.MetaData;
import com.pridelor.libbase.volokh.danylo.visibility_utils.calculator.DefaultSingleItemCalculatorCallback;
import com.pridelor.libbase.volokh.danylo.visibility_utils.calculator.ListItemsVisibilityCalculator;
import com.pridelor.libbase.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator;
import com.pridelor.libbase.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;
import com.pridelor.libbase.volokh.danylo.visibility_utils.scroll_utils.RecyclerViewItemPositionGetter;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;
import com.pridelor.libvideo.ui.view.layoutmanager.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.request.DownloadRequest;

public class PreviewListFragment extends BaseFragment {

    private static final String TAG = PreviewListFragment.class.getSimpleName();
    private static final boolean DEBUG = true;

    /**
     * Comes from the activity-scoped EffectViewModel; only its video templates become player
     * items.
     */
    private List<BaseCommonTemplateEntity> templateList;

    private EffectViewModel activityViewModel;
    private VideoViewModel pageViewModel;
    private AlbumViewModel selectionViewModel;

    private RecyclerView recyclerView;
    private ViewPagerLayoutManager layoutManager;

    /**
     * Template the user last tapped, set in onItemClick and read by the download callback, the
     * album navigation and navigateToEditor, so those steps assume a tap has already happened.
     */
    private BaseCommonTemplateEntity currentEntity;
    private String localTemplatePath;
    private String categoryId;
    private int initialPosition;
    /**
     * Last state reported by onScrollStateChanged and passed on in onScrolled; it starts at 0,
     * which is RecyclerView.SCROLL_STATE_IDLE.
     */
    private int scrollState = 0;

    private VideoAdapter adapter;

    /**
     * The same list backs both the adapter and visibilityCalculator, so both see the items at
     * identical positions.
     */
    private final ArrayList<BaseVideoItem> playerItems = new ArrayList<>();
    private ItemsPositionGetter scrollCalculator;
    /**
     * Picks a single active item out of the visible range; it holds playerItems by reference, so
     * items added later in onCreate are seen without rebuilding it.
     */
    private final ListItemsVisibilityCalculator visibilityCalculator = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), playerItems);
    /**
     * One manager is shared by every VideoItem and the adapter; its item-change listener does
     * nothing.
     */
    private final VideoPlayerManager<MetaData> videoPlayerManager = new SingleVideoPlayerManager(new PlayerItemChangeListener() {
        @Override
        public void onPlayerItemChanged(MetaData videoPlayerMetaData) {
        }
    });

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds pageViewModel to the layout's viewModel variable, so initViewModel must have set
        // it before the binding is built.
        return new ViewModelItem(R.layout.preview_list_fragment, BR.viewModel, pageViewModel);
    }

    @Override
    public String getChinesePageName() {
        return "做视频预览详情页面";
    }

    @Override
    public void initViewModel() {
        // The page-scoped model carries the playing LiveData used as a one-shot signal from the
        // download callback, while the other two are activity-scoped so the album selector can
        // hand results back through them.
        pageViewModel = getFragmentViewModel(VideoViewModel.class);
        activityViewModel = getActivityViewModel(EffectViewModel.class);
        selectionViewModel = getActivityViewModel(AlbumViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Relies on activityViewModel having been set by initViewModel; without arguments
            // templateList stays null and no player items are built.
            templateList = (List<BaseCommonTemplateEntity>) activityViewModel.templateList;
            initialPosition = args.getInt("position");
            categoryId = args.getString("categoryId");
        }

        if (templateList != null) {
            try {

                for (BaseCommonTemplateEntity t : templateList) {

                    // Only video templates get a player item; other entity types are skipped.
                    if (t instanceof VideoTemplateEntity) {
                        VideoTemplateEntity videoT = (VideoTemplateEntity) t;
                        final String url = videoT.getVideofile();
                        VideoItem videoItem = VideoItemFactory.create(mActivity, videoT,
                                videoT.getTitle(), url, videoT.getCoverpic(), getActivity(), videoPlayerManager);
                        videoItem.setListener(new VideoItem.VideoItemListener() {
                            @Override
                            public void onSave(int position) {
                                // The bounds check ignores a position outside the list; with a
                                // list of size 3, a position of 3 does nothing.
                                if (templateList != null && templateList.size() > position) {
                                    currentEntity = videoT;

                                    if (currentEntity == null) {
                                        return;
                                    }

                                    final boolean isExist = TemplateStore.isDownloaded(mActivity, currentEntity);
                                    final String localPath = TemplateStore.resolvePath(mActivity, currentEntity);

                                    // Download the template first unless a local copy is already cached
                                    if (!isExist) {
                                        downloadTemplate(currentEntity.getDownLoadFile(), localPath);
                                    } else {
                                        localTemplatePath = localPath;
                                        currentEntity.setLocalCacheTemplatePath(localTemplatePath);
                                        // Frame templates open the selector with false and all
                                        // other templates with true; the flag is passed on
                                        // unchanged.
                                        boolean multi = !(currentEntity instanceof FrameTemplateEntity);
                                        navigateToAlbumSelector(multi);
                                    }
                                }
                            }

                            @Override
                            public void onBound(View view, int position) {
                                // Fires when the calculator makes this item active, so the toolbar
                                // title follows the page being viewed.
                                setToolbarTitle(videoT.getTitle());
                            }
                        });
                        playerItems.add(videoItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkTrue();
        if (!playerItems.isEmpty()) {
            // Posted so the active item is computed after the RecyclerView has laid out;
            // layoutManager and scrollCalculator come from onViewCreated.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        visibilityCalculator.onScrollStateIdle(scrollCalculator, layoutManager.findFirstVisibleItemPosition(),
                                layoutManager.findLastVisibleItemPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Called on the shared manager every time the fragment stops.
        videoPlayerManager.resetMediaPlayer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final PreviewListFragmentBinding binding = (PreviewListFragmentBinding) getBinding();

        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));

        recyclerView = binding.recycler;
        recyclerView.setHasFixedSize(true);
        // Vertical pager layout, so each template fills one page.
        layoutManager = new ViewPagerLayoutManager(mActivity, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoAdapter(videoPlayerManager, getActivity(), playerItems);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;

                // The active item is recomputed only once scrolling settles, using the first and
                // last visible positions as the range.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !playerItems.isEmpty()) {
                    try {
                        visibilityCalculator.onScrollStateIdle(scrollCalculator, layoutManager.findFirstVisibleItemPosition(),
                                layoutManager.findLastVisibleItemPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!playerItems.isEmpty()) {
                    try {
                        // The count is last minus first plus one; with positions 2 and 3 visible
                        // it passes 2 as the first position and 2 as the count.
                        visibilityCalculator.onScroll(scrollCalculator, layoutManager.findFirstVisibleItemPosition(),
                                layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1,
                                scrollState);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Built once both the layout manager and RecyclerView exist; the scroll callbacks and
        // onResume read this field.
        scrollCalculator = new RecyclerViewItemPositionGetter(layoutManager, recyclerView);
        // Opens on the template chosen by the caller through the "position" argument.
        recyclerView.scrollToPosition(initialPosition);

        initObserver();
    }

    private void downloadTemplate(String downLoadFile, String dir) {
        // Without storage permission the download does not start; it only requests permission and
        // returns, so the template has to be tapped again afterwards.
        if (!isExternalStoragePermissionGranted()) {
            requestExternalStoragePermission();
            return;
        }

        showUpLoading();
        // The target path from TemplateStore is split into its directory and file name for the
        // request.
        DownloadRequest baseRequest = ApiClient.download(downLoadFile)
                .savePath(FileUtils.getDirectory(dir))
                .saveName(FileUtils.getFileName(dir))
                .params("isEncrypt", "0");
        baseRequest.execute(new DownloadCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long current, long total, boolean done) {
                // Integer percentage; 512 of 2048 bytes gives 25, and the value is only logged.
                int progress = (int) (current * 100 / total);
                QLog.d(TAG, "onRunning progress : " + progress);
            }

            @Override
            public void onComplete(String path) {
                QLog.d(TAG, "onComplete");
                QLog.d(TAG, "Thread name : " + Thread.currentThread().getName());
                hideUpLoading();
                // The path reported by the callback is kept and stored on the entity so the
                // editors receive it.
                localTemplatePath = path;
                currentEntity.setLocalCacheTemplatePath(localTemplatePath);
                QLog.d(TAG, "downloadSavePath : " + localTemplatePath);
                boolean multi = !(currentEntity instanceof FrameTemplateEntity);
                // Instead of navigating here, the flag is posted so the observer in initObserver
                // handles it on the main thread.
                pageViewModel.playing.postValue(multi);
            }

            @Override
            public void onError(ApiException e) {
                QLog.e(TAG, "onError : " + e.getMessage());

                ToastUtils.showShort(mActivity, e.getMessage());
                // The loading indicator is hidden on both completion and error.
                hideUpLoading();
            }
        });
    }

    private void initObserver() {
        pageViewModel.playing.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean multi) {
                // Null marks the signal as consumed; resetting it before navigating keeps a
                // recreated view from replaying the old value and opening the selector again.
                if (multi != null) {
                    pageViewModel.playing.setValue(null);
                    navigateToAlbumSelector(multi);
                }
            }
        });

        // These LiveData live in the activity, so results the album selector stores there reach
        // this fragment once its view is observing again.
        selectionViewModel.imagesLiveData.observe(getViewLifecycleOwner(), list -> {
            onMultiSelected(list);
        });

        selectionViewModel.pathLiveData.observe(getViewLifecycleOwner(), path -> {
            onSingleSelected(path);
        });
    }

    private void navigateToAlbumSelector(boolean multi) {
        int maxPhotoLimit = currentEntity.getMaxPhotoLimit();
        int minPhotoLimit = currentEntity.getMinPhotoLimit();
        // Exactly one required photo uses the choose arguments; any other limits, such as a
        // minimum of 2 and a maximum of 5, use the multi arguments carrying both bounds.
        if (maxPhotoLimit == 1 && minPhotoLimit == 1) {
            Bundle args = AlbumSelectorFragment.buildChooseArgs(multi);
            nav().navigate(R.id.showAlbumSelectorFragment, args);
        } else {
            Bundle args = AlbumSelectorFragment.buildMultiArgs(multi, minPhotoLimit, maxPhotoLimit);
            nav().navigate(R.id.showAlbumSelectorFragment, args);
        }
    }

    private void onMultiSelected(List<String> mSelectPath) {
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // Cleared so the same selection is not handled twice; the null written here then fails
            // the size check when the observer fires again.
            selectionViewModel.imagesLiveData.postValue(null);
            QLog.d(TAG, "multiSelectPath : " + mSelectPath);
            QLog.d(TAG, "multiSelectPath currentState : " + getLifecycle().getCurrentState());
            ArrayList<String> selectPath = new ArrayList<>();
            selectPath.addAll(mSelectPath);
            navigateToEditor(selectPath);
        }
    }

    private void onSingleSelected(String singleSelectPath) {
        // Null or empty paths are ignored, which also covers the null written back on the next
        // line.
        if (!TextUtils.isEmpty(singleSelectPath)) {
            selectionViewModel.pathLiveData.postValue(null);
            QLog.d(TAG, "singleSelectPath : " + singleSelectPath);
            QLog.d(TAG, "singleSelectPath currentState : " + getLifecycle().getCurrentState());
            ArrayList<String> selectPath = new ArrayList<>();
            selectPath.add(singleSelectPath);
            navigateToEditor(selectPath);
        }
    }

    private void navigateToEditor(List<String> selectPath) {
        // The category from the arguments is copied onto the entity only when present, so it
        // travels to the editor with the template.
        if (!TextUtils.isEmpty(categoryId)) {
            currentEntity.setCategoryId(categoryId);
        }
        if (currentEntity instanceof VideoTemplateEntity) {
            VideoTemplateEntity videoTemplateEntity = (VideoTemplateEntity) currentEntity;
            int templateType = videoTemplateEntity.getTemplatetype();
            // Type 0 opens VideoTemplateEditFragment and type 1 AeVideoEditFragment; any other
            // type, or a non-video entity, navigates nowhere.
            if (templateType == 0) {
                Bundle args = VideoTemplateEditFragment.createArguments(selectPath, currentEntity);
                nav().navigate(R.id.showDefaultVideoEditFragment, args);
            } else if (templateType == 1) {
                // AE动画
                Bundle args = AeVideoEditFragment.createArguments(selectPath, currentEntity);
                nav().navigate(R.id.showAeVideoEditFragment, args);
            }
        }
    }
}
